/*
 * An empty, package-private base for Runnable tasks; it adds no members.
 */
package com.eltalix.yanxishe.widget.scrollview;

abstract class ScrollRunnable implements Runnable {
}
