/*
 * Looks up, updates and deletes saved drafts keyed by draft type and draft id, always limited to
 * the signed-in user's getUid2() value, so one user's drafts never match another user's queries.
 */
package com.eltalix.yanxishe.database.helper;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.database.model.DraftModel;
import account.AccountManager;

import java.util.List;

import org.litepal.LitePal;

public class DraftUtils {

    public static int deleteDraft(String questionType, String questionId) {
        return LitePal.deleteAll(DraftModel.class, "draftType = ? and draftId = ? and userId = ?", questionType, questionId,
                AccountManager.getInstance().getUid2());
    }

    public static DraftModel findDraft(String questionType, String questionId) {
        List<DraftModel> draftList = LitePal.where("draftType = ? and draftId = ? and userId = ?", questionType, questionId,
                AccountManager.getInstance().getUid2()).find(DraftModel.class);
        if (!ArrayUtils.isEmpty(draftList)) {
            return draftList.get(0);
        }
        return null;
    }

    /**
     * Matches on the model's own draftType and draftId, writes its fields to every matching row of
     * the current user and returns the number of rows changed. Zero means no draft existed yet.
     */
    public static int updateDraft(DraftModel draftModel) {
        return draftModel.updateAll("draftType = ? and draftId = ? and userId = ?", draftModel.getDraftType(),
                draftModel.getDraftId(), AccountManager.getInstance().getUid2());
    }
}
