/*
 * Turns the held throwable into log lines: its message comes first, then one line per stack frame
 * in the order getStackTrace returns them.
 */
package com.eltalix.yanxishe.modules.message.log.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常
 */
public class ExceptionMessageEntity extends BaseLogMessage {

    Throwable mThrowable;

    public ExceptionMessageEntity(Throwable th) {
        super();
        mThrowable = th;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public void setThrowable(Throwable throwable) {
        mThrowable = throwable;
    }

    @Override
    protected List<String> getRichLineList() {
        // With no throwable the result is null, not an empty list.
        if(mThrowable==null){
            return null;
        }

        String msg = mThrowable.getMessage();
        StackTraceElement[] elements = mThrowable.getStackTrace();

        List<String> result = new ArrayList<>();
        // A null message becomes a fixed placeholder, so the first line is never null and the
        // frames always start on the second line.
        if(msg==null){
            msg = "message==null";
        }

        result.add(msg);
        if(elements!=null && elements.length>0){
            for (StackTraceElement ele: elements) {
                result.add(ele.toString());
            }
        }

        return result;
    }

    @Override
    public int logType() {
        return 5;
    }
}
