/*
 * Fetches the share home data from DisseminateApi, fills a horizontal picker, and renders the
 * chosen spread item into the cvCount card: background image, QR code, invite text and sku text.
 * Slot 0 of the picker holds an empty placeholder that opens the sku selection dialog, and every
 * other slot is a real spread item. The QR code is first drawn from the item's short URL and
 * redrawn when QrLongUrlLoader returns a long URL through callbackListener. The card is
 * snapshotted into a bitmap for sharing, either through ShareHelper2 on a long press or through
 * DisseminateShareBottomDialog from the share button. A new intent reloads the data after a 300 ms
 * timer, and onDestroy cancels any timer still pending.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.DeviceUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.ScreenshotUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.QrCodeGenerator;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.PageCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.model.UserStore;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker2;
import com.eltalix.yanxishe.modules.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.common.qrcode.QrLongUrlLoader;
import com.eltalix.yanxishe.modules.disseminate.adapter.ShareBottomAdapter;
import com.eltalix.yanxishe.modules.disseminate.dialog.DisseminateShareBottomDialog;
import com.eltalix.yanxishe.modules.disseminate.entity.DissQrLongUrlBean;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseHomeBean;
import com.eltalix.yanxishe.modules.share.ShareHelper2;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.widget.Dot;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 传播
 */

