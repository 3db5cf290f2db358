/*
 * Shows one news post, loaded by the id passed through launch, with its basic details, comments,
 * recommendations and an overflow menu of actions. bindPost is the central step. It stores the
 * post JSON, derives postId, postType and the top-post, web and saved flags, requests comments and
 * recommendations, fills the details card, and rebuilds the overflow menu from those flags. A
 * horizontal fling moves to nextPost or previousPost when they are set, rebinding through bindPost
 * and playing a slide-in animation. updateMenuItems refreshes menu visibility after the flags
 * change, and a result with request code 7 reloads comments.
 */
package com.fenroza.app.features.posts.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.features.posts.details.CommentsCallback;
import app.features.posts.details.DismissListener;
import app.features.posts.details.LoaderListener;
import app.features.posts.details.MenuAnchorClickListener;
import app.features.posts.details.MenuItemClickListener;
import app.features.posts.details.RecommendationCallback;
import app.features.posts.details.SinglePostCallback;
import app.features.posts.details.TouchListener;
import app.prefs.UserPrefs;

import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.news.NewsBasicDetailsCard;
import com.fenroza.app.custom.widgets.news.NewsBasicDetailsCard.NewsCardActionListener;
import com.fenroza.app.custom.widgets.news.NewsCommentsCard;
import com.fenroza.app.custom.widgets.news.NewsDetailsNavigationCard;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.network.ServiceManager;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Post currently shown; replaced on every bindPost call.
     */
    public JsonObject postJson;
    public String postId;
    public String postType;
    /**
     * Flags derived in bindPost, each false when its JSON field is missing; they decide which
     * overflow menu items are visible.
     */
    public boolean isTopPost;
    public boolean pushedToWeb;

    @BindView(R.id.news_details_main_container)
    public LinearLayout rootLayout;

    @BindView(R.id.loading_page)
    public LoadingPage loaderView;

    @BindView(R.id.imageView_back_button)
    public ImageView imageViewBackButton;

    @BindView(R.id.layout_news_details_basic_card)
    public NewsBasicDetailsCard newsBasicDetailsCard;

    @BindView(R.id.layout_news_details_navigation_card)
    public NewsDetailsNavigationCard newsDetailsNavigationCard;

    @BindView(R.id.layout_news_details_comments_card)
    public NewsCommentsCard newsCommentsCard;

    public GestureDetector gestureDetector;

    public SwipeListener swipeListener;

    /**
     * Page number sent with every comments request; starts at 1.
     */
    public int commentsPage = 1;

    /**
     * Neighbouring posts for swiping; while one is null, a fling in that direction does not change
     * the post.
     */
    public JsonObject previousPost = null;
    public JsonObject nextPost = null;
    public PopupMenu overflowMenu;
    public boolean isSaved;

    /**
     * The id travels as the "argPostId" extra, which onCreate reads back.
     */
    public static void launch(Context context, String postId) {
        helpers.BundleUtils.startActivityWithExtra(context, NewsDetailsActivity.class, "argPostId", postId);
    }

    public NewsDetailsActivity() {
        String userId = UserPrefs.getUserInfoMap().get("id").toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        ButterKnife.bind(this, getWindow().getDecorView());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            postId = bundle.getString("argPostId");

        // onDown returns true so the detector keeps tracking the gesture and can report onFling
        // for it.
        gestureDetector = new GestureDetector(NewsDetailsActivity.this, new GestureDetector.SimpleOnGestureListener() {

            final static int MIN_DISTANCE = 120;
            final static int VELOCITY_THRESHOLD = 200;
            final static int Y_DISTANCE_MAX_THRESHOLD = 250;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if ((e1 == null) || (e2 == null)) return false;
                // Essential tracking variables
                float fromX = 0, toX = 0, fromY = 0, toY = 0;

                fromX = e1.getX();
                toX = e2.getX();
                fromY = e1.getY();
                toY = e2.getY();

                // Flings that drift more than 250 px vertically are ignored as not horizontal.
                if (Math.abs(fromY - toY) > Y_DISTANCE_MAX_THRESHOLD)
                    return false;

                // Example: a fling from x 400 to x 250 with velocityX -900 and 30 px of vertical
                // drift gives fromX - toX = 150 > 120 and |velocityX| 900 > 200, so the next post
                // slides in from the right. The mirror movement to the right brings back the
                // previous post. onFling returns false in every case.
                if ((fromX - toX) > MIN_DISTANCE && Math.abs(velocityX) > VELOCITY_THRESHOLD) {
                    if (nextPost != null) {
                        // The navigation and comments cards are hidden before rebinding; bindPost
                        // itself does not show them again.
                        newsDetailsNavigationCard.setVisibility(View.GONE);
                        newsCommentsCard.setVisibility(View.GONE);
                        bindPost(nextPost);
                        playSlideAnimation(R.anim.slide_in_right);
                    }
                    // swipeListener is notified on any qualifying swipe, even when there is no
                    // post in that direction.
                    if (swipeListener != null)
                        ((NewsCardActionListener) swipeListener).onSwipe();
                } else if ((toX - fromX) > MIN_DISTANCE && Math.abs(velocityX) > VELOCITY_THRESHOLD) {
                    if (previousPost != null) {
                        newsDetailsNavigationCard.setVisibility(View.GONE);
                        newsCommentsCard.setVisibility(View.GONE);
                        bindPost(previousPost);
                        playSlideAnimation(R.anim.slide_in_left);
                    }
                    if (swipeListener != null)
                        ((NewsCardActionListener) swipeListener).onSwipe();
                }

                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

        });

        rootLayout.setOnTouchListener(new TouchListener(this));

        loaderView.setLoadingListener(new LoaderListener(this));

        newsDetailsNavigationCard.setActionListner(new NewsDetailsNavigationCard.NavigationActionListener() {


        });
        imageViewBackButton.setOnClickListener(this);
        // The post is fetched by id here; onCreate itself binds nothing.
        ServiceManager.api.getSinglePost(postId).enqueue(new SinglePostCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back_button:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Dispatch normally first, then let the gesture detector see the event.
        super.dispatchTouchEvent(event);
        // The result of super is dropped; the activity reports whatever the detector returns,
        // which is true for down events because onDown returns true.
        return this.gestureDetector.onTouchEvent(event);
    }

    /**
     * Requires id, type and created_by (with first_name and id) in the JSON. Gson's
     * getAsJsonPrimitive and getAsJsonObject return null for absent members, so each of these must
     * be present. postId is taken from the JSON, so the comments and recommendation requests below
     * use the bound post's id. Each call sends both requests again.
     */
    public void bindPost(JsonObject postJson) {
        this.postJson = postJson;
        postId = postJson.getAsJsonPrimitive("id").getAsString();
        postType = this.postJson.getAsJsonPrimitive("type").getAsString();
        JsonObject createdBy = this.postJson.getAsJsonObject("created_by");
        String createdByName = createdBy.getAsJsonPrimitive("first_name").getAsString();
        String userId = createdBy.getAsJsonPrimitive("id").getAsString();

        // A missing or false is_top_post gives false; the same pattern sets pushedToWeb and
        // isSaved.
        if (this.postJson.has("is_top_post") && this.postJson.get("is_top_post").getAsBoolean()) {
            isTopPost = true;
        } else {
            isTopPost = false;
        }

        if (this.postJson.has("pushed_to_web") && this.postJson.getAsJsonPrimitive("pushed_to_web").getAsBoolean()) {
            pushedToWeb = true;
        } else {
            pushedToWeb = false;
        }
        //get comments
        ServiceManager.api.getPostComments(postId, commentsPage).enqueue(new CommentsCallback(NewsDetailsActivity.this));

        // make loading page gone
        findViewById(R.id.loading_page).setVisibility(View.GONE);
        // The loader is hidden before the details card is filled, without waiting for comments or
        // recommendations.
        newsBasicDetailsCard.setPost(this.postJson, this);

        ServiceManager.api.getNewsRecommendation(postId).enqueue(new RecommendationCallback(this));

        if (this.postJson.has("is_saved") && this.postJson.get("is_saved").getAsBoolean()) {
            isSaved = true;
        } else {
            isSaved = false;
        }

        // A new themed PopupMenu with fresh listeners is built on every bind and replaces the
        // previous one, so menu state does not carry over between posts.
        ThemeImageView overflowButton = (ThemeImageView) findViewById(R.id.imageview_news_details_menu);
        Context wrapper = new ContextThemeWrapper(this, R.style.MenuStyle);
        overflowMenu = new PopupMenu(wrapper, overflowButton);
        overflowMenu.inflate(R.menu.menu_post_details_options);

        Menu menu = overflowMenu.getMenu();
        MenuItem itemEdit = menu.findItem(R.id.edit_post);
        MenuItem itemDelete = menu.findItem(R.id.delete_post);
        MenuItem itemReport = menu.findItem(R.id.report_post);
        MenuItem itemProfile = menu.findItem(R.id.view_profile);
        MenuItem itemShare = menu.findItem(R.id.share_post);
        MenuItem itemNotify = menu.findItem(R.id.notify_community);
        MenuItem itemHide = menu.findItem(R.id.hide_post);
        MenuItem itemStop = menu.findItem(R.id.stop_comments);
        MenuItem itemAddTopPost = menu.findItem(R.id.add_top_post);
        MenuItem itemRemoveTopPost = menu.findItem(R.id.remove_top_post);

        MenuItem itemPushToWeb = menu.findItem(R.id.push_to_web);
        MenuItem itemRemoveFromWeb = menu.findItem(R.id.remove_from_web);

        MenuItem itemSavePost = menu.findItem(R.id.save_post);
        MenuItem itemUnsavePost = menu.findItem(R.id.unsave_post);
        MenuItem itemFollow = menu.findItem(R.id.follow_post);

        // Admin status comes from shared preferences and defaults to false when unset.
        boolean isAdmin = UserPrefs.preferences.getBoolean("KEY_IS_ADMIN", false);

        // Of the items configured here, a non-admin sees only Share and one of Save or Unsave.
        // Example: an admin viewing a top post that is not on the web sees Remove top post and
        // Push to web, but not Add top post or Remove from web.
        itemReport.setVisible(false);
        itemProfile.setVisible(false);
        itemStop.setVisible(false);

        itemEdit.setVisible(isAdmin);
        itemDelete.setVisible(isAdmin);
        itemNotify.setVisible(isAdmin);
        itemHide.setVisible(isAdmin);
        itemFollow.setVisible(isAdmin);
        itemShare.setVisible(true);
        itemShare.setTitle(getResources().getString(R.string.share));

        itemAddTopPost.setVisible(isAdmin && !isTopPost);
        itemRemoveTopPost.setVisible(isAdmin && isTopPost);

        itemPushToWeb.setVisible(isAdmin && !pushedToWeb);
        itemRemoveFromWeb.setVisible(isAdmin && pushedToWeb);

        itemSavePost.setVisible(!isSaved);
        itemUnsavePost.setVisible(isSaved);

        overflowMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        overflowMenu.setOnDismissListener(new DismissListener(overflowButton));
        overflowButton.setOnClickListener(new MenuAnchorClickListener(this, itemFollow, itemStop, overflowButton));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 7 triggers a comments reload, using the
        // current commentsPage.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7:
                    ServiceManager.api.getPostComments(postId, commentsPage).enqueue(new CommentsCallback(NewsDetailsActivity.this));
            }
        }
    }

    /**
     * direction is an animation resource id. The slide lasts 200 ms while the fade from
     * transparent runs 1000 ms; AnimationSet(false) lets each child keep its own interpolator.
     */
    public void playSlideAnimation(int direction) {
        Animation slideIn = AnimationUtils.loadAnimation(this, direction);
        slideIn.setDuration(200);
        slideIn.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation fade = new AlphaAnimation(0, 1);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(1000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fade);
        animation.addAnimation(slideIn);
        rootLayout.setAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Re-applies visibility for the given activity's menu after isTopPost or isSaved changes, and
     * does nothing before bindPost has built the menu. Only the top-post and save pairs are
     * updated; the web items keep the visibility set in bindPost.
     */
    public static void updateMenuItems(NewsDetailsActivity activity) {
        if (activity.overflowMenu != null) {
            Menu menu = activity.overflowMenu.getMenu();
            MenuItem itemAddTopPost = menu.findItem(R.id.add_top_post);
            MenuItem itemRemoveTopPost = menu.findItem(R.id.remove_top_post);
            MenuItem itemSavePost = menu.findItem(R.id.save_post);
            MenuItem itemUnsavePost = menu.findItem(R.id.unsave_post);
            boolean isAdmin = UserPrefs.preferences.getBoolean("KEY_IS_ADMIN", false);
            itemAddTopPost.setVisible(isAdmin && !activity.isTopPost);
            itemRemoveTopPost.setVisible(isAdmin && activity.isTopPost);
            itemSavePost.setVisible(!activity.isSaved);
            itemUnsavePost.setVisible(activity.isSaved);
        }
    }

    public interface SwipeListener {
    }
}
