/*
 * Groups the filters for a search: a keyword and three multi-select label lists for industry,
 * position and city, each a field of a BasePostEntity subtype that is set on its own.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;

import java.util.List;

public class SearchLimits extends BasePostEntity {
    private String name_key;                    //搜索关键词

    private List<String> industry_labels;       //行业标签，多选，如：["it","金融"]

    private List<String> position_labels;       //职位标签，多选，如：["总监","主管"]

    private List<String> city_labels;           //城市标签，多选，如：["北京","上海"]

    /**
     * Returns null when no keyword was set.
     */
    public String getName_key() {
        return name_key;
    }

    public void setName_key(String name_key) {
        this.name_key = name_key;
    }

    public List<String> getIndustry_labels() {
        return industry_labels;
    }

    /**
     * Keeps the caller's list reference; changes made to that list afterwards show through the
     * getter.
     */
    public void setIndustry_labels(List<String> industry_labels) {
        this.industry_labels = industry_labels;
    }

    public List<String> getPosition_labels() {
        return position_labels;
    }

    public void setPosition_labels(List<String> position_labels) {
        this.position_labels = position_labels;
    }

    public List<String> getCity_labels() {
        return city_labels;
    }

    /**
     * Stores the list as given; a null or empty list is kept unchanged, with no check here.
     */
    public void setCity_labels(List<String> city_labels) {
        this.city_labels = city_labels;
    }
}
