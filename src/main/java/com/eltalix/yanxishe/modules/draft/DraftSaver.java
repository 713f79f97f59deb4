package com.eltalix.yanxishe.modules.draft;

/**
 * Keeps a screen's unsent draft; the screen releases it when it is destroyed
 * ({@code training.AbsDraftSaveActivity}).
 */
public interface DraftSaver {

    void release();
}
