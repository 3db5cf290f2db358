/*
 * Builds a fixed lookup table for greenrobot EventBus. Each subscriber class maps to its handler
 * method names, the event type each handler takes and the thread it runs on, so a bus given this
 * index can skip scanning classes for annotated methods. The table is filled once in the static
 * initializer and afterwards only read through getSubscriberInfo. Every entry asks for main-thread
 * delivery and superclass checking, and exactly one handler is sticky. Each name and event-type
 * pair must match a real one-parameter method, because the library resolves the pair to a method
 * when the class registers.
 */
package app.view.listeners;

import app.drawer.BaseActivity;
import app.drawer.SidePaneActivity;
import app.view.listeners.ui.home.AppEventReceiver;
import app.view.listeners.ui.fragments.FragmentRefresher;
import app.view.listeners.events.AppNotificationEvent;
import app.view.listeners.events.AuthPassEvent;
import app.view.listeners.events.ChatRequestEvent;
import app.view.listeners.events.UserDeleteMeetupEvent;
import app.view.listeners.events.MeetupEditedEvent;
import app.view.listeners.events.MeetupGoingEvent;
import app.view.listeners.events.MeetupObjectSelectEvent;
import app.view.listeners.events.MeetupIdEvent;
import app.view.listeners.events.LocationAccessDeniedEvent;
import app.view.listeners.events.MeetupObjectRefreshEvent;
import app.view.listeners.events.LocationAccessGrantedEvent;
import app.view.listeners.events.VolumeUpEvent;
import app.view.listeners.events.HeaderUpdateEvent;
import app.view.listeners.events.MeetupObjectCreatedEvent;
import app.view.listeners.events.InvalidSessionEvent;
import app.view.listeners.events.LogoutEvent;
import app.view.listeners.events.MeetupObjectEvent;
import app.view.listeners.events.MeetupExpiredEvent;
import app.view.listeners.events.MessageNotificationEvent;
import app.view.listeners.events.UpdateScreenEvent;
import app.view.listeners.events.NetworkStateEvent;
import app.view.listeners.events.NewMeetupNotificationEvent;
import app.view.listeners.events.NewPostNotificationEvent;
import app.view.listeners.events.VideoPostUploadedEvent;
import app.view.listeners.events.PhoneLoginEvent;
import app.view.listeners.events.LatLngEvent;
import app.view.listeners.events.PlaceEvent;
import app.view.listeners.events.SmartTopBarEvent;
import app.view.listeners.events.SortOrderChangeEvent;
import app.view.listeners.events.BannerStatusEvent;
import app.view.listeners.events.live.streaming.pip.PipCloseEvent;
import app.view.listeners.events.sensor.ShakeEvent;

