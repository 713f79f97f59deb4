package app.listener2;

/**
 * The value a NamedCallback is applied to; no caller reads a member of it.
 */
public interface CallbackValue {
}
