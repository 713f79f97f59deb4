/*
 * An integral detail answer: the base content's fields plus data.detail_list, where each entry
 * names the item, the time it was gained and the integral gained.
 */
package com.eltalix.yanxishe.entity;

import com.eltalix.connect.BaseContent;

import java.util.List;

/** 积分详情明细 **/
public class IntegralDetailBean extends BaseContent {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {

        private List<DetailListBean> detail_list;

        public List<DetailListBean> getDetail_list() {
            return detail_list;
        }

        public static class DetailListBean implements java.io.Serializable {

            private String item_name;
            private String gain_time;
            /**
             * Kept as a String, like the other two fields, so a caller that sums or compares
             * amounts must parse it first.
             */
            private String integral;

            public String getItem_name() {
                return item_name;
            }

            public String getGain_time() {
                return gain_time;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
