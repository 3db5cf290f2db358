package com.fenroza.app.features.posts.details.detailscard;

import android.content.Context;
import android.net.Uri;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import app.shared.core.ui.posts.details.card.MediaPresenter;
import retrofit2.Response;

/**
 * The post card of a complaint on the post detail screen: the post card plus the complaint's
 * status (open, assigned, closed). Admins tap the status to change it; the server is told and the
 * screen hears of the new status (a closed complaint takes no more comments).
 */
public class ComplaintsDetailsCardView extends PostDetailsCardView {

    public final MediaPresenter.Listener statusListener;
    public TextView statusView;

    public ComplaintsDetailsCardView(Context context, MediaPresenter.Listener statusListener, Uri videoUri) {
        super(context, videoUri);
        this.statusListener = statusListener;
        statusView = findViewById(R.id.post_details_complaint_status);
        if (UserPrefs.isAdmin()) {
            statusView.setOnClickListener(v -> {
                PopupMenu menu = new PopupMenu(getContext(), statusView);
                String[] labels = getResources().getStringArray(R.array.complaint_status);
                for (int i = 0; i < labels.length; i++) {
                    menu.getMenu().add(Menu.NONE, i, i, labels[i]);
                }
                menu.setOnMenuItemClickListener(item -> {
                    changeStatus(labels[item.getItemId()]);
                    return true;
                });
                menu.show();
            });
        }
    }

    /** The label of a server status code: OPEN, ASSIGNED, anything else closed. */
    public String labelOf(String code) {
        if ("OPEN".equalsIgnoreCase(code)) {
            return getContext().getString(R.string.complaint_status_open);
        } else if ("ASSIGNED".equalsIgnoreCase(code)) {
            return getContext().getString(R.string.complaint_status_assigned);
        }
        return getContext().getString(R.string.complaint_status_closed);
    }

    @Override
    public void bind(JsonObject post) {
        super.bind(post);
        String code = post.has("complaint_status") ? post.get("complaint_status").getAsString() : "OPEN";
        showStatus(labelOf(code));
    }

    private void showStatus(String label) {
        statusView.setText(label);
        statusView.setVisibility(VISIBLE);
    }

    /** Sets the complaint to the status with this label, here and on the server. */
    public void changeStatus(final String label) {
        final String previous = statusView.getText().toString();
        showStatus(label);
        statusListener.onComplaintStatusChanged(label);
        ServiceManager.api.updateComplaintStatus(post.get("id").getAsString(), label).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    post.addProperty("complaint_status", body.getAsJsonObject().get("complaint_status").getAsString());
                } else {
                    showStatus(previous);
                    statusListener.onComplaintStatusChanged(previous);
                }
            }
        });
    }
}
