/*
 * Lists the classes of one community in a RecyclerView inside ClassDetailActivity. setCommunityId
 * must be called first, because bindData sends that id with the account phone and the activity's
 * sku mode in a class-list request. onSuccess parses the response into ClassShareBean and replaces
 * the adapter's rows. Tapping a row passes its class id and community id to the activity's
 * clickCommunity. A loading indicator is shown in initData and hidden on either success or error.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassDetailActivity;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.ClassShareBean;
import account.AccountManager;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ClassAdminFragment extends AbsBaseFragment {

    // 圈子列表
    public static final int ACTION_COMMUNITY_LIST = 0;

    private LinearLayoutManager mLinearLayoutManager;

    private RecyclerView mRvCommunity;

    /**
     * Set only through setCommunityId. If it is never set, null is sent with the request.
     */
    private String communityId;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * Public no-argument constructor so the framework can create the fragment. The community id
     * must be supplied separately through the setter.
     */
    public ClassAdminFragment() {
    }

    private ClassDetailActivity mActivity;

    @Override
    public void onAttach(Context context) {
        // mActivity stays null for any other host. Row taps and onHiddenChanged use it without a
        // null check, so this fragment expects a ClassDetailActivity host.
        if (context instanceof ClassDetailActivity) {
            mActivity = (ClassDetailActivity) context;
        }
        super.onAttach(context);
    }

    private BaseQuickAdapter<ClassShareBean.DataBean.ClassListBean, BaseViewHolder> mAdapter;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle saveInstanceState) {
        return inflater.inflate(R.layout.fragment_class_admin, null);
    }

    @Override
    protected void initView(View view) {
        mRvCommunity = (RecyclerView) view.findViewById(R.id.rv_community);
    }

    @Override
    protected void initData() {
        showLoading();
        mLinearLayoutManager= new LinearLayoutManager(mContext);
        mRvCommunity.setLayoutManager(mLinearLayoutManager);
        // Draws a horizontal divider of the c09_divider_color colour and the divider dimension
        // between rows.
        mRvCommunity.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build());

        mAdapter = new BaseQuickAdapter<ClassShareBean.DataBean.ClassListBean, BaseViewHolder>(R.layout
                .item_class_admin, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ClassShareBean.DataBean.ClassListBean communityListBean) {
                baseViewHolder.setText(R.id.tv_class_community, communityListBean.getName());
                View conver = baseViewHolder.getConvertView();
                // A new listener is set on every bind and replaces the old one, so a recycled row
                // always acts on the bean it currently shows.
                conver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Concatenating with "" turns the class id into its string form, for
                        // example 12 becomes "12".
                        String classId = "" + communityListBean.getClass_id();
                        String communityId = communityListBean.getCommunity_id();
                        mActivity.clickCommunity(classId, communityId);
                    }
                });
            }
        };
        mRvCommunity.setAdapter(mAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only on becoming visible: the host's isShowMenu flag is cleared each time this
            // fragment is shown again.
            mActivity.isShowMenu = false;
        }
    }

    @Override
    protected void bindData() {
        String phone = AccountManager.getInstance().getPhone();
        // The action id lets onSuccess tell this response apart. The phone comes from the
        // signed-in account.
        mRequestFactory.getClassList(this, communityId, phone, ACTION_COMMUNITY_LIST, getSku_mode());
    }

    @Override
    protected void bindListener() {

    }

    private String getSku_mode() {
        // Falls back to an empty string when the host is not a ClassDetailActivity.
        return mActivity != null ? mActivity.getSku_mode() : "";
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_COMMUNITY_LIST:
                ClassShareBean classAdminBean = GsonUtils.getInstance().handleResult(response, ClassShareBean.class);
                // A null result or missing data leaves the current rows unchanged.
                if (classAdminBean != null && classAdminBean.getData() != null) {
                    // Replaces the whole list rather than appending to it.
                    mAdapter.setNewData(classAdminBean.getData().getClass_list());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String error_msg, String url, int actionId) {
        super.onError(error_msg, url, actionId);
        // Shows the generic network error text instead of error_msg, then hides the loading
        // indicator.
        ToastUtils.toastShort(mContext.getResources().getString(R.string.net_error));
        hideLoadingProgress();
    }

}
