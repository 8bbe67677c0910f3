/*
 * Hosts a GLView content pane inside a GLSurfaceView that is its own renderer, drawing only on
 * request and running queued GLRootJobs on the GL thread between frames. The UI thread feeds it
 * touch events, layout requests and jobs. The GL thread lays out the pane, rotates it by the
 * orientation compensation and renders it. glLock is shared by both: rendering, job execution and
 * touch dispatch run under it, and other code can hold it through lockRenderer. pauseRendering
 * parks the GL thread in onDrawFrame until resumeRendering, which the pause, surface, detach and
 * finalize callbacks call first.
 */
package com.ralralia.photo.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ralralia.photo.common.common.Preconditions;
import com.ralralia.photo.common.common.RenderConfig;
import com.ralralia.photo.listener.FrameListener;
import com.ralralia.photo.glrenderer.GLCanvas;
import com.ralralia.photo.glrenderer.GLES11Canvas;
import com.ralralia.photo.glrenderer.GLRenderState;
import com.ralralia.photo.glrenderer.GLResourceManager;
import com.ralralia.photo.glrenderer.SoftwareGLCanvas;
import com.ralralia.photo.utils.FrameTimer;
import com.ralralia.photo.utils.MatrixUtils;
import com.ralralia.photo.utils.MotionEventUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLRootView extends GLSurfaceView implements GLSurfaceView.Renderer, GLRoot {

    private static final String TAG = "GLRootView";
    private static final boolean DEBUG_LOG = false;
    private static final boolean DEBUG_TRACE = false;
    private static final boolean DEBUG_DRAW = false;
    private static final boolean DEBUG_TOUCH = false;
    private static final boolean DEBUG_LAYOUT = false;

    private static final int FLAG_ATTACHED = 0x01;

    private static final int FLAG_LAYOUT_REQUESTED = 0x02;
    private GLCanvas canvas;
    private GLView contentPane;
    private OrientationSource orientationSource;
    private int displayRotation = 0;
    private int compensation = 0;
    private Matrix compensationMatrix = new Matrix();
    private int pendingRotation = 0;

    private final ArrayList<FrameListener> frameListeners = new ArrayList<FrameListener>();

    /**
     * Starts with a layout requested so the first frame lays out the pane even if scheduleLayout
     * was never called.
     */
    private int flags = FLAG_LAYOUT_REQUESTED;
    /**
     * volatile because the UI thread sets it in requestRender while the GL thread clears it in
     * renderFrame and reads it in GLTaskRunner.
     */
    private volatile boolean renderRequested = false;

    private final ArrayDeque<GLRootJob> pendingJobs = new ArrayDeque<GLRootJob>();

    private final GLTaskRunner taskRunner = new GLTaskRunner();

    private GL11 gl11;
    private final ReentrantLock glLock = new ReentrantLock();
    private final Condition pauseCondition = glLock.newCondition();
    private boolean paused;
    private boolean touchInProgress = false;

    /**
     * Cleared on the first drawn frame, which posts InitialLayoutRunnable to the UI thread once.
     */
    private boolean firstDrawPending = true;
    
    public GLRootView(Context context) {
        this(context, null);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flags |= FLAG_ATTACHED;
        setBackgroundDrawable(null);

        // Use RGB_888 format for better image quality.

        setEGLContextClientVersion((RenderConfig.USE_SOFTWARE_GL) ? 2 : 1);

        // Software GL asks for an ES 2 context above, otherwise ES 1; the chooser requests 8/8/8
        // or 5/6/5 RGB with no alpha, depth or stencil, and the holder format below matches.
        if (RenderConfig.USE_32BIT_COLOR) {
            setEGLConfigChooser(8, 8, 8, 0, 0, 0);
        } else {
            setEGLConfigChooser(5, 6, 5, 0, 0, 0);
        }

        // GLSurfaceView needs the context version and config chooser set before setRenderer, which
        // starts the GL thread.
        setRenderer(this);
        if (RenderConfig.USE_32BIT_COLOR) {
            getHolder().setFormat(PixelFormat.RGB_888);
        } else {
            getHolder().setFormat(PixelFormat.RGB_565);
        }

    }

    @Override
    public void addFrameListener(FrameListener listener) {
        // Listeners fire once, on the next rendered frame, and renderFrame then removes them.
        frameListeners.add(listener);
    }

    @Override
    public void addJob(GLRootJob job) {
        synchronized (pendingJobs) {
            pendingJobs.addLast(job);
            // Scheduling inside the pendingJobs monitor keeps GLTaskRunner.queued consistent with
            // the deque, since the runner reads both under the same monitor.
            taskRunner.scheduleRun();
        }
    }

    @Override
    public void setContentPane(GLView content) {
        if (contentPane == content) {
            return;
        }

        if (contentPane != null) {
            // A synthetic ACTION_CANCEL lets the old pane end its gesture instead of waiting for
            // an UP that will now go to the new pane.
            if (touchInProgress) {
                long now = SystemClock.uptimeMillis();
                MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL,
                        0, 0, 0);
                contentPane.dispatchTouchEvent(cancel);
                cancel.recycle();
                touchInProgress = false;
            }
            contentPane.detachFromRoot();
            GLResourceManager.releaseResources();
        }

        contentPane = content;
        if (contentPane != null) {
            contentPane.attachToRoot(this);
            scheduleLayout();
        }
    }

    @Override
    public void requestRedraw() {
        forceRender();
    }

    private Runnable renderRunnable = new RenderRequestRunnable(this);

    @Override
    public void requestRender() {
        // The flag collapses repeated calls into one frame until renderFrame clears it;
        // forceRender skips the flag and always asks GLSurfaceView for a frame.
        if (!renderRequested) {
            renderRequested = true;
            if (RenderConfig.POST_ON_ANIMATION) {
                postOnAnimation(renderRunnable);
            } else {
                super.requestRender();
            }
        }
    }

    final void forceRender() {
        super.requestRender();
    }

    @Override
    public void scheduleLayout() {
        glLock.lock();
        try {
            // Returns early when there is no pane or a layout is already pending, so many calls
            // before a frame cost one render request.
            if (contentPane == null || (flags & FLAG_LAYOUT_REQUESTED) != 0)
                return;
            if ((flags & FLAG_ATTACHED) == 0)
                return;
            flags |= FLAG_LAYOUT_REQUESTED;
            requestRender();
        } finally {
            glLock.unlock();
        }
    }

    private void layoutContentPane() {
        flags &= ~FLAG_LAYOUT_REQUESTED;

        int w = getWidth();
        int h = getHeight();
        // Get the new orientation values
        int displayRotation = 0;
        int compensation = 0;

        if (orientationSource != null) {
            displayRotation = orientationSource.getDisplayRotation();
            compensation = orientationSource.getCompensation();
        } else {
            displayRotation = 0;
            compensation = 0;
        }

        // Update the compensation matrix and swap width/height if necessary
        if (this.compensation != compensation) {
            this.compensation = compensation;
            // For 90 or 270 degrees the matrix maps view points into the pane's swapped space:
            // with w=1080, h=1920 and compensation 90, the point (540,960) moves to the origin,
            // rotates, then moves to (960,540), the center of a 1920x1080 pane.
            if (this.compensation % 180 != 0) {
                compensationMatrix.setRotate(this.compensation);
                compensationMatrix.preTranslate(-w / 2, -h / 2);
                compensationMatrix.postTranslate(h / 2, w / 2);
            } else {
                compensationMatrix.setRotate(this.compensation, w / 2, h / 2);
            }
        }
        this.displayRotation = displayRotation;

        // Width and height swap when compensation is an odd multiple of 90, matching what
        // applyRotation draws; a zero width or height skips layout.
        int width = compensation % 180 != 0 ? h : w;
        int height = compensation % 180 != 0 ? w : h;
        Logger.info(TAG, "layout content pane " + width + "x" + height + " (compensation " + this.compensation + ")");
        if (contentPane != null && width != 0 && height != 0) {
            contentPane.layout(0, 0, width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            scheduleLayout();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GL11 gl11 = (GL11) gl;
        if (this.gl11 != null) {
            Logger.info(TAG, "GLObject has changed from " + this.gl11 + " to " + gl11);
        }

        glLock.lock();
        try {
            this.gl11 = gl11;
            // A new canvas is built for each created surface, because the GL context and its
            // objects may be new; resource setup runs under the lock too.
            canvas = RenderConfig.USE_SOFTWARE_GL ? new SoftwareGLCanvas() : new GLES11Canvas(gl11);
            GLResourceManager.initResources();
        } finally {
            glLock.unlock();
        }

        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.info(TAG, "onSurfaceChanged: " + width + "x" + height + ", gl10: " + gl.toString());
        Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        MatrixUtils.initialize();
        GL11 gl11 = (GL11) gl;
        Preconditions.checkState(this.gl11 == gl11);

        canvas.setSize(width, height);
    }

    private long lastFpsTime = 0;
    private int frameCount = 0;

    private void updateFps() {
        long currentFpsTime = System.nanoTime();
        if (lastFpsTime == 0) {
            lastFpsTime = currentFpsTime;
        } else if (currentFpsTime - lastFpsTime > 1000000000) {
            Logger.debug(TAG, "fps: " + frameCount * 1e9 / (currentFpsTime - lastFpsTime));
            lastFpsTime = currentFpsTime;
            frameCount = 0;
        }

        frameCount++;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        FrameTimer.tick();
        glLock.lock();
        // awaitUninterruptibly releases glLock while waiting, so resumeRendering can take the lock
        // and signal; the loop rechecks paused after every wake-up.
        while (paused) {
            pauseCondition.awaitUninterruptibly();
        }
        try {
            renderFrame(gl);
        } finally {
            glLock.unlock();
        }
        if (firstDrawPending) {
            firstDrawPending = false;
            post(new InitialLayoutRunnable(this));
        }
    }

    private void renderFrame(GL10 gl) {
        canvas.deleteRecycledResources();
        GLRenderState.beginFrame();
        // Cleared before drawing, so requests made during this frame, including the needsRender
        // one below, schedule another frame rather than being absorbed.
        renderRequested = false;
        if ((orientationSource != null && displayRotation != orientationSource.getDisplayRotation())
                || (flags & FLAG_LAYOUT_REQUESTED) != 0) {
            layoutContentPane();
        }
        canvas.save(GLCanvas.SAVE_FLAG_ALL);
        applyRotation(-compensation);
        if (contentPane != null) {
            contentPane.render(canvas);
        } else {
            canvas.clearBuffer();
        }
        canvas.restore();
        if (!frameListeners.isEmpty()) {
            long frameTimestamp = FrameTimer.getFrameTime();
            for (int i = 0, N = frameListeners.size(); i < N; i++) {
                FrameListener frameListener = frameListeners.get(i);
                frameListener.onFrame(frameTimestamp);
            }
            // Clearing makes frame listeners one-shot; each must be added again to hear a later
            // frame.
            frameListeners.clear();
        }

        if (GLRenderState.needsRender())
            requestRender();

        // Jobs held back while a render was pending are scheduled again here, so jobs run between
        // frames.
        synchronized (pendingJobs) {
            if (!pendingJobs.isEmpty())
                taskRunner.scheduleRun();
        }
    }

    /**
     * Rotates about the view center, and for 90 or 270 the last translate uses swapped halves
     * because the pane has swapped size; e.g. w=1080, h=1920, degrees -90 gives
     * translate(540,960), rotate, translate(-960,-540).
     */
    private void applyRotation(int degrees) {
        if (degrees == 0)
            return;
        int w = getWidth();
        int h = getHeight();
        int cx = w / 2;
        int cy = h / 2;
        canvas.translate(cx, cy);
        canvas.rotate(degrees, 0, 0, 1);
        if (degrees % 180 != 0) {
            canvas.translate(-cy, -cx);
        } else {
            canvas.translate(-cx, -cy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        // UP and CANCEL end the gesture but are still delivered; any other non-DOWN event is
        // dropped unless the pane accepted the preceding DOWN.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            touchInProgress = false;
        } else if (!touchInProgress && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (compensation != 0) {
            event = MotionEventUtils.transform(event, compensationMatrix);
        }
        // Dispatch holds glLock so the GL thread cannot render or lay out the pane while it
        // handles the event.
        glLock.lock();
        try {
            if (contentPane != null && contentPane.dispatchTouchEvent(event)) {
                handled = true;
            }
            if (action == MotionEvent.ACTION_DOWN && handled) {
                touchInProgress = true;
            }
            
            return handled;
        } finally {
            glLock.unlock();
        }

    }

    @Override
    public void lockRenderer() {
        // Lets other threads change GL view state without racing the renderer; glLock is
        // reentrant, so each call needs a matching unlockRenderer.
        glLock.lock();
    }

    @Override
    public void unlockRenderer() {
        glLock.unlock();
    }

    @Override
    public void onPause() {
        // Resuming first keeps a GL thread parked in onDrawFrame from stalling
        // GLSurfaceView.onPause, which waits for that thread.
        resumeRendering();
        super.onPause();
    }

    @Override
    public void setOrientationSource(OrientationSource source) {
        orientationSource = source;
    }

    @Override
    public int getDisplayRotation() {
        return displayRotation;
    }

    @Override
    public int getCompensation() {
        return compensation;
    }

    @Override
    public Matrix getCompensationMatrix() {
        return compensationMatrix;
    }

    /**
     * Runs on the GL thread through queueEvent and takes one job per run, so frames can interleave
     * with a long job queue.
     */
    private class GLTaskRunner implements Runnable {

        private boolean queued = false;

        @Override
        public void run() {
            GLRootJob job;
            synchronized (pendingJobs) {
                queued = false;
                if (pendingJobs.isEmpty()) {
                    return;
                }
                job = pendingJobs.removeFirst();
            }

            glLock.lock();
            boolean result;
            try {
                // The job learns whether a render is pending; returning true puts it back at the
                // tail, so repeating jobs take turns with the others.
                result = job.execute(canvas, renderRequested);
            } finally {
                glLock.unlock();
            }

            synchronized (pendingJobs) {
                if (result) {
                    pendingJobs.addLast(job);
                }
                // With a render pending the runner stops, and renderFrame reschedules it after
                // that frame.
                if (!renderRequested && !pendingJobs.isEmpty()) {
                    scheduleRun();
                }
            }
        }

        /**
         * Callers must hold the pendingJobs monitor, as each caller here does; queued keeps at
         * most one runner in the GL event queue.
         */
        public void scheduleRun() {
            if (!queued) {
                queued = true;
                queueEvent(this);
            }
        }
    }

    @Override
    public void pauseRendering() {
        glLock.lock();
        // Taking glLock waits for any frame in progress, so the GL thread blocks at its next
        // onDrawFrame rather than mid-frame.
        paused = true;
        glLock.unlock();
    }

    @Override
    public void resumeRendering() {
        glLock.lock();
        paused = false;
        pauseCondition.signalAll();
        glLock.unlock();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setLightsOutMode(boolean enabled) {
        if (!RenderConfig.LIGHTS_OUT_SUPPORTED) {
            return;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each surface callback resumes first, so a paused GL thread can service the surface
        // change instead of leaving it waiting.
        resumeRendering();
        super.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        resumeRendering();
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        resumeRendering();
        super.surfaceDestroyed(holder);
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeRendering();
        super.onDetachedFromWindow();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            resumeRendering();
        } finally {
            super.finalize();
        }
    }
}
