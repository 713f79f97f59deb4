/*
 * Implemented by pages to expose which SkuMode they use, as a string.
 */
package sku;

/**
 * 标识页面是使用了SkuMode
 */
public interface SkuModeProvider {

    String getSkuMode();
}
