package com.eltalix.debug.bean;

import com.eltalix.connect.BaseContent;

/**
 * The log server's answer to an upload.
 */
public class LogNetData extends BaseContent {
}
