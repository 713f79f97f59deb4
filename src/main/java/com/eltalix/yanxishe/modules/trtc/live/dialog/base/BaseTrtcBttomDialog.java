/*
 * Base bottom-sheet dialog fragment for the live room. onCreate reads the room id and hands the
 * arguments to the subclass. onCreateDialog builds a CustomHeightBottomSheetDialog from the
 * subclass height mode and the max height. onCreateView inflates the subclass layout and keeps it
 * as rootView, and onViewCreated then calls initData, onBundleReady and onPostViewCreated in that
 * order. show and dismiss allow state loss, and show retries the add when the first attempt hits a
 * saved-state failure. Every failure is reported through EltaLixLog under code 99952 with the room
 * id and tag.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBttomSheetDialogFragment;
import com.eltalix.template.widget.DialogLoadingView;
import com.eltalix.yanxishe.dialog.CustomHeightBottomSheetDialog;
import com.eltalix.yanxishe.ugclive.R;

import app.common.AppContextHolder;
import app.common.FieldReflectUtils;
import app.common.ScreenUtils;

/**
 * @desc 直播间的基础弹窗功能
 */
public abstract class BaseTrtcBttomDialog extends AbsBttomSheetDialogFragment {

    protected Context hostContext;

    protected int roomId;
    protected final String logTag = getClass().getCanonicalName();
    public ResultCallback resultCallback;

    /**
     * The chained assignment gives both fields 75% of the screen height, measured through the
     * application context when the object is built. For a 2400 px screen both start at 1800.
     * onCreate later recomputes screenHeightLimit, but dialogHeight keeps this value.
     */
    int dialogHeight = screenHeightLimit = (int) (ScreenUtils.getInstance().getScreenHeight(AppContextHolder.getInstance().getContext()) * 0.75f);
    protected int screenHeightLimit;
    private View rootView;
    private BottomSheetDialog sheetDialog;

    /**
     * Does nothing on purpose. Giving the shelter a click listener makes it clickable, so it takes
     * taps that would otherwise reach views beneath it while loading is shown.
     */
    private static void onShelterClick(View view) {
    }

    /**
     * Treats the error as state loss in two cases: the fragment manager's IllegalStateException
     * with that exact message, or a manager that already reports saved state, whatever the
     * exception type.
     */
    private boolean isStateLossException(@NonNull FragmentManager manager, @NonNull Exception e) {
        if (e instanceof IllegalStateException &&
                TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
            return true;
        }
        if (manager.isStateSaved()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null until onCreateView has set rootView. After that it reuses a shelter that
     * already exists, so repeated calls add only one.
     */
    public DialogLoadingView getLoadingView() {
        if (rootView == null) {
            return null;
        }

        DialogLoadingView loadingView = rootView.findViewById(R.id.template_id_dialog_loading_shelter);
        if (loadingView != null) {
            return loadingView;
        }

        int hostId = R.id.id_dialog_loading_parent;
        View hostView = rootView.findViewById(hostId);
        // With no dedicated loading parent in the layout, the root becomes the host. It keeps its
        // own id for the constraints unless that id is 0, in which case it takes the loading
        // parent id.
        if (hostView == null) {
            hostView = rootView;
            int currentId = hostView.getId();
            if (currentId == 0) {
                hostView.setId(hostId);
            }
            else {
                hostId = currentId;
            }
        }

        // Only ConstraintLayout and RelativeLayout hosts get a shelter. Any other host type leaves
        // loadingView null, and the method returns null.
        if (hostView instanceof ConstraintLayout) {
            DialogLoadingView realLoadingView = new DialogLoadingView(getContext());
            loadingView = realLoadingView;
            realLoadingView.setId(R.id.template_id_dialog_loading_shelter);
            // MATCH_CONSTRAINT with all four edges tied to the host id makes the shelter cover the
            // host exactly.
            ConstraintLayout.LayoutParams shelterLayoutParams = new ConstraintLayout
                    .LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams
                    .MATCH_CONSTRAINT);
            int finalHostId = hostId;
            shelterLayoutParams.leftToLeft = finalHostId;
            shelterLayoutParams.rightToRight = finalHostId;
            shelterLayoutParams.topToTop = finalHostId;
            shelterLayoutParams.bottomToBottom = finalHostId;
            ((ConstraintLayout)hostView).addView(realLoadingView, shelterLayoutParams);
        }
        else if (hostView instanceof RelativeLayout) {
            DialogLoadingView realLoadingView = new DialogLoadingView(getContext());
            loadingView = realLoadingView;
            realLoadingView.setId(R.id.template_id_dialog_loading_shelter);
            // The ConstraintLayout MATCH_PARENT constant is the shared ViewGroup value, so the
            // shelter fills the RelativeLayout.
            RelativeLayout.LayoutParams shelterLayoutParams = new RelativeLayout
                    .LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams
                    .MATCH_PARENT);
            ((RelativeLayout)hostView).addView(realLoadingView, shelterLayoutParams);
        }
        if (loadingView != null)
            loadingView.setOnClickListener(v -> onShelterClick(v));
        return loadingView;
    }

    protected abstract void parseArguments(Bundle arguments);

    /**
     * Subclasses override this to pick a height mode. The default -1 is passed unchanged to
     * CustomHeightBottomSheetDialog.
     */
    protected int getDialogHeightMode() {
        return -1;
    }

