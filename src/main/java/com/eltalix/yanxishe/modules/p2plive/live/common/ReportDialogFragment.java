/*
 * List dialog of report reasons for a live stream. toItemData turns the server's reasons into
 * items, the base AbsItemsListDialogFragment shows them, and choosing one sends a report for the
 * live id held in data. On success the server's toast text, if any, is shown; cancel and failure
 * do nothing.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.dialog.itemlist.AbsItemsListDialogFragment;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.LiveReportResult;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.discussroom.entity.ReportReasonData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveReport;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.apply.api.LiveStreamApi;

import callback.HttpCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportDialogFragment extends AbsItemsListDialogFragment {

    public ReportDialogFragment(Serializable data, @NonNull ArrayList<ItemData> itemDatas,
                                String cancalText) {
        super(data, itemDatas, cancalText);
    }

    /**
     * Maps each reason to an item, with its description as the text and its numeric type id as a
     * string id; for example, type_id 3 becomes "3". A null input gives null and an empty input
     * gives an empty list.
     */
    public static List<ItemData> toItemData(List<ReportReasonData.ReportReason> data) {
        if (data == null) {
            return null;
        }
        List<ItemData> itemData = new ArrayList<>();
        for (ReportReasonData.ReportReason reportReason : data) {
            ItemData item = new ItemData();
            item.setText(reportReason.getType_desc());
            item.setId(String.valueOf(reportReason.getType_id()));
            itemData.add(item);
        }
        return itemData;
    }

    /**
     * Packed, fully opaque ARGB int used for the cancel text.
     */
    @Override protected int getCancelTextColor() {
        return 0xffe23f3f;
    }

    @Override public void onCancelClick() {

    }

    /**
     * Stops if the fragment state check fails. Otherwise it casts the stored data to P2pLiveData,
     * so the dialog must be built with that type, and posts a report carrying the live id and the
     * chosen item's id as the type id.
     */
    @Override public void onItemSelected(ItemData item, int position) {

        if (!checkFragmentStateLegal()) {
            return;
        }

        P2pLiveData liveData = (P2pLiveData)data;
        LiveStreamApi reportService = HttpRestManager.getInstance().createService(LiveStreamApi.class);
        LiveReport report = new LiveReport();
        report.setSslive_id(String.valueOf(liveData.getSslive_id()));
        report.setType_id(item.getId());

        HttpResultMerger
                .subscribeWithFlagAndCallback(reportService.reportLive(report), new LiveReportCallback().bindLifeCycle(
                        getActivity()), true);
    }

    private class LiveReportCallback extends HttpCallback<LiveReportResult> {
        /**
         * Shows the server's message only when it is non-empty; otherwise the report completes
         * silently.
         */
        @Override public void onSuccess(int code, LiveReportResult data) {
            if (!TextUtils.isEmpty(data.getToast())) {
                ToastUtils.showShort(data.getToast());
            }
        }

        @Override public void onFail(int code, Throwable e) {

        }

    }
}
