/*
 * Returns a new AnimationCallback on each call, typed as a delegate for any owner.
 */
package delegate

/**
 * Delegate factory
 *
 */
object DelegateFactory {

    fun <T> create(): ReadWriteDelegate<Any, T> = AnimationCallback()

}
