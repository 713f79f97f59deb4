// Stands in for Alipay mPaaS (com.mpaas, shrunk name a_2): the provider of the start-up options that
// the manifest's "mpaas.init.param" meta-data names; a() gives them.
package com.mpaas;

import com.mpaas.core.MPInitParam;

public interface a_2 {

    MPInitParam a();
}
