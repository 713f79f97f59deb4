// Stands in for Alipay mPaaS (com.mpaas.core.spi): MpaasComponentSpi, the type of the components an
// apk lists in META-INF/services; the start-up only records their names.
package com.mpaas.core.spi;

public interface MpaasComponentSpi {
}
