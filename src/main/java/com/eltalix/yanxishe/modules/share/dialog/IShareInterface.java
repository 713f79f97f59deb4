/*
 * Declares one accessor through which an implementer reports its SKU mode string.
 */
package com.eltalix.yanxishe.modules.share.dialog;

public interface IShareInterface {
    public String getSkuMode();
}
