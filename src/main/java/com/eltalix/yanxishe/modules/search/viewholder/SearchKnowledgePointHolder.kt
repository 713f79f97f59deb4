/*
 * Binds one short-video search result into a list row: cover image, title with an optional
 * category tag, and a linked course card. The row also acts as a VideoPlayerCallback, so
 * VideoPlaySchedule can play the clip on this row's texture view. setData stores the result in
 * mData. The play-URL and start-position getters read mData later, and onProgressChanged writes
 * the playback position back into that same object. onStart and onStop swap the cover and the
 * texture and start or pause the controller. Taps on the cover start playback through the
 * scheduler, and taps on the texture toggle play and pause only while this row is the scheduler's
 * current item.
 */
package com.eltalix.yanxishe.modules.search.viewholder

import analytics.SearchTrack
import android.net.Uri
import android.util.Log
import android.view.TextureView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.databinding.CourseSearchItemPackageKnowledgePointsBinding
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.search.entity.SearchResultModle
import com.eltalix.yanxishe.modules.search.entity.ShortVideoSearchResult
import com.eltalix.yanxishe.tools.HDShortVideoPlayManager
import com.eltalix.yanxishe.tools.VideoPlaySchedule
import com.luck.picture.lib.utils.DoubleUtils
import callback.DataCallback
import course.player.VideoPlayerCallback
import router.Router
import app.common.ScreenUtils