public class DisseminateActivity extends AbsBaseActivity {
    @BindView(R.id.status_layout)
    View statusLayout;
    @BindView(R.id.iv_disse_bg)
    ImageView ivDissBg;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_share_sku)
    TextView tvShareSku;
    @BindView(R.id.cv_count)
    CardView cvCount;
    @BindView(R.id.rv_share_sel)
    RecyclerView rvShareSel;

    @BindView(R.id.layout_disseminate_empty)
    RelativeLayout emptyLayout;

    /**
     * Created in initData; bindData and the empty-layout retry both call it, so it must be set
     * before either runs.
     */
    private DisseminateApi shareService;
    /**
     * After a successful load, index 0 is a placeholder bean and real items start at index 1.
     */
    private ShareBottomAdapter shareAdapter;
    /**
     * A single instance serves both the invite-history click and the long-URL QR callback.
     */
    private CallBackListener callbackListener;
    /**
     * Built lazily on the first dialog request with the sku list of the homeBean loaded at that
     * moment; later reloads reuse the same fragment.
     */
    private DissSkuSelectFragment skuSelectFragment;
    /**
     * Null until showSpreadInfo first runs; it is read by the share dialog and the share
     * analytics.
     */
    private DisseHomeBean.SpreadInfoListBean selectedSpreadInfo;

    /**
     * Request tag passed to QrLongUrlLoader; onQrUrlReady does not check it.
     */
    public static final int TYPE_NET_URL = 50;
    /**
     * Created on the first long press of the card, then reused.
     */
    private ShareHelper2 shareHelper;

    private Dot inviteDot;
    private TextView inviteHistoryView;
    private DisseminateShareBottomDialog shareDialog;
    private DisseHomeBean homeBean;
    private String extrasPageFrom;
    /**
     * Holds the delayed reloads scheduled by onNewIntent; onDestroy clears it so a pending timer
     * cannot call bindData on a destroyed activity.
     */
    private final CompositeDisposable timerDisposables = new CompositeDisposable();

    // analytics
    private String pageFrom;
    public static String EXTRA_LOCAL_PATH = "extra_local_path";

    public static String PAGE_TYPE_MAIN = "1";
    public static String PAGE_TYPE_ME_LEFT = "2";
    public static String PAGE_TYPE_ME_CENTER = "3";
    public static String PAGE_TYPE_ME_COIN_TASK = "4";
    public static String PAGE_TYPE_ME_COIN_INVITE = "5";
    public static String PAGE_TYPE_PUSH = "6";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_disseminate);

        // 设置toolbar
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_withe);
        toolbar.setTitle("");
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.coin_share);

        //点击返回事件
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        // android 4.4才能设置透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper.setTranslucentStatus(this, true);
            // The status bar is now translucent, so the spacer view gets the status bar's height
            // to keep content from being drawn underneath it.
            ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
            layoutParams.height = DensityUtil.getStatusBarHeight();
            statusLayout.setLayoutParams(layoutParams);
            statusLayout.invalidate();
        }

        // 设置选择传播样式recycleview
        rvShareSel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvShareSel.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).size(DensityUtil.dp2px(10)).build());
        rvShareSel.setHasFixedSize(true);
        rvShareSel.setOnFlingListener(null);
        // Starts with an empty list; HomeDataCallback.onSuccess supplies the data.
        shareAdapter = new ShareBottomAdapter(new ArrayList<>());
        rvShareSel.setAdapter(shareAdapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            extrasPageFrom = bundle.getString("extras_page_from");
            pageFrom = bundle.getString("page_from");
        }

        // Intent extras take precedence; the URI query parameters are consulted only when both
        // extras are empty, for example when the activity is opened from a link that carries them
        // in the query.
        if (TextUtils.isEmpty(extrasPageFrom) && TextUtils.isEmpty(pageFrom)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                extrasPageFrom = uri.getQueryParameter("extras_page_from");
                pageFrom = uri.getQueryParameter("page_from");
            }
        }
        shareService = ServiceFactory.getInstance().create(DisseminateApi.class);

        callbackListener = new CallBackListener();

        // analytics
        EventProperties properties = new EventProperties();
        properties.put("from", pageFrom);
        KLog.log("DisseminateActivity----->" + pageFrom);
        EventTracker2.trackDisseminateShow(properties);
    }

    @Override
    protected void bindData() {
        RequestExecutor.execute(shareService.getHomeData(),new HomeDataCallback().bindActivity(this));
    }

    @Override
    protected void bindListener() {
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position 0 is the placeholder inserted in onSuccess, so it opens the sku dialog
            // instead of selecting an item.
            if (position == 0) {
                // 显示弹窗
                showSkuSelectDialog();
            } else {
                // 选中
                shareAdapter.setSelectedPosition(position);
                // 显示业务数据
                DisseHomeBean.SpreadInfoListBean spreadInfoListBean = (DisseHomeBean.SpreadInfoListBean) shareAdapter.getData().get(position);
                showSpreadInfo(spreadInfoListBean);
                // toast 信息
                ToastUtil.show(spreadInfoListBean.getToast_msg());

                // analytics
                EventProperties eventProperties = new EventProperties();
                eventProperties.put("sku_mode", spreadInfoListBean.getSku_mode());
                eventProperties.put("img_url", spreadInfoListBean.getBig_img_url());
                // Subtracts the placeholder slot, so position 1 is reported as img_index "0".
                eventProperties.put("img_index", "" + (position -1));
                EventTracker2.trackSkuClick(eventProperties);
            }
        });
        // Tapping the empty/error view reissues the same home-data request.
        emptyLayout.setOnClickListener(v->RequestExecutor.execute(shareService.getHomeData(),new HomeDataCallback().bindActivity(this)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_share, menu);
        MenuItem redeemCoinMenuItem = menu.findItem(R.id.action_share);
        inviteDot = ((Dot) redeemCoinMenuItem.getActionView().findViewById(R.id.invite_dot));
        inviteHistoryView = (TextView) redeemCoinMenuItem.getActionView().findViewById(R.id.tv_invite_history);
        inviteHistoryView.setOnClickListener(callbackListener);
        // The menu may be inflated after onResume has run, so the dot is refreshed here once the
        // view exists.
        updateInviteDot();
        return true;
    }

    private void updateInviteDot() {
        PointData pointData = UserStore.getPointData();

        // onResume can run before onCreateOptionsMenu, when the dot view does not exist yet.
        if (null == inviteDot) {
            return;
        }

        if (RichTextUtils.isTrue(pointData.getUser_invite())) {
            inviteDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the dot keeps its space in the menu action view.
            inviteDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateInviteDot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingProgress();
    }

    @Override
    protected void onDestroy() {
        timerDisposables.clear();
        super.onDestroy();
    }

    /**
     * 显示传播主界面
     *
     * @param spreadInfoBean
     */
    private void showSpreadInfo(DisseHomeBean.SpreadInfoListBean spreadInfoBean) {
        // 在源头清除缓存，后面都只做使用
        clearCardDrawingCache();
        selectedSpreadInfo = spreadInfoBean;
        // 显示图片
        String imgUrl = spreadInfoBean.getBig_img_url();
        ImageLoader.load(mContext, imgUrl, ivShare);
        // 二维码
        Bitmap qrBitmap = QrCodeGenerator.createQrCode(spreadInfoBean.getShort_spread_url_wonton(),
                250, 250, 0xFFFFFF, Color.BLACK, 0);
        ivQr.setImageBitmap(qrBitmap);
        // 显示文字
        tvName.setText(spreadInfoBean.getInvite_msg());
        tvShareSku.setText(spreadInfoBean.getSku_msg());
        // color_adapte must be a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws.
        tvShareSku.setTextColor(Color.parseColor(spreadInfoBean.getColor_adapte()));

        // 请求长链
        QrLongUrlLoader.requestLongUrl(DissQrLongUrlBean.createQrLongUrl(spreadInfoBean,extrasPageFrom), this, TYPE_NET_URL, callbackListener);
    }

    /**
     * 清除缓存
     */
    private void clearCardDrawingCache() {
        if (cvCount != null) {
            try{
                cvCount.destroyDrawingCache();
            }catch (Throwable e){
                // Any failure while dropping the cache is only logged, so rendering continues.
                KLog.error(97422, e, TAG);
            }
        }
    }

    /**
     * Handles the home-data response. On success it hides the empty view, keeps the bean for the
     * sku dialog, shows the first item, and then puts a placeholder in front of the list. For a
     * server list [A, B], the adapter receives [placeholder, A, B] and selects position 1, which
     * is A, matching the card already on screen.
     */
    class HomeDataCallback extends PageCallback<DisseHomeBean>{
        @Override
        public void onSuccess(int requestTag, DisseHomeBean disseHomeBean) {
            emptyLayout.setVisibility(View.GONE);
            if(disseHomeBean!=null) {
                DisseminateActivity.this.homeBean = disseHomeBean;
                List<DisseHomeBean.SpreadInfoListBean> spreadInfoList = disseHomeBean.getSpread_info_list();

                // Runs before the placeholder is inserted, so the placeholder is not part of that
                // initialisation.
                DisseHomeBean.SpreadInfoListBean.initLocalX_Index(spreadInfoList);

                // If the list is empty, the adapter and the card keep whatever they showed before.
                if (!ListUtils.isEmpty(spreadInfoList)) {
                    DisseHomeBean.SpreadInfoListBean firstBean = spreadInfoList.get(0);
                    if(firstBean!=null){
                        showSpreadInfo(firstBean);
                    }

                    // Goes into the list object returned by getSpread_info_list, which is the same
                    // list passed to setNewData.
                    spreadInfoList.add(0, new DisseHomeBean.SpreadInfoListBean());
                    shareAdapter.setNewData(spreadInfoList);
                    shareAdapter.setSelectedPosition(1);
                }
            }
            hideLoadingProgress();
        }

        @Override
        public void onError(int requestTag, Throwable e) {
            hideLoadingProgress();
            // The no-network state is shown only when the device is offline; other errors just
            // dismiss the progress indicator.
            if(!DeviceUtils.isNetworkConnected()){
                emptyLayout.setVisibility(View.VISIBLE);
                ((ImageView)emptyLayout.findViewById(R.id.neterror_default_img)).setImageResource(R.mipmap.no_network_data_default);
                ((TextView)emptyLayout.findViewById(R.id.loading_retry_title)).setText(mContext.getString(R.string.no_network_data_first_tip));
                ((TextView)emptyLayout.findViewById(R.id.loading_retry_second_tip)).setText(mContext.getString(R.string.no_network_data_second_tip));
            }
        }
    }

    /**
     * Also instantiated separately as the ShareHelper2 callback; every instance works only on the
     * enclosing activity's fields, so the instances behave the same.
     */
    private class CallBackListener implements View.OnClickListener, QrLongUrlLoader.QrUrlCallback, ShareHelper2.ShareCallback {

        @Override
        public void onQrUrlReady(int tag, String url) {
            // 显示二维码长链接
            Bitmap qrBitmap = QrCodeGenerator.createQrCode(url,
                    250, 250, 0xFFFFFF, Color.BLACK, 0);
            ivQr.setImageBitmap(qrBitmap);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_invite_history:
                    startNewActivity(InviteHistoryActivity.class, null);
                    break;
            }
        }

        @Override
        public void onShareTypeSelected(int size) {

        }

        @Override
        public void onShareReady() {
            // Snapshots the card as currently drawn, so the shared image matches the selected item
            // and the latest QR code.
            Bitmap shareBitmap = ScreenshotUtils.getViewBitmap(cvCount);
            if (shareBitmap != null && shareHelper != null) {
                shareHelper.setShareBitmap(shareBitmap);
            }

            if (selectedSpreadInfo != null) {
                HashMap<String, String> properties = new HashMap<>();
                // Reports picType 1 when is_user_define equals 1, and 0 for any other value.
                properties.put("picType", String.valueOf(selectedSpreadInfo.getIs_user_define() == 1 ? 1 : 0));
                EventTracker.trackSharePicType(properties);
            }
        }

        @Override
        public void onShareDialogRequested() {
            showShareDialog();
        }
    }

    /**
     * Bound as the long-press handler of the card; returning true consumes the long press.
     */
    @OnLongClick(R.id.cv_count)
    public boolean onViewClicked() {
        if (this.shareHelper == null) {
            this.shareHelper = new ShareHelper2(this);
            shareHelper.setShareCallback(new CallBackListener());
        }

        shareHelper.show();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads home data 300 ms after a new intent, on the main thread; the subscription is
        // tracked so onDestroy can cancel it.
        timerDisposables.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> bindData()));
    }

    @OnClick(R.id.btn_share)
    public void showShareDialog() {
        // A fresh snapshot is taken on every call while the dialog instance is reused, so the
        // dialog always gets the current card.
        Bitmap shareBitmap = ScreenshotUtils.getViewBitmap(cvCount);
        if (shareDialog == null) {
            shareDialog = new DisseminateShareBottomDialog(this);
        }
        shareDialog.setShareBitmap(shareBitmap);
        // May be null when no item has been shown yet, for example before home data has loaded.
        shareDialog.setSpreadInfo(selectedSpreadInfo);
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }

        // analytics
        EventTracker2.trackShareClick();
    }

    private void showSkuSelectDialog() {
        // Does nothing until home data has loaded, because the dialog needs its sku list.
        if (homeBean != null) {
            if (skuSelectFragment == null) {
                skuSelectFragment = new DissSkuSelectFragment(this,homeBean.getSku_list());
            }
            if(!skuSelectFragment.isShowing()) {
                skuSelectFragment.show();
            }
        }
    }

}
