/*
 * Exposes a wrapped device object of any type through getDevice.
 */
package app.dlna;

public interface DeviceSource<T> {
    T getDevice();
}
