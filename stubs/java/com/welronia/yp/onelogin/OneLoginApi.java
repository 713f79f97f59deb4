package com.welronia.yp.onelogin;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in of the one-login vendor's SDK requests (see README). The one-login service is not here
 * (a sign-in service), so each request answers a failure and no app id, auth or security info.
 */
public class OneLoginApi {

    public static Map<String, String> headers;

    public static ApiResponse requestAppId(String captchaId) {
        return unavailable();
    }

    public static ApiResponse requestAuthInfo(String packageName, String captchaId, String token, long timestamp) {
        return unavailable();
    }

    public static ApiResponse requestSecurityInfo(Context context, String params, String phone) {
        return unavailable();
    }

    private static ApiResponse unavailable() {
        ApiResponse response = new ApiResponse();
        response.setMessage("no one-login service");
        return response;
    }

    public static class ApiResponse {
        private int statusCode;
        private Object body;
        private String message;

        public boolean isSuccess() {
            return statusCode == 200;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public Object getBody() {
            return body;
        }

        public void setBody(Object body) {
            this.body = body;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
