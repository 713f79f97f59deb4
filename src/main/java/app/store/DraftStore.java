/*
 * Deletes, reads and updates draft rows matched by draft type, draft id and the current account's
 * uid2. Each operation therefore only sees rows of the signed-in account.
 */
package app.store;

import com.eltalix.yanxishe.database.model.DraftModel;

import java.util.List;

import app.common.CollectionUtils;
import account.AccountManager;

import org.litepal.LitePal;

public class DraftStore {
    /**
     * 删除草稿
     */
    public static int deleteDraft(String draftType, String draftId) {
        return LitePal.deleteAll(DraftModel.class, "draftType = ? and draftId = ? and userId = ?", draftType, draftId,
                AccountManager.getInstance().getUid2());
    }

    /**
     * 查询草稿
     */
    public static DraftModel findDraft(String draftType, String draftId) {
        List<DraftModel> draftModels = LitePal.where("draftType = ? and draftId = ? and userId = ?", draftType, draftId,
                AccountManager.getInstance().getUid2()).find(DraftModel.class);
        // Returns the first match, or null when there is none.
        if (!CollectionUtils.isEmpty(draftModels)) {
            return draftModels.get(0);
        }
        return null;
    }

    /**
     * 更新草稿
     */
    public static int updateDraft(DraftModel draftModel) {
        // Updates every matching row of the current account with the model's values and returns
        // the affected count. The match uses the account's uid2, not any user id stored in the
        // model.
        return draftModel.updateAll("draftType = ? and draftId = ? and userId = ?", draftModel.getDraftType(), draftModel.getDraftId(),
                AccountManager.getInstance().getUid2());
    }
}
