package com.eltalix.yanxishe.modules.obvoTro.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ScreenUtils
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDPostPublishMediaData

/**
 * The media of a post being written: its images and its video with the video's cover. The add
 * buttons open the system picker on the hosting activity (request 101 for an image, 100 for a
 * video); the activity uploads the pick and hands the result back through addImage / setVideo.
 */
class HDPostMediaResView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val images = ArrayList<String>()
    private var videoUrl: String? = null
    private var videoCover: String? = null
    private var deleteVideoListener: (() -> Unit)? = null

    private val imageContainer: LinearLayout
    private val videoLayout: FrameLayout
    private val videoCoverView: RoundWebImageView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_post_media_res, this, true)
        imageContainer = findViewById(R.id.ll_post_images)
        videoLayout = findViewById(R.id.fl_post_video)
        videoCoverView = findViewById(R.id.iv_post_video_cover)
        findViewById<ImageView>(R.id.iv_post_video_delete).setOnClickListener {
            setVideo(null, null)
            deleteVideoListener?.invoke()
        }
        findViewById<TextView>(R.id.tv_post_add_image).setOnClickListener { pick("image/*", 101) }
        findViewById<TextView>(R.id.tv_post_add_video).setOnClickListener { pick("video/*", 100) }
    }

    private fun pick(type: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(type)
        (context as? Activity)?.startActivityForResult(intent, requestCode)
    }

    fun addImage(url: String) {
        images.add(url)
        val size = ScreenUtils.getInstance().dpToPx(80)
        val imageView = RoundWebImageView(context)
        imageView.layoutParams = LayoutParams(size, size).apply { marginEnd = ScreenUtils.getInstance().dpToPx(8) }
        imageView.setImageUrl(url)
        imageContainer.addView(imageView)
    }

    /**
     * A null url with a cover shows the cover while the video is still uploading.
     */
    fun setVideo(url: String?, cover: String?) {
        videoUrl = url
        videoCover = cover
        if (url == null && cover == null) {
            videoLayout.visibility = View.GONE
        } else {
            videoLayout.visibility = View.VISIBLE
            videoCoverView.setImageUrl(cover)
        }
    }

    fun setMDeleteVideoClickListener(listener: () -> Unit) {
        deleteVideoListener = listener
    }

    /**
     * The images go out comma-separated; media the post has none of stay null.
     */
    fun getMediaData(): HDPostPublishMediaData {
        return HDPostPublishMediaData(
            null, null, null, null, null,
            if (images.isEmpty()) null else images.joinToString(","),
            videoUrl, videoCover, null, null, null
        )
    }
}
