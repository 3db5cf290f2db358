/*
 * Handles the server reply to posting a comment from a complaint card. On success it stores the
 * returned comment on the card's feedItem, copies the card's comment count into postData and
 * redraws the comments. On failure it shows a short toast.
 */
package app.complaints.cardview.listeners;

import android.widget.Toast;

import app.network.interceptor.ApiCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.features.complaints.cardview.ComplaintCardView;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

public class CommentPostCallback extends ApiCallback {
    public final ComplaintCardView cardView;

    public CommentPostCallback(ComplaintCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onSuccess(Object result, Response response) {
        JsonElement data = (JsonElement) result;
        // Only a reply that ServiceManager.isSuccessful accepts changes the card; a rejected reply
        // leaves postData and feedItem as they were.
        if (ServiceManager.isSuccessful(data, response)) {
            JsonObject innerData = data.getAsJsonObject().get("comment").getAsJsonObject();
            cardView.postData.addProperty("num_comments", cardView.commentCount);
            cardView.feedItem.add("comment", innerData);
            cardView.refreshComments();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Toast.makeText(cardView.getContext(), "Posting comment failed", Toast.LENGTH_SHORT).show();
    }
}
