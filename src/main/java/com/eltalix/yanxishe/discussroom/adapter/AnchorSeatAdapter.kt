/*
 * Shows anchor seats in a RecyclerView through a ListAdapter, which diffs each submitted list with
 * the supplied DiffUtil callback. Binds that carry the string payloads PAYLOAD_AUDIO,
 * PAYLOAD_VIDEO or PAYLOAD_SEATNO go to targeted updates on the item's anchor view, and binds
 * without payloads rebind the whole item. Each holder takes the click listener when it is created,
 * so setClickListener must come before the first holders exist. After every committed list change,
 * the data listener's refresh is called.
 */
package com.eltalix.yanxishe.discussroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.trtc.AnchorVideoHost
import app.trtc.Refreshable
import callback.DataCallback
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2AnchorItemBinding
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Anchor

class AnchorSeatAdapter(private val context: Context, private val diffCallback: DiffUtil.ItemCallback<DiscussRoomV2Anchor>)
    : ListAdapter<DiscussRoomV2Anchor, AnchorSeatAdapter.AnchorItemViewHolder>(diffCallback) {

    companion object

    /**
     * Read only in onCreateViewHolder, so replacing it later does not reach holders that already
     * exist.
     */
    private var mClickListener: AnchorVideoHost? = null

    private var mDataListener: Refreshable? = null

    override fun onBindViewHolder(holder: AnchorItemViewHolder, position: Int) {
        holder.setData(getItem(position))
    }

    /**
     * Each recognised payload string triggers one update, in the order given. Unknown payloads are
     * ignored, and an empty payload list falls back to a full bind.
     */
    override fun onBindViewHolder(holder: AnchorItemViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if(payloads.isNullOrEmpty()){
            onBindViewHolder(holder, position)
        }else{
            for(type in payloads){
                when(type){
                    "PAYLOAD_AUDIO"->{
                        holder.updateVolumeEffect(getItem(position))
                    }
                    "PAYLOAD_VIDEO"->{
                        holder.updateUserInfoVisibility(getItem(position))
                    }
                    "PAYLOAD_SEATNO"->{
                        holder.updateUserNoInfo(getItem(position))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnchorItemViewHolder {
        return AnchorItemViewHolder(LayoutInflater.from(context).inflate(R.layout.discuss_room_v2_anchor_item, parent, false), mClickListener)
    }

    fun setClickListener(anchorV2ClickListener: AnchorVideoHost){
        this.mClickListener = anchorV2ClickListener
    }

    fun setDataListener(anchorV2DataListener: Refreshable){
        this.mDataListener = anchorV2DataListener
    }

    /**
     * The view binding is made once in init and reused on every rebind of this holder.
     */
    class AnchorItemViewHolder(view:View, val anchorV2ClickListener:AnchorVideoHost?):BaseViewHolder(view), DataCallback<DiscussRoomV2Anchor> {

        private lateinit var mBinding: DiscussRoomV2AnchorItemBinding

        init {
            initView()
        }

        fun initView(){
            mBinding = DiscussRoomV2AnchorItemBinding.bind(itemView)
        }

        fun updateUserInfoVisibility(anchor: DiscussRoomV2Anchor){
            mBinding.anchorView.updateVideoState(anchor)
        }

        fun updateUserNoInfo(anchor: DiscussRoomV2Anchor){
            mBinding.anchorView.updateUserNo(anchor)
        }

        fun updateVolumeEffect(item: DiscussRoomV2Anchor){
            mBinding.anchorView.updateAudioState(item)
        }

        /**
         * Passes the holder's position at bind time along with the listener captured at creation.
         */
        override fun setData(anchor: DiscussRoomV2Anchor) {
            mBinding.anchorView.bind(bindingAdapterPosition, anchor, anchorV2ClickListener)
        }
    }

    /**
     * ListAdapter calls this after a submitted list has been diffed and committed, so refresh()
     * runs against the new current list.
     */
    override fun onCurrentListChanged(previousList: MutableList<DiscussRoomV2Anchor>, currentList: MutableList<DiscussRoomV2Anchor>) {
        super.onCurrentListChanged(previousList, currentList)
        mDataListener?.refresh()
    }

}
