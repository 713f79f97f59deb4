// Stands in for the Youzan shop SDK's full-screen video callback (vendor repository only).
package com.youzan.androidsdk.basic.compat;

public interface VideoCallback {
    void onVideoCallback(boolean value);
}
