package com.welronia.yp.onelogin;

import org.json.JSONObject;

/**
 * Stand-in of the one-login vendor's SDK result texts (see README): the code and, where given, the
 * message; the SDK's wording is in no file.
 */
class ResultMessages {

    static String message(int code) {
        return String.valueOf(code);
    }

    static String message(int code, String message) {
        return code + ": " + message;
    }

    static String successMessage() {
        return message(0);
    }

    /** The stand-in service answers no app id (OneLoginApi). */
    static String appIdFrom(JSONObject answer) {
        return "";
    }
}
