/*
 * Loads the week's study ranking once, in bindData, and fills the screen from the answer. bindData
 * hands the list to the adapter before starting the request. RankCallback later writes the user's
 * name, rank and study time into the header views and refills that list. The back view only
 * finishes the activity.
 */
package com.eltalix.yanxishe.modules.me.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.me.adapter.StudyRankAdapter;
import com.eltalix.yanxishe.modules.study.api.StudyApi;
import com.eltalix.yanxishe.modules.study.entity.StudyRank;
import com.eltalix.yanxishe.modules.study.entity.StudyRankOther;
import com.eltalix.yanxishe.modules.study.entity.net.StudyRankData;
import com.eltalix.yanxishe.person.databinding.PersonActivityStudyRankBinding;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.HttpCallback;

/**
 * The week's study ranking: the user's own rank and study time, then everyone's list.
 */
@Route(path = StudyRankActivity.ROUTER_PATH)
public class StudyRankActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/rank";

    private PersonActivityStudyRankBinding binding;
    /**
     * Handed to the adapter in bindData. RankCallback refills this same object and then notifies
     * the adapter.
     */
    private final List<StudyRankOther> list = new ArrayList<>();
    private StudyRankAdapter adapter;

    @Override
    protected void setContentView() {
        binding = PersonActivityStudyRankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindData() {
        binding.backStudyRank.showNormalIcon();
        binding.recyclerStudyRank.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new StudyRankAdapter(mContext, list);
        binding.recyclerStudyRank.setAdapter(adapter);
        StudyApi api = HttpRestManager.getInstance().createService(StudyApi.class);
        // The callback is tied to this activity through bindLifeCycle before the request starts.
        HttpResultMerger.subscribeWithCallback(api.getStudyWeekList(), new RankCallback().bindLifeCycle(this));
    }

    @Override
    protected void bindListener() {
        binding.backStudyRank.setOnClickListener(v -> finish());
    }

    private class RankCallback extends HttpCallback<StudyRankData> {
        @Override
        public void onSuccess(int requestCode, StudyRankData data) {
            if (data == null) {
                return;
            }
            // Each part updates only when present, so a missing name, rank or list leaves that
            // part of the screen as it was.
            if (data.getUser_name() != null) {
                binding.textStudyRankName.setText(data.getUser_name());
            }
            StudyRank rank = data.getWeek_rank();
            if (rank != null) {
                // Joins the two values with one space; for example, a rank value "12" and a period
                // "3h" show as "12 3h".
                binding.textStudyRankTime.setText(rank.getRank_value() + " " + rank.getStudy_period());
            }
            if (data.getWeek_list() != null) {
                // Clearing first makes a repeated answer replace the rows instead of appending to
                // them.
                list.clear();
                list.addAll(data.getWeek_list());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
