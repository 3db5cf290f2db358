package app.cache;

import java.util.List;

import app.meetups.model.InterestItem;

/**
 * Lists the create-post screen loads once per run and keeps for its next opening: the user's own
 * and all people-to-meet options, and the top and all tags. Null until loaded.
 */
public final class StaticCache {
    public static List<InterestItem> CREATE_POST_PREFERENCE_LIST;
    public static List<InterestItem> CREATE_POST_PREFERENCE_LIST_ALL;
    public static List<InterestItem> CREATE_POST_TAG_LIST;
    public static List<InterestItem> CREATE_POST_TAG_LIST_ALL;

    private StaticCache() {
    }
}
