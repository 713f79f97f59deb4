package com.eltalix.debug.klog;

/**
 * One log call arrives as a level, a tag and the raw objects, with formatting left to the
 * implementation.
 */
public interface IRemoteKLog {
    void log(int level,String tag,Object[] objects);
}
