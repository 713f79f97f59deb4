/*
 * Turns server lists of display items into a flat list of HDMemberModel rows, one row per
 * recognised display type, each holding the single payload for that type. fromDiscoveryItems
 * handles the discovery course types 55, 56 and 59. fromDisplayItems handles the member card types
 * 1001 to 1009 and 1013. The list adapter later calls getData with a row's type to take that
 * payload back out. Rows whose type is unknown or null are dropped silently, so the output can be
 * shorter than the input, and the type stored on each row must match a key in getData or the row
 * yields null data.
 */
package com.eltalix.yanxishe.modules.member.model

import app.discovery.mapper.toAcrossCoursePage
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryAcrossCoursePageItem
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryRallaLorItem
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItem
import com.eltalix.yanxishe.modules.discovery.v2.entity.HDMemberLiveCardData
import com.eltalix.yanxishe.modules.discovery.v2.entity.LiveCard
import com.eltalix.yanxishe.modules.member.bean.HDMemberDegreeCardData
import com.eltalix.yanxishe.modules.member.bean.HDMemberDisplayItem
import com.eltalix.yanxishe.modules.member.bean.HDMemberInfoCardData
import com.eltalix.yanxishe.modules.member.bean.HDMemberOneMindCardData
import com.eltalix.yanxishe.modules.member.bean.HDMemberOneMindSeriesCardData
import com.eltalix.yanxishe.modules.member.bean.HDMemberRecommendCardData
import com.eltalix.yanxishe.modules.member.bean.HDMemberSimplePictureCardData
import com.eltalix.yanxishe.modules.member.bean.HDMemberTitleCardData

/**
 * Each instance is one list row: the factories set type and the one field matching it, and every
 * other payload field stays null.
 */
