// Stands in for Alipay mPaaS's framework (com.alipay.mobile.framework): LauncherApplicationAgent, the
// framework's entry, and its MicroApplicationContext, where services are looked up by interface name.
// The stand-in runs no mPaaS service (the H5 container is mPaaS's own engine): every look-up answers null.
package com.alipay.mobile.framework;

public class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public static class MicroApplicationContext {

        public Object findServiceByInterface(String className) {
            return null;
        }
    }
}
