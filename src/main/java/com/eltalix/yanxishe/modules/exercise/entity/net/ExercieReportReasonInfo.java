/*
 * Response holding a list of report reasons, returned exactly as stored and null unless set;
 * hasMoreData answers false unconditionally.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class ExercieReportReasonInfo extends BaseNetData {
    List<ExerciseReportReason> report_reasons;

    public List<ExerciseReportReason> getReport_reasons() {
        return report_reasons;
    }

    public void setReport_reasons(List<ExerciseReportReason> report_reasons) {
        this.report_reasons = report_reasons;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
