package com.eltalix.debug.klog;

/**
 * The app's log calls of {@link EltaLixLog} under the name the pages use.
 */
public class AppLog extends EltaLixLog {
}
