/*
 * Callback that receives the selected text as a String.
 */
package com.eltalix.yanxishe.inter;

public interface OnTextSelectListener {

    void onTextSelected(String text);
}
