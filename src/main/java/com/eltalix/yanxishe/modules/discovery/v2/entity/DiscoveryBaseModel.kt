/*
 * Base type for discovery-page card entities. Each subclass supplies itemType through
 * MultiItemEntity, and buildDataModel reads that type to fill mCardId and mCardDesc. The numeric
 * values of the companion constants decide both results: getCardDesc matches single values, while
 * getCardId matches numeric ranges. Serializable lets these models travel wherever Java
 * serialization is used.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

abstract class DiscoveryBaseModel : MultiItemEntity, Serializable {


    /**
     * 卡片标识id
     */
    var mCardId: String? = null

    /**
     * 卡片服务端名称
     */
    var mCardDesc: String? = null

    /**
     * Returns the same instance, not a copy, so a change made through data is also visible on this
     * object.
     */
    val data: DiscoveryBaseModel
        get() = this


    /**
     * Gives each listed type one fixed card name. Types with no branch fall to "unknown_card", for
     * example DISCOVERY_TYPE_FEED_BANNER_LIST (2001) and DISCOVERY_TYPE_SIMPLE_PICTURE (1020).
     */
    private fun getCardDesc(): String {
        return when (itemType) {
            DISCOVERY_TYPE_TOP_BANNER -> {
                "top_banner"
            }
            DISCOVERY_TYPE_STUDYING_LIST -> {
                "studying_card"
            }
            DISCOVERY_TYPE_LIVING_LIST -> {
                "live_card"
            }
            DISCOVERY_TYPE_PLAYING_COURSE -> {
                "explore_course_new_card"
            }
            DISCOVERY_TYPE_NEW_COURSES_REPLAY -> {
                "playback_list_card"
            }
            DISCOVERY_TYPE_SERIES_COURSE_LIST -> {
                "boutique_package_list_card"
            }
            DISCOVERY_TYPE_COURSE_CALENDAR_CARD -> {
                "reservation_card"
            }
            DISCOVERY_TYPE_FIXED_ENTRANCE -> {
                "icon_card"
            }
            DISCOVERY_TYPE_COURSE_ENTRANCE -> {
                "course_entrance_card"
            }
            DISCOVERY_TYPE_RECENTLY_STUDYING -> {
                "latest_study_card"
            }
            DISCOVERY_TYPE_RECENTLY_COURSE -> {
                "course_recently_card"
            }
            DISCOVERY_TYPE_FEED_PIC -> {
                "taste_card"
            }
            DISCOVERY_TYPE_FEED_SHORT_VIDEO -> {
                "shorts_card"
            }
            DISCOVERY_TYPE_FEED_USER_WORK -> {
                "works_card"
            }
            DISCOVERY_TYPE_FEED_GOODS -> {
                "goods_card"
            }
            DISCOVERY_TYPE_FEED_SINGLE_COURSE -> {
                "course_card"
            }
            DISCOVERY_TYPE_FEED_THMATIC_COURSE -> {
                "thematic_course_card"
            }
            DISCOVERY_TYPE_FEED_BOUTIQUE_PACKAGE -> {
                "boutique_package_card"
            }
            DISCOVERY_TYPE_FEED_APPRAISE_COURSE -> {
                "appraise_card"
            }
            else -> {
                "unknown_card"
            }
        }
    }

    /**
     * The ranges are inclusive and numeric. 1010..1020 covers every 101x constant plus 1020, and
     * 1024 is added separately. 2002..2009 covers the feed cards except 2001, which falls to
     * "unknown_card".
     */
    private fun getCardId(integer: Int?):String {
        return when(itemType){
            in DISCOVERY_TYPE_FIXED_ENTRANCE..DISCOVERY_TYPE_SIMPLE_PICTURE,DISCOVERY_TYPE_COURSE_CALENDAR_CARD -> {
                // The caller's integer becomes the id, for example 7 becomes "7". A null integer
                // gives an empty string instead of "null".
                integer?.toString()?:""
            }
            in DISCOVERY_TYPE_FEED_PIC..DISCOVERY_TYPE_FEED_APPRAISE_COURSE -> {
                "探索推荐流"
            }
            else -> {
                "unknown_card"
            }
        }
    }

    /**
     * Fills both fields from the current itemType, so itemType must already be correct when this
     * is called. The cast to T is unchecked, so a wrong T fails at the caller's use site rather
     * than here.
     */
    fun <T: DiscoveryBaseModel>buildDataModel(integer:Int?):T{
        mCardId = getCardId(integer)
        mCardDesc = getCardDesc()
        return this as T
    }


    /**
     * These values matter as numbers, not only as labels. A new constant placed inside 1010..1020
     * or 2002..2009 automatically takes that range's rule in getCardId.
     */
    companion object{
        /**
         * 置顶顶部广告条
         */
        const val DISCOVERY_TYPE_TOP_BANNER:Int = 1015

        /**
         * 正在学习
         */
        const val DISCOVERY_TYPE_STUDYING_LIST:Int = 1012

        /**
         * 直播/简介列表
         */
        const val DISCOVERY_TYPE_LIVING_LIST:Int = 1013


        /**
         * 正在上课的课程
         */
        const val DISCOVERY_TYPE_PLAYING_COURSE:Int = 1019

        /**
         * 新课列表 精品课程package
         */
        const val DISCOVERY_TYPE_SERIES_COURSE_LIST:Int = 1018

        /**
         * 新课列表 (近期有新课)
         */
        const val DISCOVERY_TYPE_NEW_COURSES_REPLAY:Int = 1017

        /**
         * ”我的“课程日历打卡卡片
         */
        const val DISCOVERY_TYPE_COURSE_CALENDAR_CARD:Int = 1024

        /**
         * 固定入口跳转
         */
        const val DISCOVERY_TYPE_FIXED_ENTRANCE:Int = 1010

        /**
         * 个性化课程入口
         */
        const val DISCOVERY_TYPE_COURSE_ENTRANCE:Int = 1011


        /**
         * 最近学习（最近上过的课）
         */
        const val DISCOVERY_TYPE_RECENTLY_STUDYING:Int = 1016

        /**
         * 我上过的课
         */
        const val DISCOVERY_TYPE_RECENTLY_COURSE:Int = 1014

        /**
         * 氛围 banner滑动卡片
         */
        const val DISCOVERY_TYPE_FEED_BANNER_LIST:Int = 2001

        /**
         * 纯图卡片
         */
        const val DISCOVERY_TYPE_FEED_PIC:Int = 2002

        /**
         * 短视频卡片
         */
        const val DISCOVERY_TYPE_FEED_SHORT_VIDEO:Int = 2003

        /**
         * 用户作品
         */
        const val DISCOVERY_TYPE_FEED_USER_WORK:Int = 2004

        /**
         * 商品
         */
        const val DISCOVERY_TYPE_FEED_GOODS:Int = 2005

        /**
         * 单个课程
         */
        const val DISCOVERY_TYPE_FEED_SINGLE_COURSE:Int = 2006

        /**
         * 课程包
         */
        const val DISCOVERY_TYPE_FEED_THMATIC_COURSE:Int = 2007

        /**
         * 精品课程 package
         */
        const val DISCOVERY_TYPE_FEED_BOUTIQUE_PACKAGE:Int = 2008

        /**
         * 评价课程卡
         */
        const val DISCOVERY_TYPE_FEED_APPRAISE_COURSE:Int = 2009

        /**
         * 头图
         */
        const val DISCOVERY_TYPE_SIMPLE_PICTURE:Int = 1020
    }









}
