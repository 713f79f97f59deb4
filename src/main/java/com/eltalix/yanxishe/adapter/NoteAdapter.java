/*
 * Renders a mixed list of note models in which each item's type picks one of three rows. Each item
 * type is registered with its layout. onCreateViewHolder builds the matching custom holder
 * subclass so that convert can cast to it and pass on the item's title, note or submit data. The
 * adapter's own type value is passed only to note holders.
 */
package com.eltalix.yanxishe.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.bizconvert.NoteModel;
import com.eltalix.yanxishe.modules.course.note.viewholder.BaseTitleHolder;
import com.eltalix.yanxishe.modules.course.note.viewholder.NoteHolder;
import com.eltalix.yanxishe.modules.course.note.viewholder.SubmitHolder;

import java.util.List;

public class NoteAdapter extends BaseMultiItemQuickAdapter<NoteModel,BaseViewHolder> {

    private int type;

    public NoteAdapter(List<NoteModel> data, int type) {
        super(data);
        this.type = type;
        // 1：标题，2：笔记，3：提交
        addItemType(1, R.layout.item_listview_base_title);
        addItemType(3, R.layout.item_comment_submit);
        addItemType(2, R.layout.item_listview_replay_note);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new BaseTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_base_title, null, false));
                break;
            case 2:
                holder = new NoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_replay_note, null, false),type);
                break;
            case 3:
                holder = new SubmitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_submit, null, false));
                break;
            default:
                // Unregistered view types fall back to the base holder, and convert has no case
                // for them, so such rows are left unbound.
                holder = super.onCreateViewHolder(parent,viewType);
                break;

        }
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteModel item) {
        // Each cast below matches the holder class that onCreateViewHolder built for the same
        // type, so the two switches must stay in step.
        switch (item.getItemType()) {
            case 1:
                ((BaseTitleHolder) helper).setData(item.getTitle());
                break;
            case 2:
                ((NoteHolder) helper).setData( item.getNote());
                break;
            case 3:
                ((SubmitHolder)helper).setData(item.getSubmitInfo());
                break;
        }
    }
}
