// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.view): IH5EmbedViewJSCallback, the answer of a script run for an embedded view.
package com.alipay.mobile.nebula.view;

public interface IH5EmbedViewJSCallback {
}
