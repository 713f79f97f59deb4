package lifecycle;

/**
 * Base of a component with a stop step; subclasses free what they hold in doStop.
 */
public abstract class LifeCycleBase {

    protected void doStop() throws Exception {
    }
}
