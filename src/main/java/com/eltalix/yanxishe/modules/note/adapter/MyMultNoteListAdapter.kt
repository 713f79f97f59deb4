/*
 * Builds the rows of a multi-type note list by mapping integer view types to a layout and a
 * view-holder class. registerItemTypes pairs each type with its layout, and createCustomViewHolder
 * uses the same type numbers to inflate that layout and wrap it in the matching holder. Every
 * holder receives this adapter and the shared callback, so clicks inside a row can reach both.
 * Types 2 and 4 share the reference layout but are bound by different holders.
 */
package com.eltalix.yanxishe.modules.note.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.eltalix.yanxishe.modules.note.viewholder.NoteContentReferenceHolder
import com.eltalix.yanxishe.modules.note.viewholder.NoteContentScribingHolder
import com.eltalix.yanxishe.modules.note.viewholder.NoteCourseInfoHolder
import com.eltalix.yanxishe.modules.note.viewholder.NoteCourseNoteHolder
import com.eltalix.yanxishe.modules.note.viewholder.NoteEmptyHolder
import com.eltalix.yanxishe.modules.note.viewholder.NoteStrawberryHolder
import com.eltalix.yanxishe.modules.note.viewholder.NoteTitleHolder

class MyMultNoteListAdapter(iBaseItemCallBack: IBaseMultiCallBack) :
    AbsBaseMultiAdapter<NoteModel>(iBaseItemCallBack) {

    /**
     * Nullable Boolean that starts false, so it can hold true, false or null.
     */
    var checkedAll: Boolean? = false

    /**
     * Each type number here must also appear as a branch in createCustomViewHolder, or that type
     * gets no holder.
     */
    override fun registerItemTypes() {
        addItemType(9, R.layout.matecircle_cell_note_course_info)
        addItemType(10, R.layout.matecircle_cell_note_listitle)
        addItemType(2, R.layout.matecircle_cell_note_reference)
        addItemType(1, R.layout.matecircle_cell_note_strawberry)
        addItemType(4, R.layout.matecircle_cell_note_reference)
        addItemType(3, R.layout.matecircle_cell_note_scribing)
        addItemType(11, R.layout.matecircle_cell_notelist_empty)
    }

    /**
     * A type with no branch falls through and returns null. If group is null, inflation gets a
     * null context.
     */
    protected override fun createCustomViewHolder(
        group: ViewGroup?,
        viewType: Int,
        back: IBaseMultiCallBack?
    ): BaseViewHolder? {
        // Nullable so that an unknown viewType leaves it null instead of failing.
        var holder: AbsBaseMultiViewHolder<*>? = null
        when (viewType) {
            // Inflation passes attachToRoot as false, so the list attaches the row view itself;
            // every branch below does the same.
            4 ->
                holder = NoteContentReferenceHolder(
                    LayoutInflater.from(group?.context)
                        .inflate(R.layout.matecircle_cell_note_reference, group, false),
                    this,
                    back
                )
            1 ->
                holder = NoteStrawberryHolder(
                    LayoutInflater.from(group?.context)
                        .inflate(R.layout.matecircle_cell_note_strawberry, group, false),
                    this,
                    back
                )
            // Type 2 reuses the reference layout but binds it with NoteCourseNoteHolder, unlike
            // type 4.
            2 ->
                holder = NoteCourseNoteHolder(
                    LayoutInflater.from(group?.context)
                        .inflate(R.layout.matecircle_cell_note_reference, group, false),
                    this,
                    back
                )

            3 ->
                holder = NoteContentScribingHolder(
                    LayoutInflater.from(group?.context)
                        .inflate(R.layout.matecircle_cell_note_scribing, group, false),
                    this,
                    back
                )

            9 ->
                holder = NoteCourseInfoHolder(
                    LayoutInflater.from(group?.context)
                        .inflate(R.layout.matecircle_cell_note_course_info, group, false),
                    this,
                    back
                )
            10 ->
                holder = NoteTitleHolder(
                    LayoutInflater.from(group?.context)
                        .inflate(R.layout.matecircle_cell_note_listitle, group, false),
                    this,
                    back
                )
            11 ->
                holder = NoteEmptyHolder(
                    LayoutInflater.from(group?.context)
                        .inflate(R.layout.matecircle_cell_notelist_empty, group, false),
                    this,
                    back
                )
        }
        return holder
    }
}
