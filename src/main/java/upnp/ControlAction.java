package upnp;

/**
 * One control action invoked on a device's service; app/dlna's action results keep the invocation
 * they answer.
 */
public class ControlAction {
}
