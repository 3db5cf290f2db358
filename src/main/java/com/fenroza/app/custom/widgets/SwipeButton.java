package com.fenroza.app.custom.widgets;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * "Swipe to redeem" bar of an offer: dragging the thumb to the end claims the offer on the server
 * and then redeems it the offer's way: copies its code, dials its number or opens its link (the
 * end icon tells which).
 */
public class SwipeButton extends FrameLayout {

    /** The icon at the end of the bar: what a completed swipe does. */
    public enum EndDrawable { SHOW_LINK_DRAWABLE, SHOW_COPY_DRAWABLE, SHOW_CALL_DRAWABLE }

    /** The screen holding the button; a completed swipe redeems the offer. */
    public interface SwipeListener {
        default void onSwipeCompleted(SwipeButton button) {
            button.redeem();
        }
    }

    private final TextView label;
    private final ImageView thumb;
    private final ImageView endIcon;
    private EndDrawable endDrawable = EndDrawable.SHOW_LINK_DRAWABLE;
    private SwipeListener listener;
    private int offerId;
    private String redeemValue;
    private float downX;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(100);
        track.setColor(Color.parseColor("#1565C0"));
        setBackground(track);
        label = new TextView(context);
        label.setText(R.string.swipe_to_redeem);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        endIcon = new ImageView(context);
        addView(endIcon, new LayoutParams(dp(40), dp(40), Gravity.END | Gravity.CENTER_VERTICAL));
        thumb = new ImageView(context);
        thumb.setImageResource(R.drawable.swipe_thumb);
        addView(thumb, new LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));
        setEndDrawable(endDrawable);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setEndDrawable(EndDrawable endDrawable) {
        this.endDrawable = endDrawable;
        endIcon.setImageResource(endDrawable == EndDrawable.SHOW_COPY_DRAWABLE ? R.drawable.swipe_copy
                : endDrawable == EndDrawable.SHOW_CALL_DRAWABLE ? R.drawable.swipe_call : R.drawable.swipe_link);
    }

    /** Colours the bar with the offer's colour ("#RRGGBB"); an empty or bad colour keeps the default. */
    public void setTintColor(String color) {
        try {
            ((GradientDrawable) getBackground()).setColor(Color.parseColor(color));
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
            // keeps the default colour
        }
    }

    public void setSwipeListner(SwipeListener listener) {
        this.listener = listener;
    }

    /** The offer a swipe redeems: its id and its code, number or link. */
    public void setOffer(int offerId, String redeemValue) {
        this.offerId = offerId;
        this.redeemValue = redeemValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float maxX = getWidth() - thumb.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                thumb.setTranslationX(Math.max(0, Math.min(maxX, event.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean done = event.getAction() == MotionEvent.ACTION_UP && maxX > 0 && thumb.getTranslationX() >= maxX * 0.8f;
                thumb.setTranslationX(0);
                if (done) completeSwipe();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** What a swipe to the end does: tells the listener, which redeems by default. */
    public void completeSwipe() {
        if (listener != null) listener.onSwipeCompleted(this);
    }

    /** Claims the offer on the server and, once claimed, copies, dials or opens it. */
    public void redeem() {
        ServiceManager.api.redeemOffer(offerId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) {
                    Toast.makeText(getContext(), R.string.offer_redeem_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                useOffer();
            }
        });
    }

    private void useOffer() {
        Context context = getContext();
        if (endDrawable == EndDrawable.SHOW_COPY_DRAWABLE) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("offer code", redeemValue));
            Toast.makeText(context, context.getString(R.string.offer_code_copied, redeemValue), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(redeemValue)) {
            Uri uri = endDrawable == EndDrawable.SHOW_CALL_DRAWABLE ? Uri.parse("tel:" + redeemValue) : Uri.parse(redeemValue);
            Intent intent = new Intent(endDrawable == EndDrawable.SHOW_CALL_DRAWABLE ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.offer_redeem_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
