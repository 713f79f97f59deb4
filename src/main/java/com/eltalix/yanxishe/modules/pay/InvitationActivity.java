/*
 * Screen for redeeming an exchange code and browsing the user's charge tickets page by page.
 * bindData wires up the adapter, service and callbacks, then loads page 0. Pull-to-refresh,
 * adapter load-more and button clicks all arrive through one CallBackListener. A refresh rebuilds
 * the shared ticketList from page 0, while load-more appends the next page and rolls pageIndex
 * back when that page is empty or fails. The redeem button sends the account phone and the typed
 * code through mRequestFactory, and the reply arrives in onSuccess under ACTION_CHECK. After a
 * status of 0, the same button only closes the screen.
 */
package com.eltalix.yanxishe.modules.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.BackButton;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.entity.content.RedeemChargeContent;
import com.eltalix.yanxishe.modules.account.entity.ButtonInfo;
import com.eltalix.yanxishe.modules.account.entity.ChargeTicket;
import com.eltalix.yanxishe.modules.account.entity.ChargeTicketNetData;
import com.eltalix.yanxishe.modules.pay.adapter.ChargeTicketAdapter;
import com.eltalix.yanxishe.modules.pay.model.ChargeTicketModel;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import account.AccountManager;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.me.api.IMainResApiService;

import callback.HttpCallback;

import router.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = InvitationActivity.ROUTER_PATH)
public class InvitationActivity extends AbsBaseActivity {

  public static final String ROUTER_PATH = "/person/mine/yanzhiexchange";
  /**
   * Request code for the redeem call, matched in onSuccess.
   */
  public static final int ACTION_CHECK = 1;
  private CallBackListener listener;
  private BackButton backButton;
  private TextView rightButton;
  private EditText invitationEdit;
  private TextView chargeButton;
  private XSwipeRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private ChargeTicketAdapter ticketAdapter;
  /**
   * Backs the adapter; a refresh clears and refills this same list.
   */
  private List<ChargeTicketModel> ticketList = new ArrayList<>();
  private IMainResApiService requestService;
  /**
   * Zero-based page last requested. loadMore advances it before the request, and the load-more
   * callback undoes that step on an empty page or a failure.
   */
  private int pageIndex;
  private TicketListCallback refreshCallback;
  private LoadMoreCallback loadMoreCallback;
  /**
   * Stops a second refresh from starting while one is in flight. It is cleared in both
   * TicketListCallback branches.
   */
  private boolean refreshing = false;
  /**
   * Stops load-more requests from overlapping; refresh clears it.
   */
  private boolean loadingMore = false;
  /**
   * Set once a redeem reply has status 0. From then on, the charge button closes the screen.
   */
  private boolean redeemed = false;

  @Override
  protected void initView() {
    backButton = (BackButton) findViewById(R.id.back_invitation);
    rightButton = (TextView) findViewById(R.id.tv_right_btn);
    invitationEdit = (EditText) findViewById(R.id.edit_invitation);
    chargeButton = (TextView) findViewById(R.id.tv_invitation_charge);
    refreshLayout = (XSwipeRefreshLayout) findViewById(R.id.srl_ticket);
    recyclerView = (RecyclerView) findViewById(R.id.recycle_view_ticket);
  }

  @Override
  protected void bindListener() {
    backButton.setOnClickListener(listener);
    chargeButton.setOnClickListener(listener);
    refreshLayout.setOnRefreshListener(listener);
    ticketAdapter.setOnLoadMoreListener(listener, recyclerView);
  }

