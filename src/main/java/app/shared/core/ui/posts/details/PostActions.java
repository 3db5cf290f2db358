package app.shared.core.ui.posts.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.Button;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.base.share.ShareUtils;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import helpers.BundleUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The post menu actions shared by the video card, the post detail screen and the news screen:
 * each asks the server and, once it agrees, runs what the caller passes (or says why not).
 * Editors and the notify screen are opened by class name.
 */
public final class PostActions {

    /** Request code of the post editors; the caller reloads the post when they return. */
    public static final int REQUEST_EDIT_POST = 32;
    /** Pin durations offered, in hours: 6 hours, 1 day, 3 days. */
    public static final int[] PIN_HOURS = {6, 24, 72};

    private PostActions() {
    }

    /** Runs onOk and shows okMessage once the server agreed; otherwise says it failed. */
    public static ApiCallback<JsonElement> then(final Context context, final int okMessage, final Runnable onOk) {
        return new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    if (okMessage != 0) {
                        FenrozaApp.showShortToast(context, okMessage);
                    }
                    if (onOk != null) {
                        onOk.run();
                    }
                } else {
                    FenrozaApp.showShortToast(context, R.string.error_occured);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                FenrozaApp.showShortToast(context, R.string.error_occured);
            }
        };
    }

    /** Opens the editor of the post: the announcement composer for announcements, else the post composer. */
    public static void openEditor(Activity activity, JsonObject post) {
        String postId = post.get("id").getAsString();
        boolean announcement = post.has("is_announcement") && post.get("is_announcement").getAsBoolean();
        Intent intent = new Intent();
        if (announcement) {
            intent.setClassName(activity, "com.fenroza.app.features.posts.create.CreateAdminPostActivity");
        } else {
            intent.setClassName(activity, "com.fenroza.app.features.posts.create.CreatePostActivity");
            intent.putExtra("ARG_POST_ID", postId);
        }
        intent.putExtra("argPostId", postId);
        activity.startActivityForResult(intent, REQUEST_EDIT_POST);
    }

    /** Asks "delete this post?"; yes deletes it on the server, then runs onDeleted. */
    public static void confirmDelete(final Context context, final String postId, final Runnable onDeleted) {
        final Dialog dialog = new Dialog(context);
        Button yes = (Button) BundleUtils.setUpDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.popup_delete_post, R.id.btnYes);
        yes.setOnClickListener(v -> {
            ServiceManager.api.deletePost(postId).enqueue(then(context, R.string.toast_post_deleted, onDeleted));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btnNo).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Asks "report this post as spam?"; yes reports it. */
    public static void confirmReport(final Context context, final String postId) {
        final Dialog dialog = new Dialog(context);
        Button yes = (Button) BundleUtils.setUpDialog(dialog, Window.FEATURE_NO_TITLE, R.layout.popup_report_post, R.id.btnYes);
        yes.setOnClickListener(v -> {
            ServiceManager.api.reportSpanPost(postId).enqueue(then(context, R.string.toast_post_reported, null));
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btnNo).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** The post's share link: KEY_SHARE_URL/post/unique_url?p_id=id. */
    public static String shareUrl(JsonObject post) {
        String uniqueUrl = post.has("unique_url") ? post.get("unique_url").getAsString() : "";
        return UserPrefs.prefs.getString("KEY_SHARE_URL", "https://app.example/") + "/post/" + uniqueUrl
                + "?p_id=" + post.get("id").getAsString();
    }

    public static void share(Context context, JsonObject post) {
        FenrozaApp.sendAnalyticsEvent("FEED_CARD", "SHARE_ICON");
        ShareUtils.shareText(context, "SHARE", context.getString(R.string.p_share_post_type_meet_text) + " " + shareUrl(post));
    }

    public static void notifyCommunity(Context context, String postId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.fenroza.app.features.account.NotifyCommunityActivity");
        intent.putExtra("ARG_POST_ID", postId);
        context.startActivity(intent);
    }

    /** Hides the post from the community's feed (admins). */
    public static void hide(Context context, String postId, Runnable onHidden) {
        ServiceManager.api.hidePost(postId).enqueue(then(context, R.string.toast_post_hidden, onHidden));
    }

    /** Turns the user's notifications of the post off when on, else on; the post's is_notification_on follows. */
    public static void toggleNotifications(Context context, final JsonObject post) {
        String postId = post.get("id").getAsString();
        final boolean on = post.has("is_notification_on") && post.get("is_notification_on").getAsBoolean();
        if (on) {
            ServiceManager.api.mutePost(postId).enqueue(then(context, R.string.toast_notif_turend_off,
                    () -> post.addProperty("is_notification_on", false)));
        } else {
            ServiceManager.api.unmutePost(postId).enqueue(then(context, R.string.toast_notif_turend_on,
                    () -> post.addProperty("is_notification_on", true)));
        }
    }

    /** Asks for how long (6 hours, 1 day preselected, 3 days) and pins the post to the top of the feed. */
    public static void pinToTop(final Context context, final String postId, final Runnable onPinned) {
        final int[] choice = {1};
        new AlertDialog.Builder(context)
                .setTitle(R.string.pin_to_top_for)
                .setSingleChoiceItems(context.getResources().getStringArray(R.array.pin_durations), choice[0], (d, which) -> choice[0] = which)
                .setNegativeButton(R.string.action_cancel_caps, (d, which) -> d.dismiss())
                .setPositiveButton(R.string.action_ok, (d, which) ->
                        ServiceManager.api.add_as_top_post(postId, PIN_HOURS[choice[0]]).enqueue(then(context, R.string.toast_pinned, onPinned)))
                .show();
    }

    public static void removeFromTop(Context context, String postId, Runnable onRemoved) {
        ServiceManager.api.remove_as_top_post(postId).enqueue(then(context, R.string.toast_unpinned, onRemoved));
    }

    /** Puts the post on (push true) or takes it off the community's web page. */
    public static void setOnWeb(Context context, String postId, boolean push, Runnable onDone) {
        if (push) {
            ServiceManager.api.pushToWeb(postId, "POST").enqueue(then(context, R.string.toast_pushed_to_web, onDone));
        } else {
            ServiceManager.api.removeFromWeb(postId, "POST").enqueue(then(context, R.string.toast_removed_from_web, onDone));
        }
    }

    /** Stops (enabled false) or allows new comments on the post. */
    public static void setCommentsEnabled(Context context, String postId, boolean enabled, Runnable onDone) {
        ServiceManager.api.setPostCommentsEnabled(postId, enabled)
                .enqueue(then(context, enabled ? R.string.toast_comments_on : R.string.toast_comments_off, onDone));
    }

    /** Saves the post to the user's saved posts (save true) or takes it off them. */
    public static void setSaved(Context context, String postId, boolean save, Runnable onDone) {
        if (save) {
            ServiceManager.api.savePost(postId).enqueue(then(context, R.string.toast_save_post, onDone));
        } else {
            ServiceManager.api.unsavePost(postId).enqueue(then(context, R.string.toast_unsave_post, onDone));
        }
    }
}
