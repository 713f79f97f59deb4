/*
 * A response type whose getData returns its loop_intervals field as the payload.
 */
package com.eltalix.yanxishe.modules.course.loop.entity;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;

public class LoopHttpResult<E extends BaseNetData> extends HttpResult<E> {

    public E loop_intervals;

    @Override
    public E getData() {
        return loop_intervals;
    }


}
