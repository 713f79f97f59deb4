/*
 * Process-wide singleton that holds at most one note shower. Setting one replaces the previous
 * reference and clearing drops it. INoteShower declares no methods, so the holder only stores the
 * object.
 */
package com.eltalix.yanxishe.modules.course.replay;

public class HDNoteActionManager {
    private static volatile HDNoteActionManager instance;
    private INoteShower noteShower;

    private HDNoteActionManager() {
    }

    public interface INoteShower {

    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from each
     * creating an instance, and the volatile field keeps other threads from seeing a partly built
     * one.
     */
    public static HDNoteActionManager getInstance() {
        if (instance == null) {
            synchronized (HDNoteActionManager.class) {
                if (instance == null) {
                    instance = new HDNoteActionManager();
                }
            }
        }
        return instance;
    }

    public void clearNoteShower() {
        noteShower = null;
    }

    public void setNoteShower(INoteShower showener) {
        this.noteShower = showener;
    }


}
