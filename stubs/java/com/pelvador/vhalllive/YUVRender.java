package com.pelvador.vhalllive;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in of the live SDK's YUV renderer (see README): a renderer is not rebuilt here. It takes the
 * frame size and the frames PlayView and GLPlayView hand it and clears the surface to black; only
 * the members those two call.
 */
public class YUVRender implements GLSurfaceView.Renderer {

    private boolean ready;
    private byte[] lastFrame;

    public void setMiddleScreen() {
    }

    /** Ready for width x height frames; false for an empty size. */
    public boolean SetupRender(int width, int height, Rect rect) {
        ready = width > 0 && height > 0;
        return ready;
    }

    /** True until a frame size is set. */
    public boolean IsWaitting() {
        return !ready;
    }

    public void setYUVData(byte[] y, byte[] u, byte[] v) {
        lastFrame = y;
    }

    public void setYUVDataAll(byte[] yuv) {
        lastFrame = yuv;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
