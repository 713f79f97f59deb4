/*
 * Implemented by rows that react to selection changes and report their list positions.
 */
package com.eltalix.yanxishe.modules.company.select;

public interface SelectionListener {
    // notify status change
    boolean onStatusChanged(QuestionSelection selection);

    int getIndexOfList();
}
