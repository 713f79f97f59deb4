/*
 * Serializable contract that supplies the fully qualified name of a BuildConfig class.
 */
package com.eltalix.astonmartin;

import java.io.Serializable;

public interface AppConfigManager extends Serializable {

    String getBuildConfigClassName();
}
