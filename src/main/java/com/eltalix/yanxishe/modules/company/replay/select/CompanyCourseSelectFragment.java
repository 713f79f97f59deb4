/*
 * Lists a company course's slide content in a RecyclerView below a header that holds the course
 * introduction, study users and a video picker. onCreate reads the course detail and selected
 * video index from the arguments. initData builds the adapter over pptModels and requests the
 * slide data, and bindData adds the header. refreshPpt turns the slide response into models,
 * filtered to the selected video for a series course, and writes them into the list the adapter
 * holds. Video picks and watch-time events flow back through inner listeners to the host and to
 * the header.
 */
package com.eltalix.yanxishe.modules.company.replay.select;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeEvent;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.company.api.CompanyCourseApiService;
import app.common.CollectionUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import callback.HttpCallback;
import app.course.video.HDCompanyVideoItem;
import app.course.video.VideoListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业课程选讲列表
 *
 */
public class CompanyCourseSelectFragment extends AbsBaseFragment {
    /**
     * Course from the "arg_coursedetail" argument. When it is null, no header is added and no
     * slides are loaded.
     */
    private HDCompanyCourseDetail courseDetail;
    private RecyclerView recyclerView;
    private CompanyCoursePPTAdapter pptAdapter;
    /**
     * Shared with pptAdapter from initData onward, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CompanyCoursePPTModel> pptModels = new ArrayList<>();

    /**
     * Last slide response. refreshPpt may overwrite its ppt_url_list with the selected video's
     * URLs.
     */
    private HDCompanyCourseVideoPptBean pptBean;

    private CallBackListener callBackListener;
    // 选择的视频下标
    private int position;
    private CompanyCourseApiService dataService;
    /**
     * Host activity, set in onAttach only if it implements the interface, and cleared in onDetach.
     */
    private OnCourseVideoSwitchListener switchListener;

    private HeaderViewHolder headerHolder;

    private class CourseWatchTimeReceiver extends EventReceiver<CourseWatchTimeEvent> {

        @Override
        public void onReceive(CourseWatchTimeEvent courseWatchTimeEvent) {
            // Events that arrive before the course is known, or for a course without metadata, are
            // dropped.
            if (courseDetail == null || courseDetail.getCourse_meta() == null || courseWatchTimeEvent == null) {
                return;
            }

            // The watch time is looked up by this course's id and handed on to the header.
            int watchTime = courseWatchTimeEvent.getWatchTimeByCourseId(courseDetail.getCourse_meta().getCourse_id());
            updateWatchTime(watchTime);
        }
    }

    private class CallBackListener implements View.OnClickListener,
            CompanySelectFragmentHeader.OnVideoSelectListener  {

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onVideoSelected(List<VideoListItem> videoList, VideoListItem videoItem, int position) {
            // Only items wrapped as HDCompanyVideoItem switch the video. Other item types are
            // ignored.
            if (videoItem instanceof HDCompanyVideoItem) {
                switchCourseVideo(position);
            }
        }
    }

    class HeaderViewHolder implements View.OnClickListener {
        private final CompanySelectFragmentHeader header;

        public HeaderViewHolder(Context context, HDCompanyCourseDetail courseDetail) {
            // The header is bound with the fragment's position, so the video from the arguments
            // starts highlighted. callBackListener is read here as it stands, so it must already
            // have been created in initData.
            header = new CompanySelectFragmentHeader(context);
            header.setAllowPlay(true);
            header.bindCourse(courseDetail, position);
            header.setListClickListener(callBackListener);
        }

        public View getView() {
            return header;
        }

        @Override
        public void onClick(View v) {

        }

        public void setWatchTime(int watchTime) {
            if (header != null) {
                header.setWatchTime(watchTime);
            }
        }
    }

    private class PptBeanCallback extends HttpCallback<HDCompanyCourseVideoPptBean> {

        @Override
        public void onSuccess(int code, HDCompanyCourseVideoPptBean videoList) {
            pptBean = videoList;
            refreshPpt();
        }

