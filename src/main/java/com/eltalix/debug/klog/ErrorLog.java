package com.eltalix.debug.klog;

/**
 * {@link EltaLixLog} under the name the converters report through.
 */
public class ErrorLog extends EltaLixLog {
}
