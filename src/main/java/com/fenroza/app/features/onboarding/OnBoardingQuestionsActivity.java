/*
 * Shows the onboarding polls under a header that slides with scrolling, fades in welcome prompts,
 * and counts answered polls. Each answer raises opinionCount, and updateOpinionCount persists it
 * and refreshes the footer. Once the count reaches minPolls, startBuilding shows a covering
 * overlay and, 1.5 seconds later, opens TabScreenActivity. Header movement is shared between
 * onScrollChanged, which follows a drag directly, and onScrollDirection, which snaps the header
 * fully in or out. The poll list starts empty; the request for polls is sent at the end of
 * onCreate with OnboardingPollsCallback.
 */
package com.fenroza.app.features.onboarding;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.shared.core.features.onboarding.NextClickListener;
import app.shared.core.features.onboarding.OnboardingPollsCallback;
import app.shared.core.features.onboarding.ProfileImageCallback;
import app.shared.core.features.onboarding.ShareSomethingAnimatorListener;
import app.shared.core.features.onboarding.ShareSomethingClickListener;
import app.shared.core.features.onboarding.Welcome1AnimatorListener;
import app.shared.core.features.onboarding.Welcome1ClickListener;
import app.shared.core.features.onboarding.Welcome2AnimatorListener;
import app.shared.core.features.onboarding.Welcome2ClickListener;
import app.shared.core.features.onboarding.Welcome3AnimatorListener;
import app.shared.core.features.onboarding.Welcome3ClickListener;
import app.shared.core.features.polls.PollAdapter;
import app.network.interceptor.ApiCallback;
import app.shared.core.scroll.observable.ObservableScrollCallbacks;
import app.shared.core.scroll.observable.ScrollDirection;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.math.MathUtils;

import retrofit2.Call;
import retrofit2.Response;

public class OnBoardingQuestionsActivity extends BaseActivity implements ObservableScrollCallbacks {

    public ObservableRecyclerView questionList;
    public PollAdapter questionAdapter;

    /**
     * Scroll position at which the current drag began. The header's translation is measured from
     * it, and onScrollDirection resets it to 0.
     */
    public int scrollBaseY = 0;
    /**
     * Set by the first onLoadMore call, so the re-append of unanswered polls runs at most once per
     * activity instance.
     */
    public boolean scrollLoaded = false;
    /**
     * How far up the header may move; set to the full height of headerLayout once layout has run,
     * and 0 before that.
     */
    public int headerOffset;
    public int headerHeight;
    public View headerLayout;
    public View header;
    public boolean buildingNetwork = false;
    /**
     * Read when the activity object is constructed; the cast unboxes, so a missing key throws
     * NullPointerException at that point.
     */
    public int minPolls = (Integer) UserPrefs.getUserInfoMap().get("min_onboarding_polls");
    public long startDelayMillis = 500;
    public long animationDurationMillis = 1000;
    public boolean introShown;
    /**
     * True while animateIntro's animation runs; further animateIntro calls return at once instead
     * of queuing.
     */
    public boolean introAnimating;
    public int opinionCount = 0;
    /**
     * Height of the intro view, measured on the first animateIntro call; 0 means not measured yet.
     */
    public float introHeight;
    /**
     * True for 3 seconds after a first back press, during which a second press leaves the screen.
     */
    public boolean backPressedOnce = false;
    public ImageView nextButton;
    public TextView footerCountText;

