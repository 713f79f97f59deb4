// Stand-in for a shrunk Coil utility name (coil.util, minified as j_2 in the app's build): the
// configuration's night mode, which resource cache keys vary with.
package coil.util

import android.content.res.Configuration

object j_2 {
    @JvmStatic
    fun l(configuration: Configuration): Int = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
