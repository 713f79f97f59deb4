/*
 * Binds a sectioned list of notes into a RecyclerView through BaseSectionQuickAdapter: header rows
 * carry a group title and body rows carry one NoteBean. The library calls convertHead for header
 * rows and convert for body rows, and these pass straight to bindHeader and bindNote so a subclass
 * can override either step. bindNote fills the shared views, sets the divider, then hands the note
 * to convertNoteContent, which every concrete subclass must supply for its own extra views.
 */
package com.eltalix.yanxishe.modules.course.notes.adapter;

import android.graphics.Color;
import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteBean;
import com.eltalix.yanxishe.modules.course.notes.entity.NotesSection;

import java.util.List;

/**
 * class notes：笔记列表适配器  <br>
 * 具有分组头功能
 */
public abstract class NotesListAdapter extends BaseSectionQuickAdapter<NotesSection, BaseViewHolder> {

    /**
     * Header rows use the shared item_notes_header layout; only the body layout comes from the
     * caller.
     */
    public NotesListAdapter(int layoutResId, List<NotesSection> data) {
        super(layoutResId, R.layout.item_notes_header, data);
    }

    public NotesListAdapter(int layoutResId, int sectionHeadResId, List<NotesSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, NotesSection item) {
        bindHeader(holder, item);
    }

    /**
     * A header row shows only the section title, in white, with the time view hidden.
     */
    protected void bindHeader(BaseViewHolder holder, NotesSection item) {
        holder.setVisible(R.id.tv_instruct_time, false);
        holder.setTextColor(R.id.tv_instruct_name, Color.parseColor("#ffffff"));
        holder.setText(R.id.tv_instruct_name, item.header);
    }

    @Override
    protected void convert(final BaseViewHolder holder, NotesSection item) {
        bindNote(holder, item);
    }

    /**
     * A body row whose NoteBean is null returns before any view is set.
     */
    protected void bindNote(BaseViewHolder holder, NotesSection item) {
        final NoteBean noteBean = item.t;
        if (noteBean == null) {
            return;
        }
        AppCompatTextView appCompatTextView = holder.getView(R.id.tv_time);
        DensityUtils densityUtils = DensityUtils.getInstance();
        // Auto-sizes the progress time between 10dp and 12dp in 1dp steps. The values are
        // converted to pixels first, so the unit passed is COMPLEX_UNIT_PX.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(appCompatTextView, densityUtils.dpToPx(10.0F), densityUtils.dpToPx(12.0F), densityUtils.dpToPx(1.0F), TypedValue.COMPLEX_UNIT_PX);
        appCompatTextView.setText(noteBean.gotSchoolProgressTime());

        // setGone takes a visibility flag, so false hides the title view when the note has no
        // title, and true shows it.
        if (TextUtils.isEmpty(noteBean.getNote_title())) {
            holder.setGone(R.id.tv_title, false);
        } else {
            holder.setGone(R.id.tv_title, true);
            holder.setText(R.id.tv_title, noteBean.getNote_title());
        }

        // Click and long-click on the note body are reported through the adapter's child-click
        // listeners, not by this class.
        holder.addOnLongClickListener(R.id.tv_note);
        holder.addOnClickListener(R.id.tv_note);
        holder.setText(R.id.tv_note, noteBean.getNote_content());
        // The counts are already strings; a null count reads as "" and shows as empty text.
        holder.setText(R.id.tv_join, noteBean.getAdd_num() + "");
        holder.setText(R.id.tv_praise, noteBean.getThumb_num() + "");

        // 当前项是最后一项，或下一项是分组头时，隐藏分割线
        int layoutPosition = holder.getLayoutPosition();
        // Shows the divider first on every bind, because a recycled holder may still have it
        // hidden from an earlier position.
        holder.setVisible(R.id.v_line, true);
        if (ListUtils.isLastItem(getData(), layoutPosition)) {//最后一项
            holder.setVisible(R.id.v_line, false);
        } else if (ListUtils.hasItemAt(getData(), layoutPosition + 1)) {
            NotesSection nextNotesSection = getData().get(layoutPosition + 1);
            if (nextNotesSection != null && nextNotesSection.isHeader) {
                holder.setVisible(R.id.v_line, false);
            }
        }
        convertNoteContent(holder, noteBean);
    }

    protected abstract void convertNoteContent(BaseViewHolder holder, NoteBean noteBean);


}
