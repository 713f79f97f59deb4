/*
 * Shows the user's invite history as a paged list, with a header line saying how many people were
 * invited, and offers a toolbar entry that opens the exchange screen. The base list activity does
 * the paging: provideDataObservable supplies each page's request and onPageNoLoadSuccess handles
 * each result. The header TextView created in getViewHeader is filled in when the first page
 * arrives, and that also clears the stored invite flag. Separately, onCreateOptionsMenu hides the
 * exchange entry and sends one record request; its callback shows the entry only when the returned
 * sum is positive.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.AbsDataListActivity;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.model.UserStore;
import com.eltalix.yanxishe.modules.disseminate.entity.InviteModle;
import com.eltalix.yanxishe.modules.disseminate.entity.InviteModlesInfo;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioliRecord;
import com.eltalix.yanxishe.modules.disseminate.viewmode.InviteViewModle;
import com.eltalix.yanxishe.modules.me.api.MeApiService;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class InviteHistoryActivity extends AbsDataListActivity<InviteModle, InviteModlesInfo, InviteViewModle> {
    /**
     * Assigned only in getViewHeader and written in onPageNoLoadSuccess, so the header must
     * already be built when a first-page result is handled.
     */
    TextView textView;
    /**
     * Click handler for the toolbar text item; it is created in initData, and onCreateOptionsMenu
     * attaches whatever this field holds at that moment.
     */
    private InviteHistoryActivity.CallBackListener mCallBackListener;
    /**
     * Kept in a field so RecordCallback can show the item when the asynchronous record request
     * returns.
     */
    private MenuItem menuItem;

    @Override
    protected boolean handlerIntent(Intent intent) {
        // Accepts any launching intent; no extras are read.
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    protected void initData() {
        super.initData();
        mCallBackListener = new InviteHistoryActivity.CallBackListener();
    }

    @Override
    public boolean onPageNoLoadSuccess(int p, InviteModlesInfo info) {

        // Only the first page (p == 0) updates the header, so later pages never rewrite the count.
        // For example, total_num 3 puts 3 into the success message, while total_num 0 shows the
        // never-invited message instead.
        if (p == 0) {
            if (info.getTotal_num() == 0) {
                textView.setText("您未邀请过其他同学加入示例学院");
            } else {
                textView.setText(String.format("成功邀请了%s位同学加入示例学院", String.valueOf(info.getTotal_num())));
            }
            // Each time the first page loads, the user_invite value "no" is saved back into the
            // persisted point data.
            PointData data = UserStore.getPointData();
            data.setUser_invite("no");
            UserStore.savePointData(data);
        }
        return true;
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.no_invite_data_first_tip),
                mContext.getString(R.string.no_invite_data_second_tip), R.mipmap.no_invite_record_default);
    }

    @Override
    public boolean convert(InviteViewModle viewModle, InviteModle noDataModel) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_invite_history;
    }

    @Override
    public void onListItemClick(int position, View view, InviteModle inviteModle) {

    }


    @Override
    public Flowable<HttpResult<InviteModlesInfo>> provideDataObservable(int p) {
        // Page p is passed unchanged to the invite-history API.
        return ServiceFactory.getInstance().create(MeApiService.class).getInviteHistory(p);
    }

    @Override
    protected String getPageTitle() {
        return "邀请记录";
    }

    @Override
    protected View getViewHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_invithistory_list, null, false);
        textView = (TextView) view.findViewById(R.id.tv_invite_info);
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu_textview, menu);
        menuItem = menu.findItem(R.id.action_tv);
        View actionView = menuItem.getActionView();
        // Only a TextView action view gets the label, theme colour, 15 dp right padding and click
        // handler; any other action view is left as inflated.
        Object requestNodef = actionView;
        if ((requestNodef != null) && (requestNodef instanceof TextView) ){
            TextView actionTv = (TextView) requestNodef;
            actionTv.setText(R.string.ravioli_exchange);
            actionTv.setTextColor(ResourceUtils.getColor(R.color.c18_themes_color));
            actionTv.setPadding(0, 0, DensityUtils.getInstance().dpToPx(15f), 0);
            actionTv.setOnClickListener(mCallBackListener);
        }
        // Hidden until a record with a positive sum is loaded
        menuItem.setVisible(false);
        // This request only decides whether the item is visible; the record contents are not used
        // here.
        loadRecord();
        return true;
    }


    private void loadRecord() {

        RequestExecutor.execute(ServiceFactory.getInstance().create(DisseminateApi.class).getRavioliRecord(0), new RecordCallback().bind(this));

    }

    private class RecordCallback extends BaseCallback<RavioliRecord> {
        @Override
        public void onSuccess(int page, RavioliRecord result) {
            // A null result, a sum of 0 or less, or a failed request keeps the entry hidden; the
            // null check covers a callback that arrives when menuItem is not set.
            if ((result != null) && (result.getSum() > 0)){
                if (menuItem != null) menuItem.setVisible(true);
            }
        }

        @Override
        public void onFailure(int page, Throwable error) {
        }
    }
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_tv:
                    // Opens the exchange screen with no extras.
                    startNewActivity(RavioliExchangeActivity.class, null);

                default:break;
            }
        }

    }


}
