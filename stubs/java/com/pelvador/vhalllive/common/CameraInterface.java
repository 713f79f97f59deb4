package com.pelvador.vhalllive.common;

/**
 * Stand-in of the live SDK's camera interface (see README): PelvadorPushLive starts and stops the
 * camera's publishing with the push.
 */
public interface CameraInterface {
    void startPublish();

    void stopPublish();
}
