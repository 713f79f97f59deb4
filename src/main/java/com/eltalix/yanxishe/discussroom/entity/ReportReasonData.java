/*
 * Carries a network response that holds a list of report reasons, each a description string paired
 * with an integer id, and reports the response as having no further data.
 */
package com.eltalix.yanxishe.discussroom.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class ReportReasonData extends BaseNetData {

    List<ReportReason> report_type_list;

    public List<ReportReason> getReport_type_list() {
        return report_type_list;
    }

    public void setReport_type_list(List<ReportReason> report_type_list) {
        this.report_type_list = report_type_list;
    }

    /**
     * Always false, so under the BaseNetData contract this response is complete as delivered.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class ReportReason implements Serializable {
        String type_desc;
        int type_id;

        public String getType_desc() {
            return type_desc;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_desc(String type_desc) {
            this.type_desc = type_desc;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }
    }
}
