/*
 * Fills a vertical LinearLayout with one clickable row per course node. For offline courses it
 * then adds a row for each topic that has a detail URL, and a final homework row. Each row shows a
 * status badge and a title colour chosen from the item's status code. A click opens a route
 * through Router with a Bundle of ids, opens a live course through CourseRouter, or shows a
 * not-yet-unlocked toast. Rows have height 0 and weight 1 against a weight sum of at least 4
 * online or 5 offline, so a short list leaves blank space instead of stretching its rows.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.TopicInfo;
import com.eltalix.yanxishe.modules.college.entity.ClassNodeInfo;
import com.eltalix.yanxishe.modules.college.entity.HomeWorkInfo;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;

import router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练营课程层次
 */
public class CollegeClassesListVM {
    Context context;
    LinearLayout taskList;
    List<ClassNodeInfo> nodeList;
    private String skuMode;

    public CollegeClassesListVM(Context context, LinearLayout llTaskList, String skuMode) {
        this.context = context;
        this.taskList = llTaskList;
        this.skuMode = skuMode;
    }

    public void bindItems(boolean isOnline, int courseIndex, int semesterId, int course_id, List<ClassNodeInfo> listNodes, HomeWorkInfo homeworkInfo, ArrayList<TopicInfo> topicInfoList) {
        // With a null node list nothing is cleared or added, so rows from an earlier bind stay.
        if (null == listNodes) {
            return;
        }
        nodeList = listNodes;
        int nodeSize = nodeList == null ? 0 : nodeList.size();
        // Homework counts as one row only when it exists and its id is not 0, the same test used
        // before adding it below.
        int homeworkSize = homeworkInfo == null || 0 == homeworkInfo.getHomework_id() ? 0 : 1;
        int topicSize = topicInfoList == null ? 0 : topicInfoList.size();
        // Online courses show node rows only, so topics and homework are left out of the count.
        // Every topic in the list is counted, whether or not it has a URL.
        int usedSize = isOnline ? nodeSize : nodeSize + homeworkSize + topicSize;
        // Example: offline with 3 nodes, homework id 7 and one topic gives usedSize 5 and a sum of
        // max(5, 5) = 5. Online with 2 nodes gives max(4, 2) = 4, so each row takes a quarter of
        // the height.
        taskList.setWeightSum(Math.max(isOnline ? 4 : 5, usedSize));
        // Clearing before adding keeps a rebound view from showing the old rows along with the new
        // ones.
        taskList.removeAllViews();

        if (null != nodeList) {
            for (int i = 0; i < nodeList.size(); i++) {
                // Nodes go in first, each at the position of its list index.
                addNodeCell(isOnline, semesterId, courseIndex, i, nodeList.get(i));
            }
        }
        if (!isOnline) {
            if (topicSize > 0) {
                for (int i = 0; i < topicInfoList.size(); i++) {
                    TopicInfo topicInfo = topicInfoList.get(i);
                    if (null != topicInfo && !TextUtils.isEmpty(topicInfo.getTopic_detail_url())) {
                        // Topics with an empty detail URL get no cell, so each new cell goes at
                        // the current end of the list.
                        addTopicCell(semesterId,course_id,taskList.getChildCount(), topicInfo);
                    }
                }
            }
            // Homework always comes after the topics, as the last row.
            if (null != homeworkInfo && 0 != homeworkInfo.getHomework_id()) {
                addHomeworkCell(semesterId,course_id,taskList.getChildCount(), homeworkInfo);
            }
        }
    }



