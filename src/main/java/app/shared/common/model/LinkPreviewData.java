package app.shared.common.model;

import java.util.Map;

/**
 * The link preview of the message being written ("url", "preview_title", "preview_source",
 * "preview_image"), sent along with the message; null or empty when there is none.
 */
public class LinkPreviewData {
    private Map<String, String> preview;

    public Map<String, String> getPreview() {
        return preview;
    }

    public void setPreview(Map<String, String> preview) {
        this.preview = preview;
    }
}
