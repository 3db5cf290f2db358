/*
 * Dispatches a profile popup-menu tap by item id. Server actions go out through ServiceManager.api
 * with an Answer callback, and screen actions start an activity carrying the user's id and first
 * name. Each Answer holds the toast text and an apply() step. Only after
 * ServiceManager.isSuccessful accepts the reply does it change the shared User object and then ask
 * the activity to redraw its call-to-action views. The User is read from activity.user at tap
 * time, so it must be set before a tap can do anything.
 */
package com.community.app.feature.userprofile;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.community.app.constants.ChatStatus;
import com.google.gson.JsonElement;

import app.core.common.dialog.ConfirmDialog;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.userprofile.BlackListUserActivity;
import com.fenroza.app.features.userprofile.ReportUserActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The profile menu's items: unfriend (after a confirm), block or unblock, report (the report
 * screen) and, for admins, blacklist (the blacklist screen), make or remove admin and mark or
 * unmark as celebrity. Each server change shows on the profile once the server accepts it.
 */
public class MenuItemSelectListener implements PopupMenu.OnMenuItemClickListener {
    public final UserProfileActivity activity;

    public MenuItemSelectListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final User user = activity.user;
        // With no loaded user nothing can be acted on, and returning false reports the tap as not
        // consumed.
        if (user == null) return false;
        int id = item.getItemId();
        if (id == R.id.un_friend) {
            confirmUnfriend(user);
        } else if (id == R.id.block) {
            // The action is block unless blockedBy names the signed-in account: a null blockedBy,
            // or one holding another id, gives block=true. For example, blockedBy equal to the
            // current id gives block=false, so unblockUser is called.
            final boolean block = user.blockedBy == null || !UserPrefs.isCurrentUserId(user.blockedBy);
            Call<JsonElement> call = block ? ServiceManager.api.blockUser(user.id) : ServiceManager.api.unblockUser(user.id);
            call.enqueue(new Answer(block ? R.string.user_blocked : R.string.user_unblocked) {
                @Override
                void apply() {
                    // On success blockedBy records the current user id, or is set to an empty
                    // string on unblock; the check above reads this value on the next tap.
                    user.blockedBy = block ? UserPrefs.getUserId() : "";
                }
            });
        } else if (id == R.id.report_user) {
            activity.startActivity(new Intent(activity, ReportUserActivity.class)
                    .putExtra("argUserID", user.id).putExtra("first_name", user.firstName));
        } else if (id == R.id.black_list) {
            activity.startActivity(new Intent(activity, BlackListUserActivity.class)
                    .putExtra("argUserID", user.id).putExtra("first_name", user.firstName));
        } else if (id == R.id.make_admin) {
            // The new flag is the inverse of the current one, so this single item toggles. It is
            // captured before the call, so apply() stores exactly the value that was sent.
            final boolean admin = !user.isAdmin;
            ServiceManager.api.makeAdmin(user.id, admin).enqueue(new Answer(admin ? R.string.made_admin : R.string.removed_admin) {
                @Override
                void apply() {
                    user.isAdmin = admin;
                }
            });
        } else if (id == R.id.mark_celebrity || id == R.id.unmark_celebrity) {
            // Two item ids share one branch, and the id alone decides which way the flag is set.
            final boolean celebrity = id == R.id.mark_celebrity;
            ServiceManager.api.markCelebrity(user.id, celebrity).enqueue(new Answer(celebrity ? R.string.marked_celebrity : R.string.unmarked_celebrity) {
                @Override
                void apply() {
                    user.userTag = celebrity ? "CELEBRITY" : "";
                    // Swaps which of the two items is visible, so the menu next offers the
                    // opposite action.
                    activity.markCelebrityItem.setVisible(!celebrity);
                    activity.unmarkCelebrityItem.setVisible(celebrity);
                }
            });
        } else {
            // Ids not handled above return false, marking the click as not consumed.
            return false;
        }
        return true;
    }

    private void confirmUnfriend(final User user) {
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
                // The request is sent only from onConfirm. Cancelling sends nothing and leaves the
                // user object as it was.
                ServiceManager.api.unfriendUser(user.id).enqueue(new Answer(R.string.unfriended) {
                    @Override
                    void apply() {
                        // On success the chat status is reset to ChatStatus.BLANK, and
                        // updateCtaViews then redraws the buttons from it.
                        user.chatStatus = ChatStatus.BLANK.get();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        };
        // The title, message and button texts are written after setup() and before show(), so the
        // dialog appears already holding the unfriend wording.
        dialog.setup();
        dialog.titleView.setText(activity.getString(R.string.unfriend_title, user.firstName));
        dialog.messageView.setText(R.string.unfriend_message);
        dialog.positiveButton.setText(R.string.unfriend_caps);
        dialog.negativeButton.setText(R.string.cancel_caps);
        dialog.show();
    }

    /** A server answer that, when successful, changes the user, refreshes the buttons and says so. */
    abstract class Answer extends ApiCallback<JsonElement> {
        /**
         * String resource id toasted when the server accepts the change.
         */
        final int message;

        Answer(int message) {
            this.message = message;
        }

        abstract void apply();

        @Override
        public void onSuccess(JsonElement body, Response<JsonElement> response) {
            // A reply counts only if ServiceManager.isSuccessful accepts both body and response.
            // Otherwise apply() is skipped, the user stays unchanged and a generic error toast
            // shows.
            if (ServiceManager.isSuccessful(body, response)) {
                apply();
                // Runs after apply(), so the buttons are redrawn from the already changed user.
                activity.updateCtaViews();
                FenrozaApp.showShortToast(activity, message);
            } else {
                FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
            }
        }

        @Override
        public void onFailure(Call<JsonElement> call, Throwable t) {
            // A network or parsing failure also leaves the user untouched, so the profile keeps
            // its previous state.
            FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
        }
    }
}
