package app.callback3;

/**
 * Callback2 that ignores every queue event.
 */
public class EmptyCallback implements Callback2{

    @Override
    public void onMessageConsumed() {

    }

    @Override
    public void onQueueChanged() {

    }
}
