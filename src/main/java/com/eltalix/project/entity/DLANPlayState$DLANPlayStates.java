/*
 * An empty annotation with source retention, so it has no members and is gone after compilation.
 */
package com.eltalix.project.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DLANPlayState$DLANPlayStates {
}
