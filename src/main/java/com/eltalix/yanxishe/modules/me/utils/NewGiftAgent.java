/*
 * Drives a new-user gift flow inside a host activity. loadSuspendInfo fetches the user's gift info
 * and caches it, showGiftBagDialog shows the gift bag with that cached info, and the dialog's
 * receive action either opens a phone-binding dialog or claims the gift directly. A successful
 * phone binding also claims the gift, and a successful claim shows a success dialog whose lesson
 * choice broadcasts a list refresh. Each step needs the context to be an AbsBaseActivity and
 * otherwise does nothing; each server result is also passed to the caller's Listener.
 */
package com.eltalix.yanxishe.modules.me.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.account.api.AccountService;
import com.eltalix.yanxishe.modules.account.entity.SuspendInfo;
import com.eltalix.yanxishe.modules.account.entity.post.NewGuyGiftPost;
import com.eltalix.yanxishe.modules.analytics.tracker.GiftAnalytics;
import com.eltalix.yanxishe.modules.me.manager.UserManager;
import com.eltalix.yanxishe.modules.me.ui.NewBindPhoneDialogFragment;
import com.eltalix.yanxishe.modules.me.ui.NewGiftBagDialog;
import com.eltalix.yanxishe.modules.me.ui.NewGiftBagSuccessDialog;

public class NewGiftAgent {
    /**
     * Set only by a successful, non-null suspend-info response; until then the dialogs receive
     * null and onReceive does nothing.
     */
    private SuspendInfo suspendInfo;
    private Context context;
    private Listener agentListener;
    /**
     * One object serves as the listener for all three dialogs, so every dialog callback comes back
     * to this agent.
     */
    private CallBackListener clickListener;
    private SuspendInfoCallback suspendInfoCallback;
    private UserCallback userCallback;
    private AccountService accountService;

    public NewGiftAgent(Context context,Listener agentListener){
        this.context = context;
        this.agentListener = agentListener;
        accountService = ServiceFactory.getInstance().create(AccountService.class);
        suspendInfoCallback = new SuspendInfoCallback();
        userCallback = new UserCallback();
        clickListener = new CallBackListener();
    }

    /**
     * Call after loadSuspendInfo has succeeded, since the dialog is built with whatever
     * suspendInfo holds at this moment.
     */
    public void showGiftBagDialog(){
        if (context != null && context instanceof AbsBaseActivity){

            NewGiftBagDialog dialog = new NewGiftBagDialog((AbsBaseActivity) context, clickListener, suspendInfo);
            if (!dialog.isShowing()) {
                dialog.show();
            }

            // The shown event is recorded whenever the context is an activity, whatever the
            // outcome of the isShowing check.
            GiftAnalytics.onGiftBagDialogShown();
        }
    }
    /**
     * The result arrives asynchronously in SuspendInfoCallback, which stores it and notifies
     * agentListener.
     */
    public void loadSuspendInfo(){
        if (context != null && context instanceof AbsBaseActivity){
            RequestExecutor.execute(accountService.getSuspendInfo(UserManager.getInstance().getUserId())
                    , suspendInfoCallback.bindActivity((AbsBaseActivity) context));
        }
    }

    /**
     * Sends the current user id; the response goes to UserCallback, which shows the success
     * dialog.
     */
    public void claimNewGuyGift(){
        NewGuyGiftPost post = new NewGuyGiftPost();
        post.setUser_id(UserManager.getInstance().getUserId());

        if (context != null && context instanceof AbsBaseActivity){
            RequestExecutor.execute(accountService.receiveNewGuyGift(post)
                    , userCallback.bindActivity((AbsBaseActivity) context));
        }
    }

    private class SuspendInfoCallback extends BaseCallback<SuspendInfo>{

        @Override
        public void onSuccess(int responseCode, SuspendInfo mResponse) {
            // A null body keeps any earlier cached info, yet the listener below still receives
            // null.
            if (mResponse != null){
                suspendInfo = mResponse;
            }

            if (agentListener != null){
                agentListener.onSuspendInfoLoaded(responseCode, mResponse);
            }
        }

        @Override
        public void onFail(int responseCode, Throwable exception) {
            if (agentListener != null){
                agentListener.onError(responseCode, exception);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener, NewBindPhoneDialogFragment.BindPhoneListener, NewGiftBagDialog.GiftBagListener,NewGiftBagSuccessDialog.GiftBagSuccessListener{

        @Override
        public void onBindPhoneSuccess() {
            claimNewGuyGift();
        }

        @Override
        public void onReceive() {
            // A bind status other than 0 or 1 falls through both branches, so tapping receive then
            // has no effect.
            if (suspendInfo != null && context != null && context instanceof AbsBaseActivity){

                // 0: phone not bound yet, 1: phone already bound
                if (suspendInfo.getBind_status() == 0) {

                    // Passing clickListener routes the binding result back to onBindPhoneSuccess,
                    // which then claims the gift.
                    NewBindPhoneDialogFragment dialogFragment = NewBindPhoneDialogFragment.newInstance(clickListener);
                    dialogFragment.show(((AbsBaseActivity) context).getSupportFragmentManager(), "NewBindPhoneDialogFragment");

                    GiftAnalytics.onBindPhoneDialogShown();

                } else if (suspendInfo.getBind_status() == 1) {

                    claimNewGuyGift();

                }
            }
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onSelectLesson() {
            // 发送通知，刷新列表
            com.eltalix.broadcast.BroadcastHelper.getInstance().sendBroadcast(new Intent("RECEIVER_ACTION_UPDATE_LIST"));
        }
    }

    private class UserCallback extends BaseCallback<User>{
        @Override
        public void onSuccess(int responseCode, User user) {

            // The success dialog needs a non-null user, but agentListener is notified below even
            // when user is null.
            if (user != null && context != null && context instanceof AbsBaseActivity){
                NewGiftBagSuccessDialog dialog = new NewGiftBagSuccessDialog((AbsBaseActivity) context, clickListener, suspendInfo);
                if (!dialog.isShowing()) {
                    dialog.show();
                }

                GiftAnalytics.onGiftSuccessDialogShown();
            }

            if (agentListener != null){
                agentListener.onUserLoaded(responseCode, user);
            }
        }

        @Override
        public void onFail(int responseCode, Throwable exception) {
            if (agentListener != null){
                // Claim failures go to onGiftFailed, kept apart from onError, which reports
                // suspend-info failures.
                agentListener.onGiftFailed(responseCode, exception);
            }
        }
    }

    /**
     * Callers implement this to follow both requests; it may be null, in which case results are
     * used only for the dialogs.
     */
    public interface Listener{
        void onUserLoaded(int responseCode, User user);

        void onSuspendInfoLoaded(int responseCode, SuspendInfo mResponse);

        void onError(int responseCode, Throwable exception);

        void onGiftFailed(int responseCode, Throwable exception);
    }



}
