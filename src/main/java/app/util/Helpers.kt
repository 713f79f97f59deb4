/*
 * Exposes one shared ThrowableHelper, backed by SafeRandomProvider, as a static field.
 */
package app.util

import random.safe.SafeRandomProvider

@JvmField
internal val throwableHelper: ThrowableHelper = SafeRandomProvider()
