/*
 * Binds an advertisement entry of the short-video list. It picks the album at play_index from the
 * bound data, sizes and loads the cover from that album's image, and shows its bottom-right title.
 * Tapping either the cover or the title opens the album's page URL through Router and reports a
 * click event. initView must run before setData because both views are lateinit.
 */
package com.eltalix.yanxishe.modules.shortVideo.holder

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.shortVideo.bean.Album
import com.eltalix.yanxishe.modules.shortVideo.bean.HDShortVideoPlayData
import router.Router
import android.widget.TextView

/**
 * 短视频列表广告样式
 */
class HDShortVideoAdverseHolder(view: View) : AbsBaseMultiViewHolder<HDShortVideoPlayData>(view, null) {
    private var mPlayData: HDShortVideoPlayData? = null // 播放列表数据(含广告)
    private lateinit var mIvCover: RoundWebImageView
    private lateinit var mTvGo: TextView

    /**
     * getOrNull returns null when the index is out of range, so a play_index of 3 on a two-album
     * list leaves everything unbound; a null index falls back to the first album.
     */
    private val currentPlayAlbum: Album? get() = mPlayData?.album_list?.getOrNull(mPlayData?.play_index ?: 0)

    override fun initView() {
        mIvCover = getView(R.id.iv_cover)
        mTvGo = getView(R.id.tv_go)
    }

    override fun setData(data: HDShortVideoPlayData?) {
        mPlayData = data
        (mIvCover.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "${currentPlayAlbum?.shorts_img?.ratio ?: 1}:1"
        mIvCover.setImageUrl(currentPlayAlbum?.shorts_img?.img_url)
        mTvGo.text = currentPlayAlbum?.right_bottom_title

        mTvGo.apply {
            setOnClickListener {
                // The album is read again at click time, so the handler follows whatever data was
                // bound last; nothing happens when there is no URL.
                val url = currentPlayAlbum?.right_bottom_page_url
                if (url != null) {
                    sendClickEvent(currentPlayAlbum?.right_bottom_title, currentPlayAlbum?.shorts_id)
                    Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                }
            }
        }

        mIvCover.setOnClickListener {
            val url = currentPlayAlbum?.right_bottom_page_url
            if (url != null) {
                Router.getInstance().build(Uri.parse(url)).navigation(mContext)
                sendClickEvent(currentPlayAlbum?.right_bottom_title, currentPlayAlbum?.shorts_id)
            }
        }
    }

    /**
     * page_id is added only when the context is an AbsBaseActivity, and a null name or content
     * number is left out of the event.
     */
    private fun sendClickEvent(elementName: String?, contentNo: String?) {
        EventProperties().apply {
            (mContext as? AbsBaseActivity)?.apply {
                put("page_id", routerPath)
            }
            if (elementName != null) {
                put("element_name", elementName)
            }
            put("content_type", "短视频")
            if (contentNo != null) {
                put("content_no", contentNo)
            }
        }.let {
            ElementTrack.trackElementClick(it)
        }
    }
}