    /**
     * Inflates the shared row layout, sets the badge and title colour from node_status, and
     * inserts the row at index at full width with weight 1. A null node adds nothing.
     */
    private void addNodeCell(boolean isOnline,
                             int semesterId,
                             int courseIndex,
                             int index,
                             ClassNodeInfo nodeInfo) {
        if (null == nodeInfo) {
            return;
        }
        LinearLayout cellView = (LinearLayout) View.inflate(context, R.layout.cell_college_class_info, null);
        TextView tvStatus = cellView.findViewById(R.id.tv_status);
        ImageView imgGo = cellView.findViewById(R.id.img_go);
        TextView tvName = cellView.findViewById(R.id.tv_title);
        imgGo.setImageResource(R.mipmap.ic_training_go);

        setNodeStatusMark(nodeInfo.getNode_status(), tvStatus);

        tvName.setTextColor(getNodeTextColor(nodeInfo.getNode_status()));
        tvName.setText(nodeInfo.getNode_name());

        taskList.addView(cellView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The listener captures isOnline, the node and semesterId from this bind.
        cellView.setOnClickListener(v -> onNodeClicked(isOnline, nodeInfo, semesterId, v));
    }


    /**
     * 内层Cell的点击事件处理
     *
     * @param nodeInfo 每一课的node信息
     * @param v        点击的view
     */
    private void onNodeClicked(boolean isOnline, ClassNodeInfo nodeInfo, int semesterId, View v) {
        // Online nodes: status 3, and any status outside 0 to 3, open the course page; 1 and 2
        // open the live course by live_course_id; 0 shows the locked toast. Offline nodes: only 4
        // and 5 open the course page, and every other status shows the locked toast.
        if (isOnline) {
            if (3 == nodeInfo.getNode_status()) {
                navigateToCourse(isOnline, nodeInfo, semesterId);
            } else if (1 == nodeInfo.getNode_status() || 2 == nodeInfo.getNode_status()) {
                CourseRouter.openCourse(context, nodeInfo.getLive_course_id());
            } else if (0 == nodeInfo.getNode_status()) {
                ToastUtils.showShort("尚未到达解锁时间");
            } else {
                navigateToCourse(isOnline, nodeInfo, semesterId);
            }
        } else {
            if (4 == nodeInfo.getNode_status() || 5 == nodeInfo.getNode_status()) {
                navigateToCourse(isOnline, nodeInfo, semesterId);
            } else {
                ToastUtils.showShort("尚未到达解锁时间");
            }
        }
    }

    private int getNodeTextColor(int status) {
        // Only status 0, locked, gets the light grey; every other status gets dark grey.
        switch (status) {
            case 0: {
                return 0xffBBBBBB;//	未解锁
            }
            default: {
                return 0xff666666;
            }
        }
    }


    private void setNodeStatusMark(int status, TextView tvStatus) {
        // Maps node_status 0 to 5 to a badge background and label. Statuses 3 and 4 share a
        // background. Any other value shows the same label as 4, but with the unlocked background.
        switch (status) {
            case 0: {
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_colock_bg);
                tvStatus.setText("未解锁");
                break;
            }
            case 1: {//  预约
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_order_bg);
                tvStatus.setText("预约");
                break;
            }
            case 2: {//首播中
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_living_bg);
                tvStatus.setText("首播中");
                break;
            }
            case 3: {//回放
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_replay_bg);
                tvStatus.setText("回放");
                break;
            }
            case 4: {//开锁
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_replay_bg);
                tvStatus.setText("已解锁");
                break;
            }
            case 5: {//已完成
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_complete_bg);
                tvStatus.setText("已完成");
                break;
            }
            default: {
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_uncolock_bg);
                tvStatus.setText("已解锁");
            }

        }
    }

    /**
     * Builds the homework row with the same layout and sizing as node rows. On click, status 3
     * opens the task list with the course and homework ids, 1 shows the locked toast, and 2 or any
     * other value opens the homework detail.
     */
    private void addHomeworkCell(int semesterId,int course_id,int index, HomeWorkInfo homeworkInfo) {
        if (null == homeworkInfo) {
            return;
        }
        LinearLayout cellView = (LinearLayout) View.inflate(context, R.layout.cell_college_class_info, null);
        ImageView imgGo = (ImageView) cellView.findViewById(R.id.img_go);
        TextView tvName = (TextView) cellView.findViewById(R.id.tv_title);
        TextView tvStatus = (TextView) cellView.findViewById(R.id.tv_status);

        imgGo.setImageResource(R.mipmap.ic_training_go);
        setHomeworkStatusMark(homeworkInfo.getHomework_status(), tvStatus);

        tvName.setText(homeworkInfo.getHomework_name());
        tvName.setTextColor(getHomeworkTextColor(homeworkInfo.getHomework_status()));

        taskList.addView(cellView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        cellView.setOnClickListener(v -> {
            if (2 == homeworkInfo.getHomework_status()) {
                navigateToHomework(semesterId,homeworkInfo);
            } else if (3 == homeworkInfo.getHomework_status()) {
                navigateToTaskList(semesterId,course_id,homeworkInfo);
            } else if (1 == homeworkInfo.getHomework_status()) {
                ToastUtils.showShort("尚未到达解锁时间");
            } else {
                navigateToHomework(semesterId,homeworkInfo);
            }
        });
    }


    /**
     * Topic rows reuse the homework badge and colour mapping, so topic_status 1 reads as locked
     * and blocks the click. Any other status routes to the topic's own detail URL parsed as a Uri;
     * bindItems calls this only when that URL is non-empty.
     */
    private void addTopicCell(int semesterId,int course_id,int index, TopicInfo topicInfo) {
        if (null == topicInfo) {
            return;
        }
        LinearLayout cellView = (LinearLayout) View.inflate(context, R.layout.cell_college_class_info, null);
        ImageView imgGo = cellView.findViewById(R.id.img_go);
        TextView tvName = cellView.findViewById(R.id.tv_title);
        TextView tvStatus = (TextView) cellView.findViewById(R.id.tv_status);

        imgGo.setImageResource(R.mipmap.ic_training_go);
        setHomeworkStatusMark(topicInfo.getTopic_status(), tvStatus);

        tvName.setText(topicInfo.getName());
        tvName.setTextColor(getHomeworkTextColor(topicInfo.getTopic_status()));

        taskList.addView(cellView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        cellView.setOnClickListener(v -> {
            if (1 == topicInfo.getTopic_status()) {
                ToastUtils.showShort("尚未到达解锁时间");
                return;
            }
            Router.getInstance()
                    .build(Uri.parse(topicInfo.getTopic_detail_url()))
                    .navigation(context);
        });

    }


    private void navigateToTaskList(int semesterId, int course_id, HomeWorkInfo homeworkInfo) {
        Bundle data = new Bundle();
        data.putInt("course_id", course_id);
        data.putInt("semester_id", semesterId);
        data.putInt("homework_id", homeworkInfo.getHomework_id());
        // skuMode is the value given to the constructor, passed on unchanged.
        data.putString("sku_mode", skuMode);
        Router.getInstance().build("/course/college/task/list").with(data).navigation(context);
    }


    private void navigateToHomework(int semesterId, HomeWorkInfo homeworkInfo) {
        Bundle data = new Bundle();
        data.putInt("semester_id", semesterId);
        data.putInt("id", homeworkInfo.getHomework_id());
        Router.getInstance().build("/course/college/homework/detail").with(data).navigation(context);
    }

    private void navigateToCourse(boolean isOnline, ClassNodeInfo nodeInfo, int semesterId) {
        Bundle data = new Bundle();
        // The same online flag that chose the click branch is passed on to the course page.
        data.putBoolean("is_online", isOnline);
        data.putInt("node_id", nodeInfo.getNode_id());
        data.putInt("semester_id", semesterId);
        data.putString("live_course_id", nodeInfo.getLive_course_id());
        data.putString("node_title", nodeInfo.getNode_name());
        data.putString("sku_mode", skuMode);
        Router.getInstance().build("/course/college/course").with(data).navigation(context);
    }

    private int getHomeworkTextColor(int status) {
        // Same grey split as for nodes, but keyed on status 1, the locked value for homework and
        // topics.
        if (status == 1) {//尚未到达解锁时间
            return 0xffBBBBBB;
        } else {
            return 0xff666666;
        }
    }

    private void setHomeworkStatusMark(int status, TextView tvStatus) {
        // Homework and topic statuses: 1 is locked, 2 not submitted, 3 submitted; any other value,
        // including 0, shows the unlocked badge.
        switch (status) {
            case 1: {//尚未到达解锁时间
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_colock_bg);
                tvStatus.setText("未解锁");
                break;
            }
            case 2: {//未提交
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_unsubmited_bg);
                tvStatus.setText("未提交");
                break;
            }
            case 3: {//已提交
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_complete_bg);
                tvStatus.setText("已提交");
                break;
            }
            default: {//已解锁
                tvStatus.setBackgroundResource(R.drawable.shape_training_mark_uncolock_bg);
                tvStatus.setText("已解锁");
            }

        }
    }
}
