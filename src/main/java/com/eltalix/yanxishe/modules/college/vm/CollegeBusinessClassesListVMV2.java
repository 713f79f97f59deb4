/*
 * Fills a vertical LinearLayout with one row per class node. bindClasses clears the container and
 * sets its weight sum, then, for each node, inflates either a replay row (status 3) or a general
 * status row and inserts it at the node's index. Both row builders pick a fixed row height from
 * the screen size and aspect ratio. They attach a click listener that goes through onNodeClick or
 * onReplayClick, which send the user to either the live-course helper or the course detail route.
 * The skuMode given at construction and the semester id given to each bind are carried into the
 * navigation bundle.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ScreenFitUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.ClassNodeInfo;
import com.eltalix.yanxishe.modules.college.entity.HomeWorkInfo;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;

import java.util.List;

public class CollegeBusinessClassesListVMV2 {
    /**
     * Passed unchanged into every course navigation bundle under the key sku_mode.
     */
    private String skuMode;
    Context context;
    LinearLayout container;
    /**
     * courseKey and classNodes are set only by bindClasses; classNodes is the list that the row
     * loop iterates.
     */
    String courseKey;
    List<ClassNodeInfo> classNodes;

    /**
     * The same container is reused across binds; every non-null bindClasses call empties it before
     * adding rows.
     */
    public CollegeBusinessClassesListVMV2(Context context, LinearLayout container, String skuMode) {
        this.context = context;
        this.container = container;
        this.skuMode = skuMode;
    }

    /**
     * Builds a row showing the node's status badge, title and description; status 0 draws the
     * title in a lighter grey through getStatusTextColor. A null node returns without adding a
     * row.
     */
    private void addClassInfoCell(boolean isOnline, int semester_id, int index, ClassNodeInfo node, boolean needSplitLine) {
        if (node == null) return;
        ConstraintLayout cellView = (ConstraintLayout) View.inflate(context, R.layout.cell_sxy19_class_info, null);
        TextView tvMark = cellView.findViewById(R.id.tv_status);
        ImageView imgGo = cellView.findViewById(R.id.img_go);
        TextView tvTitle = cellView.findViewById(R.id.tv_title);
        TextView tvDesc = cellView.findViewById(R.id.tv_desc);
        View splitLine = cellView.findViewById(R.id.v_line);
        // Only the last row hides its split line; bindClasses decides this from the row's
        // position.
        if (needSplitLine) {
            splitLine.setVisibility(View.VISIBLE);
        } else {
            splitLine.setVisibility(View.GONE);
        }
        imgGo.setImageResource(R.mipmap.ic_training_go);
        int stueStatus = node.getNode_status();
        setStatusMark(stueStatus, tvMark);
        tvTitle.setTextColor(getStatusTextColor(stueStatus));
        tvTitle.setText(node.getNode_name());
        tvDesc.setText(node.getDesc());
        if (node.getNode_status() == 3) {
            tvDesc.setTextColor(context.getResources().getColor(R.color.grey02));
        } else {
            tvDesc.setTextColor(context.getResources().getColor(R.color.grey03));
        }

        // Row height depends on whether the display height is below the real screen height, and on
        // whether width/height reaches 0.5625 (9:16). Example: 1080x1920 gives 0.5625, so 86dp in
        // the first case or the dimension resource in the second; 1080x2340 gives about 0.46, so
        // 105dp or 114dp. The realHeight check avoids division by zero.
        Point realResolution = ScreenFitUtils.getScreenSize(context);
        int realWidth = realResolution.x;
        int realHeight = realResolution.y;
        int displayHeight = DisplayUtil.getInstance().getScreenHeight(context);
        if (displayHeight < realHeight) {
            if (realHeight != 0 && ((float) realWidth / (float) realHeight >= 0.5625f)) {
                // -1 is MATCH_PARENT, so the row spans the container width. The index must not
                // exceed the current child count; this holds because rows are added in order right
                // after removeAllViews.
                container.addView(cellView, index, new LinearLayout.LayoutParams(-1, DisplayUtil.getInstance().dpToPx(86)));
            } else {
                container.addView(cellView, index, new LinearLayout.LayoutParams(-1, DisplayUtil.getInstance().dpToPx(105)));
            }
        } else {
            if (realHeight != 0 && ((float) realWidth / (float) realHeight >= 0.5625f)) {
                container.addView(cellView, index, new LinearLayout.LayoutParams(-1, context.getResources().getDimensionPixelSize(R.dimen.college_main_course_item_height)));
            } else {
                container.addView(cellView, index, new LinearLayout.LayoutParams(-1, DisplayUtil.getInstance().dpToPx(114)));
            }
        }
        // The listener captures this node and semester id; a click is then routed by onNodeClick's
        // status switch.
        cellView.setOnClickListener((v) -> onNodeClick(node, isOnline, semester_id, v));
    }

    /**
     * Builds a row for a replayed node with a quiz item and a practice item, each with its own
     * wording and status chip. The memory mark is shown only on the node flagged as last studied.
     */
    private void addReplayClassCell(boolean isOnline, int semester_id, int index, ClassNodeInfo node, boolean needSplitLine) {
        if (node == null) return;
        ConstraintLayout cellView = (ConstraintLayout) View.inflate(context, R.layout.cell_sxy19_replay_class_info, null);
        TextView tvTitle = cellView.findViewById(R.id.tv_title);
        TextView tvCourseMark = cellView.findViewById(R.id.tv_title_type1);
        TextView tvCourseStatus = cellView.findViewById(R.id.tv_title_type1_status);
        TextView tvExamMark = cellView.findViewById(R.id.tv_title_type2);
        TextView tvExamStatus = cellView.findViewById(R.id.tv_title_type2_status);
        ImageView imgGo = cellView.findViewById(R.id.img_go);
        TextView tvMemoryMark = cellView.findViewById(R.id.tv_memory_mark);
        View splitLine = cellView.findViewById(R.id.v_line);
        if (node.isLastStudy()) {
            tvMemoryMark.setVisibility(View.VISIBLE);
        } else {
            tvMemoryMark.setVisibility(View.GONE);
        }
        if (needSplitLine) {
            splitLine.setVisibility(View.VISIBLE);
        } else {
            splitLine.setVisibility(View.GONE);
        }

        imgGo.setImageResource(R.mipmap.ic_training_go);

        tvTitle.setTextColor(0xFF666666);
        tvTitle.setText(node.getNode_name());
        tvCourseMark.setText(node.getQuiz_wording());
        tvExamMark.setText(node.getPractice_wording());

        // Quiz state 3 shows done in grey, 1 shows locked, and any other value shows pending in
        // the accent colour.
        if (3 == node.getQuiz_state()) {
            tvCourseMark.setTextColor(0xFF999999);
            tvCourseStatus.setTextColor(0xFF999999);
            tvCourseStatus.setText("已完成");
            tvCourseStatus.setBackgroundResource(R.drawable.shape_stoken_999999_bg_transparent_corners_15dp);
        } else if (1 == node.getQuiz_state()) {
            tvCourseMark.setTextColor(0xFF666666);
            tvCourseStatus.setTextColor(0xFF666666);
            tvCourseStatus.setText("未解锁");
            tvCourseStatus.setBackgroundResource(R.drawable.shape_stoken_666666_bg_transparent_corners_15dp);
        } else {
            tvCourseMark.setTextColor(0xFF666666);
            tvCourseStatus.setTextColor(0xFFDAB077);
            tvCourseStatus.setText("待完成");
            tvCourseStatus.setBackgroundResource(R.drawable.shape_stoken_dab077_bg_transparent_corners_15dp);
        }

        // Practice only distinguishes state 2 as done; every other value, including 1, shows
        // pending.
        if (2 == node.getPractice_state()) {
            tvExamMark.setTextColor(0xFF999999);
            tvExamStatus.setTextColor(0xFF999999);
            tvExamStatus.setText("已完成");
            tvExamStatus.setBackgroundResource(R.drawable.shape_stoken_999999_bg_transparent_corners_15dp);
        } else {
            tvExamMark.setTextColor(0xFF666666);
            tvExamStatus.setTextColor(0xFFDAB077);
            tvExamStatus.setText("待完成");
            tvExamStatus.setBackgroundResource(R.drawable.shape_stoken_dab077_bg_transparent_corners_15dp);
        }

        Point realResolution = ScreenFitUtils.getScreenSize(context);
        int realWidth = realResolution.x;
        int realHeight = realResolution.y;
        int displayHeight = DisplayUtil.getInstance().getScreenHeight(context);
        // Logs the measured sizes that drive the height choice below, which follows the same rules
        // as addClassInfoCell.
        KLog.d("CollegeBusinessClassesListVMV2", "realWidth = " + realWidth + "   realHeight = " + realHeight + "   displayHeight = " + displayHeight);
        if (displayHeight < realHeight) {
            if (realHeight != 0 && ((float) realWidth / (float) realHeight >= 0.5625f)) {
                container.addView(cellView, index, new LinearLayout.LayoutParams(-1, DisplayUtil.getInstance().dpToPx(86)));
            } else {
                container.addView(cellView, index, new LinearLayout.LayoutParams(-1, DisplayUtil.getInstance().dpToPx(105)));
            }
        } else {
            if (realHeight != 0 && ((float) realWidth / (float) realHeight >= 0.5625f)) {
                container.addView(cellView, index, new LinearLayout.LayoutParams(-1, context.getResources().getDimensionPixelSize(R.dimen.college_main_course_item_height)));
            } else {
                container.addView(cellView, index, new LinearLayout.LayoutParams(-1, DisplayUtil.getInstance().
                        dpToPx(114)));
            }
        }
        cellView.setOnClickListener((v) -> onReplayClick(node, isOnline, semester_id, v));
    }

    /**
     * Opens the course detail route with a Bundle holding the online flag, node id, semester id,
     * live course id, node title and the constructor's skuMode.
     */
    private void navigateToCourse(boolean isOnline, ClassNodeInfo node, int semester_id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_online", isOnline);
        bundle.putInt("node_id", node.getNode_id());
        bundle.putInt("semester_id", semester_id);
        bundle.putString("live_course_id", node.getLive_course_id());
        bundle.putString("node_title", node.getNode_name());
        bundle.putString("sku_mode", skuMode);
        ARouter.getInstance().build("/course/college/course").with(bundle).navigation(context);
    }

    /**
     * Statuses 1 and 2 both open the live course through CourseSkipHelper using live_course_id; 0
     * only shows a toast; 3, 4 and any other value open the course detail page.
     */
    private void onNodeClick(ClassNodeInfo node, boolean isOnline, int semester_id, View View) {
        /**
         *  status: 1:预约 2:直播 3:回放 4:已经解锁 0未解锁
         */
        if (1 == node.getNode_status()) {
            //预约逻辑
            CourseSkipHelper.skipToCourse(context, node.getLive_course_id());
        } else if (2 == node.getNode_status()) {
            //直播中
            CourseSkipHelper.skipToCourse(context, node.getLive_course_id());
        } else if (node.getNode_status() == 0) {
            ToastUtils.showToast("尚未到达解锁时间");
        } else {
            //已解锁，逻辑执行和回放一样，直接进入课程详情内页
            navigateToCourse(isOnline, node, semester_id);
        }
    }

    /**
     * Replay rows open the detail page with the same arguments as unlocked nodes.
     */
    private void onReplayClick(ClassNodeInfo node, boolean isOnline, int semester_id, View View) {
        if (3 == node.getNode_status()) {
            navigateToCourse(isOnline, node, semester_id);
        } else {
            navigateToCourse(isOnline, node, semester_id);
        }
    }

    /**
     * Sets the badge text and background for a status; status 4 and unknown values both read 已解锁
     * but use different backgrounds.
     */
    private void setStatusMark(int status, TextView tvMark) {
        switch (status) {
            case 0: //未解锁
                tvMark.setBackgroundResource(R.drawable.shape_training_mark_colock_bg);
                tvMark.setText("未解锁");
                break;
            case 1: //预约
                tvMark.setBackgroundResource(R.drawable.shape_training_mark_order_bg);
                tvMark.setText("预约");
                break;
            case 2://直播
                tvMark.setBackgroundResource(R.drawable.shape_training_mark_living_bg);
                tvMark.setText("首播中");
                break;
            case 3://回放
                tvMark.setBackgroundResource(R.drawable.shape_training_mark_replay_bg);
                tvMark.setText("回放");
                break;
            case 4://已解锁
                tvMark.setBackgroundResource(R.drawable.shape_training_mark_replay_bg);
                tvMark.setText("已解锁");
                break;
            default: //包含解锁情况
                tvMark.setBackgroundResource(R.drawable.shape_training_mark_uncolock_bg);
                tvMark.setText("已解锁");
                break;
        }
    }

    /**
     * Rebuilds all rows from a node list; a null list returns early and leaves the existing rows
     * in place. isMain is forwarded to each row as its isOnline flag.
     */
    public void bindClasses(String courseKey, boolean isMain, int course_id, int semester_id, List<ClassNodeInfo> classNodes, HomeWorkInfo homeWorkInfo) {

        if (classNodes == null) {
            return;
        }

        this.courseKey = courseKey;
        this.classNodes = classNodes;

        int baseCount;
        if (classNodes == null) {
            baseCount = 0;
        } else {
            baseCount = classNodes.size();
        }

        int offsetCount;
        // A homework entry with a non-zero id adds one extra slot, except on the main course,
        // where the offset is reset to 0.
        if (homeWorkInfo == null || homeWorkInfo.getHomework_id() == 0) {
            offsetCount = 0;
        } else {
            offsetCount = 1;
        }

        if (isMain) {
            offsetCount = 0;
        }

        int count = baseCount + offsetCount;

        // The weight sum has a floor of 4 on the main course and 5 otherwise. Example: 3 nodes
        // plus homework, not main: count 4, weight sum 5; on the main course: count 3, weight sum
        // 4.
        int itemCount;
        if (isMain) {
            itemCount = Math.max(4, count);
        } else {
            itemCount = Math.max(5, count);
        }
        container.setWeightSum(itemCount);
        container.removeAllViews();
        if (this.classNodes != null) {
            for (int i = 0; i < this.classNodes.size(); i++) {
                boolean needSplitLine = (i != (this.classNodes.size() - 1));
                // Status 3 nodes get the replay row with quiz and practice chips; every other
                // status gets the badge row.
                if (3 == this.classNodes.get(i).getNode_status()) {
                    addReplayClassCell(isMain, semester_id, i, this.classNodes.get(i), needSplitLine);
                } else {
                    addClassInfoCell(isMain, semester_id, i, this.classNodes.get(i), needSplitLine);
                }
            }

        }
    }

    /**
     * Gives the title colour for addClassInfoCell: status 0 is lighter grey and every other status
     * shares one darker grey.
     */
    private int getStatusTextColor(int status) {
        switch (status) {
            case 0:
                return 0xFFBBBBBB;//未解锁
            default:
                return 0xFF666666;
        }
    }
}
