package com.eltalix.debug.klog;

/**
 * {@link EltaLixLog} under the name the widgets call it by.
 */
public class DebugLogger extends EltaLixLog {
}
