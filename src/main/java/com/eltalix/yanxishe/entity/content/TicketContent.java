/*
 * Carries a single String, course_ticket, under BaseContent with no wrapper object; toString
 * prints it raw, so an unset value appears as null.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
public class TicketContent extends BaseContent {

    private String course_ticket;

    public String getCourse_ticket() {
        return course_ticket;
    }

    public void setCourse_ticket(String course_ticket) {
        this.course_ticket = course_ticket;
    }

    @Override
    public String toString() {
        return "TicketContent [course_ticket=" + course_ticket + "]";
    }

}