  @Override
  protected void bindData() {
    backButton.showNormalIcon();
    listener = new CallBackListener();
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    // The listener also serves as the adapter's ticket action listener.
    ticketAdapter = new ChargeTicketAdapter(ticketList, listener);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(ticketAdapter);
    requestService = HttpRestManager.getInstance().createService(IMainResApiService.class);
    refreshCallback = new TicketListCallback();
    loadMoreCallback = new LoadMoreCallback();
    // First load, from page 0.
    refresh();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.person_activity_invitation_ticket);
  }


  @Override
  protected int getSceneTag() {
    return 185729;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent reloads from page 0, unless a refresh is already running.
    refresh();
  }

  @Override
  public void onSuccess(String response, Map<String, String> headers, String requestUrl, int requestCode) {
    super.onSuccess(response, headers, requestUrl, requestCode);
    switch (requestCode) {
      case InvitationActivity.ACTION_CHECK:
        RedeemChargeContent redeemChargeContent = mGsonUtils.parseContentChecked(
            response, RedeemChargeContent.class, true, true);
        if (redeemChargeContent != null && redeemChargeContent.getRes_info() != null) {
          // Status 0 means success. The main home is told to refresh, and if the account has no
          // phone number, an RxBus event asks the user to bind one.
          if (redeemChargeContent.getRes_info().getStatus() == 0) {
            redeemed = true;
            AppBroadcasts.refreshMainHome();
            if (TextUtils.isEmpty(AccountManager.getInstance().getPhone())) {
              RxBus.getInstance().post(new Intent("RECEIVER_ACTION_SHOW_BIND_PHONE"));
            }
          } else {
            redeemChargeContent.getRes_info().getStatus();
          }

          // The prompt is shown for any status, split across two lines. A missing content or
          // res_info shows nothing.
          ToastUtils.showShort(redeemChargeContent.getRes_info().getPrompt_up()+ "\n"
              +redeemChargeContent.getRes_info().getPrompt_down());


        }
        break;
    }
  }

  @Override
  public void onError(String url, String error, int requestCode) {
    super.onError(url, error, requestCode);
  }

  private void refresh() {
    if (!refreshing) {
      refreshing = true;
      pageIndex = 0;
      // A load-more still in flight belongs to the old list, so its result is ignored.
      loadingMore = false;
      // The replaced callback now fails the identity check in LoadMoreCallback. Example: page 2 is
      // loading when refresh runs; its late reply returns early, so no stale rows are appended and
      // pageIndex is not decremented.
      loadMoreCallback = new LoadMoreCallback();
      HttpResultMerger.subscribeWithCallback(requestService
          .getAllTickets(AccountManager.getInstance().getUid2(), pageIndex),
          refreshCallback.bindLifeCycle(this));
    }
  }

  /**
   * Example: with pages 0 and 1 shown, pageIndex goes to 2 before the request, and an empty or
   * failed reply puts it back to 1. It does not check refreshing; a refresh started afterwards
   * discards its reply.
   */
  private void loadMore() {
    if (!loadingMore) {
      loadingMore = true;
      pageIndex++;
      HttpResultMerger.subscribeWithCallback(requestService
          .getAllTickets(AccountManager.getInstance().getUid2(), pageIndex),
          loadMoreCallback.bindLifeCycle(this));
    }
  }

  private class CallBackListener implements View.OnClickListener, XSwipeRefreshLayout.OnRefreshListener,
      BaseQuickAdapter.RequestLoadMoreListener, ChargeTicketAdapter.TicketActionListener {

    @Override
    public void onClick(View v) {
      int viewId = v.getId();
      if (viewId == R.id.back_invitation) {
        finish();
      } else if (viewId == R.id.tv_invitation_charge) {
        // Before success, a tap validates the input and submits; after success, it closes the
        // screen.
        if (!redeemed) {
          if (checkInput()) {
            String phone = AccountManager.getInstance().getPhone();
            // Arguments are the account phone and the code text as typed, in that order. The reply
            // comes back through onSuccess or onError with ACTION_CHECK.
            mRequestFactory.submitChargeCode(InvitationActivity.this,
                new String[]{phone, invitationEdit.getText().toString()}, ACTION_CHECK);
          }
        } else {
          finish();
        }
      }
    }

    @Override
    public void onRefresh() {
      refresh();
    }

    @Override
    public void onLoadMoreRequested() {
      loadMore();
    }
  }

  /**
   * Rejects only empty text; whitespace passes unchanged.
   */
  private boolean checkInput() {
    if (TextUtils.isEmpty(invitationEdit.getText().toString())) {
      ToastUtils.showShort("请输入您的兑换码");
      return false;
    } else {
      return true;
    }
  }

  /**
   * The right button stays hidden unless the info has a title. A tap routes only when page_url is
   * non-empty.
   */
  private void showBoutiqueButton(final ButtonInfo info){
      if (info == null || TextUtils.isEmpty(info.getTitle())){
        return;
      }

      rightButton.setVisibility(View.VISIBLE);
      rightButton.setText(info.getTitle());
      rightButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!TextUtils.isEmpty(info.getPage_url())){
            Router.getInstance().build(Uri.parse(info.getPage_url())).navigation(mContext);
          }
        }
      });
  }

  private class TicketListCallback extends HttpCallback<ChargeTicketNetData> {
    @Override
    public void onSuccess(int requestCode, ChargeTicketNetData result) {

      // The right button is updated before the list, even when the list comes back empty.
      showBoutiqueButton(result.getBoutique_info());

      // Flags are reset first so a new refresh can start whatever the list ends up holding.
      refreshing = false;
      refreshLayout.setRefreshing(false);
      if (result.getTicket_list() != null && result.getTicket_list().size() > 0) {
        // The shared list is cleared only when a non-empty page arrives, and is rebuilt in place
        // for setNewData.
        ticketList.clear();
        List<ChargeTicket> tickets = result.getTicket_list();
        for (int i = 0; i < tickets.size(); i++) {
          ChargeTicketModel model = new ChargeTicketModel();
          // Type 2 marks listen-course bill tickets and 1 marks all others; LoadMoreCallback
          // repeats the same mapping.
          if(tickets.get(i).isListenCourseBillType()){
            model.setType(2);
          }else {
            model.setType(1);
          }
          model.setChargeTicket(tickets.get(i));
          ticketList.add(model);
        }
        ticketAdapter.setNewData(ticketList);
      } else {
        // An empty first page clears the adapter and shows the no-ticket message with its default
        // image hidden.
        ticketAdapter.setNewData(null);
        ErrorData errorData = new ErrorData("你还没有兑换券~", "",
            R.mipmap.person_no_charge_ticket_default);
        View errorView = ExceptionViewManager.getInstance()
            .createErrorView(mContext, errorData);
        ImageView view = (ImageView) errorView.findViewById(R.id.neterror_default_img);
        view.setVisibility(View.GONE);
        ticketAdapter.setEmptyView(errorView);
      }
    }

    @Override
    public void onFail(int code, Throwable error) {
      // A failure clears the list and shows an error view built from the throwable; pageIndex
      // stays at 0.
      refreshing = false;
      refreshLayout.setRefreshing(false);
      ticketAdapter.setNewData(null);
      ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(error);
      View errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
      ticketAdapter.setEmptyView(errorView);
    }
  }

  private class LoadMoreCallback extends HttpCallback<ChargeTicketNetData> {
    @Override
    public void onSuccess(int requestCode, ChargeTicketNetData result) {
      // Discards replies from a callback that refresh has replaced.
      if (this != loadMoreCallback) {
        return;
      }
      loadingMore = false;
      if (result != null && result.getTicket_list() != null && result.getTicket_list().size() > 0) {
        List<ChargeTicket> tickets = result.getTicket_list();
        for (int i = 0; i < tickets.size(); i++) {
          ChargeTicketModel model = new ChargeTicketModel();
          if(tickets.get(i).isListenCourseBillType()){
            model.setType(2);
          }else {
            model.setType(1);
          }
          model.setChargeTicket(tickets.get(i));
          ticketAdapter.addData(model);
        }
        // Marks this page done so the adapter can request the next one.
        ticketAdapter.loadMoreComplete();
      } else {
        // Undoes the step taken in loadMore so the same page is requested next time. The check
        // keeps pageIndex from going below zero.
        if (pageIndex != 0) {
          pageIndex--;
        }
        // An empty page ends paging.
        ticketAdapter.loadMoreEnd(true);
      }
    }

    @Override
    public void onFail(int requestCode, Throwable error) {
      if (this != loadMoreCallback) {
        return;
      }
      // Same rollback as for an empty page, but the adapter is marked as failed rather than ended.
      if (pageIndex != 0) {
        pageIndex--;
      }
      loadingMore = false;
      ticketAdapter.loadMoreFail();;
    }
  }
}