        @Override
        public void onFail(int errorNo, Throwable e) {
            if (pptModels != null) {
                pptModels.clear();
                // On failure the list is replaced by one model built from 4 and the course-PPT
                // string, and the adapter redraws.
                pptModels.add(new CompanyCoursePPTModel(4, getResources().getString(R.string.company_replay_course_ppt)));
            }
            if (pptAdapter != null) {
                pptAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout parameters are not applied here.
        return inflater.inflate(R.layout.fragment_company_course_select_list, null, false);
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_course_select);
        // Watch-time events from RxBus reach CourseWatchTimeReceiver, which forwards them to the
        // header.
        RxBus.getInstance().observeEvents(CourseWatchTimeEvent.class).subscribe(
                new CourseWatchTimeReceiver().bindComponent(this)
        );
    }

    private void refreshPpt() {
        List<CompanyCoursePPTModel> datas;
        if (pptBean != null) {
            // A series course whose slides are not expanded shows only the slides of the video at
            // position. With position 2 and three chapters, the third chapter's video id filters
            // the models. With position 5 and three chapters, the id is an empty string.
            if (courseDetail != null && courseDetail.isSeries() && !pptBean.pptIsExpand()) {

                List<HDCompanyCourseVideo> mChapterList = courseDetail.gotCourseVideo();
                String videoId = CollectionUtils.hasIndex(mChapterList, position)
                        ? mChapterList.get(position).getVideo_id()
                        : "";

                datas = CompanyCoursePPTModel.CourseVideoPptConvertedToContentByVideoId(pptBean, videoId);
                HDCompanyCourseVideoPptBean.CourseVideoPpt pptItem = CompanyCoursePPTModel.findCourseVideoPptByVideoId(pptBean, videoId);
                // The bean's URL list is replaced with that video's URLs, so the bean handed to
                // the adapter carries only this video's URLs.
                if (pptItem != null) {
                    List<String> pptUrlList = pptItem.getPpt_url_list();
                    pptBean.setPpt_url_list(pptUrlList);
                }
            } else {
                 datas = CompanyCoursePPTModel.CourseVideoPptConvertedToContent(pptBean);
            }

            // The list is refilled rather than reassigned, so the adapter created in initData
            // keeps its reference.
            if (pptModels == null) {
                pptModels = new ArrayList<>();
            }
            pptModels.clear();

            if (datas != null) {
                pptModels.addAll(datas);
            }

            if (pptAdapter != null) {
                // The adapter receives the bean as well as the models before it redraws.
                pptAdapter.setVideoPpt(pptBean);
                pptAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bindListener() {

    }

    private void addHeader() {
        if (courseDetail != null) {
            // Needs pptAdapter from initData, and callBackListener for the header's video picks.
            headerHolder = new HeaderViewHolder(mContext, courseDetail);
            pptAdapter.addHeaderView(headerHolder.getView());
        }
    }

    @Override
    protected void bindData() {
        if (courseDetail != null) {
            addHeader();
        }
    }

    public void updateWatchTime(int watchTime) {
        // 刷新头部
        if (headerHolder != null) {
            headerHolder.setWatchTime(watchTime);
        }
    }

    @Override
    protected void initData() {
        callBackListener = new CallBackListener();
        // The adapter is built over pptModels and courseDetail as they stand. courseDetail is set
        // earlier in onCreate.
        pptAdapter = new CompanyCoursePPTAdapter(pptModels, courseDetail);
        recyclerView.setAdapter(pptAdapter);
        dataService = HttpRestManager.getInstance().createService(CompanyCourseApiService.class);

        loadPptData();
    }

    private void loadPptData() {
        if (courseDetail == null || courseDetail.getCourse_meta() == null) {
            return;
        }

        BDCourse mCourse = courseDetail.getCourse_meta();
        String courseId = mCourse.getCourse_id();
        if (!TextUtils.isEmpty(courseId)) {
            // Skipped when the course id is empty. The callback is bound to this fragment with
            // bindLifeCycle.
            HttpResultMerger.request(dataService.getVideoPptList(courseId),
                    new PptBeanCallback()
                            .bindLifeCycle(this));
        }
    }

    private void switchCourseVideo(int position) {
        if (courseDetail == null) {
            return;
        }
        if (switchListener != null) {
            // The fragment does not change position itself. The host receives the index and acts
            // on it.
            switchListener.onCourseVideoSwitchByIndex(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCourseVideoSwitchListener) {
            switchListener = (OnCourseVideoSwitchListener)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            courseDetail = (HDCompanyCourseDetail) getArguments().getSerializable("arg_coursedetail");
            // Bundle.getInt returns 0 when the key is absent, so the first video is selected by
            // default.
            position = getArguments().getInt("arg_position");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        switchListener = null;
    }
}
