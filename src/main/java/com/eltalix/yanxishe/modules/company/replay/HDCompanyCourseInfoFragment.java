/*
 * Shows the information panel for one company course in the replay screen: the title, a teacher
 * line, foldable watch-point text, a video picker, a "classmates studying" strip and a materials
 * entry. newInstance packs the course detail and playing index into the argument bundle, initData
 * reads them back, and bindData fills each section from that detail. bindData relies on initView
 * and initData having run first, and it hides a section whenever its data is absent. A video
 * picked in the selector is forwarded to the OnCourseVideoSwitchListener set from outside, and
 * setPlayingIndex later moves the selector's highlight. Clicks on the learn-together and materials
 * rows send an analytics event and then route to the page URL carried in the data.
 */
package com.eltalix.yanxishe.modules.company.replay;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.comdata.BDCourseTeacher;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView;
import com.eltalix.yanxishe.modules.company.entity.StudyUsersInfo;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.company.replay.select.OnCourseVideoSwitchListener;
import analytics.EventTracker;
import com.eltalix.yanxishe.modules.company.widget.HDCompanyVideoSelectionView;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import java.util.List;

public class HDCompanyCourseInfoFragment extends AbsBaseFragment {
  private View learnTogetherContent;
  private SDAvatarListLayout learnTogetherAvatars;
  private TextView learnTogetherDesc;
  private TextView meansTitle;
  private View meansContent;
  private SDAvatarListLayout meansIcon;
  private TextView meansText;
  private TextView learnTogetherDetail;
  private TextView meansDetail;
  private com.eltalix.yanxishe.modules.company.widget.HDCompanyVideoSelectionView videoSelection;
  private TextView courseTitle;
  private TextView teacherInfo;
  private FoldTextView courseInfo;
  private TextView learnTogetherTitle;
  /**
   * Stays null when the fragment has no arguments, and each bind method checks for that case
   * before reading it.
   */
  private HDCompanyCourseDetail courseDetail;
  private Group learnTogetherGroup;
  private Group meansGroup;
  private ConstraintLayout courseDetailLayout;
  /**
   * Defaults to 0 when no arguments were supplied.
   */
  private int playingIndex;
  private OnCourseVideoSwitchListener courseVideoListener;

  /**
   * The two bundle keys must match the ones initData reads back, or the fragment will bind an
   * empty course.
   */
  public static HDCompanyCourseInfoFragment newInstance(HDCompanyCourseDetail courseDetail, int
      playingPosition) {
    HDCompanyCourseInfoFragment fragment = new HDCompanyCourseInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("bundle_key_course_detail", courseDetail);
    bundle.putInt("bundle_key_course_position", playingPosition);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // With a null parent and attachToRoot false, the root's XML layout parameters are not resolved
    // against container here.
    return inflater.inflate(R.layout.fragment_company_course_select, null, false);
  }

  @Override
  protected void initView(View view) {
    courseTitle = view.findViewById(R.id.tv_course_title);
    teacherInfo = view.findViewById(R.id.tv_teacher_info);
    courseInfo = view.findViewById(R.id.tv_course_info);
    videoSelection = view.findViewById(R.id.cv_video_select);
    learnTogetherTitle = view.findViewById(R.id.tv_learn_together_title);
    learnTogetherContent = view.findViewById(R.id.v_learn_together_content);
    learnTogetherAvatars = view.findViewById(R.id.cv_avatar_list);
    learnTogetherDesc = view.findViewById(R.id.tv_learn_together_dec);
    learnTogetherDetail = view.findViewById(R.id.tv_learn_together_detail);
    learnTogetherGroup = view.findViewById(R.id.gp_learn_together);
    meansTitle = view.findViewById(R.id.tv_means_title);
    meansContent = view.findViewById(R.id.v_means_content);
    meansIcon = view.findViewById(R.id.iv_mean_icon);
    meansText = view.findViewById(R.id.tv_course_means);
    meansDetail = view.findViewById(R.id.tv_means_detail);
    meansGroup = view.findViewById(R.id.gp_means);
    courseDetailLayout = view.findViewById(R.id.cl_course_detail);
  }


  @Override
  protected void initData() {
    // Without arguments both fields keep their defaults, so every section falls into its hidden or
    // empty branch.
    if (getArguments() != null) {
      courseDetail = (HDCompanyCourseDetail) getArguments().getSerializable
          ("bundle_key_course_detail");
      playingIndex = getArguments().getInt("bundle_key_course_position");
    }
  }

  @Override
  protected void bindData() {
    bindCourseInfo();
    bindVideoSelection();
    bindLearnTogether();
    bindMeansSection();
  }

