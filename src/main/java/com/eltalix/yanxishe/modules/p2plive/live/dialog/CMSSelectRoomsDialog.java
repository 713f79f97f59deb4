/*
 * Shows a non-cancelable dialog that hosts the group-discussion room picker. showSelectRoomsDialog
 * packs the height, live id and user id into the arguments, and initParams reads the user id back.
 * initData hands the live id and user id to a CMSSelectRoomsFragment placed in the dialog's
 * container. initView turns off dismissal by back press and outside touch, which leaves the close
 * button to dismiss it. bindListener uses the button found in initView, so it needs initView to
 * have run first.
 */
package com.eltalix.yanxishe.modules.p2plive.live.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.eltalix.yanxishe.modules.p2plive.live.CMSSelectRoomsFragment;
import com.eltalix.yanxishe.ugclive.R;

/**
 * 小组讨论房间列表选择dialog
 */
public class CMSSelectRoomsDialog extends CMSBaseDialogFragment {

    private String userId;
    private ImageButton closeButton;

    /**
     * Arguments use the keys "sslive_id" and "user_id" plus the base class height key, and the
     * simple class name becomes the fragment tag.
     */
    public static void showSelectRoomsDialog(FragmentManager fragmentManager, long ssLiveId, int dialogHeight, String userId) {
        CMSBaseDialogFragment dialogFragment = new CMSSelectRoomsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(CMSBaseDialogFragment.dialogHeightKey, dialogHeight);
        bundle.putLong("sslive_id", ssLiveId);
        bundle.putString("user_id", userId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, CMSSelectRoomsDialog.class.getSimpleName());
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        bundle.putLong("sslive_id", liveId);
        bundle.putString("user_id", userId);
        // The fragment gets this dialog in its constructor as well as a fresh Bundle, so it
        // receives whatever liveId and userId hold at this point.
        CMSSelectRoomsFragment cmSelectRoomsFragment = new CMSSelectRoomsFragment(this);
        cmSelectRoomsFragment.setArguments(bundle);
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.fl_roomlist_container, cmSelectRoomsFragment)
                .commit();
    }

    @Override
    public void initParams(Bundle bundle) {
        userId = bundle.getString("user_id");
    }

    @Override
    protected void initView(View view) {
        setCancelable(false);
        closeButton = view.findViewById(R.id.imb_close);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ugclive_dl_dialog_room_select, container, false);
    }

}
