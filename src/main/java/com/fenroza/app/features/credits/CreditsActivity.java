/*
 * Presents the user's credit balance and the credit value of each earning and spending action, all
 * read from UserPrefs when the screen opens, and lets the user switch between an earn list and a
 * spend list. onCreate binds every view, fills it from the stored values, wires both tabs through
 * selectTab and starts a getUserCredits request whose result goes to UserCreditsCallback along
 * with this activity. The screen slides in from the bottom when it opens, and onBackPressed slides
 * it back out.
 */
package com.fenroza.app.features.credits;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.common.features.credits.UserCreditsCallback;
import app.prefs.UserPrefs;
import app.drawer.SwipeBackActivity;

import com.ff21.community.R;
import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.network.ServiceManager;

public class CreditsActivity extends SwipeBackActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * The two lists and their header bars are shown and hidden only by selectTab, and the tab
     * views' ids decide which pair appears.
     */
    public View earnCreditsList;
    public View spendCreditsList;
    public View earnCreditsTab;
    public View spendCreditsTab;
    public View howEarnCreditsBar;
    public View howSpendCreditsBar;
    public TextView totalCredits;
    public TextView remainingCredits;
    public TextView signUpCredits;
    public TextView activeBonusCredits;
    public TextView dailyLoginCredits;
    public TextView inviteFriendsCredits;
    public TextView likeCredits;
    public TextView createMeetupCredits;
    public TextView joinMeetupCredits;
    public TextView chatRequestCredits;
    public View creditsQuestion;

    /**
     * super runs first, so the activity is already finishing when the slide-out exit animation is
     * set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenroza_credits);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
        getWindow().addFlags(2048);
        getWindow().clearFlags(1024);
        earnCreditsTab = findViewById(R.id.linearlayout_earn_credits_tab);
        spendCreditsTab = findViewById(R.id.linearlayout_spend_credits_tab);
        howEarnCreditsBar = findViewById(R.id.linearlayout_how_earn_credits_bar);
        howSpendCreditsBar = findViewById(R.id.linearlayout_how_spend_credits_bar);
        earnCreditsList = findViewById(R.id.linearlayout_earn_credits);
        spendCreditsList = findViewById(R.id.linearlayout_spend_credits);
        creditsQuestion = findViewById(R.id.textview_credits_question);
        findViewById(R.id.textview_credits_invite_friend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ServiceManager.inviteFriend(com.fenroza.app.features.credits.CreditsActivity.this);
            }
        });
        this.totalCredits = (TextView) findViewById(R.id.textview_total_credits);
        TextView activeUser = (TextView) findViewById(R.id.textview_active_user_credits);
        this.remainingCredits = (TextView) findViewById(R.id.textview_remaining_credits);
        this.remainingCredits.setTypeface(null, 1);
        ((TextView) findViewById(R.id.textview_fenroza_credits_title)).setTypeface(null, 1);
        TextView fenroza = (TextView) findViewById(R.id.textview_fenroza_credits_info);
        this.signUpCredits = (TextView) findViewById(R.id.textview_signup_credits);
        this.signUpCredits.setTypeface(null, 1);
        this.activeBonusCredits = (TextView) findViewById(R.id.textview_active_bonus_credits);
        this.activeBonusCredits.setTypeface(null, 1);
        this.dailyLoginCredits = (TextView) findViewById(R.id.textview_daily_login_credits);
        this.dailyLoginCredits.setTypeface(null, 1);
        this.inviteFriendsCredits = (TextView) findViewById(R.id.textview_invite_friends_credits);
        this.inviteFriendsCredits.setTypeface(null, 1);
        this.likeCredits = (TextView) findViewById(R.id.textview_like_credits);
        this.likeCredits.setTypeface(null, 1);
        this.createMeetupCredits = (TextView) findViewById(R.id.textview_create_meetup_credits);
        this.createMeetupCredits.setTypeface(null, 1);
        this.joinMeetupCredits = (TextView) findViewById(R.id.textview_join_meetup_credits);
        this.joinMeetupCredits.setTypeface(null, 1);
        this.chatRequestCredits = (TextView) findViewById(R.id.textview_chat_request_credits);
        this.chatRequestCredits.setTypeface(null, 1);
        // Both balances default to 0 when their keys have never been written, so the screen shows
        // 0 until other code stores real values.
        int total = UserPrefs.prefs.getInt("KEY_TOTAL_CREDITS", 0);
        int remaining = UserPrefs.prefs.getInt("KEY_REMAINING_CREDITS", 0);
        findViewById(R.id.linearlayout_active_user_bonus).setVisibility(8);
        // Appending an empty string turns the int into text, so 120 becomes "120". Passing the int
        // alone would pick the resource-id overload of setText.
        this.totalCredits.setText(total + "");
        this.remainingCredits.setText(remaining + "");
        // Earning values get a "+" prefix and the spending values below get a "-" prefix. A stored
        // 10 shows "+10", a stored 5 for creating a meetup shows "-5", and an absent key shows
        // "+0" or "-0".
        this.signUpCredits.setText("+" + UserPrefs.prefs.getInt("KEY_SIGN_UP_CREDITS", 0));
        this.activeBonusCredits.setText("+" + UserPrefs.prefs.getInt("KEY_ACTIVE_USER_CREDITS", 0));
        this.dailyLoginCredits.setText("+" + UserPrefs.prefs.getInt("KEY_DAILY_ACTIVE_CREDITS", 0));
        this.inviteFriendsCredits.setText("+" + UserPrefs.prefs.getInt("KEY_INVITE_FREIND_CREDITS", 0));
        this.likeCredits.setText("+" + UserPrefs.prefs.getInt("KEY_LIKE_CREDITS", 0));
        this.createMeetupCredits.setText("-" + UserPrefs.prefs.getInt("KEY_CREATE_MEETUP_CREDITS", 0));
        this.joinMeetupCredits.setText("-" + UserPrefs.prefs.getInt("KEY_JOIN_MEETUP_CREDITS", 0));
        this.chatRequestCredits.setText("-" + UserPrefs.prefs.getInt("KEY_CHAT_REQUEST_CREDIT", 0));
        // Both tabs use the same handler and pass their own id, so selectTab alone decides which
        // panel shows.
        this.spendCreditsTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreditsActivity.this.selectTab(view.getId());
            }
        });
        this.earnCreditsTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreditsActivity.this.selectTab(view.getId());
            }
        });
        this.creditsQuestion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreditsActivity.this.startActivity(new Intent(CreditsActivity.this, UserFeedbackActivity.class));
            }
        });
        // The screen starts on the earn tab by passing its id, which matches the first case in
        // selectTab.
        selectTab(this.earnCreditsTab.getId());
        // The request is only queued here. When it finishes, UserCreditsCallback receives the
        // result together with this activity.
        ServiceManager.apiService.getUserCredits().enqueue(new UserCreditsCallback(this));
    }


    /**
     * All four panels are first set to 8, then the chosen tab's bar and list are set to 0, so only
     * one pair changes from the reset state. An id matching neither tab leaves all four at 8.
     */
    public final void selectTab(int tab) {
        this.howEarnCreditsBar.setVisibility(8);
        this.earnCreditsList.setVisibility(8);
        this.howSpendCreditsBar.setVisibility(8);
        this.spendCreditsList.setVisibility(8);
        switch (tab) {
            case R.id.linearlayout_earn_credits_tab:
                this.howEarnCreditsBar.setVisibility(0);
                this.earnCreditsList.setVisibility(0);
                return;
            case R.id.linearlayout_spend_credits_tab:
                this.howSpendCreditsBar.setVisibility(0);
                this.spendCreditsList.setVisibility(0);
                return;
            default:
                return;
        }
    }
}
