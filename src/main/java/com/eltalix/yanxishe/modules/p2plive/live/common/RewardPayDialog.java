/*
 * Gift payment chooser: the pay info arrives in the fragment arguments, and initData reads it back
 * and gets a PayViewModel scoped to the hosting activity. initView finds the views that
 * bindListener then wires to one shared ClickListener. Tapping a row stores that row's radio
 * button id in selectedPayType, and the OK button turns the id into a type string and passes it
 * with the pay info to the view model. onStart clears the choice whenever the dialog becomes
 * visible.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.common.viewmodel.PayViewModel;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.ugclive.R;

/**
 * @function 礼物支付dialog
 */
public class RewardPayDialog extends AbsBaseDialogFragment {

    public static final String TAG = RewardPayDialog.class.getSimpleName();

    private ImageView closeView;
    private Button okButton;

    private PayInfo payInfo;

    private ViewGroup wxPayLayout;
    private ViewGroup alipayLayout;

    private RadioButton wxPayRadio;
    private RadioButton alipayRadio;

    private ClickListener clickListener;

    /**
     * Holds the R.id of the checked radio button, not a pay code; -1 means nothing is chosen.
     */
    private int selectedPayType = -1;


    /**
     * Maps the stored radio id to the type string for the charge request; any other value, -1
     * included, gives "".
     */
    private String getPayType(){

        if(selectedPayType == R.id.rb_alipay){
            return "alipay";
        }


        if(selectedPayType == R.id.rb_wxpay){
            return "wx";
        }


        return "";
    }



    private PayViewModel payViewModel;

    /**
     * Stores the info under arg_pay_info, the same key that initData reads and setPayInfo writes,
     * so the three must agree.
     */
    public static RewardPayDialog newInstance(PayInfo info){
        RewardPayDialog dialog = new RewardPayDialog();

        Bundle args = new Bundle();
        args.putSerializable("arg_pay_info",info);
        dialog.setArguments(args);

        return dialog;
    }


    /**
     * With no choice made, the empty type string is still passed on; if initData left payViewModel
     * null, the button does nothing.
     */
    private void submitPay(){

        String payType = getPayType();

        if(payViewModel != null){
            payViewModel.requestCharge(getActivity(),payInfo,payType);
        }
    }

    /**
     * Acts as a radio group across two separate rows by unchecking the old choice before checking
     * the new one. Example: with alipay chosen, tapping the wx row unchecks rb_alipay, stores
     * rb_wxpay and checks it; tapping the same row again only re-checks it.
     */
    private void selectPayType(int type){

        boolean checkChange = selectedPayType!=type;

        if(checkChange && selectedPayType != -1){
            setRadioChecked(selectedPayType,false);
        }

        selectedPayType = type;
        if(selectedPayType == -1 ){
            return;
        }

        setRadioChecked(selectedPayType,true);


    }

    private void setRadioChecked(int type,boolean checked){

        if(type == R.id.rb_alipay){
            alipayRadio.setChecked(checked);
        }else if(type == R.id.rb_wxpay){
            wxPayRadio.setChecked(checked);
        }
    }


    @Override
    protected void bindListener() {

        clickListener = new ClickListener();
        closeView.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        alipayLayout.setOnClickListener(clickListener);
        wxPayLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {
        // With no arguments there is nothing to pay for, so the dialog closes itself.
        if(getArguments()==null){
            dismissAllowingStateLoss();
            return;
        }

        payInfo = (PayInfo) getArguments().getSerializable("arg_pay_info");

        // A null pay info leaves payViewModel null, which turns the OK button into a no-op.
        if(payInfo ==null ){
            return;
        }

        // Scoped to the activity, so the same PayViewModel instance is shared within that
        // activity; the cast needs context to be a FragmentActivity.
        payViewModel = new ViewModelProvider((FragmentActivity)context).get(PayViewModel.class);


    }

    @Override
    protected void initView(View root) {

        alipayLayout = root.findViewById(R.id.ll_alipay);
        wxPayLayout = root.findViewById(R.id.ll_wx_pay);
        alipayRadio = root.findViewById(R.id.rb_alipay);
        wxPayRadio = root.findViewById(R.id.rb_wxpay);

        closeView = root.findViewById(R.id.iv_close);
        okButton = root.findViewById(R.id.btn_ok);
    }

    /**
     * Replaces the whole argument bundle, which is read only in initData, so it takes effect only
     * if called before that runs.
     */
    public void setPayInfo(PayInfo info){
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_pay_info",info);
        this.setArguments(bundle);

    }



    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_live_reward_pay_layout,null,false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        selectedPayType = -1;
        alipayRadio.setChecked(false);
        wxPayRadio.setChecked(false);
    }

    /**
     * One listener serves all four views and dispatches on view id; row taps hand the radio button
     * id, not the row id, to selectPayType.
     */
    private class ClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if(viewId == R.id.ll_alipay){
                selectPayType(R.id.rb_alipay);
            }else if(viewId == R.id.ll_wx_pay){
                selectPayType(R.id.rb_wxpay);
            }else if(viewId == R.id.iv_close){
                dismissAllowingStateLoss();
            }else if(viewId == R.id.btn_ok){
                submitPay();
            }
        }
    }
}
