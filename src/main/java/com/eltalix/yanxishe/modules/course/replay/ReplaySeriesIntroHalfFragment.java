/*
 * Bottom half-screen panel that shows a course's details, with an optional series introduction
 * block on top. show() packs the course detail, series model and current video into serializable
 * arguments and replaces whatever sits in layout_bottom_slide_content. initData reads those
 * arguments into fields, and bindData needs courseDetail from them, so it depends on initData
 * having run first. onResume reports a view-exposure event for the page, and a tap on the top
 * strip pops the back stack to close the panel.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.SeriesVideoDetailModel;
import com.eltalix.yanxishe.modules.course.replay.widget.CourseInfoDetailsView;

public class ReplaySeriesIntroHalfFragment extends AbsBaseFragment implements View.OnClickListener {

    private View topView;

    private CourseDetail courseDetail;
    private CourseVideo courseVideo;
    private CourseInfoDetailsView detailsView;
    private SeriesVideoDetailModel seriesModel;


    /**
     * The context must be an AbsBaseActivity whose layout holds layout_bottom_slide_content;
     * replace removes any panel already shown there.
     */
    public static ReplaySeriesIntroHalfFragment show(Context context, CourseDetail courseDetail, SeriesVideoDetailModel seriesModel, CourseVideo courseVideo) {

        FragmentTransaction ft = ((AbsBaseActivity) context).getSupportFragmentManager().beginTransaction();
        // The same bottom-in and bottom-out animations are given for both the forward transaction
        // and its pop, so showing and closing mirror each other.
        ft.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
        ReplaySeriesIntroHalfFragment fragment = new ReplaySeriesIntroHalfFragment();
        Bundle args = new Bundle();
        args.putSerializable("arg_coursedetail", courseDetail);
        args.putSerializable("arg_series_intro", seriesModel);
        args.putSerializable("arg_course_video", courseVideo);
        fragment.setArguments(args);
        ft.replace(R.id.layout_bottom_slide_content, fragment, "ReplaySeriesIntroHalfFragment");
        // When the transaction forbids back-stack entries, the panel is committed without one, so
        // back and close() do not undo this replace.
        if (ft.isAddToBackStackAllowed()) {
            ft.addToBackStack("BottomSlideFragment");
        }
        ft.commit();
        return fragment;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not matched
        // against the container.
        return inflater.inflate(R.layout.fragment_replay_series_intro_half_screen, null);

    }

    @Override
    protected void initView(View view) {
        topView = view.findViewById(R.id.rl_top);
        detailsView = (CourseInfoDetailsView) view.findViewById(R.id.courseInfoDetailsView);
    }

    @Override
    protected void bindListener() {
        topView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Arguments are null only when the fragment was not made through show(); the fields then
        // stay null and bindData shows nothing.
        if (getArguments() != null) {
            courseDetail = (CourseDetail) getArguments().getSerializable("arg_coursedetail");
            seriesModel = (SeriesVideoDetailModel) getArguments().getSerializable("arg_series_intro");
            courseVideo = (CourseVideo) getArguments().getSerializable("arg_course_video");
        }
    }

    @Override
    protected void bindData() {
        if (courseDetail == null) {
            return;
        }
        CourseInfoDetailsView.DetailsInfoItem seriesItem = null;
        // The series block is built only when the intro text is non-empty. For example, an empty
        // intro leaves seriesItem null, and updateDetail gets only the course detail.
        if (seriesModel != null && !TextUtils.isEmpty(seriesModel.getVideo_introduce())) {
            seriesItem = new CourseInfoDetailsView.DetailsInfoItem(CourseInfoDetailsView.DetailsInfoItem.TYPE_TXT);
            seriesItem.setFirstItem(true);
            seriesItem.setTitle("课程介绍");
            seriesItem.setContent(seriesModel.getVideo_introduce());
        }
        // The optional item goes to the details view as a separate parameter, so the view decides
        // where the series block sits, and a null item leaves no block.
        detailsView.updateDetail(courseDetail, false, seriesItem);
    }


    @Override
    public void onResume() {
        super.onResume();
        EventProperties properties = new EventProperties();
        // The exposure event is keyed by this page's router path, the details tab name and the
        // course id.
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", "课程详情");
        properties.put("course_id", CourseDetail.getCourseId(courseDetail));
        ElementTrack.trackViewExposure(properties);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void close() {
        // popBackStack removes the top entry, which is this panel when show() could add it to the
        // back stack; nothing is done while the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_top) {
            close();
        }
    }
}
