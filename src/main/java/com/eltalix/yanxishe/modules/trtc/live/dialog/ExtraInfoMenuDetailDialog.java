/*
 * Shows one extra-menu entry, with its name as the title and its description as the body, both
 * read from the arguments that newInstance sets. parseArguments fills the fields, and initData
 * writes them into the views that initView looks up.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.ugclive.R;

public class ExtraInfoMenuDetailDialog extends BaseTrtcBttomDialog {

    TextView contentView;
    TextView titleView;
    String menuName;
    String funcDesc;

    public static ExtraInfoMenuDetailDialog newInstance(String menuName,String funcDesc) {
        ExtraInfoMenuDetailDialog instance = new ExtraInfoMenuDetailDialog();
        Bundle args = new Bundle();
        args.putString("param_func_desc", funcDesc);
        args.putString("param_menu_name", menuName);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_extra_info;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        funcDesc = arguments.getString("param_func_desc");
        menuName = arguments.getString("param_menu_name");
    }

    @Override
    protected void onDialogDismissed() {
        // Only the description is cleared on dismiss. The menu name stays until the arguments are
        // parsed again.
        funcDesc = null;
    }

    @Override
    protected void onPostViewCreated() {

    }

    @Override
    protected void initData() {
        titleView.setText(menuName);
        contentView.setText(funcDesc);
    }

    @Override
    protected void initView(final View view) {
        contentView = view.findViewById(R.id.tv_content);
        titleView = view.findViewById(R.id.tv_title);
    }
}
