/*
 * Shows a centred dialog with a share reward's title, text, value and button label, taken from a
 * RewardPopInfo passed through the fragment arguments. initData reads that object back, and
 * bindData and bindListener both depend on it, so initData has to run before them. The copy button
 * puts the reward value on the clipboard, closes the dialog and shows a toast. The close button,
 * the back key and a touch outside the dialog all dismiss it.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.entity.RewardPopInfo;

public class ShareRewardDialogFragment extends AbsBaseDialogFragment {
    TextView titleView;

    TextView rewardObjView;
    TextView rewardTypeView;
    TextView copyButton;

    ImageView closeButton;

    RewardPopInfo rewardInfo;

    /**
     * The info goes into the arguments Bundle rather than a field, so it survives the fragment
     * being recreated; the key must match the one read in initData.
     */
    public static ShareRewardDialogFragment newInstance(RewardPopInfo rewardPopInfo){
        ShareRewardDialogFragment dialogFragment=new ShareRewardDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("share_reward_pop_info",rewardPopInfo);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initView(View view) {
        titleView=view.findViewById(R.id.tv_result_title);
        rewardTypeView=view.findViewById(R.id.tv_reward_type);
        rewardObjView=view.findViewById(R.id.tv_reward_obj);
        copyButton=view.findViewById(R.id.tv_action_copy);
        closeButton=view.findViewById(R.id.img_close);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.p2plive_dialog_share_reward,null);
        return view;
    }

    @Override
    protected void initData() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            // Without arguments, rewardInfo stays null and the later binding steps do nothing.
            rewardInfo=(RewardPopInfo)bundle.getSerializable("share_reward_pop_info");
        }
    }

    @Override
    protected void bindData() {
        // With no info, the views keep whatever the layout gives them.
        if(rewardInfo==null){
            return;
        }
        titleView.setText(rewardInfo.getTitle());
        rewardTypeView.setText(rewardInfo.getText());
        rewardObjView.setText(rewardInfo.getValue());
        copyButton.setText(rewardInfo.getBtn_text());
    }

    @Override
    protected void bindListener() {
        // With no info, neither button gets a listener; the dialog can still be dismissed by the
        // back key or an outside touch.
        if(rewardInfo==null){
            return;
        }
        // The value is captured once here, so the copy button always copies what was shown when
        // the listeners were bound.
        final String value=rewardInfo.getValue();
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context comes from the base class.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("share_reward_obj", value));
                }
                // The dialog is dismissed before the toast appears, and it closes even if no
                // clipboard service was returned.
                dismissAllowingStateLoss();
                ToastUtils.a("已经复制到剪切板");
            }
        } );
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }
}
