// Stand-in of Alipay mPaaS Nebula's H5ProviderManager (see README): where the container's providers are
// registered under the class name of the interface each implements. The stand-in container asks for no
// provider, so a registration is taken and not kept.
package com.alipay.mobile.nebula.util;

public class H5ProviderManager {

    public void setProvider(String name, Object provider) {
    }
}
