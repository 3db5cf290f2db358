package com.fenroza.app.features.chat;

/**
 * The chat bubbles' shared listener type: the meetup chat's bubbles take the same redirection
 * listener as the one-to-one chat's.
 */
public class ChatItemLeftCardView {

    /** A bubble's link out (to a profile or a post). */
    public interface RedirectionListener {
    }
}
