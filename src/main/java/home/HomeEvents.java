/*
 * Both methods are empty, so registering or unregistering a host does nothing.
 */
package home;

/**
 * 首页事件mngr
 */
public final class HomeEvents {

    public static void register(HomeFragmentHost host) {
    }

    public static void unregister(HomeFragmentHost host) {
    }

}
