package delegate

import kotlin.reflect.KProperty

/**
 * The delegate DelegateFactory hands out: a property backed by the value last set.
 */
class AnimationCallback<T, V> : ReadWriteDelegate<T, V> {

    private var value: V? = null

    override fun setValue(thisRef: T, property: KProperty<*>, value: V) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        return value as V
    }
}
