/*
 * Creates an offscreen EGL ES 2.0 context on a width×height pbuffer and wraps the renderer's
 * texture in a SurfaceTexture, whose Surface is exposed for video frames to be rendered into. The
 * thread holding the context calls awaitFrame to block until onFrameAvailable signals a frame and
 * to latch it into the texture. It then calls drawFrame to render the frame with lan_class and
 * captureFrame to read it back as a Bitmap, which is posted to video_frame's handler.
 * onFrameAvailable and awaitFrame share the frameAvailable flag under lock, which allows only one
 * unconsumed frame at a time. releaseEgl tears everything down.
 */
package com.ralrivio.object.remover.sdk.sdk_box;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 视频解码后生成纹理的类.
 */
public final class frame_listener implements SurfaceTexture.OnFrameAvailableListener {
    public Surface surface;
    private video_frame videoFrame;
    private int width;
    private int height;
    /**
     * Set by onFrameAvailable and cleared by awaitFrame, both while holding lock.
     */
    private boolean frameAvailable;
    private lan_class renderer;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private SurfaceTexture surfaceTexture;
    /**
     * Readback buffer of width × height × 4 bytes, reused by every capture.
     */
    private ByteBuffer byteBuffer;
    private Object lock;

    public frame_listener(video_frame videoFrame, int width, int height, int rotation) {
        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.lock = new Object();
        this.videoFrame = videoFrame;
        // Non-positive sizes are rejected before any EGL work starts.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        this.width = width;
        this.height = height;
        this.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // Setup failures in this block are logged rather than thrown, except for a null pbuffer
        // surface.
        if (this.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            Log.e("VEBB", "unable to get EGL14 display");
        } else {
            int[] version = new int[2];
            if (!EGL14.eglInitialize(this.eglDisplay, version, 0, version, 1)) {
                this.eglDisplay = null;
                Log.e("VEBB", "unable to initialize EGL14");
            } else {
                EGLConfig[] configs = new EGLConfig[1];
                // Asks for 8 bits per RGBA channel, ES 2.0 rendering and pbuffer support, and
                // takes the first matching config.
                if (!EGL14.eglChooseConfig(this.eglDisplay, new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE}, 0, configs, 0, 1, new int[1], 0)) {
                    Log.e("VEBB", "unable to find RGB888+recordable ES2 EGL config");
                } else {
                    this.eglContext = EGL14.eglCreateContext(this.eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                    frame_listener.checkEglError("eglCreateContext");
                    if (this.eglContext == null) {
                        Log.e("VEBB", "null context");
                    } else {
                        // The pbuffer has the frame's size, so drawing and glReadPixels both cover
                        // width × height pixels.
                        this.eglSurface = EGL14.eglCreatePbufferSurface(this.eglDisplay, configs[0], new int[]{EGL14.EGL_WIDTH, this.width, EGL14.EGL_HEIGHT, this.height, EGL14.EGL_NONE}, 0);
                        frame_listener.checkEglError("eglCreatePbufferSurface");
                        if (this.eglSurface == null) {
                            throw new RuntimeException("surface was null");
                        }
                    }
                }
            }
        }
        // The context must be current on this thread before lan_class creates its GL objects, and
        // later GL calls have to come from this same thread.
        if (!EGL14.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
        this.renderer = new lan_class(rotation);
        this.renderer.init();
        // The SurfaceTexture streams each incoming frame into the renderer's texture and notifies
        // this listener when one arrives.
        this.surfaceTexture = new SurfaceTexture(this.renderer.getTextureId());
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.surface = new Surface(this.surfaceTexture);
        // For example, 1280×720 gives (1280 × 720) << 2 = 3,686,400 bytes, four per RGBA pixel.
        this.byteBuffer = ByteBuffer.allocateDirect((this.width * this.height) << 2);
        this.byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * 释放相关的资源
     *
     * @param frame_listener: frame_listener
     */
    public static void releaseEgl(frame_listener frame_listener) {
        // EGL objects are destroyed only when a display exists, but the Surface and SurfaceTexture
        // are released in every case. Call this only once, because a second call finds surface
        // already null.
        if (frame_listener.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(frame_listener.eglDisplay, frame_listener.eglSurface);
            EGL14.eglDestroyContext(frame_listener.eglDisplay, frame_listener.eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(frame_listener.eglDisplay);
        }
        frame_listener.eglDisplay = EGL14.EGL_NO_DISPLAY;
        frame_listener.eglContext = EGL14.EGL_NO_CONTEXT;
        frame_listener.eglSurface = EGL14.EGL_NO_SURFACE;
        frame_listener.surface.release();
        frame_listener.surfaceTexture.release();
        frame_listener.renderer = null;
        frame_listener.surface = null;
        frame_listener.surfaceTexture = null;
    }

    private static void checkEglError(String msg) {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            Log.e("VEBB", new StringBuilder(String.valueOf(msg)).append(": EGL error: 0x").append(Integer.toHexString(error)).toString());
        }
    }

    /**
     * 阻塞等待解码后的一帧
     *
     * @param frame_listener frame_listener
     */
    public static void awaitFrame(frame_listener frame_listener) {
        // Waits until a frame is flagged or video_frame.running turns false. Each wait lasts at
        // most 2500 ms, after which a still-missing frame is logged and waiting resumes;
        // interrupts are printed and the loop continues.
        synchronized (frame_listener.lock) {
            while (!frame_listener.frameAvailable && frame_listener.videoFrame.running) {
                try {
                    frame_listener.lock.wait(2500);
                    if (!frame_listener.frameAvailable && frame_listener.videoFrame.running) {
                        Log.e("VEBB", "frame wait timed out");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The flag is cleared while the lock is still held, so the next onFrameAvailable can
            // set it without throwing.
            frame_listener.frameAvailable = false;
        }
        lan_class.checkGlError("before updateTexImage");
        // updateTexImage latches the newest frame into the texture and must run on the thread
        // whose context owns that texture; it is skipped once running is false.
        if (frame_listener.videoFrame.running) {
            frame_listener.surfaceTexture.updateTexImage();
        }
    }

    /**
     * 入为视频截图
     *
     * @param timestamp: 时间戳
     */
    public final void captureFrame(long timestamp) {
        // Reads the currently bound surface, so this call belongs after drawFrame.
        this.byteBuffer.rewind();
        GLES20.glReadPixels(0, 0, this.width, this.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.byteBuffer);
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        // Rewinding again is needed because copyPixelsFromBuffer starts reading at the buffer's
        // current position and advances it.
        this.byteBuffer.rewind();
        bitmap.copyPixelsFromBuffer(this.byteBuffer);
        // Without a handler the Bitmap is not delivered anywhere.
        Handler handler = this.videoFrame.frame_handler;
        if (handler != null) {
            Message message = handler.obtainMessage(2);
            message.obj = bitmap;
            // The timestamp is split into two halves that frame_handler joins again: 5,000,000,000
            // gives arg1 = 1 and arg2 = 705,032,704, and 1 << 32 plus 705,032,704 restores it.
            message.arg1 = (int) (timestamp >> 32);
            message.arg2 = (int) timestamp;
            this.videoFrame.frame_handler.sendMessage(message);
        }
    }

    /**
     * 绘制一帧的纹理贴图.
     */
    public final void drawFrame(boolean flag) {
        // Renders the latched texture through lan_class into the pbuffer, ready for captureFrame.
        this.renderer.draw();
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this.lock) {
            // A second frame that arrives before awaitFrame consumed the first throws instead of
            // overwriting the flag, and notifyAll wakes a waiting awaitFrame.
            if (this.frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            this.frameAvailable = true;
            this.lock.notifyAll();
        }
    }
}
