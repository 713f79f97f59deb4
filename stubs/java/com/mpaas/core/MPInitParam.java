// Stands in for Alipay mPaaS (com.mpaas.core): MPInitParam, the start-up options handed to the
// framework; obtain() gives the defaults. No code of the app sets or reads an option.
package com.mpaas.core;

public class MPInitParam {

    public static MPInitParam obtain() {
        return new MPInitParam();
    }
}
