/*
 * Screen opened through ARouter at ROUTER_PATH that shows CoinHistoryFragment in fl_coin_history
 * under a back bar. bindData and bindListener both use the view binding inflated in
 * setContentView.
 */
package com.eltalix.yanxishe.modules.coin;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityCoinHistoryBinding;

/**
 * The coin exchange records (CoinHistoryFragment) under a back button.
 */
@Route(path = CoinHistoryActivity.ROUTER_PATH)
public class CoinHistoryActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/yanzhi/history";

    private PersonActivityCoinHistoryBinding binding;

    @Override
    protected void setContentView() {
        binding = PersonActivityCoinHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindData() {
        binding.backCoinHistory.showNormalIcon();
        // After the activity is recreated, the fragment manager restores the fragment it already
        // had, so adding it again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_coin_history) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_coin_history, new CoinHistoryFragment()).commit();
        }
    }

    @Override
    protected void bindListener() {
        // Back closes the screen; there is no other navigation.
        binding.backCoinHistory.setOnClickListener(v -> finish());
    }
}
