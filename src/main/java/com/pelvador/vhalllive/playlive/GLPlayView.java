/*
 * GLSurfaceView that draws YUV frames through a YUVRender, which both constructors set up for
 * OpenGL ES 2 with on-demand rendering. init sizes the renderer and flags readiness, playView
 * hands each frame to the renderer and requests one redraw, and the draw-mode and head-tracker
 * setters do nothing.
 */
package com.pelvador.vhalllive.playlive;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.pelvador.vhalllive.YUVRender;
import com.pelvador.vhalllive.common.GLPlayInterface;

/**
 * 播放视图
 *
 */
public class GLPlayView extends GLSurfaceView implements GLPlayInterface {

    private YUVRender mYUVRender;
    private Rect mRect;
    private int mWidth;
    private int mHeight;

    public GLPlayView(Context context) {
        super(context);
        initRender();
    }

    public GLPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRender();
    }

    void initRender(){
        this.setEGLContextClientVersion(2);
        mYUVRender = new YUVRender();
        setRenderer(mYUVRender);
        // With RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender, so playView drives
        // every redraw.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mYUVRender.setMiddleScreen();
    }

    @Override
    public void setDrawMode(int mode) {}

    @Override
    public void setIsHeadTracker(boolean isHeadTracker) {}

    /*初始化渲染器，一定要主动调用此函数，初始化宽高*/
    @Override
    public boolean init(int width, int height) {
        // The viewport rectangle spans the whole given size, e.g. init(640, 360) gives Rect(0, 0,
        // 640, 360).
        mRect = new Rect(0,0,width,height);
        mWidth = width;
        mHeight = height;
        // Readiness follows SetupRender's result. PelvadorPlayLive drops frames until isReady is
        // true, so init must be called with the frame size first.
        boolean ret = mYUVRender.SetupRender(width,height,mRect);
        /*在surCeate 后需要一段时间准备，屏蔽一段时间的YUV返回,执行初始化函数后开始返回*/
        mIsReady.set(ret);
        return ret;
    }

    /*播放视频帧*/
    @Override
    public void playView(byte[] YUV) {

        try {
            // Frames that arrive while the renderer reports it is waiting are dropped rather than
            // queued.
            if (!mYUVRender.IsWaitting()){
                mYUVRender.setYUVDataAll(YUV);
                requestRender();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady() {
        return this.mIsReady.get();
    }

    @Override
    public void release() {
        this.mYUVRender = null;
    }
}
