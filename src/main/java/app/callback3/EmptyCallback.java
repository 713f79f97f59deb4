package app.callback3;

/**
 * Callback2 whose show and hide handlers do nothing.
 */
public class EmptyCallback implements Callback2{

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
