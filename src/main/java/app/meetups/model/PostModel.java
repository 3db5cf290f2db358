package app.meetups.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A post being written: its text, the people it is meant for, up to three tags, a link preview and
 * the picked media (mediaHandler).
 */
public class PostModel {

    /** Most tags a post may carry. */
    public static final int MAX_TAGS = 3;

    public String title;
    public String description;
    public InterestItem peopleToMeet;
    public Preview preview;
    public final PostMediaHandler mediaHandler = new PostMediaHandler();
    private final List<InterestItem> tags = new ArrayList<>();

    public List<InterestItem> getTags() {
        return tags;
    }

    public void addTag(InterestItem tag) {
        if (!tags.contains(tag)) {
            tags.add(tag);
        }
    }

    public void removeTag(InterestItem tag) {
        tags.remove(tag);
    }

    public boolean isTagSelected(InterestItem tag) {
        return tags.contains(tag);
    }

    public boolean isTagsFull() {
        return tags.size() >= MAX_TAGS;
    }

    /**
     * Whether the post can be sent (first) and, when not, why (second): 1 no people to meet picked
     * though minPeopleToMeet asks for one, 2 no tag picked though tags are on, 0 no text or media,
     * text longer than maxCharacters or more tags than maxTags.
     */
    public Pair<Boolean, Integer> canPost(int minPeopleToMeet, int maxCharacters, int maxTags, boolean tagsEnabled) {
        int length = description == null ? 0 : description.trim().length();
        if (length == 0 && mediaHandler.getMediaCount() == 0 || length > maxCharacters || tags.size() > maxTags) {
            return new Pair<>(false, 0);
        }
        if (minPeopleToMeet > 0 && peopleToMeet == null) {
            return new Pair<>(false, 1);
        }
        if (tagsEnabled && tags.isEmpty()) {
            return new Pair<>(false, 2);
        }
        return new Pair<>(true, 0);
    }

    /** The page a link in the text points to; isCancelled once the user closed its card. */
    public static class Preview {
        public String url = "";
        public String title = "";
        public String source = "";
        public String image_url = "";
        public boolean isCancelled;
    }
}
