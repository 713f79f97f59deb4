/*
 * Sends exposure analytics for practice answers shown in a list, at most once per answer until
 * clear() is called. reportRange turns an index range into a sublist and hands it to reportShown.
 * reportShown skips answers already in shownAnswers, records the new ones, and sends all collected
 * entries in one trackAll call.
 */
package app.practice;

import com.eltalix.yanxishe.modules.data.analytics.entity.HdBaseProperties;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdProperties;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;
import com.eltalix.yanxishe.modules.practice.model.PracticeAnswerModel;

import java.util.ArrayList;
import java.util.List;

import analytics2.AnalyticsTracker;
import app.common.CollectionUtils;

/**
 * 习题答案上报器
 */
public class PracticeAnswerTracker {
    /**
     * Holds the answers already handled. It is matched with contains, so the model's equals
     * decides what counts as a duplicate.
     */
    private List<PracticeAnswerModel> shownAnswers = new ArrayList<>();

    // 上报习题答案曝光
    private void reportShown(List<PracticeAnswerModel> datas, String from) {
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }

        // 时间戳: 单位-秒
        long timeStamp = System.currentTimeMillis() / 1000;

        List<HdBaseProperties> propertiesList = new ArrayList<>();
        for (PracticeAnswerModel data : datas) {
            if (data == null || shownAnswers.contains(data)) {
                continue;
            }

            // An answer is marked before the null checks, so an answer lacking item or answer data
            // is skipped for good rather than retried.
            shownAnswers.add(data);

            PracticeAnswerItem answerItem = data.getPracticeItem();
            if (answerItem == null) {
                continue;
            }
            PracticeAnswer answer = answerItem.getPracticeAnswer();
            if (answer == null) {
                continue;
            }
            HdProperties properties = new HdProperties();
            properties.put("request_id", answer.getRequest_id());
            properties.put("answer_id", String.valueOf(answer.getAnswer_id()));
            properties.put("from", from);
            properties.put("action_time", String.valueOf(timeStamp));

            propertiesList.add(properties);
        }
        // Nothing is sent when every entry was a duplicate or lacked data.
        if (propertiesList.size() > 0) {
            AnalyticsTracker.trackAll("practice_show", propertiesList);
        }
    }

    // 初始化状态
    public void clear() {
        // Re-creating the list on null lets clear() run before any report; emptying it lets shown
        // answers be reported again.
        if (shownAnswers == null) {
            shownAnswers = new ArrayList<>();
        }
        shownAnswers.clear();
    }

    // 上报&曝光区间答案
    public void reportRange(int rangeBegin, int rangeEnd, List<PracticeAnswerModel> datas, String from) {
        if (rangeBegin < 0) {
            rangeBegin = 0;
        }
        // Both indices must pass CollectionUtils.isValidIndex, or nothing is reported.
        if (!CollectionUtils.isValidIndex(datas, rangeBegin)) {
            return;
        }
        if (!CollectionUtils.isValidIndex(datas, rangeEnd)) {
            return;
        }
        // rangeEnd is inclusive. For example, begin -2 clamps to 0, and end 3 then gives indexes 0
        // to 3, which is four answers.
        List<PracticeAnswerModel> sublist = datas.subList(rangeBegin, rangeEnd + 1);

        reportShown(sublist, from);
    }
}
