/*
 * Shows a bitmap passed to newInstance as a dialog with no title bar, sized to 80% of the screen
 * width. Tapping the image reads the stored user and branch records from the LitePal database. If
 * there is a user, it opens the class page for the branch stored under the cxy entry, if that
 * branch exists. If there is no user, it opens LoginActivity. After the attached check, the dialog
 * dismisses itself on every path.
 */
package com.eltalix.yanxishe.modules.welcome.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.MyBranch;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.MyBranchContent;
import com.eltalix.yanxishe.entity.content.MyBranchContentData;
import com.eltalix.yanxishe.modules.account.login.LoginActivity;
import com.eltalix.yanxishe.modules.usercenter.helper.BranchHelper;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.widget.webimg.WebImageView;

import org.litepal.crud.DataSupport;

public class EventJoinCxyClassDialog extends DialogFragment {
    /**
     * Assigned in onCreateView before initData reads it.
     */
    WebImageView img;

    /**
     * 传入要显示的图片
     */

    public static EventJoinCxyClassDialog newInstance(Bitmap bitmap) {
        EventJoinCxyClassDialog rulesDialog = new EventJoinCxyClassDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bitmap",bitmap);
        rulesDialog.setArguments(bundle);
        return rulesDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

            // Sized in onStart, after super.onStart, once the dialog window exists. For example,
            // on a screen 1080 pixels wide the dialog is 864 pixels wide, and its height wraps the
            // content.
            dialog.getWindow().setLayout((int) (DisplayUtil.instance().getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout parameters are not applied here;
        // onStart sizes the window instead.
        View view = inflater.inflate(R.layout.dialog_event_operation_dialog,null);
        img = (WebImageView) view.findViewById(R.id.web_operation);
        initData(savedInstanceState);

        return view;
    }

    private void initData(Bundle savedInstanceState) {
        // The bitmap is set only when there is no saved state. After a recreation, this method
        // does not apply it again.
        if (savedInstanceState == null) {
            Bitmap bitmap = getArguments().getParcelable("bitmap");
            img.setImageBitmap(bitmap);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // The casts to AbsBaseActivity below need a host activity, so a click that arrives
                // after the fragment is detached does nothing.
                if (getActivity()==null){
                    return;
                }
                UserModel model = DataSupport.findFirst(UserModel.class);
                // A null user is treated as not logged in and leads to the login screen.
                User mUser = EntityBuilder.userBuilder(model);
                if (mUser!=null){
                    BranchModel mBranchModel = DataSupport.findFirst(BranchModel.class);
                    // With no stored branch row, mBranchContent stays null and no class page
                    // opens.
                    MyBranchContent mBranchContent = mBranchModel == null ? null : GsonUtils.getInstance()
                            .handleResult(mBranchModel.getBranchJson(), MyBranchContent.class);
                    MyBranch mCxyBranch = null;
                    if (mBranchContent != null && mBranchContent.getData() != null) {
                        MyBranchContentData myBranchContentData = mBranchContent.getData();
                        if (myBranchContentData != null) {
                            mCxyBranch = myBranchContentData.getCxy();

                        }
                    }

                    // If there is a user but no cxy branch, nothing opens and the dialog just
                    // closes.
                    if (mCxyBranch != null) {
                        BranchHelper.jumpToMyClass((AbsBaseActivity) getActivity(), mUser, mCxyBranch, "cxy");
                    }
                }else {
                    ((AbsBaseActivity) getActivity()).startNewActivity(LoginActivity.class,null);
                }
                // Runs on every path after the activity check, including when no page opens.
                dismiss();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only calls the superclass, since the bitmap already lives in the fragment arguments.
        super.onSaveInstanceState(outState);
    }
}