  /**
   * The materials row is shown only when getInfo returns non-null, and the click listener captures
   * that same info object for its title and URL.
   */
  private void bindMeansSection() {
    StudyUsersInfo meansInfo = courseDetail != null ? courseDetail.getInfo() : null;
    if (meansInfo != null) {
      meansGroup.setVisibility(View.VISIBLE);
      meansIcon.setAvatarListUrl(meansInfo.getLogo());
      meansText.setText(meansInfo.getTitle());
      meansContent.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          EventProperties properties = new EventProperties();
          properties.put("page_id", getRouterPath());
          properties.put("element_name", meansInfo.getTitle());
          properties.put("content_type", "资料");
          // course_id is added only when the host is CompanyVideoReplayActivity. Under any other
          // host the event goes out without it.
          if (mContext instanceof CompanyVideoReplayActivity) {
            properties.put("course_id",
                ((CompanyVideoReplayActivity) mContext).getCourseId());
          }
          EventTracker.trackElementClick(properties);

          Bundle bundle = new Bundle();
          bundle.putString("page_from", getRouterPath());
          bundle.putInt("share_source", 10);
          bundle.putString("content_type", "资料");
          ARouter.getInstance().build(Uri.parse(meansInfo.getPage_url())).with(bundle).navigation();
        }
      });
    } else {
      meansGroup.setVisibility(View.GONE);
    }
  }

  /**
   * Series courses hide the picker. Other courses hand the whole detail to the picker and
   * highlight the index taken from the arguments.
   */
  private void bindVideoSelection() {
    if (courseDetail != null && !courseDetail.isSeries()) {
      videoSelection.setVisibility(View.VISIBLE);
      videoSelection.setData(courseDetail);
      videoSelection.setCurrentPlayingIndex(playingIndex);
    } else {
      videoSelection.setVisibility(View.GONE);
    }
  }

  private void bindLearnTogether() {
    final StudyUsersInfo meanwhile = courseDetail != null ? courseDetail.getMeanwhile() : null;
    // The strip is hidden both when there is no meanwhile data and when it reports no study users.
    if (meanwhile == null || !meanwhile.hasStudyUsers()) {
      learnTogetherGroup.setVisibility(View.GONE);
    } else {
      learnTogetherGroup.setVisibility(View.VISIBLE);
      learnTogetherAvatars.setAvatarListUrl(meanwhile.getHead_list());
      learnTogetherDesc.setText(meanwhile.getTitle());
      learnTogetherContent.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          EventProperties properties = new EventProperties();
          properties.put("page_id", getRouterPath());
          properties.put("element_name", "同学在学");
          properties.put("content_type", "同学在学");
          properties.put("content_no", "同学在学");
          if (mContext instanceof CompanyVideoReplayActivity) {
            properties.put("course_id",
                ((CompanyVideoReplayActivity) mContext).getCourseId());
          }
          EventTracker.trackElementClick(properties);
          // With an empty page URL the click only records the event and navigates nowhere.
          if (!TextUtils.isEmpty(meanwhile.getPage_url())) {
            ARouter.getInstance().build(Uri.parse(meanwhile.getPage_url())).navigation(mContext);
          }
        }
      });
    }
  }

  /**
   * The method does nothing when the course meta is missing, so the title, teacher and intro views
   * keep their layout defaults.
   */
  private void bindCourseInfo() {
    if (courseDetail != null && courseDetail.getCourse_meta() != null) {
      BDCourse course_meta = courseDetail.getCourse_meta();
      courseTitle.setText(course_meta.getTitle());
      List<BDCourseTeacher> teacher_list = course_meta.getTeacher_list();
      // A null or empty teacher list leaves teacherInfo's text untouched.
      if (!CollectionUtils.isEmpty(teacher_list)) {
        // Names are joined with "、" and no trailing separator. For example, [A, B, C] gives
        // "A、B、C", while a single teacher A with position P gives "A P".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < teacher_list.size(); i++) {
          BDCourseTeacher teacher = teacher_list.get(i);
          builder.append(teacher.getName());
          if (i != teacher_list.size() - 1) {
            builder.append("、");
          }
          // a single teacher also gets the position appended
          if (teacher_list.size() == 1) {
            builder.append(" ");
            builder.append(teacher.getPosition());
          }
        }
        teacherInfo.setText(builder.toString());
      }
      // The watch point is shown folded, with "详情" as the expand label. It is hidden when the
      // introduce object is missing or its watch point is empty.
      if (courseDetail.getV2_introduce() != null && !TextUtils.isEmpty(courseDetail
          .getV2_introduce().getWatch_point())) {
        courseInfo.setVisibility(View.VISIBLE);
        courseInfo.setFoldText(courseDetail.getV2_introduce().getWatch_point(), "详情");
      } else {
        courseInfo.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The selection callback reads courseVideoListener at the moment of the click, so a listener set
   * after binding still receives switches, and a null listener drops them.
   */
  @Override
  protected void bindListener() {
    videoSelection.setSelectedListener(new HDCompanyVideoSelectionView.VideoSelectedListener() {
      @Override
      public void onVideoSelected(int position) {
        if (courseVideoListener != null) {
          courseVideoListener.onCourseVideoSwitchByIndex(position);
        }
      }
    });
    courseDetailLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Passes the same courseDetail held by this fragment, which can be null if no arguments
        // were given.
        HDCompanyCourseDetailFragment.show(getContext(), courseDetail, 0);
      }
    });
  }

  public void setCourseVideoListener(OnCourseVideoSwitchListener courseVideoListener) {
    this.courseVideoListener = courseVideoListener;
  }

  /**
   * Does nothing before initView has found the selector. It also does not update playingIndex, so
   * a later bindData would restore the original index.
   */
  public void setPlayingIndex(int playingIndex) {
    if (videoSelection != null) {
      videoSelection.setCurrentPlayingIndex(playingIndex);
    }
  }
}
