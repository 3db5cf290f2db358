/*
 * A footer frame, inflated from the post-footer card layout, that pairs an animated frame with an
 * end-of-results message, settable from text or from a string resource.
 */
package com.fenroza.app.features.posts.details;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;

public class PostCommentFooterLayout extends FrameLayout {
    public ImageView animatedFrame;
    public TextView resultEndMessage;

    public PostCommentFooterLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_post_footer, this);
        resultEndMessage = (TextView) findViewById(R.id.result_end_message);
        animatedFrame = (ImageView) findViewById(R.id.animated_frame);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping the animation once the view leaves the window keeps it from running off-screen;
        // this relies on the frame's background being an AnimationDrawable.
        super.onDetachedFromWindow();
        ((AnimationDrawable) animatedFrame.getBackground()).stop();
    }

    public void setNoMoreCommentsMessage(String message) {
        resultEndMessage.setText(message);
    }

    public void setNoMoreCommentsMessage(int resourceId) {
        resultEndMessage.setText(resourceId);
    }
}
