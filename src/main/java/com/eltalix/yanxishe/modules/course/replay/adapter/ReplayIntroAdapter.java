/*
 * Builds the replay intro page as a multi-type list in which each integer type code is tied to one
 * layout and one view holder. registerItemTypes ties codes to layouts. createCustomViewHolder
 * builds the holder for a code and passes the shared callback to some holders. The adapter also
 * keeps the course detail and the section and lesson indices that its setters assign.
 * refreshEvaluateItems rebinds the last three rows only when the final item is an evaluation (type
 * 7).
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroModel;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayCourseLanguageSwitchHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayCourseMeanWhileHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayGoodWorkGuideHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroAiQuestionHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroBriefHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroBuySkuHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroCommonTitleHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroEvaluateHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroSelectionListHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayIntroSparkHolder;
import com.eltalix.yanxishe.modules.course.replay.viewholder.ReplayRelateCourseViewHolder;

import java.util.List;

import app.common.CollectionUtils;

/**
 * Items are ReplayIntroModel values, and each value's type code picks its row layout and holder.
 */
public class ReplayIntroAdapter extends AbsBaseMultiAdapter<ReplayIntroModel> {
    private CourseDetail courseDetail;
    // 正在选的章节
    private int sectionIndex;
    // 正在选的课节
    private int selectedIndex;

    public ReplayIntroAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    @Override
    protected void registerItemTypes() {
        // Every code added here has a matching case in createCustomViewHolder. A code added here
        // without a case there would make that method return null for it.
        addItemType(1, R.layout.replay_intro_item_course_introduce);
        addItemType(15, R.layout.replay_intro_item_ai_question);
        addItemType(16, R.layout.replay_intro_item_spark);
        // 购买模块
        addItemType(2, R.layout.replay_intro_item_buy_sku);
        addItemType(3, R.layout.replay_intro_item_course_selection_list);
        // 课程评价
        addItemType(7, R.layout.replay_intro_item_evaluate);
        // 语言切换
        addItemType(10, R.layout.replay_intro_item_language_switch);
        // 优秀作业导读
        addItemType(14, R.layout.replay_intro_item_good_work_guid);

        addItemType(11, R.layout.replay_intro_item_meanwhile);
        // 相关课程
        addItemType(12, R.layout.replay_intro_item_relate_course);
        // 通用标题
        addItemType(13, R.layout.replay_intro_item_common_title);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parentView, int viewType, IBaseMultiCallBack callBack) {
        BaseViewHolder baseViewHolder = null;
        // Types 1, 15, 16, 2 and 3 get the callback so their rows can report actions. Types 7, 10,
        // 14, 11, 12 and 13 are built without it.
        switch (viewType) {
            // 课程介绍模块
            case 1:
                // Inflating with attachToRoot false leaves the RecyclerView to attach the row
                // itself.
                baseViewHolder = new ReplayIntroBriefHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_course_introduce, parentView, false), callBack);
                break;
            //AI问
            case 15:
                baseViewHolder = new ReplayIntroAiQuestionHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_ai_question, parentView, false), callBack);
                break;

            //Spark
            case 16:
                baseViewHolder = new ReplayIntroSparkHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_spark, parentView, false), callBack);
                break;
            // 购买模块
            case 2:
                baseViewHolder = new ReplayIntroBuySkuHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_buy_sku, parentView, false), callBack);
                break;
            case 3:
                baseViewHolder = new ReplayIntroSelectionListHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_course_selection_list, parentView, false), callBack);
                break;
            // 课程评价
            case 7:
                baseViewHolder = new ReplayIntroEvaluateHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_evaluate, parentView, false));
                break;
            // 语言切换
            case 10:
                baseViewHolder = new ReplayCourseLanguageSwitchHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_language_switch, parentView, false));
                break;
            case 14:
                baseViewHolder = new ReplayGoodWorkGuideHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_good_work_guid, parentView, false));
                break;
            case 11:
                baseViewHolder = new ReplayCourseMeanWhileHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_meanwhile, parentView, false));
                break;
            case 12:
                baseViewHolder = new ReplayRelateCourseViewHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_relate_course, parentView, false));
                break;
            case 13:
                baseViewHolder = new ReplayIntroCommonTitleHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.replay_intro_item_common_title, parentView, false));
                break;
            // A code not listed above falls through here, and the method returns the initial null.
            default:
                break;
        }

        return baseViewHolder;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    /**
     * Sets both indices together. setSectionIndex changes only the section and keeps the old
     * selectedIndex.
     */
    public void setSectionAndIndex(int sectionIndex, int index) {
        this.sectionIndex = sectionIndex;
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }


    @Override
    protected void convert(BaseViewHolder holder, ReplayIntroModel item) {
        // Binding is left entirely to the base class, which works with each holder.
        super.convert(holder, item);
    }

    /**
     * Uses a fixed window of three rows that ends at the last item. It only acts when that last
     * item is an evaluation row.
     */
    public void refreshEvaluateItems() {
        List<ReplayIntroModel> data = getData();
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        // Reads the last item before the index check. getData() has already been checked for
        // emptiness, so size() - 1 is at least 0.
        ReplayIntroModel replayIntroModel = data.get(data.size() - 1);
        int dataIndex = data.size() - 1;
        if (replayIntroModel.getType() != 7) {
            return;
        }

        //最后一项是评价时，刷新最后3个
        dataIndex -= 2;
        if (dataIndex <= 0) {
            return;
        }
        // Rebinds positions dataIndex through dataIndex + 2, which ends exactly at the last item.
        notifyItemRangeChanged(dataIndex, 3);
    }
}
