/*
 * Inflates a header with an overlapping row of people and a "show all" action. A tap on the row,
 * on the action or on the header itself opens the chat request list screen. requestsCount starts
 * at 0 and is only read in this class, so whoever fills the header must set it before a tap for
 * the extra to carry the right number.
 */
package com.fenroza.app.features.chat;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;

public class ChatRequestListHeader extends FrameLayout implements View.OnClickListener {

    public OverlappingQueueLayout peopleList;
    public int requestsCount = 0;

    public ChatRequestListHeader(Context context) {
        super(context);
        initViews(context);
    }

    public ChatRequestListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both constructors call this right after super. The overlap between people is the 8dp
     * vertical margin dimension converted to pixels.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.caht_request_list_header, this);

        peopleList = (OverlappingQueueLayout) findViewById(R.id.people_list);
        peopleList.setOnClickListener(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.vertical_margin_8dp);
        peopleList.setOverlap(margin);

        findViewById(R.id.action_show_all).setOnClickListener(this);
        // All three click targets share onClick, which ignores the tapped view, so each of them
        // behaves the same.
        setOnClickListener(this);
    }

    public int getRequestsCount() {
        return requestsCount;
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // The count travels under the "keyRequestCount" key, taken from the field at the moment of
        // the tap.
        context.startActivity(new Intent(context, ChatRequestListActivty.class).putExtra("keyRequestCount", requestsCount));
    }
}