class SearchKnowledgePointHolder(var view: View, var adapter: BaseMultiItemQuickAdapter<SearchResultModle, BaseViewHolder>, var recyclerView: RecyclerView) : BaseViewHolder(view),
    DataCallback<ShortVideoSearchResult>, VideoPlayerCallback {
    /**
     * Assigned by initView from init, so every callback and setData after construction can use it.
     */
    private lateinit var viewBinding: CourseSearchItemPackageKnowledgePointsBinding
    /**
     * Null until setData runs, and reset on each bind. The getters then fall back to an empty URL
     * and position 0.
     */
    private var mData: ShortVideoSearchResult? = null
    private val TAG = "SearchKnowledgePointHol"

    init {
        // Registers the adapter with the base view holder
        setAdapter(adapter)
        initView()
    }

    /**
     * Does nothing when the HD URL is missing. Otherwise the row's adapter position tells the
     * scheduler which item to play.
     */
    private fun playCurrentUrl() {
        if (mData?.shortVideo?.video_url?.decrypt_Hd_url != null) {
            VideoPlaySchedule.play(bindingAdapterPosition, this, false)
        }
    }

    fun initView() {
        viewBinding = CourseSearchItemPackageKnowledgePointsBinding.bind(itemView)
    }


    /**
     * Yields an empty string when the short video, its URL object or the HD URL is null.
     */
    override fun getPlayUrl(): String {
        return mData?.shortVideo?.video_url?.decrypt_Hd_url ?: ""
    }

    /**
     * Resumes where the last progress report left off. A clip stopped at 12000 ms starts again at
     * 12000, and a clip never played starts at 0.
     */
    override fun getStartPositionMs(): Long {
        return mData?.shortVideo?.startPositionMs ?: 0
    }

    // A search preview is no study time: no duration is recorded for it.
    override fun onCreateCourseDuration(): CourseDurationModel? = null

    override fun onProgressTimeCallBack() {
    }

    override fun getTextureView(): TextureView? {
        return viewBinding.playTexture
    }

    override fun onPause() {
        viewBinding.playController.suspendPlayback()

    }

    override fun onProgressChanged(currentPosition: Long, bufferedPosition: Long) {
        // Stored on the model rather than the holder, so the position survives a rebind with the
        // same result object.
        mData?.shortVideo?.startPositionMs = currentPosition
        viewBinding.playController.updateProgress(
            currentPosition,
            bufferedPosition
        )
    }

    override fun onStart() {
        Log.d(TAG, "onStart() called")
        // Hides the cover so the video on the texture view shows through. onStop makes it visible
        // again.
        viewBinding.coverImage.visibility = View.INVISIBLE
        viewBinding.playController.startPlayback()
    }

    override fun onStop() {
        Log.d(TAG, "onStop() called")
        viewBinding.coverImage.visibility = View.VISIBLE
        viewBinding.playController.pause()


    }

    /**
     * The listeners set below read mData when clicked, not when bound, so they always act on the
     * latest result.
     */
    override fun setData(data: ShortVideoSearchResult?) {
        mData = data

        val shortVideo = data?.shortVideo
        if (shortVideo != null) {
            val videoUrl = shortVideo.video_url
            if (videoUrl != null) {
                val mUrl = videoUrl.decrypt_Hd_url
                if (mUrl != null) {
                    // Starts caching the HD clip when the row is bound, before the user taps play.
                    HDShortVideoPlayManager.getInstance().preCache(itemView.context, mUrl)
                }
            }

            val typeName = shortVideo.classify_name
            val paint = viewBinding.contentType.paint
            // Holds the width reserved in front of the title for the category tag, or null when
            // the tag is hidden. For example, a 40 px label with 8 px padding on each side and 4
            // dp at 3x density gives 40 + 8 + 8 + 12 = 68 px.
            var measureText: Float? = 0F
            if (typeName.isNullOrBlank()) {
                viewBinding.contentType.visibility = View.GONE
                measureText = null
            } else {
                viewBinding.contentType.visibility = View.VISIBLE
                viewBinding.contentType.text = shortVideo.classify_name
                measureText = paint.measureText(shortVideo.classify_name)
                measureText += viewBinding.contentType.paddingStart
                measureText += viewBinding.contentType.paddingEnd
                measureText += ScreenUtils.getInstance().dp2px(4)
            }
            viewBinding.knowledgeTitle.setRichText(shortVideo.title, measureText?.toInt())

            viewBinding.coverImage.setImageUrl(shortVideo.cover_image)
            viewBinding.coverImage.visibility = View.VISIBLE

            // Safe calls leave the course card blank when course_obj is null.
            viewBinding.includeCourse.coverImage.setImageUrl(shortVideo.course_obj?.cover_image_1x2)
            viewBinding.includeCourse.courseTitle.text = shortVideo.course_obj?.title
            viewBinding.includeCourse.position.text = shortVideo.course_obj?.simpleTeacherInfo
        }


        viewBinding.includeCourse.itemLayout.setOnClickListener {
            val pageUrl = mData?.shortVideo?.course_obj?.page_url
            if (pageUrl != null) {
                // Navigates only when a page URL exists. The click is still tracked below either
                // way.
                Router.getInstance().build(Uri.parse(pageUrl)).navigation(view.context)
            }

            var properties = EventProperties()
            properties.put("search_word", mData?.keyWord)
            properties.put(
                "page_id",
                ((WidgetBinder.findActivity(view.context) as? AbsBaseActivity))?.routerPath
            )
            properties.put(
                "content_type",
                "课程"
            )
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the row is no longer
            // bound.
            properties.putInt("content_num", bindingAdapterPosition)
            properties.put(
                "content_no",
                mData?.shortVideo?.course_obj?.course_id
            )
            SearchTrack.trackSearchResultClick(properties)
        }
        // Each bind leaves the controller paused until playback is started again.
        viewBinding.playController.pause()

        viewBinding.coverImage.setOnClickListener {
            playCurrentUrl()
            // Scrolls the tapped row into view while it starts playing.
            recyclerView.smoothScrollToPosition(bindingAdapterPosition)
        }

        viewBinding.playTexture.setOnClickListener {
            // Taps act only on the row the scheduler is playing. A fast double tap toggles the
            // shared player manager, and a single tap toggles this row's controller.
            if (VideoPlaySchedule.getCurrentItem() == this) {
                if (DoubleUtils.isFastDoubleClick()) {
                    HDShortVideoPlayManager.getInstance().togglePlayPause()
                } else {
                    if (viewBinding.playController.isPlaying) {
                        viewBinding.playController.pause()
                    } else {
                        viewBinding.playController.play()
                    }
                }
            }

        }
    }
}
