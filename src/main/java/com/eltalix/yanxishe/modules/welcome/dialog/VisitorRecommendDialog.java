/*
 * Dialog that shows visitors up to three recommended courses and opens the one they pick. The
 * constructor creates the InitApi client and calls initViews, which looks up the three card slots
 * and buttons inside dialog, starts the recommendation request and attaches one click listener. On
 * success the callback fills the cards by list position and keeps the list. Tapping a card moves
 * the orange outline to it and records its position in selectedIndex. The to-course button opens
 * the course at that position and dismisses. The confirm and close buttons only dismiss. A failed
 * request changes nothing, so the cards keep their layout content.
 */
package com.eltalix.yanxishe.modules.welcome.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.ApiClient;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.BaseNetData;
import callback.NetCallback;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;
import com.eltalix.yanxishe.modules.welcome.api.InitApi;
import com.eltalix.yanxishe.modules.welcome.entity.RecommendCourse;
import com.eltalix.yanxishe.modules.welcome.entity.VisitorRecommendCourse;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

/**
 * 游客推荐页面
 */

public class VisitorRecommendDialog extends BaseDialog {

    private RelativeLayout layoutRecommend1;
    private CircleImageView imageRecommend1;
    private TextView nameText1;
    private TextView titleText1;
    private TextView contentText1;

    private RelativeLayout layoutRecommend2;
    private CircleImageView imageRecommend2;
    private TextView nameText2;
    private TextView titleText2;
    private TextView contentText2;

    private RelativeLayout layoutRecommend3;
    private CircleImageView imageRecommend3;
    private TextView nameText3;
    private TextView titleText3;
    private TextView contentText3;

    private Button confirmButton;
    private Button closeButton;
    private Button toCourseButton;

    /**
     * Position of the chosen card in recommendCourses. It starts at 0, so with no tap the
     * to-course button opens the first course.
     */
    private int selectedIndex = 0;

    /**
     * Stays null until a request returns a non-empty list. The to-course guard checks this before
     * opening anything.
     */
    private List<RecommendCourse> recommendCourses;

    private InitApi recommendPresenter;

    private CallBackListener clickListener = new CallBackListener();

    private class RecommendCourseCallback extends NetCallback<VisitorRecommendCourse> {
        @Override
        public void onSuccess(int taskId, VisitorRecommendCourse data) {
            showCourses(taskId, data);
        }

        public void showCourses(int taskId, VisitorRecommendCourse notNullEntity) {
            // A null or empty list returns here, leaving recommendCourses null and the cards
            // unchanged.
            if (notNullEntity.getCourse_list() == null || notNullEntity.getCourse_list().size() == 0) {
                return;
            }
            recommendCourses = notNullEntity.getCourse_list();
            // Slots are filled by list position. With two courses, cards 1 and 2 are filled and
            // card 3 is left as laid out. A null entry also leaves its card untouched.
            RecommendCourse course = recommendCourses.get(0);
            if (course != null) {
                ImageLoader.loadImageWithPlaceholder(activity, course.getTeacher_head_image(), imageRecommend1,
                        R.mipmap.ic_default_white);
                nameText1.setText(course.getTeacher_name());
                titleText1.setText(course.getTitle());
                contentText1.setText(course.getReason());
            }
            if (recommendCourses.size() > 1) {
                course = recommendCourses.get(1);
                if (course != null) {
                    ImageLoader.loadImageWithPlaceholder(activity, course.getTeacher_head_image(), imageRecommend2,
                            R.mipmap.ic_default_white);
                    nameText2.setText(course.getTeacher_name());
                    titleText2.setText(course.getTitle());
                    contentText2.setText(course.getReason());
                }
            }
            if (recommendCourses.size() > 2) {
                course = recommendCourses.get(2);
                if (course != null) {
                    ImageLoader.loadImageWithPlaceholder(activity, course.getTeacher_head_image(), imageRecommend3,
                            R.mipmap.ic_default_white);
                    nameText3.setText(course.getTeacher_name());
                    titleText3.setText(course.getTitle());
                    contentText3.setText(course.getReason());
                }
            }
        }

        /**
         * Errors are ignored: recommendCourses stays null, so the to-course button has no effect.
         */
        @Override
        public void onFail(int taskId, Throwable fail) {

        }
    }

    public VisitorRecommendDialog(Activity activity) {
        super(activity);
        // The client must exist before initViews, because initViews subscribes to its request.
        recommendPresenter = ApiClient.getInstance().create(InitApi.class);
        initViews();
    }

