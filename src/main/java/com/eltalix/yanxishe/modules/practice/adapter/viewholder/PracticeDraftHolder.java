/*
 * Binds one saved practice draft: topic title, a summary line, lead wording and save time. Tapping
 * the row or the edit label opens the draft's page through Router, and tapping delete hands the
 * draft to the list callback's showDeleteDialog.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.PracticeDraftFragment;
import com.eltalix.yanxishe.modules.practice.entity.PracticeDraft;

import router.Router;

public class PracticeDraftHolder extends AbsBaseMultiViewHolder<PracticeDraft> {

    private LinearLayout mLayout;
    private TextView mTvEdit;
    private TextView mTvDelete;

    public PracticeDraftHolder(View view, IBaseMultiCallBack baseItemCallBack) {
        super(view, baseItemCallBack);
    }

    @Override
    public void initView() {
        mLayout = getView(R.id.ll_item_practice_draft);
        mTvEdit = getView(R.id.tv_item_practice_draft_edit);
        mTvDelete = getView(R.id.tv_item_practice_draft_delete);
    }

    @Override
    public void setData(PracticeDraft practiceDraft) {
        if (practiceDraft != null) {
            setText(R.id.tv_item_practice_draft_title, practiceDraft.getTopic_title());
            String categoryDesc = "";
            // atype picks a prefix: 2, 3 and 4 each add a bracketed tag, and any other value adds
            // none. For example, atype 3 with custom title "A" and abstract "B" gives "[视频]AB".
            if(practiceDraft.getAtype() == 2){
                categoryDesc += "[图片]";
            } else if(practiceDraft.getAtype() == 3){
                categoryDesc += "[视频]";
            } else if(practiceDraft.getAtype() == 4){
                categoryDesc += "[sslive]";
            }
            categoryDesc += practiceDraft.getCustom_title() + practiceDraft.getPlain_abs();
            setText(R.id.tv_item_practice_draft_category_desc, categoryDesc);
            setText(R.id.tv_item_practice_draft_content, practiceDraft.getLead_wording());
            // save_time is shown as given, followed by a fixed suffix.
            setText(R.id.tv_item_practice_draft_time, String.format("%s更新", practiceDraft.getSave_time()));

            // The row and the edit label both navigate to page_url and do nothing when it is
            // empty. Listeners are replaced on each bind, so they act on the current draft.
            mLayout.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(practiceDraft.getPage_url())) {
                    Router.getInstance().build(Uri.parse(practiceDraft.getPage_url())).navigation(mContext);
                }
            });

            mTvEdit.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(practiceDraft.getPage_url())) {
                    Router.getInstance().build(Uri.parse(practiceDraft.getPage_url())).navigation(mContext);
                }
            });

            // The callback is cast to PracticeDraftFragment.IPracticeDraft, so the adapter must be
            // built with an implementation of it. With a null callback, the tap does nothing.
            mTvDelete.setOnClickListener(v -> {
                if (mIBaseItemCallBack != null) {
                    ((PracticeDraftFragment.IPracticeDraft) mIBaseItemCallBack).showDeleteDialog(practiceDraft);
                }
            });
        }
    }
}
