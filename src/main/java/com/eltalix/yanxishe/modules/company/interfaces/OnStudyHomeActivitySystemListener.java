/*
 * Declares no methods, so implementing it adds no required behavior.
 */
package com.eltalix.yanxishe.modules.company.interfaces;

public interface OnStudyHomeActivitySystemListener {
}
