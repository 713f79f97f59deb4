/*
 * Shows a list of NoteModel items of several kinds. registerItemTypes pairs each numeric item type
 * with a layout, and createCustomViewHolder builds the holder for that same number. The two sets
 * of numbers must agree: a type that is registered but has no branch gets a null holder. Types 2
 * and 4 share one layout, so only their holder classes tell them apart. The callback given to
 * createCustomViewHolder goes to each holder.
 */
package com.eltalix.yanxishe.modules.course.share.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.course.share.holder.note.NoteContentHolder
import com.eltalix.yanxishe.modules.course.share.holder.note.NoteContentReferenceHolder
import com.eltalix.yanxishe.modules.course.share.holder.note.NoteContentScribingHolder
import com.eltalix.yanxishe.modules.course.share.holder.note.NoteStrawberryHolder
import com.eltalix.yanxishe.modules.course.share.holder.note.NoteTitleHolder
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.mysong.share.R

class HDNoteAdapter(back: IBaseMultiCallBack?) : AbsBaseMultiAdapter<NoteModel>(back) {

    private var selectAllEnabled: Boolean? = false

    /**
     * These numbers are the keys createCustomViewHolder switches on. For example, type 4 maps to
     * view_note_reference, the same layout as type 2, while type 10 uses the video title layout.
     */
    override fun registerItemTypes() {
        addItemType(10, R.layout.view_note_video_title)
        addItemType(2, R.layout.view_note_reference)
        addItemType(1, R.layout.note_note_strawberry)
        addItemType(4, R.layout.view_note_reference)
        addItemType(3, R.layout.view_note_scribing)
    }

    /**
     * Each branch inflates its layout against parent with attachToRoot false. Parent supplies the
     * layout params, but the view is not added to it.
     */
    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int,
        back: IBaseMultiCallBack?
    ): BaseViewHolder? {
        // Stays null for any viewType other than 1, 2, 3, 4 and 10, and that null is what gets
        // returned.
        var holder: AbsBaseMultiViewHolder<*>? = null
        when (viewType) {

            1 -> {
                // The strawberry, scribing and reference holders also receive this adapter, while
                // the plain content holder and the title holder get only the callback.
                holder = NoteStrawberryHolder(
                    LayoutInflater.from(parent?.context).inflate(
                        R.layout.note_note_strawberry, parent, false
                    ), this, back
                )
            }

            2 -> {
                // 普通笔记
                holder = NoteContentHolder(
                    LayoutInflater.from(parent?.context).inflate(
                        R.layout.view_note_reference, parent, false
                    ), back
                )
            }

            3 -> {
                // 笔迹
                holder = NoteContentScribingHolder(
                    LayoutInflater.from(parent?.context).inflate(
                        R.layout.view_note_scribing, parent, false
                    ), this, back
                )
            }

            4 -> {
                // 引用笔记
                holder = NoteContentReferenceHolder(
                    LayoutInflater.from(parent?.context).inflate(
                        R.layout.view_note_reference, parent, false
                    ), this, back
                )
            }

            // Type 10 is the title row, built from view_note_video_title.
            10 -> {
                holder = NoteTitleHolder(
                    LayoutInflater.from(parent?.context).inflate(
                        R.layout.view_note_video_title, parent, false
                    ), back
                )
            }
        }
        return holder
    }

}
