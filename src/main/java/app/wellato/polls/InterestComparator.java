package app.wellato.polls;

import app.meetups.model.InterestItem;

import java.util.Comparator;

/** Orders interests by the rank the user gave them, first choice first. */
public final class InterestComparator implements Comparator<InterestItem> {
    public static final InterestComparator INSTANCE = new InterestComparator();

    @Override
    public int compare(InterestItem a, InterestItem b) {
        return Integer.compare(a.getRank(), b.getRank());
    }
}
