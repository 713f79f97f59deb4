// Stands in for the Lebo (hpplay) screen-cast SDK: com.hpplay.callback.ConnectStateCallback, how a
// connection to a cast device went.
package com.hpplay.callback;

public interface ConnectStateCallback {

    void onConnected();

    void onConnectError();

    void onConnectionBusy();

    void onDisConnect();
}
