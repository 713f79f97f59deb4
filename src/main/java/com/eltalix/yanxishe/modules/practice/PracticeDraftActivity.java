/*
 * The activity only hosts the draft list. Its binding is inflated in setContentView, and initView
 * and bindListener use it, so binding must be set before they run. bindData then puts
 * PracticeDraftFragment into fl_container.
 */
package com.eltalix.yanxishe.modules.practice;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.matecircle.databinding.PracticeActivityDraftBinding;

import app.common.ResourceUtils;

/**
 * description:草稿箱, opened from the draft entry of my answers; the list is PracticeDraftFragment
 */
@Route(path = PracticeDraftActivity.ROUTER_PATH)
public class PracticeDraftActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/matecircle/exercise/answer/draftlist/mine";

    private PracticeActivityDraftBinding binding;

    @Override
    protected void setContentView() {
        binding = PracticeActivityDraftBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }

    @Override
    protected void initView() {
        binding.backButton.showNormalIcon();
        binding.tvTitle.setText(ResourceUtils.getString2(R.string.practice_draft));
    }

    @Override
    protected void bindListener() {
        binding.backButton.setOnClickListener(v -> finish());
    }

    @Override
    protected void bindData() {
        super.bindData();
        // replace keeps a single draft fragment in fl_container. commitAllowingStateLoss lets the
        // commit run even after state is saved, at the cost of losing it on restore.
        mFragmentManager.beginTransaction()
                .replace(R.id.fl_container, new PracticeDraftFragment())
                .commitAllowingStateLoss();
    }
}
