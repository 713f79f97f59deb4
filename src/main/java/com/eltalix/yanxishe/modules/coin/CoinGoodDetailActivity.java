/*
 * Shows one coin-shop good, passed in as the "good" intent extra, and takes the user through
 * buying it with yanzhi. The buy button opens a VIP ticket dialog for goods type 0, or a coin
 * ticket dialog for types 2, 3 and 4. Both dialogs call back into CallBackListener, which either
 * opens the confirmation dialog built by showDialog or, on the VIP join path, hands off to
 * JoinYxsHelper. Confirming sends buyCoinGood with the good id and the shared count field, and
 * HttpResult handles the reply. Because count is read both by showDialog's text and by the
 * request, the amount shown and the amount bought are always the same value.
 */
package com.eltalix.yanxishe.modules.coin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.SimpleChoiceMaterialDialog;
import com.eltalix.yanxishe.entity.local.RichText;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.old.RequestUrl;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.model.JoinYxsHelper;
import com.eltalix.yanxishe.modules.coin.api.CoinRequestApi;
import com.eltalix.yanxishe.modules.coin.bean.BuyCoinGood;
import com.eltalix.yanxishe.modules.coin.bean.CoinGood;
import com.eltalix.yanxishe.modules.coin.dialog.CoinTicketDialog;
import com.eltalix.yanxishe.modules.coin.dialog.VipTicketDialog;
import account.AccountManager;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.BackButton;

import java.util.HashMap;
import java.util.List;

public class CoinGoodDetailActivity extends AbsBaseActivity {

    /**
     * Height-to-width ratio of the image area set in bindData; a width of 1062 px gives a height
     * of (int)(1062 * 0.474) = 503 px.
     */
    public static final double COIN_TICKET_SCALE = 0.474;

    private BackButton mBackButton;
    private TextView textTitle;
    private RelativeLayout mLayout;
    private ImageView mImageView;
    private TextView textContent;
    private TextView textPrice;
    private TextView textDetail;
    private Button buttonBuy;
    private Button buttonSend;

    private CoinGood mCoinGood;
    private CallBackListener mListener;
    private SimpleChoiceMaterialDialog mSimpleChoiceDialog;

    private CoinRequestApi mCoinRequestApi;
    /**
     * Quantity being bought. It starts at 1 and is replaced by each coinTicketBuy callback. It is
     * passed into every new CoinTicketDialog and read by both the confirmation text and the
     * purchase request.
     */
    private int count = 1;
    private CoinTicketDialog mCoinTicketDialog;
    private VipTicketDialog mVipTicketDialog;

