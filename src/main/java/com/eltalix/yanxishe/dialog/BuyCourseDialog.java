/*
 * Shows a bottom-anchored dialog where the user picks one way to pay for a course, then reports
 * the choice through OnBuyType. The constructor stores the CourseBuyButtonItem and runs initView.
 * initView shows only the payment rows whose allow flags are "yes", fills in prices and the user's
 * balance, and preselects a default row. The shared field type holds the chosen method as a code
 * from 1 to 5, and setImage keeps the five check images and the two voucher notes in step with it.
 * CallBackListener updates type when a row is clicked and, on confirm, checks that method's
 * precondition before calling back.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.CourseBuyButtonItem;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.HashMap;

import org.litepal.crud.DataSupport;

public class BuyCourseDialog extends BaseDialog {

    private RelativeLayout layoutCoin, layoutTicket, layoutMoney , layoutPre, layoutJoin;
    private TextView textMoney, textCoin, textLeftCoin, textTicket, textCancel, textSure , textPre;
    /**
     * Check images are indexed 0 to 4 for the coin, money, ticket, pre and join rows, so the index
     * is always the type code minus one.
     */
    private ImageView[] image;
    /**
     * Chosen method: 1 coin, 2 money, 3 ticket, 4 pre, 5 join. It stays 0 when the default chain
     * in initView matches no row, and the confirm switch has no case for 0, so confirm does
     * nothing until a row is clicked.
     */
    private int type;
    private CallBackListener mListener;
    /**
     * Starts true and is lowered only in initView, and only when the coin row is allowed; the
     * confirm handler refuses type 1 while it is false.
     */
    private boolean isCanCoin = true;
    private CourseBuyButtonItem mBuyItem;

    public interface OnBuyType{
        void onBuyType(int type);
    }

    private OnBuyType mOnBuyType;

    /**
     * A listener that is never set makes confirm skip the callback; types 1 and 2 still dismiss
     * the dialog.
     */
    public void setOnBuyType(OnBuyType onBuyType) {
        mOnBuyType = onBuyType;
    }

    public BuyCourseDialog(Activity parent, CourseBuyButtonItem mCourseDetail) {
        super(parent);
        this.mBuyItem = mCourseDetail;
        // The listener must exist before initView runs, because initView attaches it to every
        // clickable view.
        mListener = new CallBackListener();
        // initView looks views up in dialog, so dialog must already be built when the
        // constructor reaches this line.
        initView();
    }

    @Override
    protected void setupDialog() {
        // Builds the dialog from dialog_buy_course; initView relies on this layout holding every
        // id it looks up, since each lookup result is used without a null check.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_buy_course)
                .setGravity(1)
                .setWidthFromParent(true)
                .setWindowAnimations2(R.style.HDDialogBottom)
                .build();
    }

    private void initView() {
        layoutCoin = (RelativeLayout) dialog.findViewById(R.id.layout_buy_course_coin);
        layoutMoney = (RelativeLayout) dialog.findViewById(R.id.layout_buy_course_money);
        layoutTicket = (RelativeLayout) dialog.findViewById(R.id.layout_buy_course_ticket);
        layoutPre = (RelativeLayout) dialog.findViewById(R.id.layout_buy_course_pre);
        layoutJoin = (RelativeLayout) dialog.findViewById(R.id.layout_buy_course_join);

        textCoin = (TextView) dialog.findViewById(R.id.text_buy_course_coin);
        textLeftCoin = (TextView) dialog.findViewById(R.id.text_buy_course_left_coin);
        textTicket = (TextView) dialog.findViewById(R.id.text_buy_course_ticket);
        textMoney = (TextView) dialog.findViewById(R.id.text_buy_course_money);
        textPre = (TextView) dialog.findViewById(R.id.text_buy_course_pre_ticket);
        image = new ImageView[5];
        image[0] = (ImageView) dialog.findViewById(R.id.image_buy_course_1);
        image[1] = (ImageView) dialog.findViewById(R.id.image_buy_course_2);
        image[2] = (ImageView) dialog.findViewById(R.id.image_buy_course_3);
        image[3] = (ImageView) dialog.findViewById(R.id.image_buy_course_4);
        image[4] = (ImageView) dialog.findViewById(R.id.image_buy_course_5);
        textCancel = (TextView) dialog.findViewById(R.id.text_buy_course_cancel);
        textSure = (TextView) dialog.findViewById(R.id.text_buy_course_sure);

        // With no item, every row keeps the visibility its layout declares, and no prices, balance
        // or voucher texts are filled in.
        if(mBuyItem != null){
            // Each allow flag must equal the exact string "yes"; null, empty or any other value
            // leaves the row as the layout declares it.
            if(!TextUtils.isEmpty(mBuyItem.getAllow_join_buy()) && mBuyItem.getAllow_join_buy().equals("yes")){
                layoutJoin.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(mBuyItem.getAllow_yanzhi_buy()) && mBuyItem.getAllow_yanzhi_buy().equals("yes")){
                layoutCoin.setVisibility(View.VISIBLE);
                textCoin.setText(String.format("%s研值",String.valueOf(mBuyItem.getYanzhi_price())));
                // Reads the first stored UserModel through LitePal and builds a User from it; when
                // no User results, the balance shows as 0 and coin payment is blocked.
                UserModel mUserModel = DataSupport.findFirst(UserModel.class);
                User mUser = EntityBuilder.userBuilder(mUserModel);

                if(mUser != null){
                    textLeftCoin.setText(String.format("账户剩余:%s研值",String.valueOf(mUser.getYanzhi())));
                    // An equal balance is enough: a balance of 80 against a price of 80 allows
                    // coin payment, and 79 does not.
                    isCanCoin = mUser.getYanzhi() >= mBuyItem.getYanzhi_price();
                }else {
                    isCanCoin = false;
                    textLeftCoin.setText("账户剩余0研值");
                }

            }

            if(!TextUtils.isEmpty(mBuyItem.getAllow_money_buy()) && mBuyItem.getAllow_money_buy().equals("yes")){
                layoutMoney.setVisibility(View.VISIBLE);
                // The money price is held in hundredths and divided by 100 as a double, so 1999
                // shows "19.99元" and 100 shows "1.0元".
                textMoney.setText(String.format("%s元",String.valueOf((double)mBuyItem.getMoney_price() / 100D)));
            }

            if(!TextUtils.isEmpty(mBuyItem.getAllow_taste_buy()) && mBuyItem.getAllow_taste_buy().equals("yes")){
                layoutTicket.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(mBuyItem.getAllow_day7_buy()) && mBuyItem.getAllow_day7_buy().equals("yes")){
                layoutPre.setVisibility(View.VISIBLE);
            }

            // The note's colour and text depend only on the remaining voucher count, not on
            // whether the row is shown; a count of 0 switches to the "no ticket" string and the
            // c07 colour.
            if (mBuyItem.getSurplus_taste() > 0) {
                textTicket.setTextColor(activity.getResources().getColor(R.color.c18_themes_color));
                textTicket.setText(activity.getResources().getString(R.string.pay_ticket));
            } else {
                textTicket.setTextColor(activity.getResources().getColor(R.color.c07_themes_color));
                textTicket.setText(activity.getResources().getString(R.string.pay_no_ticket));
            }

            if(mBuyItem.getDay7_taste() > 0){
                textPre.setTextColor(activity.getResources().getColor(R.color.c18_themes_color));
                textPre.setText(activity.getResources().getString(R.string.pay_ticket));
            }else {
                textPre.setTextColor(activity.getResources().getColor(R.color.c07_themes_color));
                textPre.setText(activity.getResources().getString(R.string.pay_no_pre));
            }



        }

        // Picks a default in fixed priority: join, then ticket only if vouchers remain, then coin
        // only if affordable, then money, then pre only if 7-day vouchers remain. For example,
        // with join hidden, ticket shown but 0 vouchers, coin shown but unaffordable, and money
        // shown, the result is type 2. Only the chosen image is set here; the others keep their
        // layout images until setImage first runs.
        if(layoutJoin.getVisibility() == View.VISIBLE){
            image[4].setImageResource(R.mipmap.search_check_sel);
            type = 5;
            textTicket.setVisibility(View.GONE);
            textPre.setVisibility(View.GONE);
        }else if (layoutTicket.getVisibility() == View.VISIBLE && mBuyItem.getSurplus_taste() > 0) {
            image[2].setImageResource(R.mipmap.search_check_sel);
            type = 3;
            textTicket.setVisibility(View.VISIBLE);
            textPre.setVisibility(View.GONE);
        } else if (layoutCoin.getVisibility() == View.VISIBLE && isCanCoin) {
            image[0].setImageResource(R.mipmap.search_check_sel);
            type = 1;
            textTicket.setVisibility(View.GONE);
            textPre.setVisibility(View.GONE);
        } else if (layoutMoney.getVisibility() == View.VISIBLE) {
            image[1].setImageResource(R.mipmap.search_check_sel);
            type = 2;
            textTicket.setVisibility(View.GONE);
            textPre.setVisibility(View.GONE);
        }else if(layoutPre.getVisibility() == View.VISIBLE && mBuyItem.getDay7_taste() > 0){
            image[3].setImageResource(R.mipmap.search_check_sel);
            type = 4;
            textTicket.setVisibility(View.GONE);
            textPre.setVisibility(View.VISIBLE);
        }


        // One listener instance serves all seven views and dispatches on the view id.
        layoutCoin.setOnClickListener(mListener);
        layoutTicket.setOnClickListener(mListener);
        layoutMoney.setOnClickListener(mListener);
        layoutPre.setOnClickListener(mListener);
        layoutJoin.setOnClickListener(mListener);
        textCancel.setOnClickListener(mListener);
        textSure.setOnClickListener(mListener);

    }

    /**
     * Takes an image index (type minus one), not a type code. Index 2 shows the ticket note and
     * index 3 the pre note, and all five images are redrawn so exactly one looks selected.
     */
    private void setImage(int position) {
        if(position == 2){
            textTicket.setVisibility(View.VISIBLE);
        }else {
            textTicket.setVisibility(View.GONE);
        }

        if(position == 3){
            textPre.setVisibility(View.VISIBLE);
        }else {
            textPre.setVisibility(View.GONE);
        }

        for (int i = 0; i < image.length; i++) {
            if (i == position) {
                image[i].setImageResource(R.mipmap.search_check_sel);
            } else {
                image[i].setImageResource(R.drawable.circle_c07_transparent);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Hands the click to the GrowingIO agent before the dialog's own handling.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.layout_buy_course_join:
                    setImage(4);
                    type = 5;
                    break;
                case R.id.layout_buy_course_ticket:
                    setImage(2);
                    type = 3;
                    break;
                case R.id.layout_buy_course_coin:
                    setImage(0);
                    type = 1;
                    break;
                case R.id.layout_buy_course_money:
                    setImage(1);
                    type = 2;
                    break;
                case R.id.layout_buy_course_pre:
                    setImage(3);
                    type = 4;
                    break;
                case R.id.text_buy_course_cancel:
                    dismiss();
                    break;
                case R.id.text_buy_course_sure:
                    // Confirm re-checks the stored type against the same conditions used to pick
                    // the default: coin needs enough balance, and ticket and pre each need a
                    // voucher left.
                    switch (type) {
                        case 1:
                            if (isCanCoin) {
                                // The coin and money paths dismiss before calling back; the
                                // voucher and join paths below call back without dismissing, so
                                // the dialog stays showing.
                                dismiss();
                                if (mOnBuyType != null) {
                                    mOnBuyType.onBuyType(type);
                                }
                            } else {
                                ToastUtils.toastShort("您的研值不足");
                            }
                            break;
                        case 2:
                            dismiss();
                            if (mOnBuyType != null) {
                                mOnBuyType.onBuyType(type);
                            }

                            break;
                        case 3:
                            // The voucher analytics event is sent before the count check, so it is
                            // logged even when the toast refuses the choice.
                            HashMap<String,String> map3 = new HashMap<>();
                            map3.put("voucherType","exchange");
                            UAUtils.coursePayVoucherShow(map3);
                            if (mBuyItem.getSurplus_taste() > 0) {
                                if (mOnBuyType != null) {
                                    mOnBuyType.onBuyType(type);
                                }
                            } else {
                                ToastUtils.toastShort(activity.getResources().getString(R.string.pay_no_ticket_error));
                            }
                            break;
                        case 4:
                            HashMap<String,String> map4 = new HashMap<>();
                            map4.put("voucherType","sevenFree");
                            UAUtils.coursePayVoucherShow(map4);
                            // A pre selection with no 7-day vouchers left reaches this branch only
                            // by a click on a visible pre row, since the default chain skips that
                            // case.
                            if(mBuyItem.getDay7_taste() > 0){
                                if (mOnBuyType != null) {
                                    mOnBuyType.onBuyType(type);
                                }
                            }else {
                                ToastUtils.toastShort(activity.getResources().getString(R.string.pay_no_pre));
                            }

                            break;

                        case 5:
                            // Join has no precondition beyond being selected; it logs the "join"
                            // voucher event and calls back.
                            HashMap<String,String> map = new HashMap<>();
                            map.put("voucherType","join");
                            UAUtils.coursePayVoucherShow(map);
                            if (mOnBuyType != null) {
                                mOnBuyType.onBuyType(type);
                            }

                            break;

                    }
                    break;
            }
        }
    }


}
