package image.keys

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.j_2

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        // Other schemes key on the URI string alone, so only resource URIs vary with
        // configuration.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs also key on a value derived from the current configuration.
            data.toString() + '-' + j_2.l(options.context.resources.configuration)
        } else {
            data.toString()
        }
    }
}
