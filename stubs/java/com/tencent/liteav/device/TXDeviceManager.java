// Stands in for the Tencent LiteAV SDK's device manager (com.tencent.liteav.device): the app only
// holds it; no camera or audio route is switched here.
package com.tencent.liteav.device;

public class TXDeviceManager {
}
