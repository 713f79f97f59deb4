/*
 * Lets the user pick schoolmates to invite into a class. The class id comes from the launching
 * intent, and a default recommendation list is requested first. The filter screen
 * (ClassSearchActivity) returns industry, position, city and keyword filters, and these trigger a
 * filtered search. All three network replies arrive in onSuccess, routed by the INIT_* action id,
 * and replace mMateList, which feeds the SearchAdapter. Selection lives in mSelectItem, a map from
 * list position to bean, kept in step by setSelectItem, the select-all checkbox and its listener.
 * The invite button sends the user id of every selected entry.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.SearchAdapter;
import com.eltalix.yanxishe.entity.MateListBean;
import com.eltalix.yanxishe.entity.content.BaseContent;
import com.eltalix.yanxishe.entity.content.SearchDefaultContent;
import com.eltalix.yanxishe.entity.content.SearchUserContent;
import com.eltalix.yanxishe.entity.post.ClassSearch;
import com.eltalix.yanxishe.entity.post.InviteUser;
import com.eltalix.yanxishe.entity.post.SearchLimits;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.HttpUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级成员邀请
 *
 */

public class ClassInvitationActivity extends ClassBaseActivity {

    @BindView(R.id.rv_search_result)
    RecyclerView mRvSearchResult;
    @BindView(R.id.cb_invite_all)
    CheckBox mCbInviteAll;
    @BindView(R.id.layout_class_invitation_top)
    FrameLayout mLayout;
    @BindView(R.id.layout_class_invitation_close)
    RelativeLayout layoutClose;
    @BindView(R.id.layout_class_invitation_search)
    LinearLayout layoutSearch;
    @BindView(R.id.tv_search_key)
    TextView mTvSearchKey;
    @BindView(R.id.tv_search_err)
    TextView mTvSearchErr;

    /**
     * Starts as the list handed to the adapter in initAdapter; onSuccess later replaces it with
     * the list from each reply and pushes it to the adapter with setNewData.
     */
    private List<MateListBean> mMateList = new ArrayList<>();
    private SearchAdapter mAdapter;
    /**
     * Request code for ClassSearchActivity; onActivityResult only reads filters when this code
     * comes back.
     */
    public static final int REQUSET_SERCH = 1;

    private int classId;
    /**
     * Reused buffer of selected user ids, cleared and refilled on every invite attempt.
     */
    private List<String> userIdList;
    /**
     * Selected entries keyed by their position in mMateList, which lets select-all state be
     * decided by comparing sizes with mMateList.
     */
    private Map<Integer, MateListBean> mSelectItem;
    private CallBackListener mListener;

    /**
     * Display text built by showKey from the current filters.
     */
    private String keyString = "";

    /* search bean data */
    private ArrayList<String> mIndustrys;
    /**
     * These filter lists and mKey hold the last choices returned by ClassSearchActivity;
     * sycPostNetData sends them, and onClick passes them back when the search screen is reopened.
     */
    private ArrayList<String> mPositions;
    private ArrayList<String> mCitys;
    private String mKey;

