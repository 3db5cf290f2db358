package app.client.core.chat;

import java.util.HashMap;

/**
 * The link preview attached to the message being written: its url, title, description and image
 * ("url", "title", "description", "image"); null when the message has none.
 */
public class MessagePreview {
    private HashMap<String, String> preview;

    public HashMap<String, String> getPreview() {
        return preview;
    }

    public void setPreview(HashMap<String, String> preview) {
        this.preview = preview;
    }
}
