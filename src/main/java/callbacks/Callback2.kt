/*
 * Functional interface, so a lambda taking one String can implement it.
 */
package callbacks

fun interface Callback2 {
    fun accept(value: String)
}
