/*
 * Reports "practice_show" analytics for answer rows that became visible, sending each model at
 * most once until clearShown empties the record. trackShowRange cuts the visible index range out
 * of the list. trackShowEvents drops models already held in answerModels, found by contains and so
 * by equals. It builds one HdProperties per remaining model that has a PracticeAnswer and sends
 * them all in one HdEventTrack.trackList call, with one shared timestamp.
 */
package com.eltalix.yanxishe.modules.practice.helper;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.data.analytics.HdEventTrack;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdBaseProperties;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdProperties;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;
import com.eltalix.yanxishe.modules.practice.model.PracticeAnswerModel;

import java.util.ArrayList;
import java.util.List;

public class PracticeAnswerShowTrackHelper {


    /**
     * Models already reported; this list is what keeps an answer from being reported twice.
     */
    private List<PracticeAnswerModel> answerModels = new ArrayList<>();

    public void clearShown() {
        if (answerModels == null) {
            answerModels = new ArrayList<>();
        }
        answerModels.clear();
    }

    /**
     * endIndex is inclusive, and a negative start is clamped to 0. For example, start -2 and end 3
     * on a list of 10 tracks items 0 to 3. If ArrayUtils.isValidIndex rejects either index,
     * nothing is tracked.
     */
    public void trackShowRange(int startIndex, int endIndex, List<PracticeAnswerModel> newDataList, String from) {

        int min = Math.max(0, startIndex);
        if (ArrayUtils.isValidIndex(newDataList, min) && ArrayUtils.isValidIndex(newDataList, endIndex)) {
            List<PracticeAnswerModel> subData = newDataList.subList(min, endIndex + 1);
            trackShowEvents(subData, from);
        }

    }

    private void trackShowEvents(List<PracticeAnswerModel> newDataList, String from) {
        if (ArrayUtils.isEmpty(newDataList)) {
            return;
        }
        // Seconds, not milliseconds, and one value for the whole batch.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        List<HdBaseProperties> dataList = new ArrayList<>();
        for (PracticeAnswerModel newItem : newDataList) {
            // A model is recorded as seen even when it has no answer, so it is skipped on later
            // calls as well.
            if (newItem != null && !answerModels.contains(newItem)) {
                answerModels.add(newItem);
                PracticeAnswerItem practiceItem = newItem.getPracticeItem();
                if (practiceItem != null) {
                    PracticeAnswer practiceAnswer = practiceItem.getPracticeAnswer();
                    if (practiceAnswer != null) {
                        HdProperties data = new HdProperties();
                        data.put("request_id", practiceAnswer.getRequest_id());
                        data.put("answer_id", String.valueOf(practiceAnswer.getAnswer_id()));
                        data.put("from", from);
                        data.put("action_time", String.valueOf(currentTimeMillis));
                        dataList.add(data);
                    }
                }

            }
        }
        // An empty batch makes no tracking call.
        if (dataList.size() > 0) {
            HdEventTrack.trackList("practice_show", dataList);
        }

    }
}
