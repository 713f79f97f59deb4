package com.welronia.captcha;

import android.content.Context;

/**
 * Stand-in of the captcha vendor's SDK settings (see README). The captcha service is not here,
 * so nothing reads them: the builder takes what model/CaptchaHelper sets and keeps none of it.
 */
public class QPCaptchaConfig {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setAlpha(float alpha) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder showLoadingView(boolean show) {
            return this;
        }

        public Builder setLang(String lang) {
            return this;
        }

        public Builder setCallback(QPCaptchaListener callback) {
            return this;
        }

        public QPCaptchaConfig build() {
            return new QPCaptchaConfig();
        }
    }
}
