package com.eltalix.yanxishe.modules.message.log.message;

import java.util.List;

/**
 * Base of the log message entities: each gives its content as lines and names its log type.
 */
public abstract class BaseLogMessage {

    /**
     * @return the lines of the log content; null when there is no content
     */
    protected abstract List<String> getRichLineList();

    /**
     * @return the kind of log content
     */
    public abstract int logType();
}
