/*
 * Lists video course content rows of five types. Types 1 and 2 use custom holders that receive
 * pptEnabled and one shared CallBackListener. When a holder reports a selected slide URL, the
 * listener finds that URL's index in the flat slide list of the pptBean. If that list is empty, it
 * uses VideoCourseContent.url2VideoPositionMap to find the per-video slide list.
 * dispatchPptSelected then checks context, the enabled flag and the index before calling the
 * ImageClickListener. setPptBean has to be called before selections can resolve, and setPptEnabled
 * rebinds every row.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.ReplayPPTHalfFragment;
import com.eltalix.yanxishe.modules.course.replay.entity.VideoCourseContent;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseVideoPptBean;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ContentHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayOnlyPPTHolder;

import java.util.List;

import app.common.CollectionUtils;

public class VideoCourseContentAdapter extends BaseMultiItemQuickAdapter<VideoCourseContent, BaseViewHolder> {

    /**
     * One listener instance is shared by every holder that receives it in convert.
     */
    private CallBackListener callBackListener = new CallBackListener();
    private boolean pptEnabled = false;
    private final CourseDetail courseDetail;
    private final List<VideoCourseContent> contents;
    private CourseVideoPptBean pptBean;
    private ReplayPPTHalfFragment.ImageClickListener pptListener;

    public VideoCourseContentAdapter(List<VideoCourseContent> data, CourseDetail courseDetail, ReplayPPTHalfFragment.ImageClickListener imageClickListener) {
        super(data);
        this.courseDetail = courseDetail;
        contents = data;
        this.pptListener = imageClickListener;
        // Types 1 and 2 get custom holders in onCreateViewHolder. Types 3, 4 and 5 are inflated by
        // the base class from the layouts registered here.
        addItemType(1, R.layout.item_video_course_content);
        addItemType(3, R.layout.item_video_course_old_ppt_instruct);
        addItemType(2, R.layout.item_video_course_only_ppt);
        addItemType(4, R.layout.item_video_course_no_ppt);
        addItemType(5, R.layout.replay_intro_item_ppt_title);
    }

    /**
     * Each guard drops the selection silently. mContext is null until the first holder is created,
     * selection is ignored while the slide feature is off, and an index of -1 from indexOf, for a
     * URL not in the list, fails isValidIndex.
     */
    private void dispatchPptSelected(int index, List<String> pptList) {

        if (mContext == null) {
            return;
        }

        if (!pptEnabled) {
            return;
        }

        if (!CollectionUtils.isValidIndex(pptList, index)) {
            return;
        }

        if (this.pptListener != null) {
            this.pptListener.onImageClick(index, pptList);
        }
    }

    private class CallBackListener implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener,
            PptCallback {

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            v.getId();

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }

        @Override
        public void onPptUrlSelected(String pptUrl) {
            if (pptBean == null) {
                return;
            }

            if (pptUrl == null) {
                return;
            }

            int index;
            if (!CollectionUtils.isEmpty(pptBean.getPpt_url_list())) {
                List<String> pptUrlList = pptBean.getPpt_url_list();
                index = pptUrlList.indexOf(pptUrl);
                dispatchPptSelected(index, pptUrlList);
            } else if (!CollectionUtils.isEmpty(pptBean.getVideo_ppt_list())
                    && VideoCourseContent.url2VideoPositionMap.size() > 0) {
                try {
                    // For example, a URL mapped to video 2 selects video_ppt_list.get(2) and then
                    // finds the URL's index within that video's slides. A URL missing from the map
                    // unboxes null and throws. A position past the list end also throws. Both are
                    // caught below.
                    int videoPosition = VideoCourseContent.url2VideoPositionMap.get(pptUrl);
                    CourseVideoPptBean.CourseVideoPpt pptInSection = pptBean.getVideo_ppt_list().get(videoPosition);

                    if (pptInSection != null && !CollectionUtils.isEmpty(pptInSection.getPpt_url_list())) {
                        List<String> pptList = pptInSection.getPpt_url_list();
                        index = pptList.indexOf(pptUrl);
                        dispatchPptSelected(index, pptList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPptListChanged(int index, List<String> pptList) {
            dispatchPptSelected(index, pptList);
        }
    }

    public void clearContentCache() {
        // clearData is called on the class, not on an item, so what it clears is shared static
        // state rather than this adapter's list.
        VideoCourseContent.clearData();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCourseContent item) {
        if (item == null) {
            return;
        }

        // The casts hold because onCreateViewHolder creates a ContentHolder for type 1 and a
        // ReplayOnlyPPTHolder for type 2.
        switch (helper.getItemViewType()) {
            case 1:
                ((ContentHolder) helper).setData(item, pptEnabled, callBackListener);
                break;
            case 3:
            // Types 3 and 4 share one binding: the instruct name is shown and the time view is
            // hidden.
            case 4:
                helper.setText(R.id.tv_instruct_name, item.getInstructName());
                helper.setVisible(R.id.tv_instruct_time, false);
                break;
            case 2:
                ((ReplayOnlyPPTHolder) helper).setData(item, pptEnabled, callBackListener);
                break;
            case 5:
                helper.setText(R.id.tv_ppt_title, item.getInstructName());
                // setGone's boolean means visible, so false hides an empty description and true
                // shows a non-empty one.
                if (TextUtils.isEmpty(item.getPptDesc())) {
                    helper.setGone(R.id.tv_ppt_desc, false);
                } else {
                    helper.setGone(R.id.tv_ppt_desc, true);
                    helper.setText(R.id.tv_ppt_desc, item.getPptDesc());
                }
                break;
            default:
        }
    }

    /**
     * Every row reads pptEnabled when it binds, so all rows are rebound.
     */
    public void setPptEnabled(boolean pptEnabled) {
        this.pptEnabled = pptEnabled;
        notifyDataSetChanged();
    }

    /**
     * No refresh is needed here because pptBean is only read when a URL is selected.
     */
    public void setPptBean(CourseVideoPptBean pptBean) {
        this.pptBean = pptBean;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Assigned here, and dispatchPptSelected checks it for null.
        mContext = parent.getContext();
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            case 1:
                baseViewHolder = new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_course_content, parent, false));
                break;
            case 2:
                baseViewHolder = new ReplayOnlyPPTHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_course_only_ppt, parent, false));
                break;
            default:
                // Types 3, 4 and 5 fall through here, and the base class inflates the layout
                // registered for them.
                baseViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return baseViewHolder;
    }

    /**
     * Implemented by CallBackListener, which is handed to the type 1 and type 2 holders. Holders
     * report either a single URL, which is resolved to an index, or an index already paired with
     * its list.
     */
    public interface PptCallback {
        void onPptUrlSelected(String pptUrl);

        void onPptListChanged(int index, List<String> pptList);
    }
}
