package app.shared.common.chat.ui;

import android.text.Editable;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.util.SimpleTextWatcher;

import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.network.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Keeps the send button's look in step with the text: coloured while there is something to send,
 * grey while the field is blank; the footer's active line marks a field with text. The first web
 * address typed gets a link preview above the field, which goes with the message.
 */
public class MessageTextWatcher extends SimpleTextWatcher {
    public final ChatActivity activity;
    public final View footerActive;
    /** The address the preview was last asked for, so each is asked for once. */
    public String previewedUrl;

    public MessageTextWatcher(ChatActivity activity, View footerActive) {
        this.activity = activity;
        this.footerActive = footerActive;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = s.toString().trim().length() > 0;
        activity.setSendButtonStyle(hasText);
        footerActive.setSelected(hasText);
        String url = AppUtils.extractUrl(s.toString());
        if (url == null) {
            previewedUrl = null;
        } else if (!url.equals(previewedUrl)) {
            previewedUrl = url;
            loadPreview(url);
        }
    }

    public void loadPreview(final String url) {
        ServiceManager.api.fetchPreview(url).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response) || !url.equals(previewedUrl) || activity.isFinishing()) return;
                JsonObject page = body.getAsJsonObject();
                Map<String, String> preview = new HashMap<>();
                preview.put("url", text(page, "url", url));
                preview.put("title", text(page, "preview_title", ""));
                preview.put("source", text(page, "preview_source", ""));
                preview.put("image", text(page, "preview_image_url", ""));
                activity.linkPreviewData.setPreview(preview);
                activity.linkPreview.showPreview(preview);
            }
        });
    }

    private static String text(JsonObject object, String key, String fallback) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : fallback;
    }
}
