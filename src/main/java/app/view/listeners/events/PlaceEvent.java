package app.view.listeners.events;

/**
 * EventBus event: the user's city place (KEY_CITY_NAME / KEY_CITY_PLACE_ID in UserPrefs) was updated.
 */
public class PlaceEvent {
}
