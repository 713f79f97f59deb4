// Stands in for Alipay mPaaS Nebula (com.mpaas.nebula.adapter.api): MpaasNebulaUpdateCallback, told
// whether an update of the offline packages succeeded and whether it was limited.
package com.mpaas.nebula.adapter.api;

public abstract class MpaasNebulaUpdateCallback {

    public abstract void onResult(boolean success, boolean isLimit);
}
