/*
 * Kotlin Random whose calls all go to the calling thread's ThreadLocalRandom instead of one stored
 * generator. impl and each override look up current() at call time. The file-level suppression
 * lets it extend the library-internal AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomSource: AbstractPlatformRandom() {

    override val impl: Random get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
}
