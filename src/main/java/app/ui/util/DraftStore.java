/*
 * Saves and loads a single draft string in the "user_draft" preferences under a key made of a
 * prefix plus the current account uid, so each account keeps its own draft. Optional fallback
 * prefixes are read by load when the main key has no value, and clear removes them together with
 * it.
 */
package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import account.AccountManager;

/**
 * 草稿储存的工具类 处理多账号需要控制的粒度 请使用key prefix
 */
public class DraftStore {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private String keyPrefix;
    private String[] fallbackKeys;
    private String digestSuffix = "_digest";

    public DraftStore(Context context, String keyPrefix) {
        prefs = context.getSharedPreferences("user_draft", Context.MODE_PRIVATE);
        editor = prefs.edit();
        this.keyPrefix = keyPrefix;

    }

    public void save(String content) {
        // apply writes to disk asynchronously, whereas clear uses commit, which writes
        // synchronously.
        editor.putString(currentKey(), content).apply();
    }

    public String load() {
        String s = prefs.getString(currentKey(), null);
        // Fallbacks are tried in the order given and the first non-null value wins; with prefixes
        // "a" and "b" where only "b" is set, "b"'s draft is returned.
        if (s == null && fallbackKeys != null) {
            for (String k : fallbackKeys) {
                s = prefs.getString(keyFor(k), null);
                if (s != null) {
                    break;
                }
            }
        }
        return s;
    }

    public String currentKey() {
        return keyPrefix + AccountManager.getInstance().getUid2();
    }

    public String keyFor(String kPre) {
        return kPre + AccountManager.getInstance().getUid2();
    }

    public void clear() {
        editor.remove(currentKey());
        if (fallbackKeys != null) {
            for (String k : fallbackKeys) {
                editor.remove(keyFor(k));
            }
        }
        editor.commit();
    }

    /**
     * 同时检查多个key 里面是否有值
     *
     * @param fbKeys
     */
    public void setFallbackKeys(String... fbKeys) {
        fallbackKeys = fbKeys;
    }
}