    protected abstract int getLayoutId();

    /**
     * 内容区域准备好了，可以开始构造组件了
     */
    protected abstract void initView(View view);

    /**
     * Fragment绑定的Bundle准备完毕，可以开始加载数据
     */
    protected void onBundleReady(Bundle bundle) {

    }

    /**
     * 弹窗已被销毁
     */
    protected abstract void onDialogDismissed();

    /**
     * 在Fragment的内容区域刚刚建立之后调用
     */
    protected abstract void onPostViewCreated();

    /**
     * Returns dialogHeight, which is fixed when the object is built, not the screenHeightLimit
     * recomputed in onCreate.
     */
    protected int getMaxHeight() {
        return dialogHeight;
    }

    protected abstract void initData();

    /**
     * Gives "0" when the fragment had no arguments, because roomId then keeps its default.
     */
    protected String getRoomIdText() {
        return String.valueOf(roomId);
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss allowed avoids the exception thrown after
        // onSaveInstanceState. Any other error is logged, and the cause's message is used when the
        // exception's own message is empty.
        try {
            super.dismissAllowingStateLoss();
        }
        catch (Exception e) {
            e.printStackTrace();
            String errorReason = e.getMessage();
            if (TextUtils.isEmpty(errorReason) && e.getCause() != null) {
                errorReason = e.getCause().getMessage();
            }
            EltaLixLog.reportLegacyAlt(getRoomIdText(), 99952, "弹窗销毁异常", errorReason, logTag);
        }
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, roomId stays 0 and parseArguments is never called, so subclasses must
        // cope with their own fields left unset.
        if (getArguments() != null) {
            roomId = getArguments().getInt("param_room_id");
            parseArguments(getArguments());
        }
        hostContext = getActivity();
        // Overwrites the construction-time value, this time measured from the host activity.
        screenHeightLimit = (int) (ScreenUtils.getInstance().getScreenHeight(hostContext) * 0.75f);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no context, the default dialog is returned and sheetDialog stays null.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        CustomHeightBottomSheetDialog dialog = new CustomHeightBottomSheetDialog(getContext(), R.style
                .ShareBottomSheetStyle, getDialogHeightMode(), getMaxHeight());
        sheetDialog = dialog;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        rootView = view;
        initView(view);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Exceptions from the superclass teardown are printed and swallowed, so view destruction
        // never propagates a failure.
        try {
            super.onDestroyView();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The subclass hook runs before the superclass handles the dismissal.
        onDialogDismissed();
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before onBundleReady. onBundleReady gets savedInstanceState, not the
        // arguments, so it is null on a first creation.
        initData();
        onBundleReady(savedInstanceState);
        onPostViewCreated();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns quietly on a null manager, a finishing or destroyed activity, or a dialog
        // already visible. The cast needs the host to be an AbsBaseActivity. getActivity() is null
        // before the first attach, so that check is skipped then.
        if (manager == null)
            return;
        Activity activity = (AbsBaseActivity) getActivity();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed()))
            return;
        if (isVisible())
            return;
        try {
            // Removing any earlier add of this fragment first keeps super.show from adding it
            // twice. A failure here is logged and does not stop the show.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        catch (Exception e) {
            e.printStackTrace();
            String errorReason = e.getMessage();
            if (TextUtils.isEmpty(errorReason) && e.getCause() != null) {
                errorReason = e.getCause().getMessage();
            }
            EltaLixLog.reportLegacyAlt(getRoomIdText(), 99952, "针对自己弹窗清理异常", errorReason, logTag);
        }
        boolean needToRedoDueToStateLoss = false;
        try {
            super.show(manager, tag);
        }
        catch (Exception e) {
            e.printStackTrace();
            String errorReason = e.getMessage();
            if (TextUtils.isEmpty(errorReason) && e.getCause() != null) {
                errorReason = e.getCause().getMessage();
            }
            EltaLixLog.reportLegacyAlt(getRoomIdText(), 99952, "commit1弹窗显示异常", errorReason, logTag);
            // Only a state-loss failure triggers the second attempt. Any other failure just ends
            // after logging.
            needToRedoDueToStateLoss = isStateLossException(manager, e);
        }

        if (!needToRedoDueToStateLoss) {
            return;
        }
        try {
            // Before re-adding with state loss allowed, this sets by reflection the two
            // DialogFragment flags that super.show sets. It depends on those private field names
            // existing in the fragment library in use.
            FieldReflectUtils.getInstance().setFieldValue(this, "mDismissed", false);
            FieldReflectUtils.getInstance().setFieldValue(this, "mShownByMe", true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
        catch (Exception e) {
            e.printStackTrace();
            String errorReason = e.getMessage();
            if (TextUtils.isEmpty(errorReason) && e.getCause() != null) {
                errorReason = e.getCause().getMessage();
            }
            EltaLixLog.reportLegacyAlt(getRoomIdText(), 99952, "commit2弹窗显示异常", errorReason, logTag);
        }
    }

    /**
     * Lets a dialog report a confirmed result. The class argument tells the receiver which dialog
     * sent the values.
     */
    public interface ResultCallback {
        void onResultConfirm(Class<? extends BaseTrtcBttomDialog> clazz, Object... obj);
    }
}
