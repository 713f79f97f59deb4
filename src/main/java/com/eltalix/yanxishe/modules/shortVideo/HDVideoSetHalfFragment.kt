/*
 * Shows a bottom-anchored, full-width dialog that lists a play data's albums and reports which one
 * the user picks. The companion `show` packs the play data into the fragment arguments, attaches
 * the listener directly, and sets slide-in and slide-out animations. `initData` reads the play
 * data back, `initView` finds the views and sets up the list, and `bindData` fills the adapter.
 * The row whose position equals `play_index` gets a lighter background; for example, with
 * `play_index` 2 the third row uses #333333.
 */
package com.eltalix.yanxishe.modules.shortVideo

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.shortVideo.bean.Album
import com.eltalix.yanxishe.modules.shortVideo.bean.HDShortVideoPlayData
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.ScreenUtils
import app.common.TimeFormatter

class HDVideoSetHalfFragment : AbsBaseDialogFragment() {
    private lateinit var titleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var mIvClose: ImageView

    private var playData: HDShortVideoPlayData? = null
    /**
     * Set only by `show`, not stored in the arguments; every call goes through `?.`, so nothing is
     * reported when it is null.
     */
    private var clickListener: OnVideoSetClickListener? = null

    /**
     * Reads the fragment's `playData` and `clickListener` each time a row is bound.
     */
    private val videoAdapter = object: BaseQuickAdapter<Album, BaseViewHolder>(R.layout.item_short_video_set) {
        override fun convert(helper: BaseViewHolder, item: Album?) {
            // A null item leaves the row unbound.
            item ?: return
            helper.getView<TextView>(R.id.tv_video_title).text = item.title
            helper.getView<RoundWebImageView>(R.id.riv_video).setImageUrl(item.album_img?.img_url)
            // `duration` is treated as seconds and scaled to milliseconds before formatting, so 95
            // becomes 95000 ms; a null duration shows as zero.
            helper.getView<TextView>(R.id.tv_video_duration)
                    .text = TimeFormatter.formatMinuteSecondMillis(((item.duration?:0)*1000).toLong())

            // highlight the item that is currently playing
            helper.getView<ConstraintLayout>(R.id.cl_content)
                    .setBackgroundColor(if(helper.adapterPosition == playData?.play_index)Color.parseColor("#333333")else Color.parseColor("#222222"))

            // Reports the row's current adapter position, which indexes `album_list` as passed to
            // `setNewData`, then closes the dialog.
            helper.itemView.setOnClickListener {
                clickListener?.onVideoSelected(helper.adapterPosition)
                dismiss()
            }
        }
    }

    /**
     * Together with full width and wrap height below, this makes the dialog a sheet along the
     * bottom edge.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapWidth(): Boolean {
        return false
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_video_set, container, false)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initData() {
        // The key must match the one written in `show`; a missing or absent argument leaves
        // `playData` null.
        playData = arguments?.getSerializable("BUNDLE_KEY_PLAY_DATA") as HDShortVideoPlayData?
    }

    override fun initView(view: View) {
        titleView = view.findViewById(R.id.tv_video_set_title)
        mIvClose = view.findViewById(R.id.iv_close)
        recyclerView = view.findViewById(R.id.rv_video_list)
        initRecyclerView()
    }

    override fun bindListener() {
        videoAdapter.setOnItemChildClickListener { adapter, view, position ->
            clickListener?.onVideoSelected(position)
        }

        mIvClose.setOnClickListener {
            dismiss()
        }
    }

    override fun bindData() {
        // Depends on `initData` having already read `playData`; when it is null, the adapter
        // receives a null list.
        videoAdapter.setNewData(playData?.album_list)
    }

    private fun initRecyclerView() {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // A transparent 12 dp divider acts only as vertical spacing between rows.
            addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                    .color(Color.TRANSPARENT)
                    .size(ScreenUtils.getInstance().dpToPx(12f))
                    .build())
            adapter = videoAdapter
        }
    }

    interface OnVideoSetClickListener {
        fun onVideoSelected(position: Int)
    }

    companion object {
        fun show(context: Context, playData: HDShortVideoPlayData, clickListener: OnVideoSetClickListener) {
            // Throws a `ClassCastException` unless the context is an `AbsBaseActivity`.
            val supportFragmentManager = (context as AbsBaseActivity).supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            // The same bottom animations are used for enter, exit and their back-stack
            // counterparts.
            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)

            val bundle = Bundle()
            bundle.putSerializable("BUNDLE_KEY_PLAY_DATA", playData)

            HDVideoSetHalfFragment().apply {
                // The listener goes on the instance rather than in the bundle, because it is not
                // serializable data.
                this.clickListener = clickListener
                arguments = bundle
            }.show(transaction, "HDVideoSetHalfFragment")
        }
    }
}
