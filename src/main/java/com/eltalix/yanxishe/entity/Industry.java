/*
 * Carries two plain string lists, the industries and the positions, each read through a getter
 * with no setter.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 行业与职位列表
 */
public class Industry {

    private List<String> industry_list;
    private List<String> position_list;

    public List<String> getIndustry_list() {
        return industry_list;
    }

    public List<String> getPosition_list() {
        return position_list;
    }
}
