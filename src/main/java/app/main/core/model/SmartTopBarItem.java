package app.main.core.model;

/**
 * One entry of the home screen's smart top bar, handed to the bar by a SmartTopBarEvent.
 */
public class SmartTopBarItem {
}
