package com.fenroza.app.features.meetups.create;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.main.core.model.Meetup;
import app.main.core.model.MeetupResponse;
import app.meetups.model.MeetupActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import app.view.listeners.events.MeetupObjectEvent;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The "finding people to meet" loader over the main screen after a shake. {@link #start} asks the
 * server for a meetup to join now, for {@link #selectedActivity} or else the user's
 * {@link #matchActivities}, and posts the answer as a {@link MeetupObjectEvent}; the screen hands
 * the meetup back through {@link #meetup} and {@link #hasMeetup}. The ring turns until then (at
 * most {@link #MAX_WAIT_MS}); a matched meetup opens, otherwise the user is told there is none, and
 * the listeners refresh the feed.
 */
public class InfinityLoaderAnimation extends FrameLayout {

    public interface AnimationListener {
        void onAnimationFinished();

        void onAnimationStarted();

        void onRefreshFeed();
    }

    public static final long MAX_WAIT_MS = 20_000;

    public Meetup meetup;
    public String meetupSource;
    public boolean hasMeetup;
    public MeetupActivity selectedActivity;
    public List<MeetupActivity> matchActivities;
    public List<AnimationListener> listeners;
    private ObjectAnimator spin;
    private long startedAt;
    private boolean running;

    public InfinityLoaderAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.backdrop));
        // Keeps taps from reaching the screen below while the loader is up.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_infinity_loader, this, true);
    }

    /** Leaves the header bar above the loader uncovered. */
    public void setHeaderBarHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = height;
            setLayoutParams(params);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        hasMeetup = false;
        meetup = null;
        startedAt = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        for (AnimationListener listener : listeners()) {
            listener.onAnimationStarted();
        }
        spin = ObjectAnimator.ofFloat(findViewById(R.id.loader_ring), View.ROTATION, 0f, 360f);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (hasMeetup || SystemClock.uptimeMillis() - startedAt >= MAX_WAIT_MS) {
                    finish();
                }
            }
        });
        spin.start();
        requestMatch();
    }

    private void requestMatch() {
        final String source = selectedActivity != null ? "SHAKE_FOR_ACTIVITY" : "SHAKE_IN_APP";
        StringBuilder ids = new StringBuilder();
        if (selectedActivity != null) {
            ids.append(selectedActivity.getId());
        } else if (matchActivities != null) {
            for (MeetupActivity activity : matchActivities) {
                ids.append(ids.length() > 0 ? "," : "").append(activity.getId());
            }
        }
        String latitude = String.valueOf(UserPrefs.locationPrefs.getFloat("latitude", 0F));
        String longitude = String.valueOf(UserPrefs.locationPrefs.getFloat("longitude", 0F));
        ServiceManager.apiService.findMeetupMatch(source, ids.toString(), latitude, longitude).enqueue(new ApiCallback<MeetupResponse>() {
            @Override
            public void onSuccess(MeetupResponse body, Response<MeetupResponse> response) {
                Meetup match = response.isSuccessful() && body != null ? body.getData() : null;
                EventBus.getDefault().post(new MeetupObjectEvent(match, source));
            }

            @Override
            public void onFailure(Call<MeetupResponse> call, Throwable t) {
                super.onFailure(call, t);
                EventBus.getDefault().post(new MeetupObjectEvent(null, source));
            }
        });
    }

    /** Stops the ring, opens the matched meetup (or says there is none) and tells the listeners. */
    public void finish() {
        if (!running) {
            return;
        }
        running = false;
        spin.cancel();
        setVisibility(GONE);
        Context context = getContext();
        if (meetup != null) {
            UserPrefs.saveUserKey(meetup.getId());
            Intent intent = new Intent().setClassName(context, "com.fenroza.app.features.meetups.MeetupDetailsActivity");
            intent.putExtra("meetupId", meetup.getId());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.meetup_match_failed, Toast.LENGTH_SHORT).show();
        }
        for (AnimationListener listener : listeners()) {
            listener.onAnimationFinished();
            listener.onRefreshFeed();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (spin != null) {
            spin.cancel();
        }
        running = false;
        super.onDetachedFromWindow();
    }

    private List<AnimationListener> listeners() {
        return listeners != null ? new ArrayList<>(listeners) : new ArrayList<>();
    }
}
