/*
 * Lets the host search users by keyword: the keyboard opens shortly after the view is bound, and
 * pressing Enter with a non-empty keyword runs a search. The first search adds a
 * CMSParentRoomFragment carrying the keyword into the result container, and later searches call
 * refresh on that same fragment. On dismiss, it looks up CMSManagerUsersDialog in the parent
 * manager by its class-name tag and makes that dialog's view visible again, undoing the hiding
 * done when search was opened.
 */
package com.eltalix.yanxishe.modules.p2plive.live.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.live.CMSParentRoomFragment;
import com.eltalix.yanxishe.ugclive.R;

import app.common.ScreenUtils3;

/**
 * 搜索用户
 */
public class CMSSearchUsersDialog extends CMSBaseDialogFragment {
    private AppCompatEditText searchInput;
    private CMSParentRoomFragment resultFragment;
    private TextView cancelText;
    
    
    public static void openDialog(@NonNull FragmentManager fm, long sslive_id, int dialogHeight) {
        CMSSearchUsersDialog dialog = new CMSSearchUsersDialog();
        Bundle args = new Bundle();
        args.putInt(CMSBaseDialogFragment.dialogHeightKey, dialogHeight);
        args.putLong("sslive_id", sslive_id);
        dialog.setArguments(args);
        dialog.show(fm, CMSSearchUsersDialog.class.getSimpleName());
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog window is created, because
        // DialogFragment applies its style only at that point.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DiscussCMSDialogStyle);
    }
    
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ugclive_dl_dialog_audiences_search, container, false);
    }
    
    @Override
    protected void initView(View rootView) {
        //搜索输入框
        searchInput = rootView.findViewById(R.id.et_search);
        cancelText = rootView.findViewById(R.id.tv_cancle);
    }
    
    @Override
    protected void bindData() {
        // Waits 200 ms, then does nothing if the fragment is no longer attached to an
        // AbsBaseActivity, so a dialog dismissed in the meantime does not try to focus the input.
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbsBaseActivity baseActivity = checkFragmentStateLegal(AbsBaseActivity.class);
                if (baseActivity == null) {
                    return;
                }
                ScreenUtils3.focusAndShowSoftInput(context, searchInput);
            }
        }, 200);
        
    }
    
    @Override
    protected void bindListener() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key release acts. An empty keyword shows a prompt and consumes the
                // event; a non-empty one runs the search and, like every other key, returns false
                // so the event continues to default handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        String keyWord = searchInput.getText().toString();
                        if (TextUtils.isEmpty(keyWord)) {
                            ToastUtils.showShort("请输入关键词");
                            return true;
                        }
                        search(keyWord);
                    }
                }
                return false;
            }
        });
    }
    
    @Override
    protected void initData() {
        
    }
    
    private void search(String keyWord) {
        // The result fragment is created once and kept for the dialog's lifetime.
        if (resultFragment == null) {
            resultFragment = new CMSParentRoomFragment();
        }
        // Arguments are set only before the first add, and later keywords go through refresh; for
        // example, searching "a" then "b" adds the fragment with "a" and refreshes it with "b".
        if (!resultFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putLong("sslive_id", liveId);
            bundle.putString("key_search_word", keyWord);
            bundle.putInt(dialogHeightKey, dialogHeight);
            resultFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.fl_search_result_container,
                    resultFragment).commit();
        } else {
            resultFragment.refresh(keyWord);
        }
    }
    
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // If the manager dialog is not found in the parent manager, or it has no view, nothing is
        // shown.
        super.onDismiss(dialog);
        //找到第一页并重新显示
        FragmentManager fm = getParentFragmentManager();
        CMSManagerUsersDialog fragDialog= (CMSManagerUsersDialog)fm.findFragmentByTag(
                CMSManagerUsersDialog.class.getSimpleName());
        if(fragDialog!=null) {
            if (fragDialog.getView() != null) {
                fragDialog.getView().setVisibility(View.VISIBLE);
            }
        }
    }
    
}
