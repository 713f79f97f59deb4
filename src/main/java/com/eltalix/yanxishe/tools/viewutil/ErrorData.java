package com.eltalix.yanxishe.tools.viewutil;

/**
 * The tips and picture of an error page, {@link com.eltalix.template.entity.ErrorData} under the
 * package the older generation's files import.
 */
public class ErrorData extends com.eltalix.template.entity.ErrorData {

    public ErrorData(String tip, int defaultResId) {
        super(tip, defaultResId);
    }

    public ErrorData(String tip, String tipSecond, int defaultResId) {
        super(tip, tipSecond, defaultResId);
    }
}
