/*
 * Lists the classes of one community and opens a chosen class in the host screen. initData builds
 * the API client, the callback and the adapter; bindData makes the first request, and
 * pull-to-refresh repeats it. The requested flag keeps a second request from starting while one is
 * outstanding, and both callback paths clear it. Row clicks and visibility changes call into the
 * host ClassDetailActivity, and setCommunityId must be called before the first request because
 * communityId is sent as the community parameter.
 */
package com.eltalix.yanxishe.modules.classs.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.classs.api.ClassApi;
import com.eltalix.yanxishe.modules.classs.entity.ClassInfo;
import com.eltalix.yanxishe.modules.classs.entity.net.ClassListNet;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;
import account.AccountManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ClassAdminFragment extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<ClassInfo, BaseViewHolder> adapter;

    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    private ClassListCallback callback;
    private ClassApi api;
    private String communityId;
    /**
     * True from the moment a request is sent until its success or failure callback runs.
     */
    private boolean requested = false;

    /**
     * Assigned only when the host context is a ClassDetailActivity; the click handler and
     * onHiddenChanged use it without a null check.
     */
    private ClassDetailActivity activity;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof ClassDetailActivity) {
            this.activity = (ClassDetailActivity) context;
        }

        super.onAttach(context);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_admin, null);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_community);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    }

    @Override
    protected void initData() {
        // The loading state shown here is hidden by hideLoadingProgress in either callback.
        showLoading();
        api = ServiceFactory.getInstance().create(ClassApi.class);
        callback = new ClassListCallback();
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider)
                    .build());
        // Starts with an empty list; each response replaces the contents through setNewData.
        adapter = new BaseQuickAdapter<ClassInfo, BaseViewHolder>(R.layout.item_class_admin,new ArrayList<ClassInfo>()) {
            @Override
            protected void convert(BaseViewHolder helper, ClassInfo item) {
                bindItem(helper,item);
            }
            protected void bindItem(BaseViewHolder holder, final ClassInfo classInfo) {
                holder.setText(R.id.tv_class_community,classInfo.getName());
                holder.getConvertView().setOnClickListener(v -> {
                    // Concatenating with an empty string turns the class id into a String before
                    // it is handed to the host.
                    activity.clickCommunity(""+classInfo.getClass_id(),classInfo.getCommunity_id());
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time this list becomes visible again, for example after the class detail is popped
        // off the back stack, the host's menu flag is reset to false.
        if (!hidden){
            activity.isShowMenu=false;
        }
    }

    @Override
    protected void bindData() {
        getUiCallback();
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    private void getUiCallback() {
        // A refresh that arrives while a request is still pending is ignored; the spinner stops
        // when the pending request returns.
        if (requested)
            return;
        String phone = AccountManager.getInstance().getPhone();
        // Sends the community id, the logged-in account's phone and the host's sku mode.
        RequestExecutor.execute(api.getClassList(communityId,phone,initPointcuts()), callback.bind(this));
        requested = true;
    }

    private String initPointcuts() {
        // Falls back to "" when the fragment is not hosted by ClassDetailActivity.
        return activity != null ? activity.getSku_mode() : "";
    }

    @Override
    public void onRefresh() {
        getUiCallback();
    }

    private class ClassListCallback extends BaseCallback<ClassListNet> {

        @Override
        public void onSuccess(int code, ClassListNet data) {
            hideLoadingProgress();
            requested = false;
            refreshLayout.setRefreshing(false);
            // A non-empty list replaces the rows. A null or empty list clears them and shows an
            // empty view: the no-class tip when the network is available, otherwise the no-network
            // tip.
            if (data.getClass_list() != null && data.getClass_list().size() > 0) {
                adapter.setNewData(data.getClass_list());
            } else {
                if (DeviceUtils.isNetworkAvailable()) {
                    adapter.setNewData(null);
                    ErrorData errorData = new ErrorData(mContext.getString(R.string.no_class_list_data_first_tip),
                            mContext.getString(R.string.no_class_list_data_second_tip), R.mipmap.ic_get_credit_default);
                    View view = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
                    adapter.setEmptyView(view);
                } else {
                    adapter.setNewData(null);
                    ErrorData errorData = new ErrorData(mContext.getString((R.string.no_network_data_first_tip)), mContext.getString((R.string.no_network_data_second_tip)), R.mipmap.no_network_data_default);
                    View view = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
                    adapter.setEmptyView(view);
                }

            }
        }

        @Override
        public void onFailure(int code, Throwable e) {
            hideLoadingProgress();
            requested = false;
            refreshLayout.setRefreshing(false);
            adapter.setNewData(null);
            ErrorData errorData = new ErrorData(mContext.getString((R.string.no_network_data_first_tip)),
                    mContext.getString((R.string.no_network_data_second_tip)), R.mipmap.no_network_data_default);
            View view = ErrorViewFactory.getInstance().createErrorView(getActivity(), errorData);
            adapter.setEmptyView(view);
        }
    }

}
