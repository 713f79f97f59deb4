/*
 * Wraps each HDShortVideoPlayData in a multi-item model. The model's type comes from the item_type
 * of the entry's first album_list element, so one list can mix short videos and TYPE_SHORT_AdVERSE
 * items. getData then returns the stored play data.
 */
package com.eltalix.yanxishe.modules.shortVideo.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.shortVideo.bean.HDShortVideoPlayData

class HDShortVideoModel : AbsBaseMultiItemModel() {
    companion object{
        const val TYPE_SHORT_VIDEO = 1
        const val TYPE_SHORT_AdVERSE = 2
        /**
         * A null list yields an empty list. Entries whose first album item is missing, or whose
         * item_type is neither 1 nor 2, are dropped, so item types [1, 3, 2] give two models.
         */
        fun fromPlayDataList(list:List<HDShortVideoPlayData>?):List<HDShortVideoModel>{
            val dataList = mutableListOf<HDShortVideoModel>()
            list?.forEach {
                when(it.album_list?.getOrNull(0)?.item_type){
                    1->{
                        val videoModel = HDShortVideoModel()
                        videoModel.mShortVideoPlayData = it
                        videoModel.type = TYPE_SHORT_VIDEO
                        dataList.add(videoModel)
                    }
                    2->{
                        val adverseModel = HDShortVideoModel()
                        adverseModel.mShortVideoPlayData = it
                        adverseModel.type = TYPE_SHORT_AdVERSE
                        dataList.add(adverseModel)
                    }
                }
            }
            return dataList
        }
    }

    private var mShortVideoPlayData:HDShortVideoPlayData?= null

    /**
     * Positions 1 and 2 both return the same stored play data, and any other position returns
     * null.
     */
    override fun getData(position: Int): IBaseMultiItemEntity? {
        return when(position){
            1-> mShortVideoPlayData
            2-> mShortVideoPlayData
            else-> null
        }

    }
}
