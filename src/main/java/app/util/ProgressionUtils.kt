package app.util

/**
 * Calculates the final element of a possibly empty progression specified with [start], [end] values and non-zero [step].
 * The [end] value is adjusted for a progression to have the last element reachable from [start] by a whole number of [step].
 */
@PublishedApi
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // E.g. start 0, end 10, step 3 gives 10 - 1 = 9 (0, 3, 6, 9). When start >= end, end comes
    // back unchanged.
    step > 0  -> if (start >= end) end else end - differenceModulo(end, start, step)
    // E.g. start 10, end 0, step -3 gives 0 + 1 = 1 (10, 7, 4, 1).
    step < 0  -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

/**
 * Calculates the final element of a possibly empty progression specified with [start], [end] values and non-zero [step].
 * The [end] value is adjusted for a progression to have the last element reachable from [start] by a whole number of [step].
 */
@PublishedApi
internal fun getProgressionLastElement(start: Long, end: Long, step: Long): Long = when {
    step > 0  -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0  -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

// Non-negative (a - b) modulo c
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Reducing each operand first keeps the subtraction within (-c, c), so a - b is never computed
    // and cannot overflow.
    return mod(mod(a, c) - mod(b, c), c)
}

private fun differenceModulo(a: Long, b: Long, c: Long): Long {
    return mod(mod(a, c) - mod(b, c), c)
}

// Remainder shifted into the range [0, b)
private fun mod(a: Int, b: Int): Int {
    // % keeps the dividend's sign, so -7 % 3 is -1, shifted here to 2.
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

private fun mod(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