    private JoinYxsHelper mJoinYxsHelper;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_coin_good_detail);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_coin_good);
        textTitle = (TextView) findViewById(R.id.text_coin_good_title);
        mLayout = (RelativeLayout) findViewById(R.id.layout_coin_good_image);
        mImageView = (ImageView) findViewById(R.id.image_coin_good);
        textContent = (TextView) findViewById(R.id.text_coin_good_content);
        textPrice = (TextView) findViewById(R.id.text_coin_good_price);
        textDetail = (TextView) findViewById(R.id.text_coin_good_number);

        buttonBuy = (Button) findViewById(R.id.button_coin_good);
        buttonSend = (Button) findViewById(R.id.button_coin_good_send);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();

        mCoinRequestApi = HttpRestManager.getInstance().create(CoinRequestApi.class);

        // A missing "good" entry leaves mCoinGood null; bindData and the buy button both check for
        // that before using it.
        mCoinGood = (CoinGood) getIntent().getExtras().getSerializable("good");
    }

    @Override
    protected void bindData() {
        mBackButton.build();

        // The image area spans the screen width minus 6dp. For example, on a 1080 px screen where
        // dip2px(6.0F) gives 18, w = 1062 and the height is 503. The params type must match the
        // layout that holds mLayout.
        int w = DisplayUtil.instance().getScreenWidth() - DisplayUtil.instance().dip2px(6.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, (int) (w * COIN_TICKET_SCALE));
        mLayout.setLayoutParams(params);

        if (mCoinGood != null) {
            ImageLoaderUtils.loadImage(mContext, mCoinGood.getJoin_goods().getGoods_image(), mImageView, R.mipmap.ic_default_white);
            textTitle.setText(mCoinGood.getJoin_goods().getGoods_name());
            textContent.setText(mCoinGood.getJoin_goods().getJoin_desc());
            textPrice.setText(mCoinGood.getJoin_goods().getYanzhi_price());
            textDetail.setText(mCoinGood.getJoin_goods().getBuy_stat());

            // Goods type 0 gets the shop buy label and a visible send button; every other type
            // gets the other label and hides send.
            if (mCoinGood.getGoods_type() == 0) {
                buttonBuy.setText(getResources().getString(R.string.coin_shop_buy));
                buttonSend.setVisibility(View.VISIBLE);
            } else {
                buttonBuy.setText(getResources().getString(R.string.history_tab_bug));
                buttonSend.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        buttonBuy.setOnClickListener(mListener);
        buttonSend.setOnClickListener(mListener);
    }

    /**
     * One listener serves the view clicks and every dialog callback, so each step of the buy flow
     * runs through one object that reads and writes the activity's fields.
     */
    private class CallBackListener implements View.OnClickListener, SimpleChoiceMaterialDialog.OnChoice, CoinTicketDialog.CoinTicketBuy, VipTicketDialog.VipTicketBuy, JoinYxsHelper.OnJoinSucceedListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_coin_good:
                    finish();
                    break;
                case R.id.button_coin_good_send:
                    Bundle bundle = new Bundle();
                    // The send page is opened as a web URL built on the current site root.
                    bundle.putString("url", RequestUrl.getWebSite() + "/hd_activity/index.html");
                    startNewActivity(VipTicketSendActivity.class, false, bundle);
                    break;

                case R.id.button_coin_good:
                    // Any goods type other than 0, 2, 3 or 4 matches neither branch, so the tap
                    // does nothing.
                    if (mCoinGood != null && mCoinGood.getJoin_goods() != null) {
                        if (mCoinGood.getGoods_type() == 0) {
                            // An earlier dialog is dismissed and dropped before a new one is
                            // built, so only one VIP dialog is open at a time.
                            if (mVipTicketDialog != null) {
                                mVipTicketDialog.disMiss();
                                mVipTicketDialog = null;
                            }
                            mVipTicketDialog = new VipTicketDialog(CoinGoodDetailActivity.this, mCoinGood);
                            mVipTicketDialog.setVipTicketBuy(mListener);
                            mVipTicketDialog.show();
                        } else if (mCoinGood.getGoods_type() == 2 || mCoinGood.getGoods_type() == 3 || mCoinGood.getGoods_type() == 4) {
                            // Analytics event recording which ticket kind was tapped, keyed by
                            // "tpye" with a fixed label for each type.
                            HashMap<String, String> map = new HashMap<>();
                            switch (mCoinGood.getGoods_type()) {
                                case 2:
                                    map.put("tpye", "课程兑换券");
                                    break;
                                case 3:
                                    map.put("tpye", "评审加速卡");
                                    break;
                                case 4:
                                    map.put("tpye", "评审点将卡");
                                    break;
                            }
                            UAUtils.studyValueShopBuyVoucher(map);

                            // Same replace-before-show step as for the VIP dialog.
                            if (mCoinTicketDialog != null) {
                                mCoinTicketDialog.disMiss();
                                mCoinTicketDialog = null;
                            }
                            // The current count is passed in, so a reopened dialog receives the
                            // quantity from the last coinTicketBuy.
                            mCoinTicketDialog = new CoinTicketDialog(CoinGoodDetailActivity.this, mCoinGood.getJoin_goods(), count);
                            mCoinTicketDialog.setCoinTicketBuy(mListener);
                            mCoinTicketDialog.show();
                        }
                    }

                    break;
            }
        }

        /**
         * Cancelling the confirmation does nothing, and count keeps its last value.
         */
        @Override
        public void onLeftChoice(int choiceId) {

        }

        @Override
        public void onRightChoice(int choiceId) {
            // For goods type 0 no type label is added, so the event carries only "num".
            HashMap<String, String> map = new HashMap<>();
            switch (mCoinGood.getGoods_type()) {
                case 2:
                    map.put("tpye", "课程兑换券");
                    break;
                case 3:
                    map.put("tpye", "评审加速卡");
                    break;
                case 4:
                    map.put("tpye", "评审点将卡");
                    break;
            }
            map.put("num", String.valueOf(count));
            UAUtils.studyValueShopBuyVoucherSure(map);

            // Buys count units of the good; HttpResult, bound to this activity through
            // bindLifeCycle, receives the reply.
            HttpRxCom.doApi(mCoinRequestApi.buyCoinGood(String.valueOf(mCoinGood.getGoods_id()), String.valueOf(count)), new HttpResult().bindLifeCycle(CoinGoodDetailActivity.this));
        }

        @Override
        public void coinTicketBuy(int count) {
            HashMap<String, String> map = new HashMap<>();
            switch (mCoinGood.getGoods_type()) {
                case 2:
                    map.put("tpye", "课程兑换券");
                    break;
                case 3:
                    map.put("tpye", "评审加速卡");
                    break;
                case 4:
                    map.put("tpye", "评审点将卡");
                    break;
            }
            map.put("num", String.valueOf(count));
            UAUtils.studyValueShopBuyVoucherNext(map);
            // The parameter shadows the field, so the qualified name is needed to store it. It
            // must be stored before showDialog, which builds its text from the field.
            CoinGoodDetailActivity.this.count = count;
            showDialog();
        }

        @Override
        public void vipTicketBuy(int type) {
            // Type 1 goes straight to the yanzhi confirmation with the current count, type 2
            // starts the join flow instead, and any other value is ignored.
            switch (type) {
                case 1:
                    showDialog();
                    break;
                case 2:
                    // The helper is created and wired once, then reused on later taps.
                    if (mJoinYxsHelper == null) {
                        mJoinYxsHelper = JoinYxsHelper.instant();
                        mJoinYxsHelper.setActivity(CoinGoodDetailActivity.this);
                        mJoinYxsHelper.setOnJoinSuccessListener(mListener);
                    }
                    mJoinYxsHelper.initJoinSku("yxs", "yzmall");
                    break;
            }
        }

        @Override
        public void onJoinSucceed() {
            // Notifies any RxBus subscriber of "RECEIVER_CLOSE", then closes this screen.
            RxBus.getDefault().post(new Intent("RECEIVER_CLOSE"));
            finish();
        }

        @Override
        public void onJoinError(String message) {
            ToastUtils.toastShort(message);
        }
    }

    private class HttpResult extends CallBackBinder<BuyCoinGood> {

        @Override
        public void onSuccess(int requestCode, BuyCoinGood data) {
            // Only the exact strings "yes" and "no" are handled. Any other value, including null,
            // leaves the screen open with no message.
            if (TextUtils.equals(data.getBuy_ok(), "yes")) {
                // Type 0 refreshes the user through onUserChanged and, when the stored account has
                // no phone, asks for the bind dialog over RxBus. Ticket types 2 to 4 only reload
                // the user.
                if (mCoinGood.getGoods_type() == 0) {
                    BroadcastUtils.onUserChanged();
                    ToastUtils.toastShort(getResources().getString(R.string.pay_self2));
                    if (TextUtils.isEmpty(AccountManager.getInstance(mContext).getPhone())) {
                        RxBus.getDefault().post(new Intent("RECEIVER_SHOW_BIND_DIALOG"));
                    }
                } else if (mCoinGood.getGoods_type() == 2 || mCoinGood.getGoods_type() == 3 || mCoinGood.getGoods_type() == 4) {
                    BroadcastUtils.loadUserOnly();
                    ToastUtils.toastShort(getResources().getString(R.string.buy_success));
                }
                // The screen closes after every successful purchase, whatever the type.
                finish();
            } else if (TextUtils.equals(data.getBuy_ok(), "no")) {
                ToastUtils.toastShort(data.getToast_wording());
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    @Override
    protected void onDestroy() {

        // Any dialog still open is dismissed before super.onDestroy, so none stays attached to the
        // finishing activity.
        if (mSimpleChoiceDialog != null) {
            mSimpleChoiceDialog.dismiss();
        }

        if (mCoinTicketDialog != null) {
            mCoinTicketDialog.disMiss();
        }

        if (mVipTicketDialog != null) {
            mVipTicketDialog.disMiss();
        }

        super.onDestroy();
    }

    private void showDialog() {
        if (mSimpleChoiceDialog != null) {
            mSimpleChoiceDialog.dismiss();
            mSimpleChoiceDialog = null;
        }
        // The * is evaluated before string concatenation, so the first bold part is the total
        // cost: yanzhi 50 and count 3 give <b>150</b>. The \r\n splits the text into two lines,
        // and the markers are consumed by richTextByLabel below.
        String str = "确认使用<b>" + mCoinGood.getJoin_goods().getYanzhi() * count + "</b>研值\r\n购买<b>" + count + "</b>张" + mCoinGood.getJoin_goods().getGoods_name();
        mSimpleChoiceDialog = new SimpleChoiceMaterialDialog(mContext);
        mSimpleChoiceDialog.setOnChoice(mListener);

        List<RichText> temp = StringUtils.richTextByLabel(str, "<b>", "</b>");
        for (RichText mRichText : temp) {
            // Segments that sat between the markers (the total and the count) get the theme
            // colour; the rest keep the default.
            if (mRichText.isSpecial()) {
                mRichText.setTextColorId(R.color.c18_themes_color);
            }
        }

        mSimpleChoiceDialog.setContent(temp);

        // The left button cancels through onLeftChoice, and the right button confirms the purchase
        // through onRightChoice, both via mListener.
        mSimpleChoiceDialog.setLeft(getResources().getString(R.string.coin_wait));
        mSimpleChoiceDialog.setRight(getResources().getString(R.string.coin_do));

        mSimpleChoiceDialog.show();
    }

}
