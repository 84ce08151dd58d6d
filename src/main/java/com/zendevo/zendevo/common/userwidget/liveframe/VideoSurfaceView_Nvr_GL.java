/*
 * Pulls frames for one NVR channel through a FramePuller and hands each one to the GL thread
 * through FrameRenderer, which draws only when asked. show queues a bitmap, or null to clear,
 * under the renderer's lock and calls requestRender; onDrawFrame takes the queued bitmap, uploads
 * it as a texture and draws it over the whole viewport. The first frame after startDisplay or
 * clearDisplay is also copied and posted to the main thread for the listener.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.IvyIoInteger;
import com.zendevo.zendevo.module.live.callback.LiveNvrListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Shows the live video of one NVR channel with OpenGL: frames read for the NVR's SDK handle and
 * channel are uploaded as a texture and drawn over the whole view. The first frame goes to the
 * live view as its snapshot.
 */
public class VideoSurfaceView_Nvr_GL extends GLSurfaceView {

    /** ARGB output of the SDK decoder. */
    private static final int MEDIA_TYPE_ARGB = 2;

    private final FramePuller puller = new FramePuller();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameRenderer renderer = new FrameRenderer();
    private LiveNvrListener liveVideoView;
    private volatile boolean firstFrame = true;

    public VideoSurfaceView_Nvr_GL(Context context) {
        this(context, null);
    }

    public VideoSurfaceView_Nvr_GL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The GLES 2 context version has to be set before setRenderer, which starts the GL thread.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Frames are drawn only when show calls requestRender, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setLiveVideoView(LiveNvrListener view) {
        this.liveVideoView = view;
    }

    public void startDisplay(final int handle, final int channel) {
        firstFrame = true;
        puller.start(frame -> FosNVRJNI.GetVideoData(handle, channel, frame, MEDIA_TYPE_ARGB, new IvyIoInteger(0)),
                (frame, bitmap) -> {
                    // The GL thread uploads the bitmap later, so it is given its own copy rather
                    // than the bitmap passed to this callback.
                    show(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    // firstFrame is volatile because startDisplay and clearDisplay reset it while
                    // this callback reads it.
                    if (firstFrame) {
                        firstFrame = false;
                        final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        // The listener runs on the main thread through mainHandler, and the null
                        // check there also covers a listener cleared before the post runs.
                        mainHandler.post(() -> {
                            if (liveVideoView != null) {
                                liveVideoView.onFirstFrame(copy);
                            }
                        });
                    }
                });
    }

    public void stopDisplay() {
        puller.stop();
    }

    /** Forgets the last frame and blanks the view. */
    public void clearDisplay() {
        puller.clear();
        firstFrame = true;
        // A null bitmap tells the renderer to drop its texture, so the next draw is plain black.
        show(null);
    }

    /** Shows the picture saved at path, e.g. the channel's last frame, until video arrives. */
    public void showFrame(String path) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp != null) {
            show(bmp);
        }
    }

    /** Saves the picture shown as a JPEG file at path; false when there is none. */
    public boolean takeSnapshot(String path) {
        Bitmap bmp = puller.getBitmap();
        if (bmp == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 90; try-with-resources closes the file on every path, and an
            // IOException, such as an unwritable path, gives false.
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Received bytes per second. */
    public int getCurrFlowValue() {
        return puller.getFlowValue();
    }

    private void show(Bitmap bitmap) {
        renderer.setPending(bitmap);
        requestRender();
    }

    /** Draws the latest bitmap as a texture on a quad covering the view. */
    private static final class FrameRenderer implements Renderer {
        private static final String VERTEX = "attribute vec4 aPos;attribute vec2 aTex;varying vec2 vTex;"
                + "void main(){gl_Position=aPos;vTex=aTex;}";
        private static final String FRAGMENT = "precision mediump float;varying vec2 vTex;uniform sampler2D uTex;"
                + "void main(){gl_FragColor=texture2D(uTex,vTex);}";
        /**
         * Four vertices of x, y, u, v for a triangle strip: bottom-left, bottom-right, top-left,
         * top-right. v is 1 at the bottom and 0 at the top because the bitmap's first row is
         * uploaded as texture row 0, so the picture shows upright.
         */
        private static final float[] QUAD = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

        /**
         * A direct buffer in native order, as glVertexAttribPointer needs for client-side arrays;
         * 16 floats take 64 bytes.
         */
        private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
        private Bitmap pending;
        /**
         * Separates nothing new from a clear: hasPending true with pending null means draw black.
         */
        private boolean hasPending;
        private boolean hasTexture;
        private int program;
        private int texture;

        /**
         * Runs on the view's side while onDrawFrame runs on the GL thread; both hold this
         * renderer's lock, so a bitmap and its flag are set and taken together.
         */
        synchronized void setPending(Bitmap bitmap) {
            pending = bitmap;
            hasPending = true;
        }

        @Override
        public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl,
                                     javax.microedition.khronos.egl.EGLConfig config) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // onSurfaceCreated runs for each new GL context, whose new texture holds no image yet,
            // so drawing waits for the next uploaded frame.
            hasTexture = false;
        }

        @Override
        public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
            synchronized (this) {
                if (hasPending) {
                    hasPending = false;
                    if (pending == null) {
                        hasTexture = false;
                    } else {
                        // The upload happens inside the lock, so setPending cannot swap the bitmap
                        // during it.
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pending, 0);
                        hasTexture = true;
                    }
                }
            }
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Clearing comes first, so a cleared display, or one with no frame yet, shows black.
            if (!hasTexture) {
                return;
            }
            GLES20.glUseProgram(program);
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int tex = GLES20.glGetAttribLocation(program, "aTex");
            quad.position(0);
            // A stride of 16 bytes is four floats per vertex; buffer position 0 reads x, y and
            // position 2 reads u, v from the same data.
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(pos);
            quad.position(2);
            GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(tex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }

        private static int shader(int type, String source) {
            int s = GLES20.glCreateShader(type);
            GLES20.glShaderSource(s, source);
            GLES20.glCompileShader(s);
            return s;
        }
    }
}
