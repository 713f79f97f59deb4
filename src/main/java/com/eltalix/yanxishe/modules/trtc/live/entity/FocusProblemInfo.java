/*
 * Serializable room subtitle settings, made of three parts: the edit popup's texts and length
 * limit, the edit permission, and the subtitle now shown. updateRoomSubTitle changes the subtitle
 * text in place and reports whether it changed, so a caller can skip refreshing when nothing
 * differs. The getters put in a fallback text or trimmed text where the server value may be
 * missing.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class FocusProblemInfo implements Serializable {

    EditSubTitleInfo edit_popup;
    PermissonInfo perm;
    SubTitleInfo subtitle;

    public EditSubTitleInfo getEdit_popup() {
        return edit_popup;
    }

    public PermissonInfo getPerm() {
        return perm;
    }

    public SubTitleInfo getSubtitle() {
        return subtitle;
    }

    public static class EditSubTitleInfo implements Serializable {
        String button_text;
        int text_max_length;
        String text_tips;
        String title;

        public String getButton_text() {
            return button_text;
        }

        public int getText_max_length() {
            return text_max_length;
        }

        public String getText_tips() {
            return text_tips;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class PermissonInfo implements Serializable {
        /**
         * The int from the server is what isCanEditSubTitle reads. The boolean field below is not
         * consulted by it.
         */
        int can_edit_subtitle;

        boolean canEditSubTitle;
        String tips;

        public int getCan_edit_subtitle() {
            return can_edit_subtitle;
        }

        public String getTips() {
            // A null or empty tip falls back to the fixed no-permission text.
            return TextUtils.isEmpty(tips) ? "没有权限" : tips;
        }

        public boolean isCanEditSubTitle() {
            // True only for a value of exactly 1.
            return can_edit_subtitle == 1;
        }
    }

    public static class SubTitleInfo implements Serializable {
        String empty_tips_host;
        String icon;
        String text;
        String empty_tips_other;
        float scale;
        float height_scale;

        public String getEmpty_tips_host() {
            return empty_tips_host;
        }

        public String getEmpty_tips_other() {
            return empty_tips_other;
        }

        public float getHeight_scale() {
            return height_scale;
        }

        public String getIcon() {
            return icon;
        }

        public float getScale() {
            return scale;
        }

        public String getText() {
            // Null becomes "" and surrounding spaces are cut, so a stored " abc " reads as "abc".
            return TextUtils.isEmpty(text) ? "" : text.trim();
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Compares against the trimmed getter value but stores the argument as given. If " a " is
     * stored and "a" is passed, they count as equal, so nothing is written and false is returned.
     * Passing null while the stored text is empty writes null and returns true. A null subtitle
     * always gives false.
     */
    public boolean updateRoomSubTitle(String titleText) {
        if (subtitle != null && !TextUtils.equals(subtitle.getText(), titleText)) {
            subtitle.setText(titleText);
            return true;
        }
        return false;
    }
}