class HDMemberModel : AbsBaseMultiItemModel() {
    companion object {
        // 标题卡片类型
        const val CARD_TYPE_TITLE_CARD = 1000
        // 简单图片卡片类型
        const val CARD_TYPE_SIMPLE_PICTURE_CARD = 1001
        // 会员信息卡片
        const val CARD_TYPE_MEMBER_INFO_CARD = 1002
        // 会员最新课程卡片类型
        const val CARD_TYPE_NEW_COURSE_CARD = 1003
        // 会员-单个-列表-一心职场卡片
        const val CARD_TYPE_ONE_MIND_SERIES_CARD = 1004
        // 非会员-一心职场卡片
        const val CARD_TYPE_NOT_MEMBER_ONE_MIND_CARD = 1005
        // 一心职场卡片
        const val CARD_TYPE_ONE_MIND_CARD = 1006
        // 跨课学习卡片
        const val CARD_TYPE_ACROSS_COURSE_CARD = 1007
        //  学位证和作业进度直通车卡片
        const val CARD_TYPE_DEGREE_CARD = 1008
        // 为你精选卡片
        const val CARD_TYPE_RECOMMEND_CARD = 1009


        // 课程评论
        const val TYPE_COURSE_APPRAISE = 55
        // 课程评论——格子
        const val TYPE_COURSE_APPRAISE_GRID = 56
        // 推荐课程
        const val TYPE_RECOMMEND_COURSE = 59


        /**
         * The live-card row type: only fromDisplayItems produces it, and getData returns mLiveCard
         * for it.
         */
        const val TYPE_LIVING_LIST = 1013



        /**
         * A null list gives an empty result, and only items of type 55, 56 or 59 produce rows, in
         * input order; for example, input types [55, 70, 59] give two rows, of types 55 and 59.
         */
        fun fromDiscoveryItems(discoveryItems: List<DiscoveryItem>?): List<HDMemberModel> {
            val hdMemberModels = ArrayList<HDMemberModel>()
            discoveryItems?.forEach {
                val type = it.display_type
                when (type) {
                    TYPE_COURSE_APPRAISE -> {
                        val temp = HDMemberModel()
                        temp.type = TYPE_COURSE_APPRAISE
                        // Both appraise types build the same DiscoveryRallaLorItem from the same
                        // two fields, so only the row type tells them apart.
                        val item = DiscoveryRallaLorItem()
                        item.rallaLor = it.display_data?.course_appraise
                        item.rallaLorList = it.display_data?.course_appraise_list
                        temp.mRallaLorCardInfo = item
                        hdMemberModels.add(temp)
                    }
                    TYPE_COURSE_APPRAISE_GRID -> {
                        val temp = HDMemberModel()
                        temp.type = TYPE_COURSE_APPRAISE_GRID
                        val item = DiscoveryRallaLorItem()
                        item.rallaLor = it.display_data?.course_appraise
                        item.rallaLorList = it.display_data?.course_appraise_list
                        temp.mRallaLorCardInfo = item
                        hdMemberModels.add(temp)
                    }
                    TYPE_RECOMMEND_COURSE -> {
                        val temp = HDMemberModel()
                        temp.type = TYPE_RECOMMEND_COURSE
                        val item = DiscoveryCourseItem()
                        // pageId and cardId are read from the freshly constructed item, so
                        // whatever initial values DiscoveryCourseItem holds are what
                        // buildDiscoveryEntity receives.
                        BaseCourseItemEntity.buildDiscoveryEntity(item, it.display_data, item.pageId, item.cardId)
                        temp.mRecommendCourseCardInfo = item
                        hdMemberModels.add(temp)
                    }
                }

            }
            return hdMemberModels
        }

        /**
         * A null list gives an empty result; a null display_type and the title type 1000 are
         * skipped on purpose, so this path never yields title rows, and any type without a branch
         * is dropped too.
         */
        fun fromDisplayItems(discoveryItems: List<HDMemberDisplayItem>?): List<HDMemberModel> {
            val hdMemberModels = ArrayList<HDMemberModel>()
            discoveryItems?.forEach {
                val type = it.display_type
                when (type) {
                    null -> { /*不处理*/ }
                    CARD_TYPE_TITLE_CARD -> { /*不处理*/ }
                    CARD_TYPE_SIMPLE_PICTURE_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        // apply runs only when the payload is present, and inside it `it` is still
                        // the outer display item, so the outer card_id is stamped onto the
                        // payload; if card_id can be null, toString() stores the text "null". The
                        // row is added even when the payload is missing, in which case getData
                        // returns null for it.
                        temp.mSimplePictureCardInfo = it.display_data?.simple_picture_card?.apply {
                            card_id = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)
                    }
                    CARD_TYPE_MEMBER_INFO_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        // The same stamping as the picture card, with the member info payload.
                        temp.mMemberCardInfo = it.display_data?.member_info_card?.apply {
                            card_id = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)
                    }
                    CARD_TYPE_NEW_COURSE_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        // The new-course payload has the HDMemberLiveCardData type, which matches
                        // the mNewCourseCardInfo field.
                        temp.mNewCourseCardInfo = it.display_data?.course_new_card?.apply {
                            card_id = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)

                    }
                    CARD_TYPE_ONE_MIND_SERIES_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        // Single-item series card; the payload comes from one_mind_series_card.
                        temp.mOneMindSeriesCardInfo = it.display_data?.one_mind_series_card?.apply {
                            card_id = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)
                    }
                    CARD_TYPE_NOT_MEMBER_ONE_MIND_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        // The non-member and member one-mind cards share HDMemberOneMindCardData
                        // but are stored in different fields, chosen by the row type.
                        temp.mOneMindNotMemberCardInfo = it.display_data?.one_mind_not_member_card?.apply {
                            card_id = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)
                    }
                    CARD_TYPE_ONE_MIND_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        temp.mOneMindCardInfo = it.display_data?.one_mind_member_card?.apply {
                            card_id = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)
                    }
                    CARD_TYPE_ACROSS_COURSE_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        // Unlike the other cards, this one wraps its data in a new
                        // DiscoveryAcrossCoursePageItem: each tab of new_and_hot_card is mapped
                        // with toAcrossCoursePage, and a missing card or tab_list leaves the page
                        // list null.
                        val item = DiscoveryAcrossCoursePageItem()
                        item.discoveryAcrossCoursePageList = it.display_data?.new_and_hot_card?.tab_list?.map { data->
                            data.toAcrossCoursePage()
                        }
                        // Here ?. is used, so a null card_id leaves cardId null rather than
                        // becoming the text "null".
                        item.cardId = it.card_id?.toString()
                        temp.mAcrossCourses = item

                        hdMemberModels.add(temp)
                    }
                    CARD_TYPE_DEGREE_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        // Degree and homework progress payload, stamped with the card id like the
                        // others.
                        temp.mDegreeCardInfo = it.display_data?.degree_and_task_card?.apply {
                            card_id = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)
                    }
                    CARD_TYPE_RECOMMEND_CARD -> {
                        val temp = HDMemberModel()
                        temp.type = type
                        temp.mRecommendCardInfo = it.display_data?.series_recommend_card?.apply {
                            card_id = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)
                    }
                    TYPE_LIVING_LIST -> {
                        val temp = HDMemberModel()
                        temp.type = TYPE_LIVING_LIST
                        // LiveCard takes the id through mCardId instead of card_id.
                        temp.mLiveCard = it.display_data?.live_card?.apply {
                            mCardId = it.card_id.toString()
                        }
                        hdMemberModels.add(temp)
                    }
                }
            }
            return hdMemberModels
        }


    }


    /**
     * Neither factory assigns this field; getData still returns it for type 1000.
     */
    var mTitleCardInfo: HDMemberTitleCardData? = null

    var mSimplePictureCardInfo: HDMemberSimplePictureCardData? = null

    var mMemberCardInfo: HDMemberInfoCardData? = null

    /**
     * Holds the new-course card even though its class is the live-card data type.
     */
    var mNewCourseCardInfo: HDMemberLiveCardData? = null

    var mOneMindSeriesCardInfo: HDMemberOneMindSeriesCardData? = null

    var mOneMindNotMemberCardInfo: HDMemberOneMindCardData? = null

    var mOneMindCardInfo: HDMemberOneMindCardData? = null

    /**
     * Filled only by the across-course branch, which builds it rather than copying a server
     * payload.
     */
    var mAcrossCourses: DiscoveryAcrossCoursePageItem? = null

    var mDegreeCardInfo: HDMemberDegreeCardData? = null

    var mRecommendCardInfo: HDMemberRecommendCardData? = null

    /**
     * Shared by both course appraise types, 55 and 56.
     */
    var mRallaLorCardInfo: DiscoveryRallaLorItem? = null

    var mRecommendCourseCardInfo: DiscoveryCourseItem? = null

    var mLiveCard: LiveCard? = null


    /**
     * Switches on the type passed in, not on the row's own type, so callers must pass the row's
     * type. For example, on a row built from type 1002 with member_info_card present,
     * getData(1002) returns that card, while getData(1001) on the same row returns null. Unknown
     * types also give null.
     */
    override fun getData(type: Int): IBaseMultiItemEntity? {
        return when (type) {
            CARD_TYPE_SIMPLE_PICTURE_CARD -> {
                mSimplePictureCardInfo
            }
            CARD_TYPE_MEMBER_INFO_CARD -> {
                mMemberCardInfo
            }
            CARD_TYPE_NEW_COURSE_CARD -> {
                mNewCourseCardInfo
            }
            CARD_TYPE_NOT_MEMBER_ONE_MIND_CARD -> {
                mOneMindNotMemberCardInfo
            }
            CARD_TYPE_ONE_MIND_CARD -> {
                mOneMindCardInfo
            }
            CARD_TYPE_ONE_MIND_SERIES_CARD -> {
                mOneMindSeriesCardInfo
            }
            CARD_TYPE_TITLE_CARD -> {
                mTitleCardInfo
            }
            CARD_TYPE_ACROSS_COURSE_CARD -> {
                mAcrossCourses
            }
            CARD_TYPE_DEGREE_CARD -> {
                mDegreeCardInfo
            }
            CARD_TYPE_RECOMMEND_CARD -> {
                mRecommendCardInfo
            }
            TYPE_COURSE_APPRAISE -> {
                // The explicit return gives the same result as the bare expressions in the other
                // branches; both appraise types resolve to the one shared field.
                return mRallaLorCardInfo
            }
            TYPE_COURSE_APPRAISE_GRID -> {
                return mRallaLorCardInfo
            }
            TYPE_RECOMMEND_COURSE -> {
                mRecommendCourseCardInfo
            }
            TYPE_LIVING_LIST -> {
                mLiveCard
            }
            else -> {
                // Types with no matching field, including any future type, yield null here rather
                // than failing.
                null
            }

        }
    }


}
