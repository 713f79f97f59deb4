/*
 * Builds the business-mode "mine" page: a header background image, a user dashboard and a vertical
 * menu list, all filled from MineViewModel home data. initView finds the views and creates the
 * menu adapter over menuItems. bindListener then attaches the click listener to that adapter, so
 * it depends on initView having run. initData creates the view model and observes its home data.
 * Each onResume asks the view model to reload, and every non-null result reaches renderHome, which
 * refreshes the background and dashboard and replaces the menu contents. A menu tap routes to that
 * row's page_url, and the switch button changes the app mode.
 */
package com.eltalix.yanxishe.modules.company.modules.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.event.RxBus;
import app.config2.UserConfigSync.ConfigSyncListener;
import app.mode.HDModeSwitchManager;
import router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CompanyMineHomeBean;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean;
import com.eltalix.yanxishe.modules.company.modules.mine.holder.UserDashBoardViewholder;
import com.eltalix.yanxishe.modules.company.modules.mine.viewmodel.MineViewModel;
import com.eltalix.yanxishe.tools.FragmentViewModelClearer;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class HDCompanyMineFragment extends BaseSensorDataFragment {

    private TextView switchCustomerView;
    private WebImageView topicImage;
    private View userInfoView;
    private RecyclerView funcList;
    /**
     * The same list instance is handed to the adapter, so renderHome changes its contents in place
     * instead of assigning a new list.
     */
    private ArrayList<HDCompanyGoldPlaceBean> menuItems;
    private BaseQuickAdapter adapter;
    private UserDashBoardViewholder dashBoard;

    private MineViewModel viewModel;

    /**
     * Set in onAttach only when the host context implements ConfigSyncListener; otherwise it stays
     * null.
     */
    private ConfigSyncListener callback;

    private void initFuncList() {
        menuItems = new ArrayList<>();

        adapter = new BaseQuickAdapter<HDCompanyGoldPlaceBean, BaseViewHolder>(R.layout.item_company_mine_func, menuItems) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HDCompanyGoldPlaceBean item) {
                helper.setText(R.id.tv_func_name, item.getTitle());

                WebImageView webImageView = helper.getView(R.id.iv_func_icon);
                // In the night theme the plain logo is shown; in any other theme logo_dark is
                // used.
                if(NightModeHelper.isNightTheme(getContext())){
                    webImageView.setImageUrl(item.getLogo());
                }else{
                    webImageView.setImageUrl(item.getLogo_dark());
                }

                TextView alarmItem = helper.getView(R.id.tv_alarm);
                // An empty or null alarm hides the badge; otherwise it is styled by the length of
                // its text.
                if(TextUtils.isEmpty(item.getAlarm())){
                    alarmItem.setVisibility(View.GONE);

                }else{
                    alarmItem.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = alarmItem.getLayoutParams();
                    // On the first visible bind, the badge's layout size is saved in a tag keyed
                    // by R.id.tv_alarm, so a recycled row that was shrunk to a circle can get its
                    // original size back.
                    if(params != null && alarmItem.getTag(R.id.tv_alarm) == null){
                        alarmItem.setTag(R.id.tv_alarm, new int[]{params.width, params.height});
                    }
                    // A one-character alarm such as "3" becomes a 14×14 dp red circle; a longer
                    // one such as "12" restores the saved size and uses the rounded pill
                    // background.
                    if(item.getAlarm().length() == 1 ){
                        if(params != null){
                            params.height = ScreenUtils.getInstance().dpToPx(14);
                            params.width = ScreenUtils.getInstance().dpToPx(14);
                        }
                        alarmItem.setBackground(getContext().getDrawable(R.drawable.company_bg_red_cicle));
                    }else{
                        if(params != null){
                            // This reads the size saved above, which was stored at the latest on
                            // this same bind while params were non-null.
                            int[] size = (int[]) alarmItem.getTag(R.id.tv_alarm);
                            params.width = size[0];
                            params.height = size[1];
                        }
                        alarmItem.setBackground(getContext().getDrawable(R.drawable.company_bg_red_color_with_hundred_radius));
                    }
                    // Reapplies the params so the changed width and height take effect on this
                    // reused view.
                    alarmItem.setLayoutParams(params);
                    alarmItem.setText(item.getAlarm());

                }
            }
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,false);

        // Each row gets a 1 dp divider in HD_grey04, inset 12 dp on both sides.
        funcList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(ScreenUtils.getInstance().dpToPx(1))
                .color(getResources().getColor(R.color.HD_grey04))
                .margin(ScreenUtils.getInstance().dpToPx(12),ScreenUtils.getInstance().dpToPx(12))
                .build());
        funcList.setLayoutManager(layoutManager);
        funcList.setAdapter(adapter);
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {
        switchCustomerView.setOnClickListener(v -> onSwitchCustomerClick(v));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes menuItems directly, because the adapter is backed by that list.
                Router.getInstance().build(Uri.parse(menuItems.get(position).getPage_url())).navigation(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        FragmentViewModelClearer.clearViewModel(this);
        viewModel = new ViewModelProvider(this).get(MineViewModel.class);
        // The fragment is the lifecycle owner, so updates arrive only while it is active; null
        // values are dropped before rendering.
        viewModel.getHomeData().observe(this, new Observer<CompanyMineHomeBean>() {
            @Override
            public void onChanged(CompanyMineHomeBean mineHomeBean) {
                if(mineHomeBean == null){
                    return;
                }
                renderHome(mineHomeBean);
            }
        });
    }

    @Override
    protected void initView(View view) {
        switchCustomerView = view.findViewById(R.id.tv_switch_customer);
        topicImage = view.findViewById(R.id.img_topic);
        userInfoView = view.findViewById(R.id.include_user_basic_info);
        funcList = view.findViewById(R.id.cv_func_list);
        initFuncList();

        dashBoard = new UserDashBoardViewholder(userInfoView);

        // The header is pushed down by the status bar height: the switch button sits 8 dp below
        // the status bar and the user info sits right under it.
        int statusHeight = ScreenUtils3.getStatusBarHeight();
        ViewGroup.LayoutParams params = switchCustomerView.getLayoutParams();
        if(params instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) params).topMargin = statusHeight + ScreenUtils.getInstance().dpToPx(8);
        }
        switchCustomerView.setLayoutParams(params);

        ViewGroup.LayoutParams viewLayoutParams = userInfoView.getLayoutParams();
        if(viewLayoutParams instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) viewLayoutParams).topMargin = statusHeight;
        }
        userInfoView.setLayoutParams(viewLayoutParams);
    }

    /**
     * Static because it uses no fragment state; it only sets HDModeSwitchManager to mode 1.
     */
    private static void onSwitchCustomerClick(View view) {
        HDModeSwitchManager.getInstance().setMode(1);
    }

    private void renderHome(CompanyMineHomeBean mineHomeBean){
        // The background is replaced only when a non-empty URL arrives, so the previous image
        // stays in place otherwise.
        if(!TextUtils.isEmpty(mineHomeBean.getBackground())){
            topicImage.setImageUrl(mineHomeBean.getBackground());
        }

        dashBoard.setData(mineHomeBean);

        // Clearing first keeps a reload from appending duplicate rows. getMenu_list must be
        // non-null, because ArrayList.addAll throws NullPointerException on null.
        menuItems.clear();
        menuItems.addAll(mineHomeBean.getMenu_list());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if(context instanceof ConfigSyncListener){
            callback = (ConfigSyncListener) context;
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        return layoutInflater.inflate(R.layout.company_fragment_mine,null,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume; this relies on initData having already created
        // viewModel.
        viewModel.loadHomeData();

        StatusBarHelper.setStatusBarColor2(getActivity(),
                0,0);
        StatusBarKt.setStatusBarMode(getActivity(), StatusBarMode.LIGHT);

        // Posts a RECEIVER_ACTION_USER_CHANGE intent on RxBus on every resume.
        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_USER_CHANGE"));
    }

    @Override
    public String getPageTitle() {
        return "企业版-我的";
    }

    @Override
    public String getRouterPath() {
        return "/business/mine";
    }
}
