/*
 * Pairs a name with an action applied to a CallbackValue.
 */
package app.listener2;

public interface NamedCallback {
    String getName();
    void apply(CallbackValue keyframeValue);
}
