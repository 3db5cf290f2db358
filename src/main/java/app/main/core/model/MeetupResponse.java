package app.main.core.model;

import app.meetups.model.ApiResponse;

/**
 * An answer whose data is one meetup, such as the user's current live meetup (null data when there
 * is none).
 */
public class MeetupResponse extends ApiResponse<Meetup> {
}
