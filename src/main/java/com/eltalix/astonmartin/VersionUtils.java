package com.eltalix.astonmartin;

import app.common.AppInfo;

/**
 * The app's version and channel ({@link AppInfo}) under the name the libraries use.
 */
public class VersionUtils extends AppInfo {
}
