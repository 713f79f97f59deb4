package com.pelvador.vhalllive;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in of the live SDK's YUV renderer (see README): draws I420 frames (a Y plane, then U, then V)
 * with GLES 2, the frame centred and scaled to fit the surface (setMiddleScreen). Only the members
 * PlayView and GLPlayView call.
 */
public class YUVRender implements GLSurfaceView.Renderer {

    private static final String VERTEX = "attribute vec4 aPos;attribute vec2 aTex;varying vec2 vTex;"
            + "void main(){gl_Position=aPos;vTex=aTex;}";
    private static final String FRAGMENT = "precision mediump float;varying vec2 vTex;"
            + "uniform sampler2D tY;uniform sampler2D tU;uniform sampler2D tV;"
            + "void main(){float y=texture2D(tY,vTex).r;float u=texture2D(tU,vTex).r-0.5;float v=texture2D(tV,vTex).r-0.5;"
            + "gl_FragColor=vec4(y+1.402*v,y-0.344*u-0.714*v,y+1.772*u,1.0);}";

    private final Object lock = new Object();
    private int frameWidth;
    private int frameHeight;
    private ByteBuffer yPlane;
    private ByteBuffer uPlane;
    private ByteBuffer vPlane;
    private boolean hasFrame;
    private boolean waiting = true;
    private boolean middleScreen;
    private int surfaceWidth;
    private int surfaceHeight;
    private int program;
    private final int[] textures = new int[3];
    private final FloatBuffer texCoords = floats(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});

    public void setMiddleScreen() {
        middleScreen = true;
    }

    /** Sizes the planes for width x height frames; false for an empty size. */
    public boolean SetupRender(int width, int height, Rect rect) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        synchronized (lock) {
            frameWidth = width;
            frameHeight = height;
            yPlane = ByteBuffer.allocateDirect(width * height);
            uPlane = ByteBuffer.allocateDirect(width * height / 4);
            vPlane = ByteBuffer.allocateDirect(width * height / 4);
            hasFrame = false;
        }
        return true;
    }

    /** True until the surface is ready and sized, and while a frame is still being drawn. */
    public boolean IsWaitting() {
        synchronized (lock) {
            return waiting || yPlane == null;
        }
    }

    public void setYUVData(byte[] y, byte[] u, byte[] v) {
        synchronized (lock) {
            if (yPlane == null) {
                return;
            }
            put(yPlane, y, 0);
            put(uPlane, u, 0);
            put(vPlane, v, 0);
            hasFrame = true;
        }
    }

    public void setYUVDataAll(byte[] yuv) {
        synchronized (lock) {
            if (yPlane == null) {
                return;
            }
            put(yPlane, yuv, 0);
            put(uPlane, yuv, yPlane.capacity());
            put(vPlane, yuv, yPlane.capacity() + uPlane.capacity());
            hasFrame = true;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        synchronized (lock) {
            waiting = false;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (lock) {
            if (!hasFrame) {
                return;
            }
            waiting = true;
            GLES20.glUseProgram(program);
            upload(0, yPlane, frameWidth, frameHeight, "tY");
            upload(1, uPlane, frameWidth / 2, frameHeight / 2, "tU");
            upload(2, vPlane, frameWidth / 2, frameHeight / 2, "tV");
            waiting = false;
        }
        float sx = 1f;
        float sy = 1f;
        if (middleScreen && surfaceWidth > 0 && surfaceHeight > 0) {
            float frameRatio = (float) frameWidth / frameHeight;
            float surfaceRatio = (float) surfaceWidth / surfaceHeight;
            if (frameRatio > surfaceRatio) {
                sy = surfaceRatio / frameRatio;
            } else {
                sx = frameRatio / surfaceRatio;
            }
        }
        FloatBuffer positions = floats(new float[]{-sx, -sy, sx, -sy, -sx, sy, sx, sy});
        int aPos = GLES20.glGetAttribLocation(program, "aPos");
        int aTex = GLES20.glGetAttribLocation(program, "aTex");
        GLES20.glEnableVertexAttribArray(aPos);
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(aTex);
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void upload(int unit, ByteBuffer plane, int width, int height, String sampler) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit]);
        plane.position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, sampler), unit);
    }

    private static void put(ByteBuffer plane, byte[] data, int offset) {
        plane.clear();
        plane.put(data, offset, Math.min(plane.capacity(), Math.max(0, data.length - offset)));
        plane.position(0);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
