/*
 * Bottom-sheet menu for viewers with a join switch, a gift entry and a share entry, set up from
 * three boolean arguments. A discuss-learn room shows the join row and hides the gift row, and
 * other rooms do the reverse. Choices go back through resultListener: code 0 with the switch's new
 * checked state, 1 for gift and 2 for share. Gift and share dismiss the menu, while the switch
 * leaves it open.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.dialog.BaseBottomSheetDialog;
import com.eltalix.yanxishe.ugclive.R;

public class MoreMenuForAudienceDialog extends BaseBottomSheetDialog {

    /**
     * Picks between the join row and the gift row in initData.
     */
    boolean isDiscussLearnRoom;
    /**
     * Starting state of the join switch, applied in initView.
     */
    boolean joinDiscuss;
    boolean canShare;

    Switch joinSwitch;
    View joinView;
    View giftView;
    View shareView;

    /**
     * Sends code 0 with the new checked state and does not dismiss, so the switch stays on screen
     * after a toggle.
     */
    private void onJoinCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (resultListener != null) {
            resultListener.onResultConfirm(getClass(), 0, isChecked);
        }
    }

    private void onGiftClick(View v) {
        if (resultListener != null) {
            resultListener.onResultConfirm(getClass(), 1);
        }
        dismiss();
    }

    /**
     * Sends code 2 only when sharing is allowed, and shows a toast otherwise; the dialog closes
     * either way.
     */
    private void onShareClick(View v) {
        if (canShare) {
            if (resultListener != null) {
                resultListener.onResultConfirm(getClass(), 2);
            }
        } else {
            ToastUtils.showShort("此直播不支持分享");
        }
        dismiss();
    }

    /**
     * Writes the three flags under the keys parseArguments reads back, sets the listener, and
     * shows the sheet tagged with the class's simple name.
     */
    public static void showDialog(FragmentManager manager,
                                  boolean isDiscussLearnRoom,
                                  boolean joinDiscuss,
                                  boolean canShare,
                                  ResultListener resultListener) {
        MoreMenuForAudienceDialog dialog = new MoreMenuForAudienceDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_can_share", canShare);
        bundle.putBoolean("key_join_discuss", joinDiscuss);
        bundle.putBoolean("key_is_discuss_learn_room", isDiscussLearnRoom);
        dialog.setArguments(bundle);
        dialog.setResultListener(resultListener);
        dialog.show(manager, MoreMenuForAudienceDialog.class.getSimpleName());
    }

    @Override protected void onDialogDismissed() {

    }

    @Override protected int getLayoutId() {
        return R.layout.ugclive_p2plive_menu_more_audience;
    }

    @Override protected void parseArguments(Bundle args) {
        this.isDiscussLearnRoom = args.getBoolean("key_is_discuss_learn_room");
        this.joinDiscuss = args.getBoolean("key_join_discuss");
        canShare = args.getBoolean("key_can_share");
    }

    @Override protected void setupListeners() {
        joinSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onJoinCheckedChanged(buttonView, isChecked);
        });
        giftView.setOnClickListener(v -> {
            onGiftClick(v);
        });
        shareView.setOnClickListener(v -> {
            onShareClick(v);
        });

    }

    /**
     * Only one of the join and gift rows is visible at a time, chosen by the room flag.
     */
    @Override protected void initData() {
        /**
         * 初次ui
         */
        joinView.setVisibility(isDiscussLearnRoom ? View.VISIBLE : View.GONE);
        giftView.setVisibility(isDiscussLearnRoom ? View.GONE : View.VISIBLE);

    }

    @Override protected void initView(View view) {
        joinSwitch = view.findViewById(R.id.switch_join);

        joinView = view.findViewById(R.id.ll_menu_join);
        giftView = view.findViewById(R.id.ll_menu_gift);
        shareView = view.findViewById(R.id.ll_menu_share);

        // The switch's checked state comes from the argument at binding time.
        joinSwitch.setChecked(joinDiscuss);

    }

}
