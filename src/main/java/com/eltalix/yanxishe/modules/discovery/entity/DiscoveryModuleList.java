/*
 * Holds a jump URL string and two lists of DiscoveryModule entries, each entry carrying a name, a
 * page URL and an int line. Unlike most entities here, no getter in this file swaps null for "",
 * so every String and list read may be null and callers must check.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 发现首页 模块实体类
 */
public class DiscoveryModuleList implements Serializable {

    private String all_kind_jump_url;

    /**
     * The two lists are independent, and either may be null or empty. The setters store the given
     * references without copying.
     */
    private List<DiscoveryModule> module_entry_1;
    private List<DiscoveryModule> module_entry_2;

    public String getAll_kind_jump_url() {
        return all_kind_jump_url;
    }

    public List<DiscoveryModule> getModule_entry_1() {
        return module_entry_1;
    }

    public List<DiscoveryModule> getModule_entry_2() {
        return module_entry_2;
    }

    public void setAll_kind_jump_url(String all_kind_jump_url) {
        this.all_kind_jump_url = all_kind_jump_url;
    }

    public void setModule_entry_1(List<DiscoveryModule> module_entry_1) {
        this.module_entry_1 = module_entry_1;
    }

    public void setModule_entry_2(List<DiscoveryModule> module_entry_2) {
        this.module_entry_2 = module_entry_2;
    }

    public static class DiscoveryModule implements Serializable {

        private String name;
        private String page_url;
        /**
         * Defaults to 0 when never set; the class gives it no meaning beyond the stored int.
         */
        private int line;

        public int getLine() {
            return line;
        }

        public String getName() {
            return name;
        }

        public String getPage_url() {
            return page_url;
        }

        public void setLine(int line) {
            this.line = line;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }
}