import com.fenroza.app.features.account.SettingActivity;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.fenroza.app.features.complaints.activities.MyComplaintsActivity;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;
import com.fenroza.app.features.feed.cardview.FeedVideoCard;
import com.fenroza.app.features.gallery.CommunitiesGallery;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.features.location.AskLocationAccessActivity;
import com.fenroza.app.features.login.PhoneNumberLoginActivity;
import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.features.onboarding.SinglePageOnBoardingActivity;
import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;
import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.features.tabscreen.MeetupTabScreen;
import com.fenroza.app.features.tabscreen.NewsTabScreen;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.tabscreen.TabScreenHeaderBar;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Holds no instance state, so any number of instances answer identically from the one static
 * table.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact Class identity. A subclass of a listed class gets no hit for itself, but the
     * bus can still reach the parent's entry when it walks up the hierarchy.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough here because every put finishes during class initialization,
        // which the JVM completes before other threads can use the class; after that the map is
        // only read.
        SUBSCRIBER_INDEX = new HashMap();


        // The true argument lets the bus continue into superclasses. These four rows are identical
        // to FeedMeetupCardView's, so a MeetupGoingEvent, for example, reaches every registered
        // card of either kind plus MeetupTabScreen's userJoinEvent.
        SUBSCRIBER_INDEX.put(FeedEventCardView.class, new SimpleSubscriberInfo(
                FeedEventCardView.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onUserJoinMeetupEvent", MeetupGoingEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onUserLeaveMeetupEvent", MeetupIdEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMeetupExpired", MeetupExpiredEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onUserDeleteMeetupEvent", UserDeleteMeetupEvent.class, ThreadMode.MAIN),
                }));

        // Here appNotificationEventReceiver takes MessageNotificationEvent, while
        // TabScreenActivity and SidePaneActivity use the same name for AppNotificationEvent.
        // Resolution is per class, so the shared name does no harm, but each row must keep its own
        // class's parameter type.
        SUBSCRIBER_INDEX.put(AppEventReceiver.class, new SimpleSubscriberInfo(
                AppEventReceiver.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("appNotificationEventReceiver", MessageNotificationEvent.class, ThreadMode.MAIN),
                }));


        // With superclass checking on, a fragment extending this class can pick up
        // refreshFragmentData from this entry when the bus reaches this class in its hierarchy,
        // even without a row of its own.
        SUBSCRIBER_INDEX.put(app.view.listeners.ui.fragments.base.RefreshableFragment.class, new SimpleSubscriberInfo(
                app.view.listeners.ui.fragments.base.RefreshableFragment.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("refreshFragmentData", FragmentRefresher.class, ThreadMode.MAIN),
                }));


        // PhoneLoginEvent is listed only for this class, so a posted PhoneLoginEvent reaches no
        // other class through this index.
        SUBSCRIBER_INDEX.put(PhoneNumberLoginActivity.class, new SimpleSubscriberInfo(
                PhoneNumberLoginActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onEvent", PhoneLoginEvent.class, ThreadMode.MAIN),
                }));


        // The largest entry, with fourteen handlers. Several of its event types are shared with
        // other classes, for example LatLngEvent, PlaceEvent and MessageNotificationEvent, so one
        // post reaches this activity and every other registered listener of that type.
        SUBSCRIBER_INDEX.put(TabScreenActivity.class, new SimpleSubscriberInfo(
                TabScreenActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onVideoPostUploadedSuccessfully", VideoPostUploadedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("setMeetupObject", MeetupObjectEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("readLatLngEvent", LatLngEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("authPassEvent", AuthPassEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("readPlaceEvent", PlaceEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("appNotificationEventReceiver", AppNotificationEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("messageNotificationEventReceiver", MessageNotificationEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("newMeetupNotificationEventReceiver", NewMeetupNotificationEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("newPostNotificationEventReceiver", NewPostNotificationEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("chatRequestEvent", ChatRequestEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("invalidSessionEvent", InvalidSessionEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("logoutEvent", LogoutEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onSmartTopBarEvent", SmartTopBarEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onSortOrderChange", SortOrderChangeEvent.class, ThreadMode.MAIN),
                }));


        // BannerStatusEvent is listed only here, so updateBannerStatus is its sole receiver
        // through this index.
        SUBSCRIBER_INDEX.put(NewsTabScreen.class, new SimpleSubscriberInfo(
                NewsTabScreen.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("updateBannerStatus", BannerStatusEvent.class, ThreadMode.MAIN),
                }));


        // Listed as a base type: a registered subclass gets shakeEvent through this entry when the
        // bus walks up to this class.
        SUBSCRIBER_INDEX.put(BaseActivity.class, new SimpleSubscriberInfo(
                BaseActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("shakeEvent", ShakeEvent.class, ThreadMode.MAIN),
                }));


        // Three rows share the name setMeetupObject but differ in parameter type, which is how the
        // library tells the overloads apart. Removing or retyping one overload leaves its row
        // unresolvable when this class registers.
        SUBSCRIBER_INDEX.put(UserAccountTabScreen.class, new SimpleSubscriberInfo(
                UserAccountTabScreen.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("setMeetupObject", MeetupObjectSelectEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("setMeetupObject", MeetupObjectRefreshEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("setMeetupObject", MeetupObjectCreatedEvent.class, ThreadMode.MAIN),
                }));


        // Mirrors FeedEventCardView row for row, but each row is resolved against this class's own
        // methods, so the two classes' signatures must be kept in step separately.
        SUBSCRIBER_INDEX.put(FeedMeetupCardView.class, new SimpleSubscriberInfo(
                FeedMeetupCardView.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onUserJoinMeetupEvent", MeetupGoingEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onUserLeaveMeetupEvent", MeetupIdEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMeetupExpired", MeetupExpiredEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onUserDeleteMeetupEvent", UserDeleteMeetupEvent.class, ThreadMode.MAIN),
                }));


        // Granted and denied results go to separate handlers. MeetupTabScreen's
        // locationAccessGranted is a different method that takes PlaceEvent instead.
        SUBSCRIBER_INDEX.put(AskLocationAccessActivity.class, new SimpleSubscriberInfo(
                AskLocationAccessActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("locationAccessGranted", LocationAccessGrantedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("locationAccessDenied", LocationAccessDeniedEvent.class, ThreadMode.MAIN),
                }));


        // userDeleteEvent uses the longer constructor with priority 0, the library default, and
        // sticky true. On registration it therefore also receives the last UserDeleteMeetupEvent
        // posted with postSticky, if there is one. updateUserLocation and locationAccessGranted
        // both take PlaceEvent, so one PlaceEvent calls both on the same instance.
        SUBSCRIBER_INDEX.put(MeetupTabScreen.class, new SimpleSubscriberInfo(
                MeetupTabScreen.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("userJoinEvent", MeetupGoingEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("userLeaveEvent", MeetupIdEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("userDeleteEvent", UserDeleteMeetupEvent.class, ThreadMode.MAIN, 0, true),
                        new SubscriberMethodInfo("userEditEvent", MeetupEditedEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("onMatchMeetupApiResponse", MeetupObjectEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("updateUserLocation", PlaceEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("locationAccessGranted", PlaceEvent.class, ThreadMode.MAIN),
                }));


        // LatLngEvent is listed for seven classes: TabScreenActivity, this one,
        // CreateComplaintsActivity, CreatePostRecoActivity, CreateMeetupActivity,
        // SinglePageOnBoardingActivity and CreateAdminPostActivity. A single post reaches
        // whichever of them are registered at that moment.
        SUBSCRIBER_INDEX.put(AskRecomendationActivity.class, new SimpleSubscriberInfo(
                AskRecomendationActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("readLatLngEvent", LatLngEvent.class, ThreadMode.MAIN),
                }));


        // PlaceEvent is listed for six classes, and MeetupTabScreen has two PlaceEvent handlers.
        // With all of them registered, one PlaceEvent makes seven handler calls.
        SUBSCRIBER_INDEX.put(CreateComplaintsActivity.class, new SimpleSubscriberInfo(
                CreateComplaintsActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("readLatLngEvent", LatLngEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("readPlaceEvent", PlaceEvent.class, ThreadMode.MAIN),
                }));


        // AppNotificationEvent is listed for this class and TabScreenActivity, both under
        // appNotificationEventReceiver.
        SUBSCRIBER_INDEX.put(SidePaneActivity.class, new SimpleSubscriberInfo(
                SidePaneActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("appNotificationEventReceiver", AppNotificationEvent.class, ThreadMode.MAIN),
                }));


        SUBSCRIBER_INDEX.put(CreatePostRecoActivity.class, new SimpleSubscriberInfo(
                CreatePostRecoActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("readLatLngEvent", LatLngEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("readPlaceEvent", PlaceEvent.class, ThreadMode.MAIN),
                }));


        // HeaderUpdateEvent is listed only for this header bar.
        SUBSCRIBER_INDEX.put(TabScreenHeaderBar.class, new SimpleSubscriberInfo(
                TabScreenHeaderBar.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("headerUpdateEvent", HeaderUpdateEvent.class, ThreadMode.MAIN),
                }));


        SUBSCRIBER_INDEX.put(LocationPickerActivity.class, new SimpleSubscriberInfo(
                LocationPickerActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("readPlaceEvent", PlaceEvent.class, ThreadMode.MAIN),
                }));


        SUBSCRIBER_INDEX.put(CreateMeetupActivity.class, new SimpleSubscriberInfo(
                CreateMeetupActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("readLatLngEvent", LatLngEvent.class, ThreadMode.MAIN),
                }));


        // VideoPostUploadedEvent goes to this class and to TabScreenActivity, both under
        // onVideoPostUploadedSuccessfully.
        SUBSCRIBER_INDEX.put(MyComplaintsActivity.class, new SimpleSubscriberInfo(
                MyComplaintsActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onVideoPostUploadedSuccessfully", VideoPostUploadedEvent.class, ThreadMode.MAIN),
                }));


        SUBSCRIBER_INDEX.put(SettingActivity.class, new SimpleSubscriberInfo(
                SettingActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("readPlaceEvent", PlaceEvent.class, ThreadMode.MAIN),
                }));


        // Covers two of the three meetup-object events that UserAccountTabScreen handles. This
        // entry gives the gallery no handler for MeetupObjectCreatedEvent.
        SUBSCRIBER_INDEX.put(CommunitiesGallery.class, new SimpleSubscriberInfo(
                CommunitiesGallery.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("setMeetupObject", MeetupObjectSelectEvent.class, ThreadMode.MAIN),
                        new SubscriberMethodInfo("setMeetupObject", MeetupObjectRefreshEvent.class, ThreadMode.MAIN),
                }));


        // NetworkStateEvent is listed for this class and LiveMeetupActivity, both through
        // appNetworkStateReceiver.
        SUBSCRIBER_INDEX.put(ChatActivity.class, new SimpleSubscriberInfo(
                ChatActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("appNetworkStateReceiver", NetworkStateEvent.class, ThreadMode.MAIN),
                }));


        SUBSCRIBER_INDEX.put(SinglePageOnBoardingActivity.class, new SimpleSubscriberInfo(
                SinglePageOnBoardingActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("readLatLngEvent", LatLngEvent.class, ThreadMode.MAIN),
                }));


        // InvalidSessionEvent reaches this class and TabScreenActivity, each through a method
        // named invalidSessionEvent.
        SUBSCRIBER_INDEX.put(BusinessPlaceActivity.class, new SimpleSubscriberInfo(
                BusinessPlaceActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("invalidSessionEvent", InvalidSessionEvent.class, ThreadMode.MAIN),
                }));


        // VolumeUpEvent is listed only for feed video cards, under onVolumeUpPress.
        SUBSCRIBER_INDEX.put(FeedVideoCard.class, new SimpleSubscriberInfo(
                FeedVideoCard.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onVolumeUpPress", VolumeUpEvent.class, ThreadMode.MAIN),
                }));


        // PipCloseEvent is listed only for this activity.
        SUBSCRIBER_INDEX.put(ProgramDetailActivity.class, new SimpleSubscriberInfo(
                ProgramDetailActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onPipClose", PipCloseEvent.class, ThreadMode.MAIN),
                }));


        SUBSCRIBER_INDEX.put(LiveMeetupActivity.class, new SimpleSubscriberInfo(
                LiveMeetupActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("appNetworkStateReceiver", NetworkStateEvent.class, ThreadMode.MAIN),
                }));


        SUBSCRIBER_INDEX.put(CreateAdminPostActivity.class, new SimpleSubscriberInfo(
                CreateAdminPostActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("readLatLngEvent", LatLngEvent.class, ThreadMode.MAIN),
                }));


        // UpdateScreenEvent is listed only here. A new subscriber class needs its own put in this
        // block, or the bus cannot find it through this index.
        SUBSCRIBER_INDEX.put(CreateCitizenNewsActivity.class, new SimpleSubscriberInfo(
                CreateCitizenNewsActivity.class,
                true,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("updateScreen", UpdateScreenEvent.class, ThreadMode.MAIN),
                }));

    }

    /**
     * The library calls this with classes from a subscriber's hierarchy and gets back the prebuilt
     * entry, with no per-call allocation.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map's result, so an unlisted class yields null. greenrobot
        // EventBus then falls back to reflection for that class.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
