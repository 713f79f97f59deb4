/*
 * Shows a course's background music list with play/pause controls, a loop-mode toggle and two
 * volume sliders, as one of the discussion manager screens. onInflaterRootView creates the view
 * binding, initView builds the list adapter, and bindListener attaches click and slider handlers
 * to it, so initView must run before bindListener touches the lateinit adapter. initData fills the
 * sliders from the view model and collects two flows: the list response fills the adapter, and the
 * play status is stored in mPlayBgMusicStatus. The adapter's row rendering and the play-button
 * click both read that shared status, and playback commands go out through mOperateListener.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussBgMusicManagerBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.PlayBgMusicStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch

class BgMusicManagerFragment : BaseTrtcDiscussManager() {

    /**
     * Throws if read before onInflaterRootView sets the backing field or after onDestroyView
     * clears it.
     */
    private val viewBinding: LivediscussFragmentDiscussBgMusicManagerBinding get() = _viewBinding!!
    private var _viewBinding: LivediscussFragmentDiscussBgMusicManagerBinding? = null
    lateinit var mBaseQuickAdapter: BaseQuickAdapter<BgMusicListNetData.BgMusicData, BaseViewHolder>
    /**
     * Latest status from bgMusicStatusFlow; stays null until the first emission, and rows and
     * clicks read it to decide play versus stop.
     */
    private var mPlayBgMusicStatus: PlayBgMusicStatus? = null

    /**
     * Each call asks the view model for a fresh list, and the result arrives through
     * bgMusicListFlow collected in initData; pull-to-refresh below reuses the same call.
     */
    override fun bindData() {
        discussLiveViewModel.loadBgMusicList(mCourseId)
    }

    override fun bindListener() {
        viewBinding.apply {
            ivClose.setOnClickListener {
                activity?.supportFragmentManager?.popBackStack()
            }
            ivPlaySetting.setOnClickListener {
                // Shows the settings panel if it is hidden and hides it otherwise.
                layoutSetting.visibility = if (layoutSetting.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            vSettingClose.setOnClickListener {
                layoutSetting.visibility = View.GONE
            }
            refreshLayout.setOnRefreshListener {
                discussLiveViewModel.loadBgMusicList(mCourseId)
            }
            // Only the play icon gets a child click, because convert registers iv_play alone.
            mBaseQuickAdapter.setOnItemChildClickListener { adapter, view, position ->

                (adapter.getItem(position) as? BgMusicListNetData.BgMusicData)?.let { data ->
                    mPlayBgMusicStatus?.let { status ->
                        if (status.isPlaying() && status.bgMusicId == data.id) {
                            mOperateListener?.onStopPlayBgMusic(data.id)
                        }else{
                            mOperateListener?.onPlayBgMusic(data)
                        }
                    }
                }
            }
            seekBarBgMusicVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {


                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Progress set from code, as in initData, also lands here with fromUser false,
                    // so only real drags are saved and sent to the listener; the label below
                    // updates either way.
                    if (fromUser) {
                        discussLiveViewModel.bgMusicVolume = seekBar.progress
                        mOperateListener?.onSetMusicVolume(seekBar.progress)
                    }
                    tvBgMusicVolumeMin.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
            seekBarMeVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {


                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Same guard as the music slider: the view model and the capture volume change
                    // only on user drags.
                    if (fromUser) {
                        discussLiveViewModel.meVolume = seekBar.progress
                        mOperateListener?.onSetVoiceCaptureVolume(seekBar.progress)
                    }
                    tvMeVolumeMin.text = progress.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
            tvPlayLoop.setOnClickListener {
                // The fragment does not flip the label itself; the new loop mode comes back
                // through bgMusicStatusFlow, which redraws tvPlayLoop.
                mOperateListener?.onToggleBgMusicLoopStatus()
            }
        }

    }

    override fun initView(view: View?) {
        super.initView(view)
        viewBinding.apply {
            rvBgMusic.layoutManager = LinearLayoutManager(mContext)
            mBaseQuickAdapter = object : BaseQuickAdapter<BgMusicListNetData.BgMusicData, BaseViewHolder>(R.layout.live_discuss_manager_bg_music_item) {
                override fun convert(helper: BaseViewHolder, item: BgMusicListNetData.BgMusicData) {
                    helper.setText(R.id.tv_song_name, item.song_name)
                    helper.setText(R.id.tv_singer_name, item.singer_name)
                    helper.getView<RoundWebImageView>(R.id.iv_singer_avatar).also {
                        it.setImageUrl(item.singer_img)
                    }
                    // A row counts as playing only if the status says playing and its id matches
                    // the row's id; a null status leaves every row in the idle look.
                    var hasPlayThisItem = false
                    mPlayBgMusicStatus?.let { status ->
                        hasPlayThisItem = status.isPlaying()
                        if (hasPlayThisItem) {
                            hasPlayThisItem = status.bgMusicId == item.id
                        }
                    }
                    if (hasPlayThisItem) {
                        helper.setImageResource(R.id.iv_play, R.mipmap.biglive_trtcdiscuss_ic_bg_music_pause_icon)
                        helper.setTextColor(R.id.tv_song_name, Color.parseColor("#4287fb"))
                    } else {
                        helper.setImageResource(R.id.iv_play, R.mipmap.biglive_trtcdiscuss_ic_bg_music_play_icon)
                        helper.setTextColor(R.id.tv_song_name, Color.parseColor("#666666"))
                    }
                    helper.addOnClickListener(R.id.iv_play)
                }
            }
            rvBgMusic.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context)
                            .size(ScreenUtils.getInstance().dp2px(20))
                            .color(Color.TRANSPARENT)
                            .build()
            )
            mBaseQuickAdapter.setEmptyView(ExceptionViewManager.getInstance().createErrorView(mContext, ErrorData(
                    "暂无内容～",
                    "",
                    R.mipmap.template_ic_page_empty
            )))
            // The empty view stays off until the first Success or Failure, so no empty message
            // shows while the first load is still running.
            mBaseQuickAdapter.isUseEmpty(false)
            rvBgMusic.adapter = mBaseQuickAdapter
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewBinding.apply {
            // Labels are set here as well, so they show the saved values even though the progress
            // assignments below come in with fromUser false.
            tvBgMusicVolumeMin.text = discussLiveViewModel.bgMusicVolume.toString()
            tvMeVolumeMin.text = discussLiveViewModel.meVolume.toString()
            seekBarMeVolume.progress = discussLiveViewModel.meVolume
            seekBarBgMusicVolume.progress = discussLiveViewModel.bgMusicVolume
        }
        // Both collectors run only while the fragment is at least resumed and are suspended in
        // between, so UI updates stop while it is in the background.
        lifecycleScope.launchWhenResumed {
           launch {
               discussLiveViewModel.bgMusicListFlow.collect{
                   when (it) {
                       is ApiResponse.Loading -> {
                       }
                       else -> {
                           viewBinding.apply {
                               // Any finished response, success or failure, ends the refresh
                               // spinner; Loading is ignored so the spinner keeps going.
                               refreshLayout.isRefreshing = false
                               when (it) {
                                   is ApiResponse.Success -> {
                                       mBaseQuickAdapter.isUseEmpty(true)
                                       mBaseQuickAdapter.setNewData(it.data?.list)
                                   }
                                   is ApiResponse.Failure -> {
                                       // On failure the current rows stay and only the empty view
                                       // is turned on, so it can appear if the list is still
                                       // empty.
                                       mBaseQuickAdapter.isUseEmpty(true)
                                   }
                                   else -> {}
                               }
                           }
                       }
                   }
               }
           }
           launch {
               discussLiveViewModel.bgMusicStatusFlow.collect {
                   mPlayBgMusicStatus = it
                   viewBinding.apply {
                       // The loop flag picks one of two icon and label pairs: single-track loop or
                       // list loop.
                       if (it.isLoop()) {
                           tvPlayLoop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.biglive_trtcdiscuss_ic_bg_music_loop_icon, 0, 0, 0)
                           tvPlayLoop.text = "单曲循环"
                       }else{
                           tvPlayLoop.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.biglive_trtcdiscuss_ic_bg_music_list_play_icon, 0, 0, 0)
                           tvPlayLoop.text = "列表循环"
                       }
                       // A full redraw makes convert run again for every row, so the pause icon
                       // and highlight color move to the newly playing track.
                       mBaseQuickAdapter.notifyDataSetChanged()
                   }

               }
           }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared once the view is gone; any later read of viewBinding then throws.
        _viewBinding = null
    }


    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflater is forced non-null here, so a null inflater fails at once; the binding is kept
        // for all later view access.
        _viewBinding = LivediscussFragmentDiscussBgMusicManagerBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }
}
