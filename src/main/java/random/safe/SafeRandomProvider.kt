/*
 * Chooses the Random implementation by Android SDK level, which is read once by reflection. If the
 * read fails, the level counts as unknown and ThreadLocalRandomSource is used.
 */
package random.safe

import app.util.ThrowableHelper
import kotlin.jvm.JvmField
import kotlin.random.Random
import random.ThreadLocalRandomSource

/**
 * 随机数提供者：SDK 版本未知或不低于 34 时改用 ThreadLocalRandomSource，否则沿用父类的实现。
 */
open class SafeRandomProvider : ThrowableHelper() {

    /**
     * 判断 SDK_INT 是否未知或不低于 [version]
     */
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdk = SdkVersionHolder.SDK_INT
        // Null counts as new enough, so a failed read also picks the newer source.
        return sdk == null || sdk >= version
    }

    private object SdkVersionHolder {

        /**
         * 通过反射读取的 Android 版本号，读取失败或不为正数时为 null
         */
        @JvmField
        val SDK_INT: Int? = runCatching {
            val versionCls = Class.forName("android.os.Build\$VERSION")
            // A value that is not an Int gives null, and so do zero or negative values.
            versionCls.getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    override fun createRandom(): Random =
        if (isSdkAtLeast(34)) ThreadLocalRandomSource() else super.createRandom()
}
