/*
 * Turns a network rule response into a local model: a reviewer flag plus a list of title/content
 * rule items. The constructor does all the copying. After that the getters return those copies
 * until the setters replace them.
 */
package com.eltalix.yanxishe.modules.exercise.entity.local;

import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseRuleInfo;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreRuleMolded extends BaseLocalModle<ExerciseRuleInfo>{

    boolean isReviewers;
    List<RuleItemLocal> rulesList;

    public ScoreRuleMolded(ExerciseRuleInfo net) {
        super(net);
        // Only the exact string "yes" sets the flag; null, "no", "Yes" or any other value leave it
        // false.
        setReviewers("yes".equals(net.getIs_reviewer()));

        // When ArrayUtils reports the list empty, no list is set and rulesList stays null rather
        // than becoming an empty list, so callers must check for null.
        if(!ArrayUtils.isListEmpty(net.getRule_list())){
            List<RuleItemLocal> rlist = new ArrayList<>();
            // Only title and content are copied from each network item, in response order.
            for (ExerciseRuleInfo.RuleItem ruleItem : net.getRule_list()) {
                RuleItemLocal ruleItemLocal = new RuleItemLocal();
                ruleItemLocal.setTitle(ruleItem.getTitle());
                ruleItemLocal.setContent(ruleItem.getContent());

                rlist.add(ruleItemLocal);
            }
            setRulesList(rlist);
        }
    }

    public boolean isReviewers() {
        return isReviewers;
    }

    public void setReviewers(boolean reviewers) {
        isReviewers = reviewers;
    }

    public List<RuleItemLocal> getRulesList() {
        return rulesList;
    }

    public void setRulesList(List<RuleItemLocal> rulesList) {
        this.rulesList = rulesList;
    }

    @Override
    public String toString() {
        return "ScoreRuleMolded{" +
                "isReviewers=" + isReviewers +
                ", rulesList=" + rulesList +
                '}';
    }

    /**
     * Package-private holder for one rule; its toString labels it RuleItem rather than
     * RuleItemLocal.
     */
    static class  RuleItemLocal{
        String title;
        String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "RuleItem{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
