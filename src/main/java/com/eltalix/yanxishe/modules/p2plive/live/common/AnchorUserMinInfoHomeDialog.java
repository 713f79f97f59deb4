/*
 * Live-room version of the user mini-profile dialog, showing the anchor's profile with a report
 * entry. showForLive puts the P2pLiveData into arguments and opens the dialog with the anchor uid,
 * the room id as context, and an "sslive_id" custom parameter. The bottom button fetches report
 * reasons the first time and caches them. It then shows a ReportDialogFragment and dismisses this
 * dialog. Later taps skip the request and reuse the cached reasons.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.apply.api.LiveStreamApi;
import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.NetCallback;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.discussroom.entity.ReportReasonData;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnchorUserMinInfoHomeDialog extends UserMinInfoHomeDialog {

    private P2pLiveData liveData;
    /**
     * Built on first use and then reused for every later report.
     */
    private ReportDialogFragment reportDialog;
    /**
     * Cached reasons. Null or empty means they must be fetched.
     */
    private List<ReportReasonData.ReportReason> reportReasons;

    public static void showForLive(FragmentManager fmanager, P2pLiveData liveData) {
        // With no live data no dialog is shown.
        if (null == liveData) return;
        Bundle args = new Bundle();
        args.putSerializable("arg_p2plive_data", liveData);
        AnchorUserMinInfoHomeDialog dialog = new AnchorUserMinInfoHomeDialog();
        HashMap<String, String> customParams = new HashMap<>();
        // The room id goes in as a string, both here and as the context id below.
        customParams.put("sslive_id", liveData.getSslive_id() + "");
        dialog.showWithArguments(fmanager, liveData.getAnchor_uid(), "" + liveData.getSslive_id(), EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, liveData.isDiscussLearn(), args, customParams);
    }


    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);
        // Read from getArguments rather than the bundle passed in, after the superclass has parsed
        // its own values.
        liveData = (P2pLiveData) getArguments().getSerializable("arg_p2plive_data");
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // tvReport belongs to the superclass and is made visible only in this live version.
        tvReport.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBottomButtonClick() {
        // With no activity nothing happens. The host must be an AbsBaseActivity for this cast to
        // work.
        AbsBaseActivity mActivity = (AbsBaseActivity) getActivity();
        if (null == mActivity) {
            return;
        }

        // Reasons are fetched only while the cache is empty. Once filled, later taps go straight
        // to the dialog.
        if (CollectionUtils.isEmpty(reportReasons)) {
            Flowable<HttpResult<ReportReasonData>> flowable = HttpRestManager.getInstance()
                    .createService(LiveStreamApi.class)
                    .getReportTypes();

            NetCallback<ReportReasonData> netCallback = new ReportReasonCallback().bindLifeCycle(mActivity);

            // The activity's progress bar serves as the loading view, and the user may cancel the
            // request.
            XHDPageLoadingView requestLifecycle = (XHDPageLoadingView) mActivity.getXProgressBar();
            requestLifecycle.setCancelByUser(true);
            HttpResultMerger.subscribeWithFlagAndCallback(flowable, netCallback.bindLoadingView(requestLifecycle), true);

        } else {
            showReportDialog(reportReasons);
        }
    }

    private void showReportDialog(List<ReportReasonData.ReportReason> reportReasonList) {
        // Returns without a message when checkFragmentStateLegal fails, so nothing is shown after
        // the dialog has gone.
        if (!checkFragmentStateLegal()) {
            return;
        }

        List<ItemData> datas = ReportDialogFragment.toItemData(reportReasonList);
        // If no items come out of the conversion, a toast appears and this dialog stays open.
        if (CollectionUtils.isEmpty(datas)) {
            ToastUtils.showShort("举报设置初始化失败");
            return;
        }
        ArrayList<ItemData> itemDatas = new ArrayList<>();
        itemDatas.addAll(datas);
        if (null == reportDialog) {
            // Created only once. Later calls reuse it, so its items stay those of the first call.
            reportDialog = new ReportDialogFragment(liveData, itemDatas, "取消");

        }
        reportDialog.show(getActivity().getSupportFragmentManager(), "ReportDialogFragment");
        // This dialog closes once the report dialog has been shown.
        dismiss();

    }

    class ReportReasonCallback extends NetCallback<ReportReasonData> {

        @Override
        public void onSuccess(int code, ReportReasonData reportReasonData) {
            // The reasons are cached before the dialog is shown, so the next tap needs no request.
            reportReasons = reportReasonData.getReport_type_list();
            showReportDialog(reportReasons);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
        }
    }


}
