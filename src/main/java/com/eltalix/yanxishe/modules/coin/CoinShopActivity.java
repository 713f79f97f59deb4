/*
 * Lists coin shop cards. refresh requests the shop list, and CardListCallback converts the cards
 * through CoinShopConverter into the shared shopItems list for the adapter; a failure while the
 * adapter is empty shows an error view instead. One CallBackListener handles the back click, pull
 * to refresh and the adapter's item events, most of which open web pages or other coin screens.
 * Intents received through RxBus either refresh again or, after a one second delay through
 * ShopHandler, show a bind dialog from LoginService. The refreshing flag stops a new shop list
 * request while one is running.
 */
package com.eltalix.yanxishe.modules.coin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.coin.EmptyCoinListener;
import app.coin.api.CoinApi;
import app.coin2.CoinShopConverter;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.BackButton;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.coin.adapter.CoinShopAdapter;
import com.eltalix.yanxishe.modules.coin.bean.CoinCommodity;
import com.eltalix.yanxishe.modules.coin.bean.CoinHistory;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinShopNet;
import com.eltalix.yanxishe.modules.coin.bean.net.NeedFillBean;
import com.eltalix.yanxishe.modules.coin.model.CoinShopModel;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.service.login.LoginService;

import router.Router;
import callback.HttpCallback;
import welcome.Refreshable;

import java.util.ArrayList;
import java.util.List;

@Route(path = CoinShopActivity.ROUTER_PATH)
public class CoinShopActivity extends AbsBaseActivity {
	/**
	 * Path registered through the Route annotation so this screen can be opened by route.
	 */
	public static final String ROUTER_PATH = "/person/yanzhistore/shopping";
	/**
	 * Intent actions that ShopActionReceiver switches on when they arrive through RxBus.
	 */
	public static final String RECEIVER_ACTION_COIN_COMMODITY_REFRESH = "RECEIVER_ACTION_COIN_COMMODITY_REFRESH";
	public static final String RECEIVER_ACTION_COIN_SHOP_SHOW_BIND_DIALOG = "RECEIVER_ACTION_COIN_SHOP_SHOW_BIND_DIALOG";

	private CoinApi coinService;

	private XSwipeRefreshLayout refreshLayout;

	private LinearLayoutManager layoutManager;

	private RecyclerView recyclerView;

	private CardListCallback cardCallback;

	private CallBackListener listener;

	private List<CoinShopModel> shopItems;

	private BackButton backButton;

	private CoinShopAdapter adapter;

	private ShopHandler handler;

	/**
	 * Set when a shop list request starts and cleared in both onSuccess and onFail of
	 * CardListCallback.
	 */
	private boolean refreshing = false;

	/**
	 * Obtained from LoginService once and reused on later calls; dismissed in onDestroy.
	 */
	private BaseDialog bindDialog;

	private void refresh() {
		if (!refreshing) {
			HttpResultMerger.subscribeWithCallback(coinService.getShopList(), cardCallback.bindLifeCycle(this));
			refreshing = true;
		}
	}

	private void showBindDialog() {
		if (null == bindDialog) {
			// If no LoginService is registered the dialog stays null and nothing is shown.
			LoginService loginService = Router.getInstance().getService(LoginService.class);
			if (null != loginService) {
				bindDialog = loginService.showLoginDialog(this, true, listener);
			}
		}
		if (null != bindDialog) {
			bindDialog.show();
		}
	}

	@Override
	protected void bindData() {
		backButton.showNormalIcon();
		recyclerView.setLayoutManager(layoutManager);
		shopItems = new ArrayList<>();
		// The adapter gets the same listener, so its item events reach CallBackListener.
		adapter = new CoinShopAdapter(shopItems, listener);
		recyclerView.setAdapter(adapter);
		refresh();
	}

	@Override
	protected void bindListener() {
		backButton.setOnClickListener(listener);
		refreshLayout.setOnRefreshListener(listener);
	}

	@Override
	protected void initData() {
		layoutManager = new LinearLayoutManager(mContext);
		cardCallback = new CardListCallback();
		listener = new CallBackListener();
		handler = new ShopHandler(this);
		coinService = HttpRestManager.getInstance().createService(CoinApi.class);
		// The receiver is bound to this activity through bindComponent.
		RxBus.getInstance().subscribeIntent(new ShopActionReceiver()
				.bindComponent(this));
	}

