// Stand-in for a shrunk Coil utility name (coil.util, minified as a_2 in the app's build): a bitmap's
// config, ARGB_8888 where the bitmap reports none (Coil's safeConfig).
package coil.util

import android.graphics.Bitmap

object a_2 {
    @JvmStatic
    fun c(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
}
