package app.meetups.model;

/**
 * The answer to a meetup match: the matched meetup (none when nothing matched) and the server's
 * message about it.
 */
public class MeetupsResponse extends ApiResponse<MeetupsItem> {
}
