/*
 * Declares the getValue and setValue operators, so implementations can back `by` properties of
 * type V on owners of type T.
 */
package delegate

import kotlin.reflect.KProperty

/**
 * Read write delegate
 *
 */
interface ReadWriteDelegate<T, V> {

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)

    operator fun getValue(thisRef: T, property: KProperty<*>): V

}