    /*
     **********************************************************************************************
     * Overriding lifecycle methods
     **********************************************************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_polls);
        questionList = (ObservableRecyclerView) findViewById(R.id.question_list);
        // Orientation 1 is vertical, and the list is not reversed.
        questionList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        opinionCount = (Integer) UserPrefs.getUserInfoMap().get("number_of_opinions");
        // footerCountText must be found before updateOpinionCount runs at 268, since that method
        // writes to it.
        footerCountText = (TextView) findViewById(R.id.textview_onboarding_polls_count);
        footerCountText.setText(getString(R.string.onboarding_polls_count_footer_message, opinionCount));
        nextButton = (ImageView) findViewById(R.id.imageview_onboarding_polls_next);
        // The next button starts hidden; NextClickListener gets the footer view to act on when it
        // is clicked.
        nextButton.setVisibility(View.GONE);
        View footer = findViewById(R.id.linearlayout_onboarding_polls_footer);
        nextButton.setOnClickListener(new NextClickListener(this, footer));
        // Runs once with the stored count, so a user who already answered minPolls polls skips
        // straight to startBuilding during onCreate. For example, with minPolls 5 and a stored
        // count of 5, the footer is hidden at once.
        updateOpinionCount();
        // Inflated with no parent and added as the adapter's header, so the first poll starts
        // below the real header that overlays the list; its height is set after layout at 310.
        final View fakeHeader = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_fake_header, null);
        headerLayout = findViewById(R.id.header_layout);
        header = findViewById(R.id.header);
        questionAdapter = new PollAdapter(this, new JsonArray(), new PollAdapter.PollListener() {
            @Override
            public void onPollClicked(Long row_id) { }

            @Override
            public void onPollAnswered(Long row_id) {
                // Each answered poll raises the count and re-runs the threshold check, so the
                // answer that reaches minPolls starts building.
                OnBoardingQuestionsActivity.this.opinionCount++;
                OnBoardingQuestionsActivity.this.updateOpinionCount();
            }
        });

        questionAdapter.addHeaderView(fakeHeader);
        questionList.addOnScrollListener(new EndlessScrollListener(
                (LinearLayoutManager) questionList.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page, int total_pages) {
                if (!OnBoardingQuestionsActivity.this.scrollLoaded) {
                    OnBoardingQuestionsActivity.this.scrollLoaded = true;
                    if (OnBoardingQuestionsActivity.this.questionAdapter != null) {
                        ArrayList<JsonObject> questions = new ArrayList<>();
                        // Checks indices 0 up to, but not including, the last visible position.
                        // For example, with position 4 last visible, indices 0 to 3 are checked,
                        // and each one whose poll has is_voted false is appended again at the end
                        // of items.
                        for (int i = 0; i < ((LinearLayoutManager) OnBoardingQuestionsActivity.this.questionList.getLayoutManager()).findLastVisibleItemPosition(); i++) {
                            JsonObject question = (JsonObject)
                                    OnBoardingQuestionsActivity.this.questionAdapter.items.get(i);
                            if (!question.getAsJsonObject("poll").getAsJsonPrimitive("is_voted").getAsBoolean())
                                questions.add(question);
                        }
                        for (JsonObject question : questions) OnBoardingQuestionsActivity.this.questionAdapter.items.add(question);
                        OnBoardingQuestionsActivity.this.questionAdapter.notifyDataSetChanged();
                        OnBoardingQuestionsActivity.this.questionAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        questionList.setScrollViewCallbacks(this);
        // Posting defers the reads until after layout, when the header views have real heights
        // instead of 0.
        headerLayout.post(new Runnable() {
            @Override
            public void run() {
                OnBoardingQuestionsActivity.this.headerHeight = OnBoardingQuestionsActivity.this.headerLayout.getHeight();
                fakeHeader.setMinimumHeight(OnBoardingQuestionsActivity.this.header.getHeight());
                // The offset equals the whole header layout's height, so the header can slide
                // completely off screen.
                OnBoardingQuestionsActivity.this.headerOffset = OnBoardingQuestionsActivity.this.headerHeight;
            }
        });

        TextView welcomeFenroza = (TextView) findViewById(R.id.welcome_fenroza);
        CircularImageView profilePicture = (CircularImageView) findViewById(R.id.fragment_feed_user_picture);
        profilePicture.setBorderWidth(2);
        HashMap<String, Object> userInfo = UserPrefs.getUserInfoMap();
        welcomeFenroza.setText(getString(R.string.welcome_fenroza, (String) userInfo.get("first_name")));

        // A missing facebook_id is concatenated as the text null rather than throwing; the try
        // only covers exceptions from loading the image or saving its URL.
        String facebookId = (String) userInfo.get("facebook_id");
        try {
            String facebookProfileImageUrl = "https://graph.facebook.com/" + facebookId + "/picture?type=square&width=150&height=150";
            AppUtils.loadImageWithCallback(profilePicture, facebookProfileImageUrl, new ProfileImageCallback(this, profilePicture));
            UserPrefs.saveProfilePicture(facebookProfileImageUrl);
        } catch (Exception ex) {}

        // All three welcome messages and the share prompt are hidden before their fade-in
        // animators start. What happens at each animation event is left to the listener, which
        // receives the view.
        findViewById(R.id.welcome_msg_1).setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_msg_2).setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_msg_3).setVisibility(View.INVISIBLE);
        findViewById(R.id.linearlayout_share_something).setVisibility(View.INVISIBLE);

        /*
        Welcome messages animations;
         */

