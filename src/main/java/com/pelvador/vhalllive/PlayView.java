/*
 * Shows YUV video frames on a GLSurfaceView through a YUVRender. The constructor sets up an OpenGL
 * ES 2 context in render-when-dirty mode. init must then supply the video size so the renderer can
 * prepare, and each UpdateScreen call hands one frame to the renderer and requests one redraw.
 */
package com.pelvador.vhalllive;

import android.graphics.Rect;
import android.opengl.GLSurfaceView;

public class PlayView {

    private GLSurfaceView mGlSurfaceview;
    private YUVRender mYUVRender;
    private boolean ready = false;
    private int mWidth;
    private int mHeight;

    private Rect mRect;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void UpdateScreen(byte[] Y, byte[] U, byte[] V) {
        try {
            // A frame that arrives while the renderer reports it is waiting is dropped. Exceptions
            // are only logged, so the caller never sees them.
            if (!mYUVRender.IsWaitting()) {
                mYUVRender.setYUVData(Y, U, V);
                mGlSurfaceview.requestRender();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void UpdateScreenAll(byte[] YUV) {
        try {
            if (!mYUVRender.IsWaitting()) {
                mYUVRender.setYUVDataAll(YUV);
                mGlSurfaceview.requestRender();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayView(GLSurfaceView  glSurfaceview) {
        mGlSurfaceview = glSurfaceview;
        mGlSurfaceview.setEGLContextClientVersion(2);
        mYUVRender = new YUVRender();;
        mGlSurfaceview.setRenderer(mYUVRender);
        // In this mode the view draws only when requestRender is called, so nothing appears until
        // a frame arrives.
        mGlSurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mYUVRender.setMiddleScreen();
        ready = false;
    }

    public void init(int aVideoW, int aVideoH) {
        ready = false;
        mRect = new Rect();
        mRect.top = 0;
        mRect.left = 0;
        mRect.right = aVideoW;
        mRect.bottom = aVideoH;
        mWidth = aVideoW;
        mHeight = aVideoH;
        // ready is false while setup runs and afterwards holds SetupRender's result. The rectangle
        // covers the whole frame starting at (0,0).
        ready = mYUVRender.SetupRender(mWidth, mHeight, mRect);
    }
}