    /**
     * Action ids passed with each request and handed back as actionId to onSuccess and onError,
     * telling the three replies apart.
     */
    private static final int INIT_DEFAULT_RESULT = 1;
    private static final int INIT_SEARCH_RESULT = 2;
    private static final int INIT_INVITE_RESULT = 3;

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_class_invitation);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must come before initAdapter, which uses the bound RecyclerView.
        ButterKnife.bind(this);
        initAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        // The class id arrives in the extras under "id" and is reused by every request this screen
        // sends.
        classId = this.getIntent().getExtras().getInt("id");
        sycGetNetData();
    }

    /**
     * 异步请求邀请默认列表
     *
     */
    private void sycGetNetData() {
        // Sends the class id as the only path argument; the reply comes back to onSuccess as
        // INIT_DEFAULT_RESULT.
        mRequestFactory.classSearch()
                .constructUrl(this, new String[]{"" + classId},
                        mContext, INIT_DEFAULT_RESULT);
    }

    /**
     * 异步请求筛选后的搜索结果
     *
     */
    private void sycPostNetData() {
        // Null filter lists or a null keyword are passed as they are; onActivityResult only calls
        // this when at least one filter is non-empty.
        SearchLimits limits = new SearchLimits();
        HttpUtils.addToEntity(limits, mContext);
        limits.setCity_labels(mCitys);
        limits.setIndustry_labels(mIndustrys);
        limits.setPosition_labels(mPositions);
        limits.setName_key(mKey);

        // The filters travel nested inside the class search request, together with the class id
        // and the current user's id read from mSp.
        ClassSearch searchBean = new ClassSearch();
        HttpUtils.addToEntity(searchBean, mContext);
        searchBean.setClassroom_id(classId);
        searchBean.setUser_id(mSp.getUserid(mContext));
        searchBean.setSearch_limits(limits);

        mRequestFactory.classUserSearch()
                .constructUrl(this, searchBean,
                        INIT_SEARCH_RESULT);
    }

    /**
     * 异步请求邀请动作
     *
     */
    private void sycPostInviteUser() {
        InviteUser inviteUser = new InviteUser();
        HttpUtils.addToEntity(inviteUser, mContext);
        inviteUser.setUser_id(mSp.getUserid(mContext));
        inviteUser.setClassroom_id(classId);
        // The list is created on first use and cleared, so ids from an earlier attempt do not
        // carry over.
        if (userIdList == null) {
            userIdList = new ArrayList<>();
        }
        userIdList.clear();

        // With nothing selected no request is sent and the user only sees a toast; otherwise the
        // map values give one user id per selected position.
        if (mSelectItem != null && mSelectItem.size() > 0) {
            Collection<MateListBean> values = mSelectItem.values();
            for (MateListBean bean : values) {
                userIdList.add(bean.getUser_id());
            }
            inviteUser.setUser_list(userIdList);
            mRequestFactory.classInviteUser()
                    .constructUrl(this, inviteUser,
                            INIT_INVITE_RESULT);
        } else {
            ToastUtils.toastShort(mContext,
                    "请选择您想邀请的校友");
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // mBaseLayoutParams comes from the base class and is applied to the top frame.
        mLayout.setLayoutParams(mBaseLayoutParams);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // Only the checkbox needs a listener here; clicks are wired through the @OnClick method.
        mListener = new CallBackListener();
        mCbInviteAll.setOnCheckedChangeListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers,
                          String url, int actionId) {

        super.onSuccess(response, headers, url, actionId);
        // Any exception from parsing or view updates is caught and printed rather than crashing
        // the activity.
        try {
            switch (actionId) {
                case INIT_DEFAULT_RESULT:
                    SearchDefaultContent content = mGsonUtils
                            .handleResult(response, SearchDefaultContent.class, mContext);
                    // The default reply keeps the previous list when the content or its
                    // recommendation part is missing.
                    mTvSearchErr.setText(R.string.search_result_hint);
                    if (content != null && content.getRecommend_result() != null) {
                        mMateList = content.getRecommend_result().getMate_list();
                    }
                    break;
                case INIT_SEARCH_RESULT:
                    SearchUserContent searchCount = mGsonUtils.handleResult(response,
                                    SearchUserContent.class, mContext);
                    // A search with no hits empties the list, refreshes the adapter directly and
                    // shows the no-result hint, because the shared block below only runs for a
                    // non-empty list.
                    if (searchCount != null && searchCount.getSearch_result() != null
                            && searchCount.getSearch_result().getMate_list().size() > 0) {
                        mMateList = searchCount.getSearch_result().getMate_list();
                        mTvSearchErr.setText(R.string.search_result_hint);
                    } else {
                        mMateList.clear();
                        mAdapter.setNewData(mMateList);
                        mAdapter.notifyDataSetChanged();
                        mTvSearchErr.setText(R.string.search_result_miss);
                    }
                    break;
                case INIT_INVITE_RESULT:
                    BaseContent result = mGsonUtils.handleResult(response,
                            BaseContent.class, true, mContext);
                    // error_no 0 means the invite went through, and the screen closes; any other
                    // code shows the server message and the screen stays open.
                    if (result != null && result.getError_no() == 0) {
                        Toast.makeText(mContext, "已经邀请对方", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (result != null) {
                        Toast.makeText(mContext, result.getError_msg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                default:
                    break;
            }
            // Runs after every case: a non-empty list is handed to the adapter and the checkbox
            // label shows its size, so 12 entries give "  全选12位校友".
            if (mMateList != null && mMateList.size() > 0) {
                mAdapter.setNewData(mMateList);
                mCbInviteAll.setText("  全选" + mMateList.size() + "位校友");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // Rows are separated by dividers in the c09 colour at the divider dimension; the adapter
        // starts with the initially empty mMateList.
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchResult.addItemDecoration(new
                HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build());

        mAdapter = new SearchAdapter(this, R.layout.item_class_search, mMateList);
        mRvSearchResult.setAdapter(mAdapter);
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Failures are only logged; no message is shown to the user here.
        LogUtils.debug(errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filters are read only when the result carries extras; otherwise the keyword label falls
        // back to the prompt text in the c08 colour.
        if (data != null && data.getExtras() != null) {
            switch (requestCode) {
                case REQUSET_SERCH:
                    mIndustrys = data.getExtras().getStringArrayList("industry");
                    mPositions = data.getExtras().getStringArrayList("position");
                    mCitys = data.getExtras().getStringArrayList("city");
                    mKey = data.getExtras().getString("key_word");

                    boolean isIndustry = mIndustrys != null && mIndustrys.size() > 0;
                    boolean isPositions = mPositions != null && mPositions.size() > 0;
                    boolean isCitys = mCitys != null && mCitys.size() > 0;
                    // A filter counts only when it is non-null and non-empty, and the search runs
                    // only when at least one counts, so an all-empty return just resets the label.
                    boolean isKey = mKey != null && !"".equals(mKey) && mKey.length() > 0;

                    showKey(isIndustry, isPositions, isCitys, isKey);
                    if (isIndustry || isPositions || isCitys || isKey) {
                        sycPostNetData();
                    }
                    break;
                default:
                    break;
            }
        } else {
            mTvSearchKey.setText(R.string.search_please_key);
            mTvSearchKey.setTextColor(getResources().getColor(R.color.c08_themes_color));
        }
    }

    /**
     * @param isIndustry 筛选条件
     * @param isPositions 筛选条件
     * @param isCitys 筛选条件
     * @param isKey 筛选条件
     * 
     * 显示关键字搜索内容
     */
    private void showKey(boolean isIndustry, boolean isPositions, boolean isCitys, boolean isKey) {
        // Joins the non-empty filters in keyword, industry, position, city order, putting " | "
        // before a group only when an earlier group was added and a space after each item. For
        // keyword "java", industries [IT, AI] and city [Beijing], the label becomes "java | IT AI
        // | Beijing ".
        keyString = "";
        if (isKey) {
            keyString = mKey;
        }
        if (isIndustry) {
            if (isKey) {
                keyString += " | ";
            }
            for (String s :
                    mIndustrys) {
                keyString += (s + " ");
            }
        }

        if (isPositions) {
            if (isKey || isIndustry) {
                keyString += " | ";
            }
            for (String s :
                    mPositions) {
                keyString += (s + " ");
            }
        }

        if (isCitys) {
            if (isKey || isIndustry || isPositions) {
                keyString += " | ";
            }
            for (String s :
                    mCitys) {
                keyString += (s + " ");
            }
        }

        mTvSearchKey.setText(keyString);
        // Filter text uses the c04 colour, unlike the c08 colour of the empty prompt.
        mTvSearchKey.setTextColor(getResources().getColor(R.color.c04_themes_color));
    }
    
    @OnClick({R.id.layout_class_invitation_top, R.id.layout_class_invitation_close,
            R.id.layout_class_invitation_search, R.id.btn_invite_go})
    public void onClick(View view) {
        // The top area and the close area both broadcast a request to close the class screens.
        switch (view.getId()) {
            case R.id.layout_class_invitation_close:
            case R.id.layout_class_invitation_top:
                BroadcastUtils.closeClassActivity(mContext);
                break;
            case R.id.layout_class_invitation_search:
                // The current filters are sent under the same keys that onActivityResult reads
                // back, so the search screen receives the last choices.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("industry", mIndustrys);
                bundle.putStringArrayList("position", mPositions);
                bundle.putStringArrayList("city", mCitys);
                bundle.putString("key_word", mKey);
                startNewActivityForResult(ClassSearchActivity.class,
                        REQUSET_SERCH, bundle);
                break;
            case R.id.btn_invite_go:
                sycPostInviteUser();
                break;
            default:
                break;
        }
    }

    /**
     * Lets outside callers report the selection. setChecked only fires the listener when the state
     * changes. Checking rebuilds the map with every entry. Unchecking for a partial selection
     * leaves the map alone, because the listener only clears when the sizes match.
     */
    public void setSelectItem(Map<Integer, MateListBean> selectItem) {
        this.mSelectItem = selectItem;
        if (mSelectItem.size() == mMateList.size()) {
            mCbInviteAll.setChecked(true);
        } else {
            mCbInviteAll.setChecked(false);
        }
    }
    
    /**
     * Checking selects every entry. Unchecking clears only when everything was selected, so an
     * uncheck caused by setSelectItem after one row is deselected keeps the remaining selection.
     */
    private class CallBackListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                selectAll();
            } else {
                if (mMateList.size() == mSelectItem.size()) {
                    clearSelectItem();
                }
            }
        }
    }

    /**
     * Keys are list positions 0 to size-1, so three entries give keys 0, 1 and 2; the adapter gets
     * the same map instance and redraws.
     */
    private void selectAll() {
        if (mSelectItem == null) {
            mSelectItem = new HashMap<>();
        }
        mSelectItem.clear();
        for (int i = 0; i < mMateList.size(); i++) {
            mSelectItem.put(i, mMateList.get(i));
        }
        mAdapter.setSelectItem(mSelectItem);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Keeps the map instance and empties it, so the adapter and this activity go on sharing one
     * selection map.
     */
    private void clearSelectItem() {
        if (mSelectItem == null) {
            mSelectItem = new HashMap<>();
        }
        mSelectItem.clear();
        mAdapter.setSelectItem(mSelectItem);
        mAdapter.notifyDataSetChanged();
    }
}
