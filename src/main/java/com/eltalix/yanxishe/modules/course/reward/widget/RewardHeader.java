/*
 * Shows a row of teacher avatar tiles built from a RewardList, highlights the selected tile and
 * writes that teacher's name and position into one styled text line. setData runs
 * isTeacherListChanged, which refills the cached teachers list when the count or any name differs;
 * only then are the tiles rebuilt and the selection clamped. A tile click goes through
 * selectTeacher, which moves selectedIndex, repaints every highlight, rewrites the text and then
 * notifies the OnTeacherChanged listener.
 */
package com.eltalix.yanxishe.modules.course.reward.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.entity.Reward;
import com.eltalix.yanxishe.entity.RewardTeacher;
import com.eltalix.yanxishe.modules.course.reward.entity.net.RewardList;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class RewardHeader extends LinearLayout {

    private Context context;

    /**
     * Cache of the last reward list's teachers, one entry per reward in the same order; created on
     * the first setData, and rewards without teacher info become placeholders named "NULL".
     */
    private List<RewardTeacher> teachers;
    /**
     * One tile per entry of teachers, in the same order; replaced only when setData finds the list
     * changed.
     */
    private RewardTeacherView[] teacherViews;

    private LinearLayout listContainer;
    private TextView nameText;

    /**
     * Position shared by teachers and teacherViews; kept across rebuilds while it is still in
     * range.
     */
    private int selectedIndex = 0;

    private OnTeacherChanged teacherChangedListener;


    public RewardHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RewardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RewardHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The root is inflated without a parent and then added, so it gets this LinearLayout's default
     * child params and the XML root's layout_ attributes are not applied.
     */
    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.reward_widget_header, null, false);

        listContainer = rootView.findViewById(R.id.ll_reward_header);
        nameText = rootView.findViewById(R.id.tv_reward_header);


        addView(rootView);

    }


    /**
     * Fires on every tile click, even on the tile already chosen; the listener is called last, so
     * getIndex already returns the new index inside the callback.
     */
    private void selectTeacher(int index, View view) {
        this.selectedIndex = index;

        updateChooseState();
        setTeacherName(teachers.get(selectedIndex));

        if (teacherChangedListener != null) {
            teacherChangedListener.onTeacherChanged();
        }
    }

    /**
     * Placeholder entries keep teachers the same length as the reward list, so tile i maps to
     * reward i; the name "NULL" is what isTeacherListChanged compares against.
     */
    private void fillTeachers(RewardList rewardList) {
        teachers.clear();
        for (Reward reward : rewardList.getReward_list()) {
            if (reward == null || reward.getReward_object() == null || reward.getReward_object().getTeacher_info() == null) {
                RewardTeacher teacher = new RewardTeacher();
                teacher.setTeacher_name("NULL");
                teachers.add(teacher);
            } else {
                teachers.add(reward.getReward_object().getTeacher_info());
            }
        }
    }

    private void updateChooseState() {

        for (int i = 0; i < teacherViews.length; i++) {
            if (i == selectedIndex) {
                teacherViews[i].setChoose(true);
            } else {
                teacherViews[i].setChoose(false);
            }
        }
    }

    /**
     * Compares only the count and teacher names, and refills teachers as a side effect whenever it
     * returns true. Example: cached [A, B] against rewards [A, C] differs at index 1, so teachers
     * becomes [A, C] and the result is true; rewards [A, B] with new avatars return false.
     */
    private boolean isTeacherListChanged(RewardList rewardList) {
        if (teachers == null) {
            teachers = new ArrayList<>();
        }

        if (rewardList.getReward_list().size() != teachers.size()) {
            fillTeachers(rewardList);
            return true;
        } else {
            for (int i = 0; i < teachers.size(); i++) {

                Reward reward = rewardList.getReward_list().get(i);

                if (reward != null && reward.getReward_object() != null && reward.getReward_object().getTeacher_info() != null) {
                    if (!TextUtils.equals(teachers.get(i).getTeacher_name(), reward.getReward_object().getTeacher_info().getTeacher_name())) {
                        // 更新
                        fillTeachers(rewardList);
                        return true;
                    }
                } else {
                    if (!TextUtils.equals(teachers.get(i).getTeacher_name(), "NULL")) {
                        // 更新
                        fillTeachers(rewardList);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Example: name "abcdef" becomes "abc...", followed by two spaces and the position in its
     * smaller style; names of three characters or fewer are kept whole.
     */
    private void setTeacherName(RewardTeacher teacher) {
        if (teacher != null) {
            List<RichText> richTexts = new ArrayList<>();

            RichText nameRichText = new RichText();

            String name = teacher.getTeacher_name();

            if (name.length() > 3) {
                name = name.substring(0, 3) + "...";
            }

            nameRichText.setStr(name + "  ");
            nameRichText.setTextSizeId(R.dimen.text_l_16);
            nameRichText.setBold(true);
            nameRichText.setTextColorId(R.color.HD_grey01);
            richTexts.add(nameRichText);

            RichText positionRichText = new RichText();
            positionRichText.setStr(teacher.getTeacher_position());
            positionRichText.setTextColorId(R.color.HD_grey01);
            positionRichText.setTextSizeId(R.dimen.text_ss_13);
            richTexts.add(positionRichText);

            // If the builder returns null, the previous text stays on screen.
            SpannableStringBuilder spannableStringBuilder = TextMixUtils.buildSpannable(richTexts, context);
            if (spannableStringBuilder != null) {
                nameText.setText(spannableStringBuilder);
            }
        }
    }

    public int getIndex() {
        return selectedIndex;
    }

    /**
     * 注意: 在不改变老师顺序的情况下进行替换老师数据，不会改变{@link #selectedIndex}
     *
     * @param rewardList RewardList
     */
    public void setData(RewardList rewardList) {

        // Returns early when nothing changed, so same-order data keeps the current tiles and
        // selection; otherwise the check has already refilled teachers.
        boolean isTeacherListChanged = isTeacherListChanged(rewardList);

        if (!isTeacherListChanged) {
            return;
        }

        listContainer.removeAllViews();
        if (teacherViews != null) {
            teacherViews = null;
        }

        // Every tile is 106dp wide and fills the container's height; only the last tile gets an
        // 8dp right margin, the others none.
        LinearLayout.LayoutParams lastLp = new LayoutParams(DisplayUtil.getInstance().dpToPx(106.0F), LayoutParams.MATCH_PARENT);
        lastLp.rightMargin = DisplayUtil.getInstance().dpToPx(8.0F);

        LayoutParams lp = new LayoutParams(DisplayUtil.getInstance().dpToPx(106.0F), LayoutParams.MATCH_PARENT);
        lp.rightMargin = DisplayUtil.getInstance().dpToPx(0.0F);

        teacherViews = new RewardTeacherView[teachers.size()];

        for (int i = 0; i < teachers.size(); i++) {

            teacherViews[i] = new RewardTeacherView(context);
            if (i == (teachers.size() - 1)) {
                teacherViews[i].setLayoutParams(lastLp);
            } else {
                teacherViews[i].setLayoutParams(lp);
            }

            teacherViews[i].setData(teachers.get(i));
            // A per-iteration copy, because the lambda can only capture an effectively final
            // variable.
            int index = i;
            teacherViews[i].setOnClickListener(v -> selectTeacher(index, v));
            listContainer.addView(teacherViews[i]);
        }


        // Resets a selection the new list no longer has: index 4 with three teachers becomes 0.
        if (selectedIndex >= teachers.size()) {
            selectedIndex = 0;
        }

        // Highlight and text are refreshed here without notifying the listener.
        updateChooseState();
        setTeacherName(teachers.get(selectedIndex));




    }

    public void setOnTeacherChanged(OnTeacherChanged teacherChangedListener) {
        this.teacherChangedListener = teacherChangedListener;
    }

    public interface OnTeacherChanged {
        void onTeacherChanged();
    }

}
