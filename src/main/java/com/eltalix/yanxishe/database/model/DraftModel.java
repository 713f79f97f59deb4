/*
 * Holds one draft for a user, stored as a JSON string plus a type code, a draft id, and two MD5
 * strings, one local and one last seen from the server. setDraftBean serializes any object into
 * draft_json with the shared Gson instance, and getDraftBean parses a given JSON string into a
 * requested class. The getters never return null. Ids and hashes fall back to "", the JSON falls
 * back to "{}", and the type falls back to the paper code.
 */
package com.eltalix.yanxishe.database.model;

import android.text.TextUtils;

import com.eltalix.connect.GsonUtils;

public class DraftModel extends BaseModel {
    public static final String DRAFT_TYPE_PRACTISE = "1";

    public static final String DRAFT_TYPE_PAPER = "2";

    private String draftType;
    private String userId;
    private String draftId;

    //服务器里保存
    private String lastSeverMd5;
    private String localMd5;
    private String draft_json;

    /**
     * This parses the argument, not the stored draft_json, so callers must pass the JSON they want
     * decoded.
     */
    public <T> T getDraftBean(String draftJson, Class<T> clazz) {
        return GsonUtils.getInstance().fromJson(draftJson, clazz);
    }

    public void setDraftBean(Object object) {
        setDraft_json(GsonUtils.getInstance().toJson(object));
    }

    public String getDraftId() {
        if (draftId == null) {
            return "";
        }
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getDraftType() {
        // Both null and an empty type give DRAFT_TYPE_PAPER ("2").
        if (TextUtils.isEmpty(draftType)) {
            return DRAFT_TYPE_PAPER;
        }
        return draftType;
    }

    public void setDraftType(String draftType) {
        this.draftType = draftType;
    }

    public String getDraft_json() {
        if (draft_json == null) {
            // "{}" lets a parse of a missing draft yield an empty object instead of null.
            return "{}";
        }
        return draft_json;
    }

    public void setDraft_json(String draft_json) {
        this.draft_json = draft_json;
    }

    public String getLastSeverMd5() {
        if (lastSeverMd5 == null) {
            return "";
        }
        return lastSeverMd5;
    }

    public void setLastSeverMd5(String lastSeverMd5) {
        this.lastSeverMd5 = lastSeverMd5;
    }

    public String getLocalMd5() {
        if (localMd5 == null) {
            return "";
        }
        return localMd5;
    }

    public void setLocalMd5(String localMd5) {
        this.localMd5 = localMd5;
    }

    public String getUserId() {
        if (userId == null) {
            return "";
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
