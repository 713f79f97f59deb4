package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * The review rules: one title and content per rule in rule_list, and whether the user is a
 * reviewer ("yes").
 */
public class ExerciseRuleInfo extends BaseNetData {
    List<RuleItem> rule_list;
    String is_reviewer;

    public String getIs_reviewer() {
        return is_reviewer;
    }

    public List<RuleItem> getRule_list() {
        return rule_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class RuleItem {
        String title;
        String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
