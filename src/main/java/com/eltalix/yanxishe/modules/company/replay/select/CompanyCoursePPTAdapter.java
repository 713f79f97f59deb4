/*
 * Multi-type list adapter for course slides. It maps four item types to layouts, builds the two
 * custom holders for TYPE_ONLY_PPT and TYPE_CONTENT, and binds each type in convert. Both custom
 * holders get the shared callBackListener and the allowPlay flag, and slide clicks come back
 * through it to showImagePreview, which opens the image preview route with the URL list and a
 * start index. onPptClick looks the clicked URL up in the bean set by setVideoPpt, so that must be
 * set before a single-slide tap can open a preview.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import router.Router;

public class CompanyCoursePPTAdapter extends BaseMultiItemQuickAdapter<CompanyCoursePPTModel, BaseViewHolder> {

    /**
     * Set from outside through setVideoPpt and used only by onPptClick. While it is null,
     * single-slide taps do nothing.
     */
    private HDCompanyCourseVideoPptBean videoPpt;
    private final List<CompanyCoursePPTModel> models;
    private final HDCompanyCourseDetail courseDetail;
    private CallBackListener callBackListener = new CallBackListener();
    /**
     * Passed to both custom holders on every bind. It also gates showImagePreview.
     */
    private boolean allowPlay = true;

    public CompanyCoursePPTAdapter(List<CompanyCoursePPTModel> data, HDCompanyCourseDetail courseDetail) {
        super(data);

        this.courseDetail = courseDetail;
        this.models = data;
        // Each type is registered with a layout. For TYPE_ONLY_PPT and TYPE_CONTENT,
        // onCreateViewHolder inflates the same layouts itself so it can build the custom holders.
        addItemType(CompanyCoursePPTModel.TYPE_CONTENT, R.layout.company_item_course_multi_ppt);
        addItemType(CompanyCoursePPTModel.TYPE_INSTRUCT, R.layout.company_item_course_ppt_instruct);
        addItemType(CompanyCoursePPTModel.TYPE_ONLY_PPT, R.layout.company_item_course_only_ppt);
        addItemType(CompanyCoursePPTModel.TYPE_OLD_COURSE_NO_PPT, R.layout.company_item_course_no_ppt);
    }

    /**
     * Returns without action when there is no context, playback is not allowed, or the position is
     * outside urls. That last case covers the -1 that onPptClick gets for an unknown URL.
     */
    private void showImagePreview(int position, List<String> urls) {

        if (mContext == null) {
            return;
        }

        if (!allowPlay) {
            return;
        }

        if (!CollectionUtils.isValidIndex(urls, position)) {
            return;
        }

        Bundle bundle = new Bundle();
        // The Bundle call needs an ArrayList, so urls must be an ArrayList at runtime for this
        // cast to succeed.
        bundle.putStringArrayList("images", (ArrayList<String>) urls);
        bundle.putInt("index", position);
        bundle.putInt("share_source", 0);

        // The adapter's context must be an AbsBaseActivity for this cast. The route is started
        // with request code 0.
        Router.getInstance().build("/course/preview/image")
                .with(bundle)
                .navigation((AbsBaseActivity) mContext, 0);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CompanyCoursePPTModel item) {
        if (item == null) {
            return;
        }

        // Header and placeholder rows are bound here with just a name, and the time view is
        // hidden. The two custom types hand binding to their holders.
        switch (holder.getItemViewType()) {
            case CompanyCoursePPTModel.TYPE_INSTRUCT:
                holder.setText(R.id.tv_instruct_name, item.getInstructName());
                holder.setVisible(R.id.tv_instruct_time, false);
                break;
            case CompanyCoursePPTModel.TYPE_OLD_COURSE_NO_PPT:
                holder.setText(R.id.tv_instruct_name, item.getInstructName());
                holder.setVisible(R.id.tv_instruct_time, false);

                break;

            case CompanyCoursePPTModel.TYPE_ONLY_PPT:
                // The cast holds because onCreateViewHolder builds a CompanyCourseOnlyPPTHolder
                // for this view type.
                CompanyCourseOnlyPPTHolder table2 = (CompanyCourseOnlyPPTHolder) holder;
                table2.setData(item, allowPlay, callBackListener);
                break;

            case CompanyCoursePPTModel.TYPE_CONTENT:
                CompanyCourseMultiPPTHolder table1 = (CompanyCourseMultiPPTHolder) holder;
                table1.setData(item, allowPlay, callBackListener);
                break;

            default:
                break;
        }
    }

    //设置视频PPT信息
    public void setVideoPpt(HDCompanyCourseVideoPptBean videoPpt) {
        this.videoPpt = videoPpt;
    }

    /**
     * One instance is shared by every row, so a callback does not know which row raised it beyond
     * the URL or position passed in.
     */
    private class CallBackListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CompanyCoursePPTAdapter.OnPptActionListener {


        @Override
        public void onClick(View view) {
            if (view == null) {
                return;
            }
            view.getId();
        }


        @Override
        public void onPptClick(String url) {
            if (videoPpt == null || url == null) {
                return;
            }

            if (CollectionUtils.isEmpty(videoPpt.getPpt_url_list())) {
                return;
            }

            List<String> urls = videoPpt.getPpt_url_list();
            // Example: with urls [a, b, c], a tap on b gives index 1 and the preview opens at the
            // second image. A URL not in the list gives -1, which showImagePreview rejects.
            int position = urls.indexOf(url);

            showImagePreview(position, urls);
        }

        @Override
        public void onImageClick(int position, List<String> urls) {
            showImagePreview(position, urls);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }

    /**
     * Implemented by CallBackListener and handed to the custom holders, which call it when a slide
     * is tapped.
     */
    public interface OnPptActionListener {
        //ppt
        void onPptClick(String url);

        //图片
        void onImageClick(int postion, List<String> urls);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than the two custom ones fall back to the base adapter's holder, which uses
        // the layouts registered in the constructor.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case CompanyCoursePPTModel.TYPE_ONLY_PPT:
                viewHolder = new CompanyCourseOnlyPPTHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_course_only_ppt
                        , parent, false));
                break;
            case CompanyCoursePPTModel.TYPE_CONTENT:
                viewHolder = new CompanyCourseMultiPPTHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_course_multi_ppt
                        , parent, false));
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }
}
