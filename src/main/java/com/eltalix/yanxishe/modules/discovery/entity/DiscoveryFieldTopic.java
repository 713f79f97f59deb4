/*
 * Adds one custom description string to DiscoveryBaseField; getCustom_desc returns "" when it has
 * not been set.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

/**
 * Description: 话题
 */
public class DiscoveryFieldTopic extends DiscoveryBaseField {

    private String custom_desc;

    public String getCustom_desc() {
        return custom_desc == null ? "" : custom_desc;
    }

    public void setCustom_desc(String custom_desc) {
        this.custom_desc = custom_desc;
    }
}
