/*
 * Concrete study-team card. It inflates its layout, looks up the text, image and list child views,
 * and builds a transparent 12dp divider decoration for its lists. It forwards join and quit
 * results from BaseStudyTeamView to an optional DataListener, so the owner can refresh the card.
 * The page id and view tab it reports for click tracking fall back to empty strings when unset.
 */
package com.eltalix.yanxishe.square.team.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.team.entity.StudyTeamBean;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import app.common.ScreenUtils;

public class StudyTeamView extends BaseStudyTeamView {
    private static final String logTag3 = StudyTeamView.class.getName();
    private TextView teamNameView;
    private TextView introductionView;
    private TextView statusView;
    private TextView statusNoPassView;
    private TextView memberSumView;
    private TextView activeNumView;
    private TextView leaderInfoView;
    private ImageView photoView;
    private RecyclerView labelListView;
    private RecyclerView memberListView;

    private RecyclerView.ItemDecoration dividerDecoration;

    /**
     * Nothing in this class assigns these two fields, so the getters below return their
     * empty-string fallback until they are set.
     */
    private String pageId;
    private String viewTab;

    @Override
    public String getPageId() {
        // Gives the tracking properties an empty string rather than null when no page id is set.
        return TextUtils.isEmpty(pageId) ? "" : pageId;
    }

    @Override
    public String getViewTab() {
        return TextUtils.isEmpty(viewTab) ? "" : viewTab;
    }

    @Override
    protected void onEnterTeamSuccess(StudyTeamBean.ButtonObjBean buttonObjBean) {
        // The listener is optional, and without one the join result is dropped.
        if (getDataListener() != null) {
            getDataListener().onEnterSuccess(buttonObjBean);
        }
    }

    @Override
    protected void onQuitTeamSuccess(StudyTeamBean.ButtonObjBean buttonObjBean) {
        // Same rule as joining: with no listener set, the quit result is not passed on.
        if (getDataListener() != null) {
            getDataListener().onQuitSuccess(buttonObjBean);
        }
    }

    /**
     * Implemented by the card's owner to receive the server's updated button object after a join
     * or a quit succeeds.
     */
    public interface DataListener {
        void onEnterSuccess(StudyTeamBean.ButtonObjBean buttonObjBean);

        void onQuitSuccess(StudyTeamBean.ButtonObjBean buttonObjBean);
    }

    private DataListener dataListener;

    public DataListener getDataListener() {
        return dataListener;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public StudyTeamView(@NonNull Context context) {
        this(context, null);
    }

    public StudyTeamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyTeamView(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout directly under this FrameLayout, so the findViewById lookups below
        // search that inflated tree.
        inflate(context, R.layout.matecircle_view_study_team, this);

        teamNameView = findViewById(R.id.tv_team_team_name);
        introductionView = findViewById(R.id.tv_team_introductory);
        labelListView = findViewById(R.id.rv_team_label);
        photoView = findViewById(R.id.iv_team_photo);
        photoView = findViewById(R.id.iv_team_photo);
        leaderInfoView = findViewById(R.id.tv_team_leader_info);

        memberListView = findViewById(R.id.rv_team_member);
        activeNumView = findViewById(R.id.tv_team_member_active_num);
        memberSumView = findViewById(R.id.tv_team_member_sum);
        statusView = findViewById(R.id.tv_team_status);
        statusNoPassView = findViewById(R.id.tv_team_status_no_pass);

        // The decoration is transparent, so it only adds a gap, with 12dp converted to pixels for
        // the screen's density.
        dividerDecoration = new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(12.0F))
                .build();
    }

}
