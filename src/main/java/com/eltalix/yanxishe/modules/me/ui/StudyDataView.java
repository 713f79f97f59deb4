/*
 * Grid of study statistic tiles with one column per entry. setDataList stores a PersonalStudy and
 * updateView rebuilds the tiles. Each build reads the dot flags from app preferences and point
 * data, converts each StudyData into a StudyDataAndDot, sets the column count, adjusts the outer
 * margins and hands the items to the grid. Tiles are reused or created in createItemView, and each
 * is sized to an equal share of the screen width.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.PersonalStudy;
import com.eltalix.yanxishe.entity.StudyData;
import com.eltalix.yanxishe.entity.StudyDataAndDot;
import com.eltalix.yanxishe.tools.DimenUtils;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.pay2.PointDataManager;
import app.settings2.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class StudyDataView extends CustomHatGridView<StudyDataAndDot> {

    /**
     * The last data passed to setDataList; updateView and configuration changes rebuild the grid
     * from it.
     */
    private PersonalStudy personalStudy;

    /**
     * 新钱的标志,金币
     **/
    private boolean coinFlag = false;
    /**
     * 新钱的标志,当前同学的新证明
     **/
    private boolean newPaperFlag = false;

    /**
     * 新钱的标志,邀请同学入学的新证明
     **/
    private boolean newInviteFlag = false;


    public StudyDataView(Context context) {
        this(context, null);
    }

    public StudyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setRowSpacing(DimenUtils.dpToPx(context, 0.0F));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding after a configuration change lets tile widths be recomputed from the new
        // screen width.
        notifyDataChanged();
    }

    /**
     * Binding happens in createItemView through setData.
     */
    protected void onBindItem(View view, StudyDataAndDot data) {
    }

    @Override
    protected View createItemView(View view, ViewGroup parent, StudyDataAndDot data) {
        StudyDataItemView studyDataItemView = null;
        // A recycled view is reused only if it is already a StudyDataItemView; otherwise a new
        // tile is created.
        if ((view != null && view instanceof StudyDataItemView)) {
            studyDataItemView = (StudyDataItemView) view;
        } else {
            studyDataItemView = new StudyDataItemView(getContext());
        }
        adjustItemWidth(studyDataItemView);
        studyDataItemView.setData(data);
        return studyDataItemView;
    }

    private ArrayList<StudyDataAndDot> buildItems(PersonalStudy data) {
        // Returns null for missing data or an empty stat list, which makes updateView hide the
        // grid.
        if (data == null || CollectionUtils.isEmpty(data.getStat_info())) {
            return null;
        }
        // The flags are read once per build, before the loop, so every tile in one build sees the
        // same values.
        refreshFlags(getContext());
        List<StudyData> getStatInfo = data.getStat_info();
        ArrayList<StudyDataAndDot> tempData = new ArrayList<>();
        for (StudyData studyData : getStatInfo) {
            StudyDataAndDot data2;
            // Categories are checked in order (degree, then coin, then invite), and any other
            // entry never shows a dot.
            if (studyData.isDegreeData()) {
                data2 = new StudyDataAndDot(studyData.getPage_url(), studyData.getStat_key(), studyData.getStat_value(), newPaperFlag);
            } else if (studyData.isCoinData()) {
                data2 = new StudyDataAndDot(studyData.getPage_url(), studyData.getStat_key(), studyData.getStat_value(), coinFlag);
            } else if (studyData.isInviteLearnData()) {
                data2 = new StudyDataAndDot(studyData.getPage_url(), studyData.getStat_key(), studyData.getStat_value(), newInviteFlag);
            } else {
                data2 = new StudyDataAndDot(studyData.getPage_url(), studyData.getStat_key(), studyData.getStat_value(), false);
            }
            tempData.add(data2);
        }
        return tempData;
    }

    private void refreshFlags(Context context) {
        if (context == null) {
            return;
        }
        coinFlag = AppPrefs.getInstance().isCoinFirstTip(context);
        PointData pointData = PointDataManager.loadPointData();
        String pointData_newPaper = pointData.getNew_paper();
        String pointData_newInviteLearn = pointData.getNew_invite_leanrn();
        // The degree dot shows if the point data marks a new paper as yes or the degree tip
        // preference is still set, so clearing the preference alone does not hide it while the
        // point data says yes.
        newPaperFlag = StringUtils.isYes(pointData_newPaper) || AppPrefs.getInstance().isDegreeExplainTip();
        newInviteFlag = StringUtils.isYes(pointData_newInviteLearn) || AppPrefs.getInstance().isInviteLearnTip();

    }

    private void adjustItemWidth(StudyDataItemView studyDataItemView) {
        ViewGroup.LayoutParams layoutParams = studyDataItemView.getLayoutParams();
        // With 3 columns, 40dp is subtracted from the screen width, and 20dp otherwise; for
        // example, on a 1080px screen where 40dp is 120px, each tile is (1080-120)/3 = 320px wide.
        int width = ScreenUtils.getInstance().getScreenWidth(getContext()) - ScreenUtils.getInstance().dp2px
                (getNumColumns() == 3 ? 40.0F : 20.0F);
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
        // Stops before the division when there are no columns.
        if (getNumColumns() == 0) {
            return;
        } else if (layoutParams.width == (width / getNumColumns())) {
            return;
        }
        layoutParams.width = (width / getNumColumns());
        studyDataItemView.setLayoutParams(layoutParams);
    }

    public void updateView() {
        if (personalStudy == null) {
            setVisibility(GONE);
            return;
        } else {
            ArrayList<StudyDataAndDot> tempData = buildItems(personalStudy);
            if (tempData == null) {
                setVisibility(GONE);
                return;
            } else {
                setVisibility(VISIBLE);
            }
            // The column count is set to the item count, giving one column per statistic.
            super.setNumColumns(tempData.size());
            // Must come after setNumColumns, because the margins depend on the current column
            // count.
            adjustMargins();
            super.setDataList(tempData);
        }
    }

    @SuppressLint("RtlSetMargins")
    private void adjustMargins() {
        // The cast requires this view to sit inside a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        // The side margins are derived from the top margin; for example, a top margin of 30px
        // gives 15px left and right when there are 4 columns.
        int leftMargin = layoutParams.topMargin / 2;
        int rightMargin = layoutParams.topMargin / 2;
        if (getNumColumns() == 4) {
            layoutParams.setMargins(leftMargin, layoutParams.topMargin, rightMargin, layoutParams.bottomMargin);
        }
        if (getNumColumns() == 3) {
            // With 3 columns, the left and right margins are set to the full top margin, and for
            // other counts the margins are left as they are.
            layoutParams.setMargins(layoutParams.topMargin, layoutParams.topMargin, layoutParams.topMargin, layoutParams.bottomMargin);
        }
        setLayoutParams(layoutParams);
    }

    public void setDataList(PersonalStudy data) {
        this.personalStudy = data;
        updateView();
    }
}
