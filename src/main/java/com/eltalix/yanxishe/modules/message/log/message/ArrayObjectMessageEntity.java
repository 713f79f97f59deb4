/*
 * Renders each element of a parameter list as its own log line, numbered by position, for the base
 * log message to use.
 */
package com.eltalix.yanxishe.modules.message.log.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 一系列Object列表
 */
public class ArrayObjectMessageEntity extends BaseLogMessage {

    List<Object> paramList;

    public ArrayObjectMessageEntity(List<Object> paramList) {
        this.paramList = paramList;
    }

    @Override
    protected List<String> getRichLineList() {
        if(paramList==null){
            return null;
        }
        List<String> result = new ArrayList<>();
        // For the list ["a", null] the lines are Param[0] = a and Param[1] = NULL; an empty list
        // yields an empty result and a null list yields null.
        for (int i = 0; i < paramList.size(); i++) {
            Object object = paramList.get(i);
            if(object==null){
                result.add("Param["+i+"] = NULL");
                continue;
            }
            result.add("Param["+i+"] = " + object.toString());
        }

        return result;
    }

    @Override
    public int logType() {
        return 3;
    }

}