        //Welcome Message 1
        View welcomeMsg1 = findViewById(R.id.welcome_msg_1);
        welcomeMsg1.setOnClickListener(new Welcome1ClickListener(this));
        ObjectAnimator ani_welcome_msg_1 = ObjectAnimator.ofFloat(welcomeMsg1, "alpha", 0f, 1f).setDuration(animationDurationMillis);
        ani_welcome_msg_1.setInterpolator(new AccelerateDecelerateInterpolator());
        // The three welcome messages share the same 500 ms delay and 1000 ms duration, so they
        // fade in together; the share prompt waits 5000 ms.
        ani_welcome_msg_1.setStartDelay(startDelayMillis);
        ani_welcome_msg_1.addListener(new Welcome1AnimatorListener(this, welcomeMsg1));
        ani_welcome_msg_1.start();

        //Welcome Message 2
        View welcomeMsg2 = findViewById(R.id.welcome_msg_2);
        welcomeMsg2.setOnClickListener(new Welcome2ClickListener(this));
        ObjectAnimator ani_welcome_msg_2 = ObjectAnimator.ofFloat(welcomeMsg2, "alpha", 0f, 1f).setDuration(animationDurationMillis);
        ani_welcome_msg_2.setInterpolator(new AccelerateDecelerateInterpolator());
        ani_welcome_msg_2.setStartDelay(startDelayMillis);
        ani_welcome_msg_2.addListener(new Welcome2AnimatorListener(this, welcomeMsg2));
        ani_welcome_msg_2.start();

        //Welcome Message 3
        View welcomeMsg3 = findViewById(R.id.welcome_msg_3);
        welcomeMsg3.setOnClickListener(new Welcome3ClickListener(this));
        ObjectAnimator ani_welcome_msg_3 = ObjectAnimator.ofFloat(welcomeMsg3, "alpha", 0f, 1f).setDuration(animationDurationMillis);
        ani_welcome_msg_3.setInterpolator(new AccelerateDecelerateInterpolator());
        ani_welcome_msg_3.setStartDelay(startDelayMillis);
        ani_welcome_msg_3.addListener(new Welcome3AnimatorListener(this, welcomeMsg3));
        ani_welcome_msg_3.start();

        //Share something message
        View shareSomethingMsg = findViewById(R.id.linearlayout_share_something);
        shareSomethingMsg.setOnClickListener(new ShareSomethingClickListener(this));
        ObjectAnimator ani_share_something = ObjectAnimator.ofFloat(shareSomethingMsg, "alpha", 0f, 1f).setDuration(animationDurationMillis);
        ani_share_something.setInterpolator(new AccelerateDecelerateInterpolator());
        ani_share_something.setStartDelay(5000);
        ani_share_something.addListener(new ShareSomethingAnimatorListener(this, shareSomethingMsg));
        ani_share_something.start();

