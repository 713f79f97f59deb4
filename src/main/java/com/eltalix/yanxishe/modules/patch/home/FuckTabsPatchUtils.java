/*
 * Keeps one record of replacement URLs for the second and third home tabs, each as a JSON and an
 * H5 address, serialized to JSON under a single AppPrefs key. saveTempTabInfo stamps the record
 * with the hash code of the current application context and writes it only when its four URLs
 * differ from what is stored; a null record or any failure clears the key to an empty string.
 * readTempTabInfo parses the key back and, unless told to skip the check, returns null when the
 * stored hash matches the current context. A record therefore reaches getTempTabInfo only under a
 * context with a different hash code.
 */
package com.eltalix.yanxishe.modules.patch.home;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

import app.common.AppContextHolder;
import app.settings2.AppPrefs;
import com.eltalix.connect.ApiResponseParser;

public class FuckTabsPatchUtils {

  public static class PathTempTabInfo implements Serializable {

    /**
     * Hash code of the application context at save time. It is left out of equals, so two records
     * with the same URLs match no matter which context saved them.
     */
    int appHashCode;
    String second_tab_json_url;
    String second_tab_h5_url;
    String third_tab_json_url;
    String third_tab_h5_url;

    public int getAppHashCode() {
      return appHashCode;
    }

    public void setAppHashCode(int appHashCode) {
      this.appHashCode = appHashCode;
    }

    public String getSecond_tab_json_url() {
      return second_tab_json_url;
    }

    public void setSecond_tab_json_url(String second_tab_json_url) {
      this.second_tab_json_url = second_tab_json_url;
    }

    public String getSecond_tab_h5_url() {
      return second_tab_h5_url;
    }

    public void setSecond_tab_h5_url(String second_tab_h5_url) {
      this.second_tab_h5_url = second_tab_h5_url;
    }

    public String getThird_tab_json_url() {
      return third_tab_json_url;
    }

    public void setThird_tab_json_url(String third_tab_json_url) {
      this.third_tab_json_url = third_tab_json_url;
    }

    public String getThird_tab_h5_url() {
      return third_tab_h5_url;
    }

    public void setThird_tab_h5_url(String third_tab_h5_url) {
      this.third_tab_h5_url = third_tab_h5_url;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      // 简单比较即可
      if (obj instanceof PathTempTabInfo) {
        PathTempTabInfo temp = (PathTempTabInfo) obj;
        // TextUtils.equals treats two nulls as equal, so records with the same unset URLs also
        // match.
        if (TextUtils.equals(temp.getSecond_tab_json_url(), second_tab_json_url)
            && TextUtils.equals(temp.getSecond_tab_h5_url(), second_tab_h5_url)
            && TextUtils.equals(temp.getThird_tab_json_url(), third_tab_json_url)
            && TextUtils.equals(temp.getThird_tab_h5_url(), third_tab_h5_url)) {
          return true;
        }
      }
      // Falls back to Object identity: differing URLs, a null or another type give false unless
      // obj is this very instance.
      return super.equals(obj);
    }
  }


  /**
   * Applies the context check; readTempTabInfo(true) returns the raw stored record instead.
   */
  public static PathTempTabInfo getTempTabInfo() {
    return readTempTabInfo(false);
  }

  @Nullable
  public static PathTempTabInfo readTempTabInfo(boolean ignoreCheckAppHashCode) {
    PathTempTabInfo result;
    try {
      // A missing or empty preference means no record; this includes the empty string written when
      // the key is cleared.
      String string = AppPrefs.getInstance().getHomeMainTabPatchKey();
      if (TextUtils.isEmpty(string)) {
        return null;
      }

      result = (PathTempTabInfo) ApiResponseParser.getInstance()
          .fromJson(string, PathTempTabInfo.class);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }

    if (ignoreCheckAppHashCode || result == null) {
      return result;
    }
    try {
      // info saved by the current app context is not used
      if (result.getAppHashCode() == AppContextHolder.getInstance().getContext()
          .hashCode()) {
        return null;
      }
      return result;
    } catch (Exception ex) {
      ex.printStackTrace();
      return result;
    }
  }

  public static void saveTempTabInfo(@Nullable PathTempTabInfo saveInfo) {
    if (saveInfo != null) {
      try {
        // 不一致，才覆盖
        if (saveInfo.equals(readTempTabInfo(true))) {
          return;
        }

        // Stamps the caller's object in place before serializing.
        saveInfo.setAppHashCode(AppContextHolder.getInstance().getContext()
            .hashCode());
        String string = ApiResponseParser.getInstance().toJsonIfNotNull(saveInfo);
        // An empty serialization counts as a failure and falls through to clearing the key.
        if (!TextUtils.isEmpty(string)) {
          AppPrefs.getInstance().setHomeMainTabPatchKey(string);
          return;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    // null, "" or failed
    AppPrefs.getInstance().setHomeMainTabPatchKey("");
  }
}
