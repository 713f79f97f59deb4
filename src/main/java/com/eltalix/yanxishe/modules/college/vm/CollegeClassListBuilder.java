/*
 * Builds the rows of a course-node list inside a vertical LinearLayout that the caller supplies.
 * bindList clears the container and picks one of two row layouts for each node by its status:
 * status 3 gets a replay row with quiz and practice progress, and every other status gets a normal
 * row with a status badge. Both row builders size the row from screen measurements and attach a
 * click listener. The normal row's handler may open a live course, show a toast or fall through to
 * the shared openCourse navigation, while the replay row always calls openCourse. skuMode is fixed
 * at construction and is forwarded in every navigation bundle that openCourse builds.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ScreenUtils;
import app.common.ScreenUtils2;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.ClassNodeInfo;
import com.eltalix.yanxishe.modules.college.entity.HomeWorkInfo;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;

import router.Router;

import java.util.List;

public class CollegeClassListBuilder {
    Context                context;
    LinearLayout           container;
    /**
     * Set by bindList to the most recent non-null node list and section title.
     */
    List<ClassNodeInfo> nodeList;
    String sectionTitle;
    /**
     * Passed through unchanged as the sku_mode extra whenever openCourse navigates.
     */
    private String         skuMode;

    public CollegeClassListBuilder(Context context, LinearLayout container,String skuMode) {
        this.context = context;
        this.container = container;
        this.skuMode = skuMode;
    }

    /**
     * Inflates a normal row, fills its badge, title and description from classInfo, and inserts it
     * into the container at index position. A null classInfo adds nothing. isDivider controls the
     * bottom line, and isHmd and semesterId are only captured for the click handler.
     */
    private void addNormalItem(boolean isHmd, int semesterId, int position, ClassNodeInfo classInfo, boolean isDivider) {
        if (classInfo == null) {
            return;
        }
        ConstraintLayout itemView = (ConstraintLayout) View.inflate(context, R.layout.cell_sxy19_class_info, null);

        TextView tvStatus = itemView.findViewById(R.id.tv_status);
        ImageView imgGo = itemView.findViewById(R.id.img_go);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvDesc = itemView.findViewById(R.id.tv_desc);
        View divider = itemView.findViewById(R.id.v_line);
        if (isDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        imgGo.setImageResource(R.mipmap.ic_training_go);

        // setStatusMark supplies the badge text and background. statusColor greys out the title
        // only for status 0.
        setStatusMark(classInfo.getNode_status(), tvStatus);

        tvTitle.setTextColor(statusColor(classInfo.getNode_status()));
        tvTitle.setText(classInfo.getNode_name());
        tvDesc.setText(classInfo.getDesc());

        if (classInfo.getNode_status() == 3) {
            tvDesc.setTextColor(context.getResources().getColor(R.color.grey02));
        } else {
            tvDesc.setTextColor(context.getResources().getColor(R.color.grey03));
        }
        // Row height depends on two measurements: windowPoint from ScreenUtils2 and a height from
        // ScreenUtils. When the ScreenUtils height is the smaller one, rows are 86dp if
        // width/height is at least 0.5625, otherwise 105dp. When it is not smaller, the same ratio
        // picks the college_main_course_item_height dimension or 114dp. Example: 1080x1920 gives
        // exactly 0.5625 and takes the first choice, while 1080x2340 gives about 0.46 and takes
        // the taller one.
        Point windowPoint = ScreenUtils2.getScreenSize(context);
        int realWidth = windowPoint.x;
        int displayHeight = windowPoint.y;
        int realHeight = ScreenUtils.getInstance().getScreenHeight(context);
        if (realHeight < displayHeight) {
            // With a zero height the float division would yield infinity and pass the ratio test.
            // This check sends that case to the taller row instead.
            if (displayHeight != 0 && ((float) realWidth / (float) displayHeight >= 0.5625f)) {
                container.addView(itemView, position,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(86f)));
            } else {
                container.addView(itemView, position,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(105f)));
            }
        } else {
            if (displayHeight != 0 && ((float) realWidth / (float) displayHeight >= 0.5625f)) {
                container.addView(itemView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.college_main_course_item_height)));
            } else {
                container.addView(itemView, position,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(114f)));
            }
        }

        // The lambda captures classInfo, isHmd and semesterId, so a click acts on the values bound
        // here and not on data from a later bindList call.
        itemView.setOnClickListener(view -> onNormalItemClick(classInfo, isHmd, semesterId, view));
    }

    /**
     * Inflates the replay row used for status 3 nodes: a title, two sub-lines for quiz and
     * practice each with its own status chip, and a marker shown when the node is flagged as last
     * studied. A null classInfo adds nothing. Placement, height and the divider follow the same
     * rules as addNormalItem.
     */
    private void addReplayItem(boolean isHmd, int semesterId, int position, ClassNodeInfo classInfo, boolean isDivider) {
        if (classInfo == null) {
            return;
        }
        ConstraintLayout itemView = (ConstraintLayout)View.inflate(context, R.layout.cell_sxy19_replay_class_info, null);

        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvTitleType1 = itemView.findViewById(R.id.tv_title_type1);
        TextView tvTitleType1Status = itemView.findViewById(R.id.tv_title_type1_status);
        TextView tvTitleType2 = itemView.findViewById(R.id.tv_title_type2);
        TextView tvTitleType2Status = itemView.findViewById(R.id.tv_title_type2_status);
        ImageView imgGo = itemView.findViewById(R.id.img_go);
        TextView tvMemoryMark = itemView.findViewById(R.id.tv_memory_mark);
        View divider = itemView.findViewById(R.id.v_line);

        tvMemoryMark.setVisibility(classInfo.isLastStudy() ? View.VISIBLE : View.GONE);
        divider.setVisibility(isDivider ? View.VISIBLE : View.GONE);

        imgGo.setImageResource(R.mipmap.ic_training_go);

        tvTitle.setTextColor(0xFF666666);
        tvTitle.setText(classInfo.getNode_name());

        tvTitleType1.setText(classInfo.getQuiz_wording());
        tvTitleType2.setText(classInfo.getPractice_wording());

        // Quiz state 3 gets the 999999 chip style and state 1 the 666666 style. Any other value,
        // including 0 or unknown codes, gets the DAB077 style.
        if (3 == classInfo.getQuiz_state()) {
            tvTitleType1.setTextColor(0xFF999999);
            tvTitleType1Status.setTextColor(0xFF999999);
            tvTitleType1Status.setText("已完成");
            tvTitleType1Status.setBackgroundResource(R.drawable.shape_stoken_999999_bg_transparent_corners_15dp);
        } else if (1 == classInfo.getQuiz_state()) {
            tvTitleType1.setTextColor(0xFF666666);
            tvTitleType1Status.setTextColor(0xFF666666);
            tvTitleType1Status.setText("未解锁");
            tvTitleType1Status.setBackgroundResource(R.drawable.shape_stoken_666666_bg_transparent_corners_15dp);
        } else {
            tvTitleType1.setTextColor(0xFF666666);
            tvTitleType1Status.setTextColor(0xFFDAB077);
            tvTitleType1Status.setText("待完成");
            tvTitleType1Status.setBackgroundResource(R.drawable.shape_stoken_dab077_bg_transparent_corners_15dp);
        }

        // Practice uses a different code than quiz. Only state 2 gets the 999999 style and every
        // other value gets the DAB077 style, so practice has no 666666 variant.
        if (2 == classInfo.getPractice_state()) {
            tvTitleType2.setTextColor(0xFF999999);
            tvTitleType2Status.setTextColor(0xFF999999);
            tvTitleType2Status.setText("已完成");
            tvTitleType2Status.setBackgroundResource(R.drawable.shape_stoken_999999_bg_transparent_corners_15dp);
        } else {
            tvTitleType2.setTextColor(0xFF666666);
            tvTitleType2Status.setTextColor(0xFFDAB077);
            tvTitleType2Status.setText("待完成");
            tvTitleType2Status.setBackgroundResource(R.drawable.shape_stoken_dab077_bg_transparent_corners_15dp);
        }


        Point windowPoint = ScreenUtils2.getScreenSize(context);
        int realWidth = windowPoint.x;
        int displayHeight = windowPoint.y;
        int realHeight = ScreenUtils.getInstance().getScreenHeight(context);
        DebugLog.d("CollegeBusinessClassesListVMV2", "realWidth = " + realWidth + "   realHeight = " + displayHeight + "   displayHeight = " + realHeight);
        if (realHeight < displayHeight) {
            if (displayHeight != 0 && ((float) realWidth / (float) displayHeight >= 0.5625f)) {
                container.addView(itemView, position,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(86f)));
            } else {
                container.addView(itemView, position,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(105f)));
            }
        } else {
            if (displayHeight != 0 && ((float) realWidth / (float) displayHeight >= 0.5625f)) {
                container.addView(itemView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.college_main_course_item_height)));
            } else {
                container.addView(itemView, position,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(114f)));
            }
        }

        itemView.setOnClickListener(view -> onReplayItemClick(classInfo, isHmd, semesterId, view));
    }

    /**
     * Navigates to the college course page. The bundle carries the node id, live course id, node
     * name, the given semester id, the isHmd flag under is_online, and the builder's skuMode.
     * Every replay row click ends here, as do normal rows whose status is not 0, 1 or 2.
     */
    private void openCourse(boolean isHmd, ClassNodeInfo classNodeInfo, int semesterId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_online", isHmd);
        bundle.putInt("node_id", classNodeInfo.getNode_id());
        bundle.putInt("semester_id", semesterId);
        bundle.putString("live_course_id", classNodeInfo.getLive_course_id());
        bundle.putString("node_title", classNodeInfo.getNode_name());
        bundle.putString("sku_mode",skuMode);

        Router.getInstance().build("/course/college/course").with(bundle).navigation(context);
    }

    /**
     * Statuses 1 and 2 open the live course directly through CourseRouter by its live_course_id.
     * Status 0 only shows a toast and does not navigate. Anything else goes through openCourse.
     * bindList routes status 3 to the replay row, so this last branch is reached by status 4 and
     * other codes.
     */
    private void onNormalItemClick(ClassNodeInfo item, boolean isHmd, int semesterId, View view) {
        if (1 == item.getNode_status()) {
            CourseRouter.openCourse(context, item.getLive_course_id());
        } else if (2 == item.getNode_status()) {
            CourseRouter.openCourse(context, item.getLive_course_id());
        } else if (item.getNode_status() == 0) {
            ToastUtils.showShort("尚未到达解锁时间");
        } else {
            openCourse(isHmd, item, semesterId);
        }
    }

    private void onReplayItemClick(ClassNodeInfo item, boolean isHmd, int semesterId, View view) {
        if (3 == item.getNode_status()) {
            openCourse(isHmd, item, semesterId);
        } else {
            openCourse(isHmd, item, semesterId);
        }
    }

    /**
     * Maps node status to badge text and background. Values 0 to 4 each have a case, with 3 and 4
     * sharing the replay background. Any other value gets the uncolock background with the same
     * text as case 4.
     */
    private void setStatusMark(int node_status, TextView textView) {
        switch (node_status) {
            case 0: //未解锁
                textView.setBackgroundResource(R.drawable.shape_training_mark_colock_bg);
                textView.setText("未解锁");
                break;
            case 1://  预约
                textView.setBackgroundResource(R.drawable.shape_training_mark_order_bg);
                textView.setText("预约");
                break;
            case 2://  正在直播
                textView.setBackgroundResource(R.drawable.shape_training_mark_living_bg);
                textView.setText("首播中");
                break;
            case 3://  正在回放
                textView.setBackgroundResource(R.drawable.shape_training_mark_replay_bg);
                textView.setText("回放");
                break;
            case 4:
                textView.setBackgroundResource(R.drawable.shape_training_mark_replay_bg);
                textView.setText("已解锁");
                break;
            default:
                textView.setBackgroundResource(R.drawable.shape_training_mark_uncolock_bg);
                textView.setText("已解锁");
        }
    }

    /**
     * Rebuilds the container from nodeList; a null list returns before anything is cleared, so
     * earlier rows stay. The weight sum starts at the node count and gains one for a homework
     * entry with a non-zero id when mIsHmd is false. It is then raised to at least 4 when mIsHmd
     * is true, or 5 otherwise. Example: 3 nodes, mIsHmd false and homework id 7 give 4, then
     * max(5, 4) = 5.
     */
    public void bindList(String title, boolean mIsHmd, int courseType, int semester_id, List<ClassNodeInfo> nodeList, HomeWorkInfo homeworkInfo) {
        if (nodeList == null) {
            return;
        }

        sectionTitle = title;
        this.nodeList = nodeList;

        int length = nodeList == null ? 0 : nodeList.size();
        if (homeworkInfo != null && homeworkInfo.getHomework_id() != 0) {
            if (!mIsHmd) {
                // 作业额外占一个位置
                length = length + 1;
            }
        }

        // 至少占 4 个（或 5 个）位置
        int count = mIsHmd ? 4 : 5;
        length = Math.max(count,length);


        container.setWeightSum(length);
        container.removeAllViews();
        if (nodeList != null) {
            // Rows are added in list order at index i. The divider shows on every row except the
            // last.
            for (int i = 0; i < nodeList.size(); i++) {
                boolean isDividerVisible = i != (nodeList.size() - 1);
                // Status 3 nodes get the replay row; all others get the normal row.
                if (3 == nodeList.get(i).getNode_status()) {
                    addReplayItem(mIsHmd, semester_id, i, nodeList.get(i), isDividerVisible);
                } else {
                    addNormalItem(mIsHmd, semester_id, i, nodeList.get(i), isDividerVisible);
                }
            }
        }
    }

    /**
     * Status 0 gives the light BBBBBB title colour; every other status gives 666666.
     */
    private int statusColor(int status) {
        if (status == 0) {
            return 0xFFBBBBBB;
        } else {
            return 0xFF666666;
        }
    }
}
