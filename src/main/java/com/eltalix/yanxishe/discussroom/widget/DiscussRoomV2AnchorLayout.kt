/*
 * Shows discussion-room anchor seats as a paged, snapping RecyclerView whose list comes from the
 * activity's DiscussRoomV2ViewModel flow while the view is attached to a window. When a page is
 * selected, it reads the visible range stored by the layout manager's range callback, starts video
 * for anchors in that range and stops users who left it, all through the AnchorVideoHost given to
 * setAnchorV2ClickListener. Video requests for users not yet in the list are queued in
 * pendingUserIds and retried on refresh. Volume and video events become payload-tagged item
 * changes, so the adapter can rebind only part of a seat.
 */
package com.eltalix.yanxishe.discussroom.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.trtc.AnchorVideoHost
import app.trtc.Refreshable
import com.eltalix.yanxishe.discussroom.adapter.AnchorSeatAdapter
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import com.eltalix.yanxishe.discussroom.widget.layout.PageLayoutManager
import com.eltalix.yanxishe.discussroom.widget.layout.PageRange
import androidx.recyclerview.widget.PagerSnapHelper
import com.eltalix.yanxishe.discussroom.widget.layout.PortraitPageLayoutManager
import com.tencent.trtc.TRTCCloudDef
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DiscussRoomV2AnchorLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RecyclerView(context, attrs), Refreshable {
    private val context: Context

    private val layoutManager: PortraitPageLayoutManager = PortraitPageLayoutManager()
    val mAdapter: AnchorSeatAdapter

    private var viewModel: DiscussRoomV2ViewModel? = null
    private var anchorVideoListener: AnchorVideoHost? = null
    private var playingUserIds: MutableList<String>? = null

    private var currentPage = 0
    private val pageRange = PageRange()

    // Users whose video should play but who are not in the anchor list yet
    private val pendingUserIds = HashSet<String>()

    private var anchorListJob: Job? = null

    /**
     * Items match by user_id and contents by isEquals; the payload names which fields changed, so
     * if only the audio status differs it is ["PAYLOAD_AUDIO"], and it is null when neither audio
     * status nor seat number changed, which leaves RecyclerView to do a full rebind.
     */
    val DIFF_CALLBACK: DiffUtil.ItemCallback<DiscussRoomV2Anchor> = object : DiffUtil.ItemCallback<DiscussRoomV2Anchor>() {
        public override fun areItemsTheSame(oldItem: DiscussRoomV2Anchor, newItem: DiscussRoomV2Anchor): Boolean {
            return TextUtils.equals(oldItem.user_id, newItem.user_id)
        }

        override fun areContentsTheSame(oldItem: DiscussRoomV2Anchor, newItem: DiscussRoomV2Anchor): Boolean {
            return oldItem.isEquals(newItem)
        }

        override fun getChangePayload(oldItem: DiscussRoomV2Anchor, newItem: DiscussRoomV2Anchor): Any? {
            val payloads: MutableList<String> = ArrayList()
            if (oldItem.user_audio_status != newItem.user_audio_status) {
                payloads.add("PAYLOAD_AUDIO")
            }
            if (oldItem.user_no != newItem.user_no) {
                payloads.add("PAYLOAD_SEATNO")
            }
            return if (payloads.isEmpty()) {
                null
            } else payloads
        }
    }

    init {
        this.context = context
        setLayoutManager(layoutManager)
        mAdapter = AnchorSeatAdapter(context, DIFF_CALLBACK)

        layoutManager.setOnPageChangeListener(object : PageLayoutManager.PageChangeListener {
            public override fun onPageSelected(page: Int) {
                currentPage = page
                // Uses the range saved by onPageRangeChanged, not the page number, so video
                // follows the positions the layout manager last reported.
                updatePlayingVideos(pageRange.startPosition(), pageRange.endPosition())
            }

            public override fun onPageRelease(position: Int) {
            }

            public override fun onPageRangeChanged(startPosition: Int, endPosition: Int) {
                pageRange.setRange(startPosition, endPosition)
            }
        })

        setAdapter(mAdapter)
        PagerSnapHelper().attachToRecyclerView(this)

        // The view must be created with a FragmentActivity context; any other context makes this
        // cast throw.
        viewModel = ViewModelProvider((context as FragmentActivity)).get(DiscussRoomV2ViewModel::class.java)
        mAdapter.setDataListener(this)
    }

    private fun getAnchorList(): List<DiscussRoomV2Anchor>? {
        return mAdapter.currentList
    }

    private fun submitList(list: List<DiscussRoomV2Anchor>?) {
        mAdapter.submitList(list)
    }

    /**
     * Iterates a copy because playOrQueueVideo removes ids from pendingUserIds, and changing a
     * HashSet while iterating it throws ConcurrentModificationException.
     */
    public override fun refresh() {
        super<Refreshable>.refresh()
        for (pendingUserId in HashSet(pendingUserIds)) {
            playOrQueueVideo(pendingUserId)
        }
    }

    /**
     * Linear scan that returns the position of the first anchor with this user_id, or -1 when the
     * list is null or has no match.
     */
    fun indexOfUser(userId: String): Int {
        val anchors = getAnchorList() ?: return -1
        var idx = 0
        for (anchor in anchors) {
            if (anchor.user_id == userId) return idx
            idx++
        }
        return -1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lifecycleOwner = findViewTreeLifecycleOwner()
        if (lifecycleOwner == null) return

        // Cancelling any earlier job keeps a reattached view from collecting the flow twice.
        anchorListJob?.cancel()
        anchorListJob = lifecycleOwner.lifecycleScope.launch {
            launch {
                // Each emission replaces the whole adapter list, and a null anchorList submits
                // null, which empties it.
                viewModel?.anchorListFlow?.collect { data ->
                    submitList(data?.anchorList)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        anchorListJob?.cancel()
        anchorListJob = null
        super.onDetachedFromWindow()
    }

    fun onVolumeChanged(volumeInfo: TRTCCloudDef.TRTCVolumeInfo?) {
        if (volumeInfo == null) return
        val userId = volumeInfo.userId
        if (userId.isNullOrEmpty()) return
        val idx = indexOfUser(userId)
        // An unknown user gives -1, which falls outside any non-negative range; with a range of
        // 4..7, a seat at index 9 is ignored too.
        if (idx < pageRange.startPosition() || idx > pageRange.endPosition()) return
        val anchor = getAnchorList()?.get(idx)
        // Mutates the listed anchor in place and notifies by payload, so this change never passes
        // through the diff callback.
        anchor?.audioVolume = volumeInfo.volume
        anchor?.isTalk = true
        mAdapter.notifyItemChanged(idx, "PAYLOAD_AUDIO")
    }

    fun refreshSpeakingSeat(userId: String?) {
        if (userId == null) return
        val idx = indexOfUser(userId)
        if (idx < 0) return
        mAdapter.notifyItemChanged(idx, "PAYLOAD_AUDIO")
    }

    fun playOrQueueVideo(userId: String?) {
        if (userId == null) return
        val idx = indexOfUser(userId)
        // A queued user is retried on each refresh until the list contains them.
        if (idx < 0) { pendingUserIds.add(userId); return }
        pendingUserIds.remove(userId)
        // A known user off the current page leaves the queue but gets no video until a page
        // holding them is selected.
        if (idx < pageRange.startPosition() || idx > pageRange.endPosition()) return
        val anchor = getAnchorList()?.get(idx)
        anchor?.let { startVideo(it) }
    }

    fun refreshVideoSeat(userId: String?) {
        if (userId == null) return
        val idx = indexOfUser(userId)
        if (idx < 0) return
        // Defers the notification to the view's message queue instead of issuing it inside this
        // call.
        post { mAdapter.notifyItemChanged(idx, "PAYLOAD_VIDEO") }
    }

    // Starts video for the visible seats and stops it for users no longer visible
    private fun updatePlayingVideos(start: Int, end: Int) {
        // With 6 anchors and a range of 4..7, end 7 >= 6 makes this return and changes nothing; an
        // empty list returns for any range.
        if (start < 0 || end >= (getAnchorList()?.size ?: 0)) return
        val newUserIds: MutableList<String> = ArrayList()
        if (playingUserIds == null) playingUserIds = ArrayList()

        for (i in start..end) {
            val anchor = getAnchorList()?.get(i)
            anchor?.let {
                startVideo(it)
                // The local user is never added, so this method never stops their video.
                if (!it.isSelf) it.user_id?.let { id -> newUserIds.add(id) }
            }
        }

        // If the old ids were [a,b] and the new ones are [b,c], only a is stopped; b and c were
        // started above.
        playingUserIds?.filterNot { newUserIds.contains(it) }?.forEach { stopVideo(it) }
        playingUserIds = newUserIds
    }

    private fun startVideo(anchor: DiscussRoomV2Anchor) {
        anchorVideoListener?.startVideoPlay(anchor.user_id)
    }

    private fun stopVideo(userId: String) {
        anchorVideoListener?.stopPlayVideo(userId)
    }

    /**
     * The same host receives video start and stop calls and is handed to the adapter for seat
     * clicks.
     */
    fun setAnchorV2ClickListener(anchorV2ClickListener: AnchorVideoHost) {
        anchorVideoListener = anchorV2ClickListener
        mAdapter.setClickListener(anchorV2ClickListener)
    }
}
