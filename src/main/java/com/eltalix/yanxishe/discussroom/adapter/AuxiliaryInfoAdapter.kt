/*
 * Displays summary elements in a multi-type list where item types 1 to 5 stand for user, content,
 * image, topic and keywords. Each type has a layout and its own view-holder class.
 * onCreateViewHolder builds the holder for the type and passes this adapter to it. convert then
 * checks the holder's class and hands the element to that holder's setData. Types outside 1 to 5
 * fall back to the base adapter's holder, and convert leaves them unbound.
 */
package com.eltalix.yanxishe.discussroom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.message.SummarizeElement
import com.eltalix.yanxishe.discussroom.viewholder.AuxiliaryContentViewHolder
import com.eltalix.yanxishe.discussroom.viewholder.AuxiliaryImgViewHolder
import com.eltalix.yanxishe.discussroom.viewholder.AuxiliaryKeyWordViewHolder
import com.eltalix.yanxishe.discussroom.viewholder.AuxiliaryTitleInfoViewHolder
import com.eltalix.yanxishe.discussroom.viewholder.AuxiliaryTopicViewHolder

class AuxiliaryInfoAdapter(data: MutableList<SummarizeElement>) : BaseMultiItemQuickAdapter<SummarizeElement, BaseViewHolder>(data) {

    // item types: 1 user, 2 content, 3 image, 4 topic, 5 keywords
    init {
        // The same layouts are inflated directly in onCreateViewHolder. A type's layout must
        // therefore be changed both here and there, and a new type needs entries in init, convert
        // and onCreateViewHolder.
        addItemType(1, R.layout.discuss_room_v2_pop_item_user)
        addItemType(2, R.layout.discuss_room_v2_pop_item_content)
        addItemType(3, R.layout.discuss_room_v2_pop_item_image)
        addItemType(4, R.layout.discuss_room_v2_pop_item_topic)
        addItemType(5, R.layout.discuss_room_v2_pop_item_keywords)
    }

    /**
     * A null element gives a null itemType, which matches no branch, so nothing is bound. Each
     * instance check skips binding silently if the holder is not the class that onCreateViewHolder
     * builds for that type.
     */
    override fun convert(helper: BaseViewHolder, element: SummarizeElement?) {
        when(element?.itemType){
            1->{
                if(helper is AuxiliaryTitleInfoViewHolder){
                    helper.setData(element)
                }
            }
            2->{
                if(helper is AuxiliaryContentViewHolder){
                    helper.setData(element)
                }
            }
            3->{
                if(helper is AuxiliaryImgViewHolder){
                    helper.setData(element)
                }
            }
            5->{
                if(helper is AuxiliaryKeyWordViewHolder){
                    helper.setData(element)
                }
            }
            4->{
                if(helper is AuxiliaryTopicViewHolder){
                    helper.setData(element)
                }
            }
        }
    }

    /**
     * The when branches must stay in step with convert's branches. A type built here as one holder
     * class but checked there as another is never bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when(viewType){
            1->{
                AuxiliaryTitleInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discuss_room_v2_pop_item_user, parent, false), this)
            }
            2->{
                AuxiliaryContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discuss_room_v2_pop_item_content, parent, false), this)
            }
            3->{
                AuxiliaryImgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discuss_room_v2_pop_item_image, parent, false), this)
            }
            5->{
                AuxiliaryKeyWordViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discuss_room_v2_pop_item_keywords, parent, false), this)
            }
            4->{
                AuxiliaryTopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discuss_room_v2_pop_item_topic, parent, false), this)
            }
            else->{
                // Only types not listed above get here, and they get the base adapter's generic
                // holder.
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }
}
