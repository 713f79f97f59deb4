/*
 * A package-private class with no members and no behavior.
 */
package com.eltalix.yanxishe.widget.verticaltablayout.widget;

class EmptyHolder
{
}
