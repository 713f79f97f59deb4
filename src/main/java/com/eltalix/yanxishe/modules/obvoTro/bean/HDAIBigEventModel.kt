/*
 * Wraps each big-event content item in a multi-item list model, with the model's type taken from
 * the item's content_type. toModelList builds these models in input order. getData ignores its
 * index and returns the single wrapped item.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel

class HDAIBigEventModel : AbsBaseMultiItemModel() {
    var mBigEventDetail: HDAIBigEventDetailContentItem? = null

    override fun getData(index: Int): IBaseMultiItemEntity? = mBigEventDetail

    companion object {
        const val BIG_EVENT_DETAIL_TYPE_TEXT = 1
        const val BIG_EVENT_DETAIL_TYPE_IMAGE = 2
        const val BIG_EVENT_DETAIL_TYPE_VIDEO = 3

        /**
         * Null or empty input returns an empty list; otherwise there is one model per item, in
         * input order.
         */
        fun toModelList(contentList: List<HDAIBigEventDetailContentItem>?): List<HDAIBigEventModel> {
            return if (contentList.isNullOrEmpty()) {
                emptyList()
            } else {
                ArrayList<HDAIBigEventModel>().apply {
                    contentList.forEach {
                        val bigEventItemModel = HDAIBigEventModel().apply {
                            mBigEventDetail = it
                        }

                        // Content type 2 sets type 2. A value outside 1 to 3 leaves type as the
                        // base model had it, and the item is still added.
                        when(it.content_type) {
                            BIG_EVENT_DETAIL_TYPE_TEXT -> {
                                bigEventItemModel.type = BIG_EVENT_DETAIL_TYPE_TEXT
                            }
                            BIG_EVENT_DETAIL_TYPE_IMAGE -> {
                                bigEventItemModel.type = BIG_EVENT_DETAIL_TYPE_IMAGE
                            }
                            BIG_EVENT_DETAIL_TYPE_VIDEO -> {
                                bigEventItemModel.type = BIG_EVENT_DETAIL_TYPE_VIDEO
                            }
                        }

                        add(bigEventItemModel)
                    }
                }
            }
        }
    }
}
