package selector

import android.content.Context
import androidx.fragment.app.Fragment
import callback.OnSelectResult
import com.luck.picture.app.eltalix.PictureFastSelectorFragment
import com.luck.picture.lib.entity.LocalMedia
import loading.LoadingView

/**
 * Sets up the quick media picker for a page: create names the page, whether videos may be picked and the loading view
 * the picker shows; configure its choice limits; into puts it into a container of the page's activity and gives it.
 */
class SelectorFactory private constructor() {

    fun create(host: Fragment, videoEnabled: Boolean, loading: (Context) -> LoadingView): Builder? {
        val context = host.context ?: return null
        return Builder(host, PictureFastSelectorFragment().apply {
            this.videoEnabled = videoEnabled
            loadingView = loading(context)
        })
    }

    class Builder internal constructor(private val host: Fragment, private val picker: PictureFastSelectorFragment) {

        /**
         * multiple: more than one may be chosen, up to maxCount (the row hands back the tapped one); withCamera: a
         * camera entry, which this picker does not offer.
         */
        fun configure(multiple: Boolean, maxCount: Int, withCamera: Boolean): Builder {
            picker.maxCount = if (multiple) maxCount else 1
            return this
        }

        fun into(containerId: Int, result: OnSelectResult<LocalMedia>): PictureFastSelectorFragment {
            picker.result = result
            host.requireActivity().supportFragmentManager.beginTransaction()
                .replace(containerId, picker, PictureFastSelectorFragment::class.java.simpleName)
                .commitAllowingStateLoss()
            return picker
        }
    }

    companion object {
        @JvmStatic
        val instance = SelectorFactory()
    }
}
