/*
 * Callback that receives a clicked course item's id and its list position.
 */
package com.eltalix.yanxishe.modules.company.interfaces;

public interface OnCourseItemClickCallback {
    void onCourseItemClick(String id, int position);
}