        questionList.setAdapter(questionAdapter);

        // Sent after the adapter is attached, so the callback, which is given this activity, fills
        // a list that is already on screen.
        ServiceManager.api.getOnboardingPolls().enqueue(new OnboardingPollsCallback(this));
    }


    /*
     **********************************************************************************************
     * Overriding scroll listener methods
     **********************************************************************************************
     */

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (dragging) {
            // The drag's base is captured only when the header is not already fully hidden, that
            // is when its translation is still above -headerOffset.
            if (firstScroll && (-this.headerOffset) < this.headerLayout.getTranslationY()) {
                this.scrollBaseY = scrollY;
            }
            // With headerOffset 200 and base 100, scrollY 250 gives -150 and moves the header
            // partly up. Scrolling to 400 gives -300, which is clamped to -200, fully hidden.
            // Scrolling back to 50 gives 50, which is clamped to 0, fully shown.
            float headerTranslationY = MathUtils.clamp(-(scrollY - this.scrollBaseY), -this.headerOffset, 0.0f);
            // Cancels any running snap from hideHeader or showHeader so it doesn't fight the
            // direct translation.
            this.headerLayout.animate().cancel();
            this.headerLayout.setTranslationY(headerTranslationY);
        }
    }

    public void hideHeader() {
        // Skips the 200 ms slide when the header already sits at -headerOffset.
        if (this.headerLayout.getTranslationY() != ((float) (-this.headerOffset))) {
            this.headerLayout.animate().cancel();
            this.headerLayout.animate().translationY((float) (-this.headerOffset)).setDuration(200).start();
        }
    }

    public void showHeader() {
        if (this.headerLayout.getTranslationY() != 0.0f) {
            this.headerLayout.animate().cancel();
            this.headerLayout.animate().translationY(0.0f).setDuration(200).start();
        }
    }

    @Override
    public void onDownMotionEvent() { }

    @Override
    public void onScrollDirection(ScrollDirection scrollDirection) {
        // Resets the base so the next drag measures from its own start.
        this.scrollBaseY = 0;
        if (scrollDirection == ScrollDirection.DOWN) {
            showHeader();
        } else if (scrollDirection == ScrollDirection.UP) {
            // When scrolling up, the header hides only once the list has scrolled at least
            // headerOffset. For example, with offset 200 and scrollY 150 it snaps back into view.
            if (this.headerOffset <= this.questionList.getCurrentScrollY()) {
                hideHeader();
            } else {
                showHeader();
            }
        }
    }

    /*
     **********************************************************************************************
     * Utility methods
     **********************************************************************************************
     */

    @Override
    public void onBackPressed() {
        // While introShown is true, back runs animateIntro(false) instead of counting toward exit.
        if (this.introShown) {
            this.animateIntro(false);
        } else {
            Toast backPressedToast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);
            // A second press within the 3 second window moves the task to the back and finishes
            // the activity.
            if (this.backPressedOnce) {
                backPressedToast.cancel();
                this.moveTaskToBack(true);
                this.finish();
                return;
            }
            this.backPressedOnce = true;
            backPressedToast.show();
            // The no-argument Handler posts to the current thread's looper; after 3000 ms the flag
            // clears and a single press only shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    OnBoardingQuestionsActivity.this.backPressedOnce = false;
                }
            }, 3000);
        }
    }

    public final void animateIntro(final boolean show) {
        if (this.introAnimating) {
            return;
        }
        final View intro = findViewById(R.id.fenroza_intro);
        final View content = findViewById(R.id.content);
        // If the intro still has zero height here, it is measured again on the next call.
        if (this.introHeight == 0.0f) {
            this.introHeight = (float) intro.getHeight();
        }
        ValueAnimator translateAni = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(500);
        translateAni.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                // With introHeight 300, show true moves the intro from 0 to -300 and the content
                // from 150 to 0. Show false makes the intro visible first and moves it from -300
                // back to 0, leaving the content where it is.
                intro.setTranslationY(((show ? -progress : progress - 1.0f) * OnBoardingQuestionsActivity.this.introHeight));
                if (show) {
                    content.setTranslationY(((1.0f - progress) * OnBoardingQuestionsActivity.this.introHeight) / 2.0f);
                }
            }
        });
        translateAni.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                OnBoardingQuestionsActivity.this.introAnimating = true;
                if (!show) {
                    intro.setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationEnd(Animator animation) {
                OnBoardingQuestionsActivity.this.introAnimating = false;
                if (show) {
                    // For show true the intro ends hidden as GONE, and introShown takes the value
                    // of show.
                    intro.setVisibility(View.GONE);
                }
                OnBoardingQuestionsActivity.this.introShown = show;
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        translateAni.start();
    }

    public final void startBuilding() {
        // The flag is set before anything else, so the repeated calls from updateOpinionCount
        // after each answer beyond minPolls do not restart the overlay or the navigation.
        if (!this.buildingNetwork) {
            this.buildingNetwork = true;
            findViewById(R.id.back_drop).setVisibility(View.VISIBLE);
            Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.layout_slide_up);
            View buildingNetworkView = findViewById(R.id.building_network_layout);
            ProgressBar pb = (ProgressBar) findViewById(R.id.progress_bar);
            // SRC_IN tints the spinner drawable fully white.
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            buildingNetworkView.setVisibility(View.VISIBLE);
            buildingNetworkView.setAnimation(bottomUp);
            FenrozaApp.logAppEvent(getApplicationContext(), "fb_mobile_complete_registration");
            // Navigation runs after 1500 ms whatever the network reply is. The isFinishing check
            // skips it if the activity is already closing, for example after a double back press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (OnBoardingQuestionsActivity.this.isFinishing()) {
                        return;
                    }
                    Intent mainScreenActivity = new Intent(OnBoardingQuestionsActivity.this, TabScreenActivity.class);
                    mainScreenActivity.putExtra("app_start_flag", true);
                    OnBoardingQuestionsActivity.this.startActivity(mainScreenActivity);
                    OnBoardingQuestionsActivity.this.finish();
                }
            }, 1500);
            ServiceManager.api.getInitialPeopleNetwork().enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object responseBody, Response response) {
                    JsonElement initialPeopleNetworkResponse = (JsonElement) responseBody;
                    // getAsJsonObject throws IllegalStateException when the body is not a JSON
                    // object, so handleResponse only runs for object bodies; the returned object
                    // itself is not used.
                    initialPeopleNetworkResponse.getAsJsonObject();
                    ServiceManager.handleResponse(initialPeopleNetworkResponse, response);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Clearing the flag lets a later updateOpinionCount call run startBuilding
                    // again.
                    OnBoardingQuestionsActivity.this.buildingNetwork = false;
                }
            });
        }
    }

    public void updateOpinionCount() {
        // commit writes synchronously on every call, so the count survives a restart and is read
        // back at 261.
        UserPrefs.editor.putInt("number_of_opinions", opinionCount);
        UserPrefs.editor.commit();
        // With minPolls 5, a count of 0 shows 5 and questions, and a count of 2 shows 3 and more.
        // A count of 5 hides the footer and starts building; this overwrites the formatted footer
        // text set at 263.
        if (opinionCount < minPolls) {
            footerCountText.setText("" + (minPolls - opinionCount));
            TextView footerText = (TextView) findViewById(R.id.textview_onboarding_polls_count_hint);
            if (opinionCount == 0) {
                footerText.setText("questions");
            } else {
                footerText.setText("more");
            }
        } else {
            View footer = findViewById(R.id.linearlayout_onboarding_polls_footer);
            footer.setVisibility(View.GONE);
            startBuilding();
        }
    }
}
