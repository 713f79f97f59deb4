/*
 * An adapter for collected FM audio rows, built on AbsBaseMultiAdapter. registerItemTypes maps the
 * single FM item type to its layout, and createCustomViewHolder inflates that layout into an
 * FmCollectHolder. The holder then binds one FmColumnBean.FmAudio per row.
 */
package com.eltalix.yanxishe.modules.history.collect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.course.databinding.CollectFmItemBinding;
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.history.collect.model.FmCollectModel;

/**
 * Rows of the collected FM audios: title and column line; a tap opens the audio in its course.
 */
public class FmCollectAdapter extends AbsBaseMultiAdapter<FmCollectModel> {

    public FmCollectAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(FmCollectModel.FM_COLLECT_ITEM, R.layout.collect_fm_item);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        if (viewType == FmCollectModel.FM_COLLECT_ITEM) {
            return new FmCollectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_fm_item, parent, false), callBack);
        }
        // Only the FM item type is built here; any other view type returns null.
        return null;
    }

    static class FmCollectHolder extends AbsBaseMultiViewHolder<FmColumnBean.FmAudio> {
        private CollectFmItemBinding binding;

        FmCollectHolder(View itemView, IBaseMultiCallBack callBack) {
            super(itemView, callBack);
        }

        @Override
        public void initView() {
            // setData reads binding, so initView must have run before any data is set.
            binding = CollectFmItemBinding.bind(itemView);
        }

        @Override
        public void setData(FmColumnBean.FmAudio audio) {
            binding.tvFmTitle.setText(audio.getTitle());
            binding.tvFmInfo.setText(audio.getSku_name());
            // The listener is replaced on each bind, so a recycled row opens the audio it now
            // shows, using that audio's column course id and video id.
            itemView.setOnClickListener(v -> CourseRouter.openCourse(mContext, audio.getColumn_course_id(), audio.getVideo_id(), false));
        }
    }
}
