package com.luck.picture.app.eltalix

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import callback.OnSelectResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingView

/**
 * The quick media picker an editor opens in a panel below its page: the device's newest pictures (and videos, when
 * the page takes them) as one row of thumbnails; tapping one hands it back, and c1() leaves the picker without a
 * choice. SelectorFactory sets it up and puts it into its container.
 */
class PictureFastSelectorFragment : Fragment() {

    internal var videoEnabled = false
    internal var maxCount = 1
    internal var loadingView: LoadingView? = null
    internal var result: OnSelectResult<LocalMedia>? = null

    private lateinit var row: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        row = LinearLayout(inflater.context)
        root.addView(HorizontalScrollView(inflater.context).apply { addView(row) })
        (loadingView as? View)?.let { root.addView(it) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingView?.showLoading("", false)
        viewLifecycleOwner.lifecycleScope.launch {
            val media = withContext(Dispatchers.IO) { queryMedia() }
            loadingView?.hideLoading()
            val size = (resources.displayMetrics.density * 96).toInt()
            media.forEach { item ->
                row.addView(ImageView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(size, size)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(this).load(item.availablePath).into(this)
                    setOnClickListener { result?.onResult(arrayListOf(item)) }
                })
            }
        }
    }

    /** Leaves the picker without a choice. */
    fun c1() {
        result?.onCancel()
    }

    private fun queryMedia(): List<LocalMedia> {
        // Each item is found with the time it was added, so images and videos sort together.
        val found = ArrayList<Pair<Long, LocalMedia>>()
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, found)
        if (videoEnabled) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, found)
        }
        return found.sortedByDescending { it.first }.take(maxCount * 10).map { it.second }
    }

    private fun query(table: Uri, found: MutableList<Pair<Long, LocalMedia>>) {
        val columns = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED
        )
        requireContext().contentResolver.query(table, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
            while (it.moveToNext()) {
                found.add(it.getLong(5) to LocalMedia(
                    ContentUris.withAppendedId(table, it.getLong(0)).toString(),
                    it.getString(1), it.getLong(2), it.getInt(3), it.getInt(4)
                ))
            }
        }
    }
}
