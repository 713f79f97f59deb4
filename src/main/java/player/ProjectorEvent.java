package player;

/**
 * A casting device as the device list shows it: its name and the id it is connected by.
 */
public class ProjectorEvent {
    private final String name;
    private final String id;

    public ProjectorEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
