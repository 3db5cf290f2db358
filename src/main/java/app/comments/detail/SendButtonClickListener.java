/*
 * Posts the typed text and the field's mentions as a meetup comment. isSending, with the send
 * button swapped for a progress bar, keeps one request in flight at a time. The success and
 * failure paths both end in onSendComplete.
 */
package app.comments.detail;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.meetups.model.ChatMessageInfo;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the typed comment, with its mentions, to the meetup's conversation. Once the server has
 * it, it goes at the end of the list and the field empties; a refused one keeps the text.
 */
public class SendButtonClickListener implements View.OnClickListener {
    public final MeetupDetailsActivity activity;

    public SendButtonClickListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The same text source as the watcher, so the counter and this check agree.
        final String text = activity.updateSendButtonState();
        // Nothing is sent while a send is pending, or when the text is empty or past the limit.
        // Exactly characterLimit characters are allowed.
        if (activity.isSending || text.isEmpty() || text.length() > activity.characterLimit) {
            return;
        }
        activity.isSending = true;
        activity.sendButton.setVisibility(View.GONE);
        activity.doneProgressBar.setVisibility(View.VISIBLE);
        // The field's mentions go as one JSON string parameter.
        String mentions = new Gson().toJson(activity.commentEditText.getMentions());
        ServiceManager.api.createMeetupComment(activity.meetupId, text, mentions).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    // The server's "comment" object is parsed and appended. Then the field and the
                    // room's saved draft are emptied, and sendStopTyping is called.
                    ChatMessageInfo comment = activity.commentsAdapter.parseComment(body.getAsJsonObject().getAsJsonObject("comment"));
                    activity.commentsAdapter.items.add(comment);
                    activity.commentsAdapter.notifyDataSetChanged();
                    activity.commentEditText.setText("");
                    UserPrefs.saveChatDraft(activity.roomId, "");
                    activity.sendStopTyping();
                } else {
                    // A refused comment keeps its text in the field for another try.
                    FenrozaApp.showToast(activity, R.string.comment_not_sent);
                }
                // Every answer, accepted or refused, reaches onSendComplete, as onFailure does
                // below, so nothing it restores is skipped.
                MeetupDetailsActivity.onSendComplete(activity);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                FenrozaApp.showToast(activity, R.string.comment_not_sent);
                MeetupDetailsActivity.onSendComplete(activity);
            }
        });
    }
}
