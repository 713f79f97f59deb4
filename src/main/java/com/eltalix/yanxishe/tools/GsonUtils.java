package com.eltalix.yanxishe.tools;

import com.eltalix.connect.ApiResponseParser;

/**
 * Where the older generation's files get their JSON parser: the app's {@link ApiResponseParser}.
 */
public class GsonUtils {

    public static ApiResponseParser getInstance() {
        return ApiResponseParser.getInstance();
    }
}
