/*
 * Fetches credit and degree notifications for an activity and shows them one at a time. initDialog
 * must run first: it stores the activity and starts the request whose callback saves the
 * notification list and shows its head. Each later showDegreeDialog call shows the next remaining
 * item, because showDialog removes the item it handles from the shared list.
 */
package com.eltalix.yanxishe.modules.degree.helper;

import android.os.Bundle;

import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinderWithMultipage;
import com.eltalix.yanxishe.modules.degree.api.CreditApiService;
import com.eltalix.yanxishe.modules.degree.dialog.DegreeCardDialog;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditDetailBean;
import com.eltalix.yanxishe.modules.degree.entity.net.DegreeCredit;
import com.eltalix.yanxishe.modules.degree.ui.CreditMsgActivity;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.List;

public class DegreeCreditHelper {
    public static final int REQUEST_CREDIT = 111;
    private AbsBaseActivity mActivity;
    //详情弹出提示
    private CreditApiService mApiService;
    /**
     * Set after the first credit notification is shown, so at most one credit screen opens per
     * helper instance.
     */
    private boolean isShowed = false;
    private List<DegreeCredit> mNotification_list;

    /**
     * 请求学分弹窗数据
     */
    public void initDialog(AbsBaseActivity activity) {
        this.mActivity = activity;
        mApiService = HttpRestManager.getInstance().create(CreditApiService.class);
        HttpRxCom.doApi(mApiService.getCreditDetailDialog(), new DegreeCreditCallBack().bindLifeCycle(activity));

    }

    public void showDialog(List<DegreeCredit> notification_list) {
        if (ArrayUtils.isListEmpty(notification_list)) {
            return;
        }
        // Removes rather than reads the head, so the list shrinks with each call; an item of any
        // other ntype, or a second credit item, is consumed without showing anything.
        DegreeCredit degreeCredit = notification_list.remove(0);
        String ntype = degreeCredit.getNtype();
        if ("credit".equals(ntype) && !isShowed) {
            showCreditDialog(degreeCredit);
            isShowed = true;
        } else if ("degree".equals(ntype)) {
            showDegreeDialog(degreeCredit);
        }
    }

    private void showDegreeDialog(DegreeCredit degreeCredit) {
        DegreeCardDialog degreeCardDialog = new DegreeCardDialog(mActivity, degreeCredit);
        degreeCardDialog.show();
    }

    private void showCreditDialog(DegreeCredit degreeCredit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", degreeCredit);
        // Started for a result under REQUEST_CREDIT so the activity can tell this return apart
        // from its other results.
        mActivity.startNewActivityForResult(CreditMsgActivity.class, REQUEST_CREDIT, bundle);
    }

    /**
     * 显示剩余通知中的下一个弹窗
     */
    public void showDegreeDialog() {
        if (mNotification_list != null) {
            showDialog(mNotification_list);
        }
    }

    class DegreeCreditCallBack extends CallBackBinderWithMultipage<CreditDetailBean> {
        @Override
        public void onSuccess(int requestCode, CreditDetailBean data) {
            // When the stored status is false, the notifications are skipped and the status is set
            // to true, so dialogs only appear from the next successful request on.
            boolean isFirstIn = EltaLixSP.getInstance().getFirstStartStatus(mActivity);
            if (!isFirstIn) {
                EltaLixSP.getInstance().setFirstStartStatus(true, mActivity);
            } else {
                mNotification_list = data.getNotification_list();
                showDialog(mNotification_list);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }
}
