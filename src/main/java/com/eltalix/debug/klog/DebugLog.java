package com.eltalix.debug.klog;

/**
 * {@link EltaLixLog} under the name most of the app's files call it by.
 */
public class DebugLog extends EltaLixLog {
}
