/*
 * Shows one underlined passage above a five-entry action grid and turns taps into actions. setData
 * stores the bean and builds the grid from its has_under_line flag. Each tap runs handleOpt, which
 * copies the content or posts an UnderOptEvent, then toggleUnderLine, which flips the flag for the
 * add and remove entries and rebuilds the grid. An AddLineSucEvent subscription made in init
 * writes the returned effect_id into whichever bean is current.
 */
package com.eltalix.yanxishe.modules.note.wegiht

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.event.EventReceiver
import app.event.RxBus
import com.eltalix.astonmartin.StringUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.entity.CommonTextIconItem
import com.eltalix.yanxishe.entity.UnderLIneBean
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.rxbus.event.AddLineSucEvent
import com.eltalix.yanxishe.rxbus.event.UnderOptEvent

class NoteHeaderView @kotlin.jvm.JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    /**
     * These titles are both the grid labels and the keys that handleOpt and toggleUnderLine
     * compare against, so changing a string changes the matching too.
     */
    val DEFAULT_MENU_ITEM_TITLE_COPY = "复制"
    val DEFAULT_MENU_ITEM_TITLE_PLAY = "定位"
    val DEFAULT_MENU_ITEM_TITLE_ADD_LINE = "划线"
    val DEFAULT_MENU_ITEM_TITLE_REMOVE_LINE = "取消划线"
    val DEFAULT_MENU_ITEM_TITLE_ADD_THINK = "写笔记"
    val DEFAULT_MENU_ITEM_TITLE_SHARE = "分享"

    private var tvUnderContent: TextView
    private var optList: UnderLineFuncList
    /**
     * Null until setData; while it is null, taps and AddLineSucEvent do nothing.
     */
    private var underLineBean: UnderLIneBean? = null


    init {
        inflate(context, R.layout.view_note_header, this)
        tvUnderContent = findViewById(R.id.tv_under_content)
        optList = findViewById(R.id.cv_opt)
        optList.mItemClickListener = object : UnderLineFuncList.OnItemClickListener {
            override fun onItemClick(item: CommonTextIconItem?) {
                item?.apply {
                    handleOpt(text)
                    toggleUnderLine(text)
                }
            }
        }

        RxBus.getInstance().observeEvents(AddLineSucEvent::class.java).subscribe(object : EventReceiver<AddLineSucEvent>() {
            override fun onReceive(event: AddLineSucEvent) {
                // A null effect_id is ignored, keeping the bean's previous value.
                event.effect_id?.apply {
                    underLineBean?.effect_id = this
                }
            }
        }.bindComponent(context))

    }


    private fun copyToClipboard(str: String?) {
        if (str.isNullOrEmpty()) return
        StringUtils.copyText(str)
        ToastUtils.showLong("复制成功")
    }

    /**
     * Only the copy entry is handled locally; every other title, including play, add-think and
     * share, goes out on the bus with the current bean.
     */
    private fun handleOpt(action: String?) {
        if (action == DEFAULT_MENU_ITEM_TITLE_COPY) {
            underLineBean?.apply {
                copyToClipboard(content)
            }
        } else {
            underLineBean?.apply {
                RxBus.getInstance().post(UnderOptEvent(action, this))
            }
        }
    }


    /**
     * Flips the flag right after the event is posted, without waiting for any reply. Example: with
     * has_under_line false, tapping the add entry sets it true and the third slot switches to the
     * remove entry.
     */
    private fun toggleUnderLine(action: String?) {
        if (action == null) {
            return
        }

        if (action == DEFAULT_MENU_ITEM_TITLE_REMOVE_LINE || action == DEFAULT_MENU_ITEM_TITLE_ADD_LINE) {
            underLineBean?.apply {
                has_under_line = !has_under_line
                setOptList(has_under_line)
            }
        }
    }


    /**
     * The third slot is the only one that varies: remove when the passage is already underlined,
     * add otherwise.
     */
    private fun setOptList(hasUnderLine: Boolean) {
        val list = listOf(
                CommonTextIconItem(DEFAULT_MENU_ITEM_TITLE_COPY, R.mipmap.matecircle_icon_copy),
                CommonTextIconItem(DEFAULT_MENU_ITEM_TITLE_PLAY, R.mipmap.matecircle_icon_locate),
                if (hasUnderLine) {
                    CommonTextIconItem(DEFAULT_MENU_ITEM_TITLE_REMOVE_LINE, R.mipmap.matecircle_icon_cancel)
                } else {
                    CommonTextIconItem(DEFAULT_MENU_ITEM_TITLE_ADD_LINE, R.mipmap.matecircle_icon_under)
                },
                CommonTextIconItem(DEFAULT_MENU_ITEM_TITLE_ADD_THINK, R.mipmap.matecircle_icon_write),
                CommonTextIconItem(DEFAULT_MENU_ITEM_TITLE_SHARE, R.mipmap.matecircle_icon_share)
        )

        optList.setDataList(list as MutableList<CommonTextIconItem>?)
    }


    fun setData(bean: UnderLIneBean?) {
        underLineBean = bean
        bean?.apply {
            tvUnderContent.text = content
            setOptList(has_under_line)
        }
    }


}
