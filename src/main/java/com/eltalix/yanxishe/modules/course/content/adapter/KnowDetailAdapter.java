/*
 * Shows knowledge detail rows through BaseMultiItemQuickAdapter, with type 1 mapped to the
 * knowledge detail layout in the constructor. onCreateViewHolder builds a KnowledgeDetailHolder
 * carrying the play callback for type 1 and leaves every other type to the base adapter. convert
 * then casts the holder back and hands it the row's detail item.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.model.KnowledgeDetailModel;
import com.eltalix.yanxishe.modules.course.content.viewholder.KnowledgeDetailHolder;

import com.eltalix.yanxishe.modules.course.content.api.IKnowledgeDetailPlay;

import java.util.List;

public class KnowDetailAdapter extends BaseMultiItemQuickAdapter<KnowledgeDetailModel, BaseViewHolder> {

    /**
     * Given to each KnowledgeDetailHolder when it is created, so the rows can report play actions
     * through it.
     */
    private IKnowledgeDetailPlay callback;

    public KnowDetailAdapter(List<KnowledgeDetailModel> dataList, IKnowledgeDetailPlay callback) {
        super(dataList);
        this.callback = callback;
        addItemType(1, R.layout.item_knowledge_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeDetailModel entity) {
        // Only type 1 rows are bound. The cast holds because onCreateViewHolder makes a
        // KnowledgeDetailHolder for exactly that type.
        if (entity.getItemType() == 1) {
            ((KnowledgeDetailHolder)helper).setData(entity.getKnowledgeDetailItem());
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case 1: {
                holder = new KnowledgeDetailHolder(LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.item_knowledge_detail, null, false), callback);
                break;
            }
            default: {
                // Other types fall back to the library's own holder creation; convert leaves those
                // rows unbound.
                holder = super.onCreateViewHolder(parent, viewType);
            }
        }
        return holder;
    }
}
