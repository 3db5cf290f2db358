package app.comments;

import android.content.Context;
import android.text.Editable;

import app.client.core.input.mention.Mention;
import app.drawer.BaseActivity;
import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import helpers.BundleUtils;
import retrofit2.Response;

/**
 * What a comment row's actions do on the poll and complaint screens: like/unlike, reply (mention
 * the author in the composer), delete and report go to the server's comment endpoints.
 */
public final class CommentRowActions {
    private CommentRowActions() {
    }

    public static void like(String commentId, boolean liked) {
        ApiCallback<JsonElement> callback = new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
            }
        };
        if (liked) {
            ServiceManager.api.likePostComment(commentId).enqueue(callback);
        } else {
            ServiceManager.api.unlikePostComment(commentId).enqueue(callback);
        }
    }

    /** Starts a reply: "@" and the author's mention at the end of the composer, keyboard open. */
    public static void reply(BaseActivity activity, MentionEditText field, User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.firstName);
        Mention mention = BundleUtils.getGson().fromJson(json, Mention.class);
        Editable text = field.getText();
        field.setSelection(text.length());
        text.append(text.length() == 0 || Character.isWhitespace(text.charAt(text.length() - 1)) ? "@" : " @");
        field.insertMention(mention);
        activity.showKeyboard(field);
    }

    /** Deletes (or removes) the comment; once the server agrees, onDeleted runs and a toast says so. */
    public static void delete(final Context context, String commentId, String action, final Runnable onDeleted) {
        ServiceManager.api.deletePostComment(commentId, action).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(context, R.string.error_occured);
                    return;
                }
                onDeleted.run();
                FenrozaApp.showShortToast(context, R.string.toast_comment_deleted);
            }
        });
    }

    public static void report(final Context context, String commentId) {
        ServiceManager.api.reportPostComment(commentId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(context, R.string.toast_comment_reported);
                }
            }
        });
    }
}
