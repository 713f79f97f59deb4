/*
 * Holds filter options as a list of rows, each row a list of FilterModule entries carrying an id
 * and a name whose getters never return null.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

import app.spans.SpanData;

/**
 * Description: 发现-小题大做 筛选设置项
 */
public class DiscoveryFilter implements Serializable {

    /**
     * The outer list holds the rows; each inner list holds the modules of one row.
     */
    private List<List<FilterModule>> module_list;

    public List<List<FilterModule>> getModule_list() {
        return module_list;
    }

    /**
     * Counts only the outer lists: two rows of three modules give 2. A list that CollectionUtils
     * reports as empty gives 0 without calling size().
     */
    public int getRowCount() {
        if (!CollectionUtils.isEmpty(module_list)) {
            return module_list.size();
        }
        return 0;
    }

    public void setModule_list(List<List<FilterModule>> module_list) {
        this.module_list = module_list;
    }

    public static class FilterModule implements SpanData, Serializable {

        private String module_id;
        private String name;

        public String getModule_id() {
            return module_id == null ? "" : module_id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
