/*
 * Lists a course's content rows under five view types. Types 1 and 2 get their own holders from
 * onCreateViewHolder, and convert hands them the item, the enableCallback flag and one shared
 * CallBackListener. Types 3, 4 and 5 are filled in directly through BaseViewHolder setters. Image
 * clicks reported by the holders go through CallBackListener to dispatchImageClick, which checks
 * its guards and forwards the click to pptListener. URL clicks are first turned into an index
 * within the lists of the pptBean supplied through setPptBean.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.holder.HDCompanyContentHolder;
import com.eltalix.yanxishe.modules.company.holder.HDCompanyOnlyPPTHolder;
import com.eltalix.yanxishe.modules.company.replay.HDCompanyPPTHalfFragment;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.course.replay.entity.HDCompanyVideoCourseContent;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;

import java.util.List;

import app.common.CollectionUtils;

public class HDCompanyCourseContentAdapter extends BaseMultiItemQuickAdapter<HDCompanyVideoCourseContent, BaseViewHolder> {
    private HDCompanyPPTHalfFragment.ImageClickListener pptListener;

    /**
     * A single listener instance is shared by all holders, and it reads the adapter's current
     * pptBean when a click arrives.
     */
    private CallBackListener callBackListener = new CallBackListener();

    private final HDCompanyCourseDetail courseDetail;

    private final List<HDCompanyVideoCourseContent> contentList;
    /**
     * This flag is passed to the holders and checked in dispatchImageClick. Nothing in this class
     * assigns it again, so it keeps its initial true.
     */
    private boolean enableCallback = true;
    private HDCompanyCourseVideoPptBean pptBean;

    public HDCompanyCourseContentAdapter(List<HDCompanyVideoCourseContent> data, HDCompanyCourseDetail courseDetail, HDCompanyPPTHalfFragment.ImageClickListener pptListener) {
        super(data);
        this.courseDetail = courseDetail;
        this.contentList = data;
        this.pptListener = pptListener;
        // Each integer is the view type that convert and onCreateViewHolder switch on. The order
        // of these calls does not matter.
        addItemType(1, R.layout.company_item_video_course_content);
        addItemType(3, R.layout.company_item_video_course_old_ppt_instruct);
        addItemType(2, R.layout.company_item_video_course_only_ppt);
        addItemType(4, R.layout.company_item_video_course_no_ppt);
        addItemType(5, R.layout.company_replay_intro_item_ppt_title);
    }

    public void clearContentData() {
        // Clears static state held by HDCompanyVideoCourseContent. That static state is shared by
        // every adapter, not just this one.
        HDCompanyVideoCourseContent.clearData();
    }

    private void dispatchImageClick(int position, List<String> data) {
        // mContext is assigned in onCreateViewHolder, so a click that arrives before any holder
        // has been created is dropped.
        if (mContext == null) {
            return;
        }
        if (!enableCallback) {
            return;
        }
        // A position outside the list is dropped here. This includes the -1 that indexOf returns
        // when a URL is not in the list.
        if (!CollectionUtils.isValidIndex(data, position)) {
            return;
        }
        if (pptListener != null) {
            pptListener.onImageClick(position, data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HDCompanyVideoCourseContent item) {
        // A null item leaves the holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 1:
                HDCompanyContentHolder leftRightHolder = (HDCompanyContentHolder) helper;
                leftRightHolder.setData(item, enableCallback, callBackListener);
                break;
            case 3:
            case 4:
                // Instruction rows of types 3 and 4 share the same view ids. Their time view is
                // hidden on every bind.
                helper.setText(R.id.tv_instruct_name, item.getInstructName());
                helper.setVisible(R.id.tv_instruct_time, false);
                break;
            case 2:
                HDCompanyOnlyPPTHolder pptHolder = (HDCompanyOnlyPPTHolder) helper;
                pptHolder.setData(item, enableCallback, callBackListener);
                break;
            case 5:
                helper.setText(R.id.tv_ppt_title, item.getInstructName());
                // BaseViewHolder.setGone takes a visible flag, so false hides the description when
                // it is empty and true shows it.
                if (TextUtils.isEmpty(item.getPptDesc())) {
                    helper.setGone(R.id.tv_ppt_desc, false);
                } else {
                    helper.setGone(R.id.tv_ppt_desc, true);
                    helper.setText(R.id.tv_ppt_desc, item.getPptDesc());
                }
                break;
            default:
                break;
        }
    }

    public void setPptBean(HDCompanyCourseVideoPptBean pptBean) {
        this.pptBean = pptBean;
    }

    private class CallBackListener implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener, PptListener {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            switch (v.getId()) {
                default:
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }

        @Override
        public void onImageClick(int position, List<String> data) {
            dispatchImageClick(position, data);
        }

        @Override
        public void onUrlClick(String url) {
            // URL clicks do nothing until setPptBean has supplied a bean.
            if (pptBean == null || url == null) {
                return;
            }
            // The flat PPT list is checked first. For example, a URL at the third position gives
            // index 2, and the whole list is dispatched with it.
            if (!CollectionUtils.isEmpty(pptBean.getPpt_url_list())) {
                List<String> list = pptBean.getPpt_url_list();
                int index = list.indexOf(url);
                dispatchImageClick(index, list);
            } else if (!CollectionUtils.isEmpty(pptBean.getVideo_ppt_list())
                    && HDCompanyVideoCourseContent.url2VideoPositionMap.size() > 0) {
                try {
                    // For per-video PPTs, url2VideoPositionMap picks the video group, and the
                    // URL's index within that group's list is dispatched. If the key is missing,
                    // unboxing fails; if the position is out of range, get fails. Either way
                    // control lands in the catch block and nothing is dispatched.
                    int videoPptPosition = HDCompanyVideoCourseContent.url2VideoPositionMap.get(url);
                    HDCompanyCourseVideoPptBean.CourseVideoPpt videoPpt = pptBean.getVideo_ppt_list().get(videoPptPosition);
                    if (videoPpt != null) {
                        if (!CollectionUtils.isEmpty(videoPpt.getPpt_url_list())) {
                            int index = videoPpt.getPpt_url_list().indexOf(url);
                            dispatchImageClick(index, videoPpt.getPpt_url_list());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sets mContext before any holder exists, which dispatchImageClick depends on.
        mContext = parent.getContext();
        switch (viewType) {
            case 1:
                HDCompanyContentHolder holder = new HDCompanyContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_video_course_content, parent, false));
                return holder;
            case 2:
                HDCompanyOnlyPPTHolder onlyPPTHolder = new HDCompanyOnlyPPTHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_item_video_course_only_ppt, parent, false));
                return onlyPPTHolder;
            default:
                break;
        }

        // Types 3, 4 and 5 use the library's default holder, and convert fills them by view id.
        return super.onCreateViewHolder(parent, viewType);
    }

    public interface PptListener {
        void onImageClick(int position, List<String> data);

        void onUrlClick(String url);
    }
}
