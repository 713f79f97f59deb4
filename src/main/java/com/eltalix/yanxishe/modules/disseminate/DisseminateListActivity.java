/*
 * Shows a list of invitation campaigns fetched from the server and opens a detail screen for the
 * tapped one. initData builds the adapter over mDataList and starts the request. HttpCallBack
 * later refills that same list and refreshes the adapter. bindListener needs the adapter and
 * listener made in initData, so initData must run first. CallBackListener handles both row taps
 * and the toolbar history button. changeDot shows or hides the menu's red dot from PointUtils
 * whenever the menu is built or the screen resumes.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.entity.local.RichText;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.disseminate.entity.SpreadListBean;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.Dot;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广邀请列表
 */
public class DisseminateListActivity extends AbsBaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Rows shown by the adapter. HttpCallBack refills it in place because the adapter was built
     * with this instance, so the new rows become visible.
     */
    private List<SpreadListBean.SpreadInfoList> mDataList = new ArrayList<>();
    private BaseQuickAdapter<SpreadListBean.SpreadInfoList, BaseViewHolder> mAdapter;

    private DisseApiService mApiService;
    /**
     * Read from the launching intent's "extras_page_from" extra, and null if that extra is absent.
     * It is forwarded unchanged to DisseminateActivity when a row is tapped.
     */
    private String mPageFrom;

    private TextView mTextInviteHistory;
    /**
     * Red dot inside the share menu's action view. It stays null until onCreateOptionsMenu has
     * run, which is why changeDot checks it first.
     */
    private Dot mInviteDot;

    /**
     * A single instance handles both adapter row clicks and the invite-history text click.
     */
    private CallBackListener mCallBackListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_disseminate_list);

        Toolbar actionBarToolbar = getActionBarToolbar();
        setSupportActionBar(actionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //取消显示标题内容
        actionBarToolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar title is left empty because the visible title is the separate tv_title view
        // set just below.
        actionBarToolbar.setTitle("");

        TextView textTitle = (TextView) findViewById(R.id.tv_title);
        textTitle.setText(R.string.coin_share);

        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);

        // Draws white dividers with the height of spacing_normal_15. Because of showLastDivider,
        // one is also drawn after the last row.
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.white)).sizeResId(R.dimen.spacing_normal_15).showLastDivider().build();
        mRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
    }

    @Override
    protected void initData() {

        mPageFrom = getIntent().getStringExtra("extras_page_from");

        mCallBackListener = new CallBackListener();
        // Rows bind directly from mDataList. For a null entry, convert clears all four texts so a
        // recycled view does not keep the previous row's content.
        mAdapter = new BaseQuickAdapter<SpreadListBean.SpreadInfoList, BaseViewHolder>(R.layout.fragment_disseminate_list_item, mDataList) {
            @Override
            protected void convert(BaseViewHolder helper, SpreadListBean.SpreadInfoList item) {
                if (item != null) {
                    helper.setText(R.id.tv_name, item.getTitle());
                    helper.setText(R.id.tv_des, item.getDesc());
                    helper.setText(R.id.tv_invite, item.getInvite_str());
                    // The reward text goes through createReward so its parts marked with <r>
                    // labels get a highlight color.
                    helper.setText(R.id.tv_invite_reward, createReward(item.getReward_str()));

                    ImageView imageView = helper.getView(R.id.iv_background);
                    ImageLoaderUtils.loadImage(mContext, item.getImg_url(), imageView);
                } else {
                    helper.setText(R.id.tv_name, "");
                    helper.setText(R.id.tv_des, "");
                    helper.setText(R.id.tv_invite, "");
                    helper.setText(R.id.tv_invite_reward, "");
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Creates the API service, then passes the spread-list call and a HttpCallBack (after
        // bindLifeCycle(this)) to HttpRxCom.doApi. The result arrives in onSuccess or onFail.
        mApiService = HttpRestManager.getInstance().create(DisseApiService.class);

        //请求推广邀请列表数据
        HttpRxCom.doApi(mApiService.getSpreadList(), new HttpCallBack().bindLifeCycle(this));

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        // Uses mAdapter and mCallBackListener created in initData; if this ran before initData,
        // mAdapter would be null and this line would throw.
        mAdapter.setOnItemClickListener(mCallBackListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the dot each time the screen comes back to the foreground, so a status change
        // made elsewhere shows without rebuilding the menu. Before the menu exists, this does
        // nothing.
        changeDot();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_share, menu);

        MenuItem menuItem = menu.findItem(R.id.action_share);
        // The dot and the history text live in the share item's custom action view, so they are
        // looked up there rather than in the activity layout.
        mInviteDot = (Dot) menuItem.getActionView().findViewById(R.id.invite_dot);

        mTextInviteHistory = (TextView) menuItem.getActionView().findViewById(R.id.tv_invite_history);
        mTextInviteHistory.setOnClickListener(mCallBackListener);

        // This call is needed because the onResume call finds mInviteDot null if the menu had not
        // been built yet.
        changeDot();

        return true;
    }

    /**
     * 刷新小红点
     */
    private void changeDot() {
        // The dot shows only when user_invite equals "yes". The literal comes first, so a null
        // value simply hides the dot.
        PointDate pointDate = PointUtils.getPointStatus();
        if (mInviteDot != null) {
            if ("yes".equals(pointDate.getUser_invite())) {
                mInviteDot.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the dot's space, so the action view's layout does not shift.
                mInviteDot.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 解析高亮
     */
    private CharSequence createReward(String str) {

        // A null context or an empty string skips parsing, and the input is returned as it is
        // (null stays null).
        if (mContext != null && !TextUtils.isEmpty(str)) {

            // Splits the text on <r>…</r> labels. Segments marked special get color_fff000 and the
            // rest get white.
            List<RichText> richTextList = StringUtils.richTextByLabel(str, "<r>", "</r>");
            if (ArrayUtils.isListEmpty(richTextList) == false) {
                for (int i = 0; i < richTextList.size(); i++) {
                    RichText richText = richTextList.get(i);
                    if (richText.isSpecial() == true) {
                        richText.setTextColorId(R.color.color_fff000);
                    } else {
                        richText.setTextColorId(R.color.white);
                    }
                }
                // Builds the styled result from the colored segments. If splitting gave no
                // segments, control falls through and the plain string is returned.
                return StringUtils.richText2String(richTextList, mContext);
            }
        }

        return str;
    }

    /**
     * 点击跳转
     */
    private class CallBackListener implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

        /**
         * Only a position accepted by ArrayUtils.isLegal, with a non-null item, starts
         * DisseminateActivity. It passes the page origin plus the item's sku mode and sku value as
         * extras; other taps are ignored.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            //进入推广页
            if (ArrayUtils.isLegal(mDataList, position) && mDataList.get(position) != null) {
                Bundle mBundle = new Bundle();
                mBundle.putString("extras_page_from", mPageFrom);
                mBundle.putString("extra_sku", mDataList.get(position).getSku_mode());//sku的值
                mBundle.putInt("extra_sku_value", mDataList.get(position).getSku_value());//sku的value
                startNewActivity(DisseminateActivity.class, false, mBundle);
            }
        }

        @Override
        public void onClick(View view) {
            // Only tv_invite_history is handled: it opens InviteHistoryActivity and then calls
            // UAUtils.recommendAmbassadorRecord. Clicks from any other view do nothing.
            switch (view.getId()) {
                case R.id.tv_invite_history:
                    //进入邀请记录页
                    startNewActivity(InviteHistoryActivity.class, null);
                    UAUtils.recommendAmbassadorRecord();
                    break;
            }
        }

    }

    private class HttpCallBack extends CallBackBinder<SpreadListBean> {
        @Override
        public void onSuccess(int requestCode, SpreadListBean data) {
            // A null response or an empty list leaves the current rows untouched instead of
            // blanking the screen.
            if (data != null && ArrayUtils.isListEmpty(data.getSpread_info_list()) == false) {
                if (mDataList == null) {
                    mDataList = new ArrayList<>();
                }
                // Calling clear and then addAll keeps the adapter's list reference while replacing
                // every row, so repeated responses do not duplicate entries.
                mDataList.clear();
                mDataList.addAll(data.getSpread_info_list());
                //适配数据
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(int requestCode, Throwable e) {

        }
    }

}
