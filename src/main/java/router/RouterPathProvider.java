package router;

/**
 * A screen that names the route path of what it shows (MainActivity: the path of its current tab).
 */
public interface RouterPathProvider {

    String getRouterPath();
}
