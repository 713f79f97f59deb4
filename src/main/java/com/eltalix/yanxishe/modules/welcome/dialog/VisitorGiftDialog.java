/*
 * Shows a visitor gift popup listing up to two course tickets fetched from the server. The
 * constructor only sizes the card and sets the static tip text. loadGift must then be called; its
 * callback fills the two ticket slots from the Taste list and calls show(), so the dialog shows
 * itself only after a successful load with at least one ticket. Tapping the tip opens the purchase
 * history page, and the gift button may post a recommend event through RxBus before closing.
 */
package com.eltalix.yanxishe.modules.welcome.dialog;

import android.app.Activity;
import android.content.Intent;
import androidx.cardview.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.modules.coin.bean.Taste;
import com.eltalix.yanxishe.modules.history.pay.PurchasedActivity;
import com.eltalix.yanxishe.modules.welcome.api.InitApi;
import com.eltalix.yanxishe.modules.welcome.entity.VisitorGift;

import java.util.ArrayList;
import java.util.List;

public class VisitorGiftDialog extends BaseDialog {

    private CardView rootLayout;

    private TextView giftTipView;

    private TextView firstTimeView;

    private TextView firstNameView;

    private TextView firstContentView;

    private TextView secondTimeView;

    private TextView secondNameView;

    private TextView secondContentView;

    private Button getGiftButton;

    private CallBackListener clickListener = new CallBackListener();

    private InitApi giftService;

    /**
     * Null until onSuccess runs, which is why the gift button checks it before reading
     * has_live_course.
     */
    private VisitorGift gift;

    public VisitorGiftDialog(Activity activity) {
        super(activity);
        initViews();
    }

    @Override
    protected void setupDialog() {
        dialog = new DialogBuilder.Builder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_visitor_gift)
                .setFullScreen(true)
                .setCanceledOnTouchOutside(true)
                .build();
    }

    public void loadGift(){
        giftService = ServiceFactory.getInstance().create(InitApi.class);
        // The callback is bound to activity, which must be an AbsBaseActivity or this cast throws,
        // as with the tip click below.
        RequestExecutor.execute(giftService.getVisitorGift(), new GiftLoadCallback().bindActivity(((AbsBaseActivity) activity)));
    }

    private void initViews() {
        rootLayout = (CardView)dialog.findViewById(R.id.layout_root);
        getGiftButton = (Button)dialog.findViewById(R.id.button_visitor_gift);
        giftTipView = (TextView)dialog.findViewById(R.id.text_visitor_gift);
        firstTimeView = (TextView)dialog.findViewById(R.id.text_visitor_gift_time1);
        firstNameView = (TextView)dialog.findViewById(R.id.text_visitor_gift_name1);
        firstContentView = (TextView)dialog.findViewById(R.id.text_visitor_gift_content1);
        secondTimeView = (TextView)dialog.findViewById(R.id.text_visitor_gift_time2);
        secondNameView = (TextView)dialog.findViewById(R.id.text_visitor_gift_name2);
        secondContentView = (TextView)dialog.findViewById(R.id.text_visitor_gift_content2);

        // The card width is 77.6% of the screen, truncated: a 1080-pixel screen gives 838.
        int width = (int) (DensityUtils.getInstance().getScreenWidth() * 0.776);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = width;
        rootLayout.setLayoutParams(layoutParams);

        // Three segments form one tip text; only the middle segment takes the theme color, and the
        // other two are white.
        List<RichText> richTextList = new ArrayList<>();
        RichText richText = new RichText();
        richText.setStr("注：新手礼包课程券已自动放到\n\"我的\"-\"");
        richText.setTextColorId(R.color.white);
        richTextList.add(richText);

        richText = new RichText();
        richText.setStr("购买记录");
        richText.setTextColorId(R.color.c18_themes_color);
        richTextList.add(richText);

        richText = new RichText();
        richText.setStr("\"里");
        richText.setTextColorId(R.color.white);
        richTextList.add(richText);

        SpannableStringBuilder spannable = com.eltalix.astonmartin.RichTextUtils.toSpannable(richTextList, activity);
        // If the spannable comes back null, the tip keeps the layout's text.
        if (spannable != null) {
            giftTipView.setText(spannable);
        }

        giftTipView.setOnClickListener(clickListener);
        getGiftButton.setOnClickListener(clickListener);
    }

    private class CallBackListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.button_visitor_gift:
                    if(gift == null){
                        dismiss();
                        return;
                    }
                    //  判断是否有课
                    //  没有课
                    if(!TextUtils.isEmpty(gift.getHas_live_course()) && gift.getHas_live_course().equals("no")){
                        Intent intent = new Intent("RECEIVER_ACTION_SHOW_VISITOR_RECOMMEND");
                        // The Intent only carries the action name here; it is posted to RxBus, not
                        // started or sent through Android.
                        RxBus.getInstance().post(intent);
                    }
                    dismiss();
                    break;
                case R.id.text_visitor_gift:
                    ((AbsBaseActivity) activity).startNewActivity(PurchasedActivity.class, false, null);
                    dismiss();
                    break;
            }
        }
    }

    private class GiftLoadCallback extends BaseCallback<VisitorGift>{
        @Override
        public void onSuccess(int code, VisitorGift data) {
            // Stored before the list check, so an empty ticket list still leaves gift set even
            // though the dialog is not shown.
            gift = data;
            if(data.getTaste_list() == null || data.getTaste_list().size() == 0){
                return;
            }

            Taste firstTaste = data.getTaste_list().get(0);
            // A null first entry leaves the first slot as laid out, but the dialog is still shown.
            if(firstTaste != null) {
                firstTimeView.setText(firstTaste.getExpire_time());
                firstNameView.setText(firstTaste.getTitle());
                firstContentView.setText(firstTaste.getDesc());
            }

            // The second slot is filled only when a second ticket exists; otherwise its views keep
            // the layout's text.
            if(data.getTaste_list() != null && data.getTaste_list().size() > 1){
                Taste secondTaste = data.getTaste_list().get(1);
                if(secondTaste != null) {
                    secondTimeView.setText(secondTaste.getExpire_time());
                    secondNameView.setText(secondTaste.getTitle());
                    secondContentView.setText(secondTaste.getDesc());
                }
            }

            show();
        }

        @Override
        public void onFailure(int code, Throwable error) {
        }
    }
}
