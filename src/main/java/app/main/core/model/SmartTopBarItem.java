package app.main.core.model;

/**
 * One entry of the home screen's smart top bar, handed to the bar by a SmartTopBarEvent: a member
 * who was recently active, shown by picture and first name.
 */
public class SmartTopBarItem {
    public final String id;
    public final String name;
    public final String image;

    public SmartTopBarItem(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
