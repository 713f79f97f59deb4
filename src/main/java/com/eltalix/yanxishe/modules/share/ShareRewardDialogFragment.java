/*
 * Shows a centred reward dialog that displays a RewardPopInfo and lets the user copy its value.
 * The info comes from the arguments bundle under "share_reward_pop_info". bindData and
 * bindListener read both the rewardInfo that initData fills and the views that initView looks up,
 * so initData and initView must run before them. Touching outside or pressing back cancels the
 * dialog, and both buttons dismiss it.
 */
package com.eltalix.yanxishe.modules.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.share.entity.RewardPopInfo;

public class ShareRewardDialogFragment extends AbsBaseDialogFragment {

    TextView tvResultTitle;
    TextView tvRewardType;
    TextView tvRewardObj;
    TextView tvActionCopy;
    ImageView imgClose;


    /**
     * Stays null when there are no arguments or the key is absent. In that case no text is bound
     * and neither button gets a listener, so only the cancel gestures close the dialog.
     */
    RewardPopInfo rewardInfo;


    /**
     * 给控件设置数据
     */
    @Override
    protected void bindData() {
        if (rewardInfo == null) {
            return;
        }
        tvResultTitle.setText(rewardInfo.getTitle());
        tvRewardType.setText(rewardInfo.getText());
        tvRewardObj.setText(rewardInfo.getValue());
        tvActionCopy.setText(rewardInfo.getBtn_text());

    }

    /**
     * 给控件设置事件监听
     */
    @Override
    protected void bindListener() {
        if (rewardInfo == null) {
            return;
        }
        // The value is captured when listeners are bound, so the copy button copies the value that
        // was displayed.
        final String objStr = rewardInfo.getValue();

        tvActionCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismissAllowingStateLoss, which does not throw if the host state has
                // already been saved. The value is then placed on the clipboard under the label
                // "share_reward_obj".
                dismissAllowingStateLoss();
                StringUtils.copyToClipboard("share_reward_obj", objStr);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            rewardInfo = (RewardPopInfo) bundle.getSerializable("share_reward_pop_info");
        }
    }

    /**
     * 初始化控件
     *
     * @param root 根布局
     */
    @Override
    protected void initView(View root) {
        tvResultTitle = root.findViewById(R.id.tv_result_title);
        tvRewardType = root.findViewById(R.id.tv_reward_type);
        tvRewardObj = root.findViewById(R.id.tv_reward_obj);
        tvActionCopy = root.findViewById(R.id.tv_action_copy);
        imgClose = root.findViewById(R.id.img_close);

    }

    /**
     * 返回根布局
     */
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against any
        // container.
        return inflater.inflate(R.layout.p2plive_dialog_share_reward, null);
    }


    /**
     * 对话框居中显示
     */
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


    /**
     * 点外侧是否取消
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        // Together with isCancelable, lets both an outside tap and back close the dialog.
        return true;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

}
