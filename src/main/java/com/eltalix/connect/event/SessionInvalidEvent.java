/*
 * Event that ApiResponseParser posts through RxBus when a response has error code 403, carrying
 * the server's error message.
 */
package com.eltalix.connect.event;

import com.eltalix.broadcast.BaseEvent;

public class SessionInvalidEvent extends BaseEvent {

    String resaon;

    public SessionInvalidEvent(String resaon) {
        this.resaon = resaon;
    }

    public String getResaon() {
        return resaon;
    }

    public void setResaon(String resaon) {
        this.resaon = resaon;
    }
}
