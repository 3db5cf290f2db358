/*
 * Runs the screen for a checked-in business place. It reads the place id from the intent, builds
 * the feed list with three header views over a PlaceFeedAdapter, and requests the place details
 * and the first page of conversations. Most behaviour lives in listener and callback classes that
 * receive this activity and work on its public fields. The shared state is conversationPage, the
 * place, the exit and dialog flags, and the side-pane scroll fields set in onCreate. The back
 * button either asks to check out or needs a second press within three seconds to leave.
 */
package com.fenroza.app.features.checkin;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.core.common.dialog.ConfirmDialog;
import app.view.listeners.events.InvalidSessionEvent;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.drawer.HeightMeasureRunnable;
import app.core.base.navigation.sidepane.SearchIconListener;
import app.drawer.SidePaneActivity;
import app.drawer.SidePaneOpenListener;
import app.core.base.place.checkin.CheckOutCallback;
import app.core.base.place.checkin.CheckinLayoutClickListener;
import app.core.base.place.checkin.CheckinPeopleClickListener;
import app.core.base.place.checkin.CheckoutClickListener;
import app.core.base.place.checkin.ConversationTextWatcher;
import app.core.base.place.checkin.KeyboardVisibilityListener;
import app.core.base.place.checkin.MenuDismissListener;
import app.core.base.place.checkin.MenuItemClickListener;
import app.core.base.place.checkin.NewCheckInListener;
import app.core.base.place.checkin.PlaceConversationsCallback;
import app.core.base.place.checkin.PlaceDetailsCallback;
import app.core.base.place.checkin.PlaceFeedAdapter;
import app.core.base.place.checkin.PlaceHeaderRunnable;
import app.core.base.place.checkin.PlaceScrollListener;
import app.core.base.place.checkin.SendClickListener;
import app.core.base.place.checkin.views.CheckInHeaderView;
import app.core.base.place.checkin.views.PlaceHeaderView;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.emoji.EmojiEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.observablescrollview.ObservableListView;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.people.PeopleListActivity;
import com.fenroza.app.network.ServiceManager;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class BusinessPlaceActivity extends SidePaneActivity {
    public static final int defaultId = 0;
    public View blueAlphaOverlay;
    public ImageView sendButton;
    public View checkinPeopleButton;
    public View checkinHeader;

    public PlaceHeaderView placeHeaderView;

    public CheckInHeaderView checkInHeaderView;

    public TextView charLimitInfo;

    public ProgressBar progressBar;
    public EmojiEditText conversationInput;
    public String placeId;
    /**
     * Read for the checkout toast and the people list, but this class never assigns it.
     */
    public Place place;
    public ObservableListView feedList;
    public TextView placeNameView;
    public View checkoutButton;
    /**
     * Pre-incremented before the first request, so the first page fetched is 1.
     */
    public int conversationPage = 0;

    /**
     * Read from preferences when the instance is created, with 300 as the default, and shown in
     * the character limit label.
     */
    public int characterLimit = UserPrefs.prefs.getInt("character_limit_post", 300);
    /**
     * True for three seconds after the first back press; a second press in that window leaves the
     * screen.
     */
    public boolean exitPending = false;
    /**
     * Stops a second checkout dialog from stacking on the first. Cancel and dismiss both clear it.
     */
    public boolean checkoutDialogShowing = false;

    /**
     * "HOME" is ignored here, and every other destination goes to the side pane's handling.
     */
    @Override
    public void navigateTo(final String nav) {
        if ("HOME".equals(nav))
            return;
        super.navigateTo(nav);
    }

    /**
     * Once header views are added, ListView wraps the adapter in a HeaderViewListAdapter, so the
     * feed adapter is unwrapped from it. Before setAdapter this returns null.
     */
    public final PlaceFeedAdapter getFeedAdapter() {
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) feedList.getAdapter();
        if (adapter == null) {
            return null;
        }
        return (PlaceFeedAdapter) adapter.getWrappedAdapter();
    }

    public final void showCheckoutDialog() {
        if (!checkoutDialogShowing) {
            final ConfirmDialog dialog = new ConfirmDialog(this) {
                @Override
                public void onCancel() {
                    checkoutDialogShowing = false;
                }

                @Override
                public void onConfirm() {
                    // On confirm, progress is shown and the checkout request starts. The toast
                    // appears only when place details have already arrived.
                    FenrozaApp.sendAnalyticsEvent("PLACES", "CHECK_OUT");
                    setProgressVisible(true);
                    if (place != null) {
                        Toast.makeText(BusinessPlaceActivity.this, getString(R.string.toast_checkout, place.getName()), Toast.LENGTH_SHORT).show();
                    }
                    ServiceManager.api.checkOut(placeId).enqueue(new CheckOutCallback(BusinessPlaceActivity.this) );
                }
            };
            dialog.titleView.setText(R.string.checkout_title_on_back_button);
            dialog.messageView.setText(R.string.checkout_msg_on_back_button);
            dialog.setup();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkoutDialogShowing = false;
                }
            });
            dialog.show();
            // Set after show, so the guard is only up once the dialog is actually visible.
            checkoutDialogShowing = true;
        }
    }

    public final void setProgressVisible(boolean b) {
        progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the main thread and logs the user out when the session is reported invalid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidSessionEvent(final InvalidSessionEvent event) {
        UserPrefs.logout(BusinessPlaceActivity.this, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_checkin);
        // Must be found before any setProgressVisible call, since that method uses it without a
        // null check.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        AppUtils.tintProgressBar(this, progressBar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, placeId stays null and is still passed to the header view and every
            // API call below.
            placeId = bundle.getString("argPlaceId");
        }

        setupSidePane("");

        blueAlphaOverlay = findViewById(R.id.blue_alpha_overlay);

        placeNameView = (TextView) findViewById(R.id.textview_placecheckin_name);

        checkoutButton = findViewById(R.id.linearlayout_placecheckin_checkout_action);
        checkoutButton.setOnClickListener(new CheckoutClickListener(this) );

        charLimitInfo = (TextView) findViewById(R.id.char_limit_info);
        charLimitInfo.setText(String.valueOf(characterLimit));
        conversationInput = (EmojiEditText) findViewById(R.id.edittext_place_checkin_conversation);
        conversationInput.addTextChangedListener(new ConversationTextWatcher(this) );

        sendButton = (ImageView) findViewById(R.id.imageview_place_checkin_conv_send_action);
        sendButton.setOnClickListener(new SendClickListener(this) );

        feedList = (ObservableListView) findViewById(R.id.list_view_place_checkin_feed);

        checkinPeopleButton = findViewById(R.id.linearlayout_placecheckin_people_checkin);
        checkinPeopleButton.setOnClickListener(new CheckinPeopleClickListener(BusinessPlaceActivity.this) );

        // Needs placeId, so the extras have to be read before this line.
        checkInHeaderView = new CheckInHeaderView(this, placeId, "BUSINESS_PLACE");
        getString(R.string.view_checkin_people_invite);
        checkInHeaderView.setOnNewCheckInListener(new NewCheckInListener(this));

        // Header order matters: the fake header comes first, then the place header, then the
        // check-in header. All three are added before setAdapter.
        final View viewFakeHeader = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_fake_header, null);
        feedList.addHeaderView(viewFakeHeader);
        placeHeaderView = new PlaceHeaderView(this);
        feedList.addHeaderView(placeHeaderView);
        feedList.addHeaderView(checkInHeaderView);
        feedList.setOnScrollListener(new PlaceScrollListener(this) );
        feedList.setAdapter(new PlaceFeedAdapter(this));

        View placeHeaderViewContainer = findViewById(R.id.linearlayout_place_checkin_layout);
        placeHeaderViewContainer.setOnClickListener(new CheckinLayoutClickListener(this) );

        checkinHeader = findViewById(R.id.linearlayout_place_checkin_header);
        // Posted so the runnable runs after layout, when the header and container have real sizes.
        checkinHeader.post(new PlaceHeaderRunnable(this, viewFakeHeader, placeHeaderViewContainer));

        View hamburgerMenu = findViewById(R.id.footer_hamburger);
        if (hamburgerMenu != null) {
            hamburgerMenu.setOnClickListener(new SidePaneOpenListener(this));
        }

        // Hand the feed and its header to the side pane so it can follow the scrolling
        View header = findViewById(R.id.header);
        headerOffset = 0;
        scrollableView = feedList;
        headerView = checkinHeader;
        // The header height is measured after layout, so values that depend on headerHeight are
        // only correct from then on.
        header.post(new HeightMeasureRunnable(this, header));
        scrollableView.setScrollViewCallbacks(this);

        View decorView = getWindow().getDecorView();
        KeyboardHelper keyboardHelper = new KeyboardHelper(this, decorView);
        keyboardHelper.setup();
        keyboardHelper.attachSwitchButton(conversationInput, (KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action));
        keyboardHelper.keyboardListener = new KeyboardVisibilityListener(BusinessPlaceActivity.this);

        // The overlay starts fully opaque.
        blueAlphaOverlay.setAlpha(1.0f);
        // The details and the first conversation page are requested at the same time, and progress
        // stays visible until the callbacks hide it.
        ServiceManager.api.getPlaceDetails(placeId).enqueue(new PlaceDetailsCallback(this) );
        setProgressVisible(true);
        ServiceManager.api.getPlaceConversations(placeId, ++conversationPage).enqueue(new PlaceConversationsCallback(this)
        );
        // The search icon and hamburger are null-checked because the layout may lack them; the
        // menu view is not, so the layout must contain it.
        ImageView searchIcon = findViewById(R.id.header_search);
        if (searchIcon != null) {
            searchIcon.setVisibility(View.VISIBLE);
            searchIcon.setOnClickListener(new SearchIconListener(this, false, this));
        }

        View menu = findViewById(R.id.header_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View menuClickView) {
                ContextThemeWrapper wrapper = new ContextThemeWrapper(BusinessPlaceActivity.this, R.style.MenuStyle);
                PopupMenu popupMenu = new PopupMenu(wrapper, menuClickView);
                popupMenu.inflate(R.menu.menu_tab_screens);
                // The icon switches to its selected image while the popup is open. The dismiss
                // listener gets the same icon so it can reset it.
                final ImageView menuIcon = findViewById(R.id.header_menu_icon);
                menuIcon.setImageResource(R.drawable.header_menu_selected);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(BusinessPlaceActivity.this));
                popupMenu.setOnDismissListener(new MenuDismissListener(BusinessPlaceActivity.this, menuIcon));
                popupMenu.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On a first-time check-in, back asks to check out instead of leaving.
        if (getIntent().getBooleanExtra("firstTime", false)) {
            showCheckoutDialog();
            return;
        } else {
            final Toast toast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);

            // The second press within the window sends the task to the background and finishes
            // this screen.
            if (exitPending) {
                toast.cancel();
                moveTaskToBack(true);
                finish();
                return;
            }
            exitPending = true;
            toast.show();

            // The handler is created on the UI thread, so the flag is reset there 3000 ms after
            // the first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 3000);
        }
    }

    @Override
    public void onHeaderDrag(final float deltaY) {
        // Any running toggle animation is cancelled so it does not overwrite the alpha set by the
        // drag. For example, deltaY -50 with headerHeight 200 gives alpha 0.25.
        checkinPeopleButton.setVisibility(View.VISIBLE);
        checkinPeopleButton.animate().cancel();
        checkinPeopleButton.setAlpha(Math.abs(deltaY / headerHeight));
    }

    @Override
    public void onHeaderToggle(final boolean hide) {
        // Fades to 0 when hiding and to 1 when showing, over 200 ms. The view is made visible at
        // the start of a show and set to GONE only at the end of a hide.
        checkinPeopleButton.animate().alpha(hide ? 0.0f : 1.0f).setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(200L).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animator) {
                // A cancelled fade also resyncs the overlay to the current scroll, since the
                // header state may have changed partway.
                updateOverlayAlpha(BusinessPlaceActivity.this, BusinessPlaceActivity.this.feedList.getCurrentScrollY());
            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                if (hide) {
                    checkinPeopleButton.setVisibility(View.GONE);
                    updateOverlayAlpha(BusinessPlaceActivity.this, BusinessPlaceActivity.this.feedList.getCurrentScrollY());
                }
            }

            @Override
            public void onAnimationRepeat(final Animator animator) {
            }

            @Override
            public void onAnimationStart(final Animator animator) {
                if (!hide) {
                    checkinPeopleButton.setVisibility(View.VISIBLE);
                }
            }
        }).start();
    }

    /**
     * The overlay alpha is the scroll position divided by the distance the header can travel: the
     * place header height plus headerHeight, minus the container height. For example, 400 + 150 -
     * 250 = 300, so y = 150 gives alpha 0.5.
     */
    public static void updateOverlayAlpha(BusinessPlaceActivity activity, final int y) {
        float dist = activity.placeHeaderView.getHeight() + activity.headerHeight - activity.findViewById(R.id.linearlayout_place_checkin_layout).getHeight();
        activity.blueAlphaOverlay.setAlpha(y / dist);
    }

    /**
     * Needs place to be loaded; its id and type are passed as the "placeId" and "placeType"
     * extras.
     */
    public static void openPeopleList(BusinessPlaceActivity activity) {
        Intent intent = new Intent(activity, PeopleListActivity.class);
        intent.putExtra("placeId", activity.place.getId());
        intent.putExtra("placeType", activity.place.getType());
        activity.startActivity(intent);
    }
}