    @Override
    protected void setupDialog() {
        // Cancelable, so the user can also leave the dialog without using the buttons.
        dialog = new DialogBuilder.Builder(activity,
                R.style.AppDialog)
                .setContentView(R.layout.dialog_visitor_recommend)
                .setGravity(0)
                .setCancelable(true).build();
    }

    private void initViews() {
        // Every lookup goes through dialog, so dialog must already be assigned when the
        // constructor calls this method.
        layoutRecommend1 = (RelativeLayout) dialog.findViewById(R.id.layout_visitor_recommend1);
        imageRecommend1 = (CircleImageView) dialog.findViewById(R.id.image_visitor_recommend1);
        nameText1 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_name1);
        titleText1 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_title1);
        contentText1 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_content1);

        layoutRecommend2 = (RelativeLayout) dialog.findViewById(R.id.layout_visitor_recommend2);
        imageRecommend2 = (CircleImageView) dialog.findViewById(R.id.image_visitor_recommend2);
        nameText2 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_name2);
        titleText2 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_title2);
        contentText2 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_content2);

        layoutRecommend3 = (RelativeLayout) dialog.findViewById(R.id.layout_visitor_recommend3);
        imageRecommend3 = (CircleImageView) dialog.findViewById(R.id.image_visitor_recommend3);
        nameText3 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_name3);
        titleText3 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_title3);
        contentText3 = (TextView) dialog.findViewById(R.id.text_visitor_recommend_content3);

        confirmButton = (Button) dialog.findViewById(R.id.button_visitor_recommend);
        closeButton = (Button) dialog.findViewById(R.id.button_visitor_recommend_close);

        toCourseButton = (Button) dialog.findViewById(R.id.button_visitor_recommend_to_course);

        // The request starts as soon as the views are found. The callback is bound to the activity
        // lifecycle, and the cast requires the activity to be an AbsBaseActivity.
        RequestHelper.subscribe(recommendPresenter.getVisitorRecommendCourse(),
                new RecommendCourseCallback().bindLifeCycle((AbsBaseActivity)activity));

        // One shared listener handles all six views and picks the action from the view id.
        confirmButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        toCourseButton.setOnClickListener(clickListener);

        layoutRecommend1.setOnClickListener(clickListener);
        layoutRecommend2.setOnClickListener(clickListener);
        layoutRecommend3.setOnClickListener(clickListener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_visitor_recommend:
                    // 关闭
                    VisitorRecommendDialog.this.dismiss();
                    break;
                case R.id.layout_visitor_recommend1:
                    // Only one card is outlined at a time: the tapped card gets the orange stroke
                    // and the other two become transparent.
                    layoutRecommend1.setBackgroundResource(R.drawable.stroke_no_corners_orange);
                    layoutRecommend2.setBackgroundResource(R.color.transparent);
                    layoutRecommend3.setBackgroundResource(R.color.transparent);
                    selectedIndex = 0;
                    break;
                case R.id.layout_visitor_recommend2:
                    layoutRecommend2.setBackgroundResource(R.drawable.stroke_no_corners_orange);
                    layoutRecommend1.setBackgroundResource(R.color.transparent);
                    layoutRecommend3.setBackgroundResource(R.color.transparent);
                    // Card positions map to list indices, so tapping card 2 makes the to-course
                    // button open recommendCourses.get(1).
                    selectedIndex = 1;
                    break;
                case R.id.layout_visitor_recommend3:
                    layoutRecommend3.setBackgroundResource(R.drawable.stroke_no_corners_orange);
                    layoutRecommend1.setBackgroundResource(R.color.transparent);
                    layoutRecommend2.setBackgroundResource(R.color.transparent);
                    selectedIndex = 2;
                    break;
                case R.id.button_visitor_recommend_close:
                    // 关闭
                    dismiss();
                    break;
                case R.id.button_visitor_recommend_to_course:
                    // This guard covers three cases: no data yet, a list shorter than the tapped
                    // card, and a null entry at that card. When it fails, the dialog stays open.
                    if (recommendCourses != null && selectedIndex >= 0
                            && selectedIndex < recommendCourses.size()
                            && recommendCourses.get(selectedIndex) != null) {
                        // An empty CoursePageExtra is passed, so only the course id is set for the
                        // opened page.
                        CoursePageExtra pageExtra = new CoursePageExtra();
                        CourseNavigator.openCourse(activity,
                                recommendCourses.get(selectedIndex).getCourse_id(),
                                pageExtra);
                        dismiss();
                    }
                default:
                    break;
            }
        }
    }
}
