/*
 * Reports "practice_show" analytics events for ColearingModel items that carry a good answer. Each
 * model is reported at most once per manager until the manager is reset. The static helpers do
 * nothing when given a null manager. reportShow turns each newly seen model into one property set
 * and sends the whole batch through HdEventTrack.trackList, while resetManager forgets which
 * models were already reported.
 */
package com.eltalix.yanxishe.modules.data.analytics;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.sytafen.model.ColearingModel;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdBaseProperties;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdProperties;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;

import java.util.ArrayList;
import java.util.List;

public class PracticeShowEventReportManager {

    private List<PracticeAnswer> answers    = new ArrayList<>();
    /**
     * Models already handled. Membership is checked with List.contains, so ColearingModel's equals
     * decides what counts as a duplicate, and each check scans the whole list.
     */
    private List<ColearingModel> reportedModels = new ArrayList<>();

    private void clearRecords() {
        answers.clear();
        reportedModels.clear();
    }

    public static void resetManager(PracticeShowEventReportManager manager) {
        if (manager != null) {
            manager.clearRecords();
        }
    }

    public static void reportShow(PracticeShowEventReportManager manager, List<ColearingModel> models, String from) {
        if (manager != null) {
            manager.reportGoodAnswers(models, from);
        }
    }

    private void reportGoodAnswers(List<ColearingModel> models, String from) {
        if (ArrayUtils.isEmpty(models)) {
            return;
        }
        // One time in whole seconds is shared by every event in the batch; for example,
        // 1700000000123 ms becomes 1700000000.
        long actionTime = System.currentTimeMillis() / 1000;
        List<HdBaseProperties> eventList = new ArrayList<>();
        for (ColearingModel model : models) {
            if (model == null || reportedModels.contains(model)) {
                continue;
            }
            // A model is recorded before its answer item is checked. A model without a good answer
            // is therefore also never reconsidered until clearRecords runs.
            reportedModels.add(model);
            AnswerDynamicItem item = model.getGoodAnswerItem();
            if (item != null) {
                HdProperties properties = new HdProperties();
                properties.put("request_id", item.getRequest_id());
                properties.put("answer_id", String.valueOf(item.getAnswer_id()));
                properties.put("from", from);
                properties.put("action_time", String.valueOf(actionTime));
                eventList.add(properties);
            }
        }
        // Nothing is sent when every model was skipped or lacked an answer item.
        if (eventList.size() > 0) {
            HdEventTrack.trackList("practice_show", eventList);
        }
    }
}
