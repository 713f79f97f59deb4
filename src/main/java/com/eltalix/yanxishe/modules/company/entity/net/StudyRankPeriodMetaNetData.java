/*
 * A Gson response model for the study-rank period options. It holds a list of period types, a map
 * from type key to its option group, and a default selection of period type and id. Every nested
 * class is Serializable, so the parsed values can be passed along as a whole.
 */
package com.eltalix.yanxishe.modules.company.entity.net;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StudyRankPeriodMetaNetData extends BaseNetData {
    /**
     * Keyed by a period type string. Each value holds that type's selectable periods.
     */
    private Map<String, PeriodOptionGroup> options_by_type;
    private List<PeriodTypeItem> period_types;
    /**
     * The JSON key default is a Java keyword and cannot be a field name, so it is mapped to
     * defaultItem. It is read and written through getDefault and setDefault.
     */
    @SerializedName("default")
    private PeriodDefaultItem defaultItem;

    public PeriodDefaultItem getDefault() {
        return defaultItem;
    }

    public Map<String, PeriodOptionGroup> getOptions_by_type() {
        return options_by_type;
    }

    public List<PeriodTypeItem> getPeriod_types() {
        return period_types;
    }

    public void setDefault(PeriodDefaultItem defaultItem) {
        this.defaultItem = defaultItem;
    }

    /**
     * Always false, so this response is treated as one complete page with nothing more to load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class PeriodOptionGroup implements Serializable {
        private List<PeriodOptionItem> items;

        public List<PeriodOptionItem> getItems() {
            return items;
        }
    }

    public static class PeriodOptionItem implements Serializable {
        /**
         * A plain int flag read from JSON. It stays 0 when the key is absent.
         */
        private int is_default;
        private String label;
        private String period_id;

        public int getIs_default() {
            return is_default;
        }

        public String getLabel() {
            return label;
        }

        public String getPeriod_id() {
            return period_id;
        }
    }

    public static class PeriodTypeItem implements Serializable {
        private int is_default;
        private String name;
        private String type;

        public int getIs_default() {
            return is_default;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }

    public static class PeriodDefaultItem implements Serializable {
        private String period_id;
        private String period_type;

        public String getPeriod_id() {
            return period_id;
        }

        public String getPeriod_type() {
            return period_type;
        }
    }
}
