package com.eltalix.yanxishe.discussroom.callback;

/**
 * Told which button of a room confirm prompt was tapped (after the prompt is dismissed).
 */
public interface ConfirmListener {
    void onCancel();

    void onConfirm();
}
