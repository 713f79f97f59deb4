/*
 * Declares an empty public class with no fields or methods.
 */
package com.eltalix.yanxishe.application;

public class BaseBuildInfo {
}
