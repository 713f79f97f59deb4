/*
 * Builder records each login-page setting in a map under its setter's name, and build hands that
 * map and the custom view list to the config; nothing is drawn from them, unlike JVerification,
 * which lays out its one-key login page from these settings.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for JiGuang JVerification (cn.jiguang.sdk:jverification): one-key login by the SIM
 * card's number needs a mobile carrier network, which this host has not.
 */
public class JVerifyUIConfig {
    final Map<String, Object> settings;
    final List<View> customViews;

    JVerifyUIConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
    }

    /** Keeps each setting of the authorisation page under its setter's name. */
    public static class Builder {
        final Map<String, Object> settings = new HashMap<>();
        final List<View> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setLogBtnHeight(int value) {
            return put("setLogBtnHeight", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("setLogBtnOffsetY", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("setLogBtnTextColor", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("setLogBtnTextSize", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("setLogBtnWidth", value);
        }

        public Builder setNavColor(int value) {
            return put("setNavColor", value);
        }

        public Builder setNavTextColor(int value) {
            return put("setNavTextColor", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("setNumFieldOffsetY", value);
        }

        public Builder setNumberColor(int value) {
            return put("setNumberColor", value);
        }

        public Builder setNumberSize(int value) {
            return put("setNumberSize", value);
        }

        public Builder setPrivacyCheckboxSize(int value) {
            return put("setPrivacyCheckboxSize", value);
        }

        public Builder setPrivacyNavColor(int value) {
            return put("setPrivacyNavColor", value);
        }

        public Builder setPrivacyNavTitleTextColor(int value) {
            return put("setPrivacyNavTitleTextColor", value);
        }

        public Builder setPrivacyNavTitleTextSize(int value) {
            return put("setPrivacyNavTitleTextSize", value);
        }

        public Builder setPrivacyOffsetX(int value) {
            return put("setPrivacyOffsetX", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return put("setPrivacyTextSize", value);
        }

        public Builder setPrivacyTextWidth(int value) {
            return put("setPrivacyTextWidth", value);
        }

        public Builder setPrivacyTopOffsetY(int value) {
            return put("setPrivacyTopOffsetY", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("setSloganOffsetY", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("setSloganTextColor", value);
        }

        public Builder setSloganTextSize(int value) {
            return put("setSloganTextSize", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("setLogoHidden", value);
        }

        public Builder setNumberTextBold(boolean value) {
            return put("setNumberTextBold", value);
        }

        public Builder setPrivacyCheckboxHidden(boolean value) {
            return put("setPrivacyCheckboxHidden", value);
        }

        public Builder setPrivacyCheckboxInCenter(boolean value) {
            return put("setPrivacyCheckboxInCenter", value);
        }

        public Builder setPrivacyStatusBarDarkMode(boolean value) {
            return put("setPrivacyStatusBarDarkMode", value);
        }

        public Builder setPrivacyStatusBarTransparent(boolean value) {
            return put("setPrivacyStatusBarTransparent", value);
        }

        public Builder setPrivacyTextCenterGravity(boolean value) {
            return put("setPrivacyTextCenterGravity", value);
        }

        public Builder setPrivacyWithBookTitleMark(boolean value) {
            return put("setPrivacyWithBookTitleMark", value);
        }

        public Builder setSloganTextBold(boolean value) {
            return put("setSloganTextBold", value);
        }

        public Builder setStatusBarDarkMode(boolean value) {
            return put("setStatusBarDarkMode", value);
        }

        public Builder setStatusBarTransparent(boolean value) {
            return put("setStatusBarTransparent", value);
        }

        public Builder setAuthBGImgPath(String value) {
            return put("setAuthBGImgPath", value);
        }

        public Builder setCheckedImgPath(String value) {
            return put("setCheckedImgPath", value);
        }

        public Builder setLogBtnImgPath(String value) {
            return put("setLogBtnImgPath", value);
        }

        public Builder setLogBtnText(String value) {
            return put("setLogBtnText", value);
        }

        public Builder setNavReturnImgPath(String value) {
            return put("setNavReturnImgPath", value);
        }

        public Builder setPrivacyNavReturnBtnPath(String value) {
            return put("setPrivacyNavReturnBtnPath", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return put("setUncheckedImgPath", value);
        }

        public Builder overridePendingTransition(int enterAnim, int exitAnim) {
            return put("overridePendingTransition", new int[]{enterAnim, exitAnim});
        }

        public Builder setAppPrivacyColor(int baseColor, int clauseColor) {
            return put("setAppPrivacyColor", new int[]{baseColor, clauseColor});
        }

        public Builder setPrivacyText(String begin, String end) {
            return put("setPrivacyText", new String[]{begin, end});
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            return put("enableHintToast", enable ? toast : null);
        }

        /**
         * The view is kept, but finishFlag and callback are dropped, so clicking it calls nothing,
         * unlike JVerification, which calls the callback and closes the login page when finishFlag
         * is true.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
