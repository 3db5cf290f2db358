/*
 * A bar, inflated from the ribbon layout into itself, that shows a count of online users, a line
 * of viewing text and a queue of overlapping user entries capped at five by default. Callers push
 * values through the setters, which write into the child views that init looks up. A click
 * listener set on the bar is also kept in a ClickListenerHolder.
 */
package com.fenroza.app.features.posts.details;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.app.core.features.posts.details.ClickListenerHolder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.datamodel.User;

import java.util.HashMap;

public class OnlineUsersTopBar extends LinearLayout {

    public TextView onlineUserCount;
    public TextView currentlyViewingText;
    public View rootView;
    public OverlappingQueueLayout onlineUsersQueue;
    public ImageView onlineImage;
    public HashMap<String, User> onlineUsers = new HashMap<>();
    public ClickListenerHolder clickListenerHolder;

    public OnlineUsersTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init fills the child-view fields that the setters write to; until then those fields are
        // null and the setters do nothing.
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.notifications_ribbon_layout, this);
        rootView = findViewById(R.id.root_view);
        onlineUserCount = (TextView) findViewById(R.id.online_user_count);
        currentlyViewingText = (TextView) findViewById(R.id.currently_viewing_text);
        onlineUsersQueue = (OverlappingQueueLayout) findViewById(R.id.online_users_queue);
        onlineImage = (ImageView) findViewById(R.id.online_image);
        onlineUserCount.setTypeface(onlineUserCount.getTypeface(), Typeface.BOLD);
        onlineUsersQueue.setMaxItemCount(5);
        clickListenerHolder = new ClickListenerHolder();
    }

    public void setCurrentlyViewingText(String s) {
        if (currentlyViewingText != null) {
            currentlyViewingText.setText(s);
        }
    }

    public void setMaxItemCount(int count) {
        if (onlineUsersQueue != null) {
            onlineUsersQueue.setMaxItemCount(count);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The holder has no initializer and stays null until init creates it, for instance while
        // the superclass constructor runs, so a listener set then reaches only the view itself.
        super.setOnClickListener(listener);
        if (clickListenerHolder != null) {
            clickListenerHolder.listener = listener;
        }
    }

    public void setOnlineUserCount(long count) {
        if (onlineUserCount != null) {
            onlineUserCount.setText(String.valueOf(count));
        }
    }
}
