/*
 * Declares one query, isReady, that reports whether the implementer is ready.
 */
package welcome;

public interface Validatable {
    boolean isReady();
}
