/*
 * Lets an implementer report as a boolean whether a label may be shown.
 */
package com.eltalix.yanxishe.login;

public interface ICanShowLable {

    boolean canShowLabel();
}
