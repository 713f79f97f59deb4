/*
 * Keeps one text draft per user in the "user_draft" SharedPreferences file, keyed by a
 * caller-given prefix plus the current AccountManager user id. saveDraft writes under the current
 * key. loadDraft falls back to the keys given to setDraftKeys, in order, and clearDraft removes
 * the current key and every fallback key. Fallback keys count only if set before loading or
 * clearing.
 */
package com.eltalix.yanxishe.modules.practice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import account.AccountManager;

public class PracticeEditSavaHelper {

    private String draftPrefix;
    private String digestSuffix = "_digest";

    private SharedPreferences preferences;
    /**
     * A single editor is created once and reused for every write.
     */
    private SharedPreferences.Editor editor;

    private String[] draftKeys;

    public PracticeEditSavaHelper(Context context, String key) {
        preferences = context.getSharedPreferences("user_draft", Context.MODE_PRIVATE);
        editor = preferences.edit();
        draftPrefix = key;
    }

    public void saveDraft(String content) {
        // apply writes asynchronously, whereas clearDraft uses a synchronous commit.
        editor.putString(currentDraftKey(), content).apply();
    }

    public String loadDraft() {
        String draftString = null;
        draftString = preferences.getString(currentDraftKey(), null);
        // For example, with prefix "answer_" and user id 42 the key is "answer_42". If nothing is
        // stored there, each fallback key plus 42 is tried in order, and the first non-null value
        // wins.
        if (draftString == null && draftKeys != null) {
            for (String oldKey : draftKeys) {
                draftString = preferences.getString(draftKeyFor(oldKey), null);
                if (draftString != null) {
                    break;
                }
            }
        }
        return draftString;
    }

    public String currentDraftKey() {
        return draftPrefix + AccountManager.getInstance().getUserId();
    }

    public String draftKeyFor(String oldkey) {
        return oldkey + AccountManager.getInstance().getUserId();
    }

    public void clearDraft() {
        editor.remove(currentDraftKey());
        if (draftKeys != null) {
            for (String oldKey : draftKeys) {
                editor.remove(draftKeyFor(oldKey));
            }
        }
        editor.commit();
    }


    // fallback keys checked when no draft is stored under the current key
    public void setDraftKeys(String... keys) {
        draftKeys = keys;
    }

}
