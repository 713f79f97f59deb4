package dispatcher;

/**
 * Stand-in of Cling's GENA subscription under its shrunk name (see README): the value the
 * subscription callbacks of subscription/SubscriptionCallbackBase name; none is ever made here.
 */
public class DownloadDispatcher {
}