	@Override
	protected void initView() {
		backButton = (BackButton) findViewById(R.id.back_coin_shop);
		refreshLayout = (XSwipeRefreshLayout) findViewById(R.id.srl_coin_shop);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_coin_shop);
	}

	@Override
	protected void onDestroy() {
		// An open dialog is dismissed before the activity is destroyed so its window does not
		// outlive the activity.
		if (null != bindDialog) bindDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.person_activity_coin_shop);
	}

	@Override
	protected int getSceneTag() {
		return 185734;
	}

	private class CardListCallback extends HttpCallback<CoinShopNet> {

		@Override
		public void onSuccess(int flag, CoinShopNet result) {
			refreshing = false;
			refreshLayout.setRefreshing(false);
			// A null or empty card list keeps the previous items on screen.
			if (null != result.getCard_list() && result.getCard_list().size() > 0) {
				if (null == shopItems) shopItems = new ArrayList<>();
				shopItems.clear();
				shopItems.addAll(CoinShopConverter.toShopModels(result.getCard_list()));
				if (null != adapter) {
					adapter.setNewData(shopItems);
				}
			}
		}

		@Override
		public void onFail(int code, Throwable e) {
			refreshing = false;
			refreshLayout.setRefreshing(false);
			// The error view replaces content only while the adapter holds no items, so a failed
			// refresh keeps loaded cards visible.
			if (null != adapter && null != adapter.getData() && adapter.getData().isEmpty()) {
				adapter.setNewData(null);
				ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(e);
				View emptyView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData);
				adapter.setEmptyView(emptyView);
			}
		}
	}

	/**
	 * Holds the activity through WeakActivityHandler; message 1 shows the bind dialog only if the
	 * activity is still available.
	 */
	private static class ShopHandler extends WeakActivityHandler<CoinShopActivity> {

		public ShopHandler(CoinShopActivity activity) {
			super(activity);
		}

		@Override
		protected void onMessageExecute(CoinShopActivity cls, Message msg) {
			if (msg.what == 1) {
				if (null != cls)
					cls.showBindDialog();
			}
		}
	}

	/**
	 * One listener serves the back button, the swipe refresh layout, the adapter's coin events and
	 * the Refreshable callback.
	 */
	private class CallBackListener extends EmptyCoinListener implements XSwipeRefreshLayout.OnRefreshListener,
			View.OnClickListener, Refreshable {

		@Override
		public void onStart() {
			// After the EmptyCoinListener default runs, onStart opens CoinActivity and onEnd opens
			// CoinHistoryActivity.
			super.onStart();
			startNewActivity(CoinActivity.class, false, null);
		}

		@Override
		public void onEnd() {
			super.onEnd();
			startNewActivity(CoinHistoryActivity.class, false, null);
		}

		@Override
		public void onHistoryAdded(CoinHistory history) {
			super.onHistoryAdded(history);
			// Only an entry with button data and a non-empty url opens the web route.
			if (null != history.getButton_data() && !TextUtils.isEmpty(history.getButton_data().getUrl())) {
				Bundle param = new Bundle();
				param.putString("url", history.getButton_data().getUrl());
				Router.getInstance().build("/web/default").with(param).navigation(mContext);
			}

		}

		@Override
		public void refresh2() {
			// Asks whether an inviter still has to be entered; NeedFillCallback decides whether to
			// open InputReferrerActivity.
			HttpResultMerger.subscribeWithCallback(coinService.getNeedFillInvitor(), new NeedFillCallback().bindLifeCycle(CoinShopActivity.this));
		}

		@Override
		public void onHistoryRemoved(CoinHistory getButton_data) {
			super.onHistoryRemoved(getButton_data);

			// Opens the entry's goods url in the web route when it is non-empty.
			if (!TextUtils.isEmpty(getButton_data.getGoods_url())) {
				Bundle param = new Bundle();
				param.putString("url", getButton_data.getGoods_url());
				Router.getInstance().build("/web/default").with(param).navigation(mContext);
			}

		}

		@Override
		public void onCommoditySelected(CoinCommodity commodity) {
			super.onCommoditySelected(commodity);
			if (!TextUtils.isEmpty(commodity.getGoods_url())) {
				Bundle param = new Bundle();
				param.putString("url", commodity.getGoods_url());
				Router.getInstance().build("/web/default").with(param).navigation(mContext);
			}
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.back_coin_shop) finish();
		}

		@Override
		public void onRefresh() {
			refresh();
		}
	}

	private class NeedFillCallback extends HttpCallback<NeedFillBean> {

		@Override
		public void onSuccess(int flag, NeedFillBean result) {
			if (null != result) {
				// Only is_need_fill equal to 1 opens the screen, with skip shown and the server's
				// wording used for the info line and the skip text.
				if (result.getIs_need_fill() == 1) {
					Bundle param = new Bundle();
					param.putBoolean(InputReferrerActivity.EXTRAS_KEY_SHOW_SKIP, true);
					param.putString("info", result.getPrize_wording());
					param.putString(InputReferrerActivity.EXTRAS_KEY_SKIP_STR, result.getFill_wording());
					startNewActivity(InputReferrerActivity.class, false, param);
				}
			}
		}

		@Override
		public void onFail(int code, Throwable e) {

		}
	}

	private class ShopActionReceiver extends EventReceiver<Intent> {

		@Override
		public void onReceive(Intent data) {
			String actoin = data.getAction();
			// Intents with no action, or an action not matched below, are ignored.
			if (!TextUtils.isEmpty(actoin)) {
				switch (actoin) {
					case RECEIVER_ACTION_COIN_COMMODITY_REFRESH:
						refresh();
						break;
					case RECEIVER_ACTION_COIN_SHOP_SHOW_BIND_DIALOG:
						// Waits 1000 ms before showing the dialog; the handler holds the activity
						// weakly during the wait.
						handler.sendEmptyMessageDelayed(1, 1000);
						break;
				}
			}
		}
	}
}
