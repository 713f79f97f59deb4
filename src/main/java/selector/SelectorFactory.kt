package selector

import android.content.Context
import androidx.fragment.app.Fragment
import callback.OnSelectResult
import com.luck.picture.app.hundun.PictureFastSelectorFragment
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.manager.SelectedManager
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import loading.LoadingView

/**
 * Sets up the quick media picker (the hundun PictureFastSelectorFragment) for a page through the process-wide settings
 * the picker reads: create starts them afresh with nothing chosen and names whether videos may be picked; configure
 * sets the choice limits; into hands the result to PictureSelectionConfig.onResultCallListener, puts the picker into a container of the
 * page's activity and gives it. The picker shows no loading view of its own, so create's loading view goes unused.
 */
class SelectorFactory private constructor() {

    fun create(host: Fragment, videoEnabled: Boolean, loading: (Context) -> LoadingView): Builder? {
        host.context ?: return null
        PictureSelectionConfig.a()
        SelectedManager.h()
        SelectedManager.p(null)
        PictureSelectionConfig.getInstance().chooseMode = if (videoEnabled) SelectMimeType.ofAll() else SelectMimeType.ofImage()
        return Builder(host, PictureFastSelectorFragment())
    }

    class Builder internal constructor(private val host: Fragment, private val picker: PictureFastSelectorFragment) {

        /**
         * multiple: more than one may be chosen, up to maxCount (chosen with the check boxes and handed back with the
         * done button; a tap previews); withCamera: the picker's camera buttons show either way.
         */
        fun configure(multiple: Boolean, maxCount: Int, withCamera: Boolean): Builder {
            PictureSelectionConfig.getInstance().apply {
                selectionMode = if (multiple) 2 else 1
                maxSelectNum = if (multiple) maxCount else 1
            }
            return this
        }

        fun into(containerId: Int, result: OnSelectResult<LocalMedia>): PictureFastSelectorFragment {
            PictureSelectionConfig.onResultCallListener = object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(chosen: ArrayList<LocalMedia>?) = result.onResult(chosen)

                override fun onCancel() = result.onCancel()
            }
            host.requireActivity().supportFragmentManager.beginTransaction()
                .replace(containerId, picker, PictureFastSelectorFragment.TAG)
                .commitAllowingStateLoss()
            return picker
        }
    }

    companion object {
        @JvmStatic
        val instance = SelectorFactory()
    }
}
