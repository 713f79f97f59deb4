/*
 * Models one row of the pre-discussion setting list. Each row wraps at most one sub-item: a start
 * card, title, group-size choices, flow step, content or divider. getItemType picks the row's type
 * from the first non-null field in a fixed order, and getData hands back the sub-item for a given
 * type constant. createItems turns the discussion config into the ordered rows, setting exactly
 * one field per row.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.item

import app.common.ScreenUtils
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.DiscussConfigNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.FlowHouseStep

data class DiscussGroupStartSettingItem(
    val numberItem: NumberItem? = null,
    val titleItem: TitleItem? = null,
    val stepTitleItem: TitleItem? = null,
    val startCardItem: StartCardItem? = null,
    val flowHouseStep: FlowHouseStep? = null,
    val contentItem: ContentItem? = null,
    val lineItem: LineItem? = null
) : AbsBaseMultiItemModel() {

    override fun getData(classType: Int): IBaseMultiItemEntity? {
        return when (classType) {
            TYPE_START_CARD -> startCardItem
            TYPE_TITLE -> titleItem
            TYPE_STEP_TITLE -> stepTitleItem
            TYPE_GROUP_ITEM_NUMBER -> numberItem
            TYPE_STEP -> flowHouseStep
            TYPE_LINE -> lineItem
            TYPE_CONTENT -> contentItem
            else -> null
        }
    }

    /**
     * Fields are checked in a different order than getData lists them, so if several were set,
     * titleItem would win. A row with no field set gets -1, which matches no type constant.
     */
    override fun getItemType(): Int {
        return when (true) {
            (titleItem != null) -> TYPE_TITLE
            (stepTitleItem != null) -> TYPE_STEP_TITLE
            (startCardItem != null) -> TYPE_START_CARD
            (numberItem != null) -> TYPE_GROUP_ITEM_NUMBER
            (flowHouseStep != null) -> TYPE_STEP
            (contentItem != null) -> TYPE_CONTENT
            (lineItem != null) -> TYPE_LINE
            else -> -1
        }
    }

    data class TitleItem(
        val title: String? = null,
        var subTitle: String? = null,
        val paddingBottom: Int = 0
    ) : IBaseMultiItemEntity

    data class StartCardItem(
        val online_user_num: String? = null
    ) : IBaseMultiItemEntity

    class NumberItem(
        val number: List<Int>? = null
    ) : IBaseMultiItemEntity

    class LineItem : IBaseMultiItemEntity

    data class ContentItem(
        var content: String? = null,
        val isInput: Int = 0
    ) : IBaseMultiItemEntity

    companion object {
        const val TYPE_START_CARD = 1
        const val TYPE_TITLE = 2
        const val TYPE_GROUP_ITEM_NUMBER = 3
        const val TYPE_STEP = 4
        const val TYPE_CONTENT = 5
        const val TYPE_LINE = 6
        const val TYPE_STEP_TITLE = 22

        /**
         * Builds the list of setting rows shown before a discussion starts.
         */
        fun createItems(data: DiscussConfigNetData?): Collection<DiscussGroupStartSettingItem> {
            val itemArray = ArrayList<DiscussGroupStartSettingItem>()

            // Null config data yields an empty list, not a partial one.
            if ((data != null)) {
                val startCardItem = StartCardItem(data.user_num_desc)
                // The 10dp bottom padding is converted to pixels for the current screen; the step
                // title below keeps the default padding of 0.
                val titleItem = TitleItem("每组人数", paddingBottom = ScreenUtils.getInstance().dpToPx(10f))
                val list = ArrayList<Int>()
                val max = data.max_user_num
                // Group sizes start at 2. With max_user_num 5 the list is 2, 3, 4, 5. Any maximum
                // below 2 leaves the list empty, and the number row is still added.
                if (2 <= max) {
                    for (it in 2..max) {
                        list.add(it)
                    }
                }
                val numberItem = NumberItem(list)

                itemArray.add(DiscussGroupStartSettingItem(startCardItem = startCardItem))
                itemArray.add(DiscussGroupStartSettingItem(titleItem = titleItem))
                itemArray.add(DiscussGroupStartSettingItem(numberItem = numberItem))

                itemArray.add(DiscussGroupStartSettingItem(lineItem = LineItem()))

                // The subtitle shows the total duration that calculateDiscussDuration works out
                // from the config.
                val stepTitle = TitleItem(
                    "环节时长",
                    "总时长：${data.calculateDiscussDuration()}分钟"
                )
                itemArray.add(DiscussGroupStartSettingItem(stepTitleItem = stepTitle))
                // A null step list adds no step rows, but the step title above is still shown.
                data.flowhouse_steps?.forEach {
                    itemArray.add(DiscussGroupStartSettingItem(flowHouseStep = it))
                }

                itemArray.add(DiscussGroupStartSettingItem(lineItem = LineItem()))

                val discussTitleItem = TitleItem("探索话题", paddingBottom = ScreenUtils.getInstance().dpToPx(10f))
                itemArray.add(DiscussGroupStartSettingItem(titleItem = discussTitleItem))
                data.flowhouse_desc_list?.forEach {
                    itemArray.add(DiscussGroupStartSettingItem(contentItem = ContentItem(it)))
                }
                // A trailing content row with no text and isInput 1 always follows the listed
                // topics, even when there are none.
                itemArray.add(DiscussGroupStartSettingItem(contentItem = ContentItem(isInput = 1)))
            }
            return itemArray
        }

    }
}
