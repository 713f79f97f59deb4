/*
 * Holds an XML string under its own type code, but getRichLineList returns null whatever the
 * string contains.
 */
package com.eltalix.yanxishe.modules.message.log.message;

import java.util.List;

/**
 * xml串日志类型
 */
public class XmlLogMessageEntity extends BaseLogMessage {

    String xml;

    public XmlLogMessageEntity(String xml) {
        this.xml = xml;
    }

    @Override
    protected List<String> getRichLineList() {
        return null;
    }

    @Override
    public int logType() {
        return 4;
    }
}
