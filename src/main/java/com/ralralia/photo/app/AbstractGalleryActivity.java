package com.ralralia.photo.app;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Window;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.app.ActionBar;
import com.ralralia.photo.activity.BaseActivity;
import com.ralralia.photo.glrenderer.GLCanvas;
import com.ralralia.photo.listener.FrameListener;
import com.ralralia.photo.ui.GLRoot;
import com.ralralia.photo.ui.GLView;
import com.ralralia.photo.ui.OrientationSource;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of the gallery screens that show pages: the toolbar (a Sherlock action bar), the page
 * stack, and the GL root that the pages lock while they change. The pages draw with ordinary
 * views; the GL root here is the renderer stand-in, whose lock and jobs work and which draws
 * nothing itself: a render request redraws the page's render view.
 */
public abstract class AbstractGalleryActivity extends BaseActivity {
    private ActionBarSherlock sherlock;
    private final StateManager stateManager = new StateManager(this);
    private final RootStandIn glRoot = new RootStandIn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sherlock = ActionBarSherlock.wrap(this);
        sherlock.requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
    }

    public ActionBar getSupportActionBar() {
        return sherlock.getActionBar();
    }

    public GalleryApp getGalleryApp() {
        return (GalleryApp) getApplication();
    }

    /** The view that shows what the pages draw on the GL root; a render request redraws it. */
    public void setRenderView(android.view.View view) {
        glRoot.renderView = view;
    }

    public GLRoot getGLRoot() {
        return glRoot;
    }

    /** The root to lock while the toolbar switches the page's content. */
    public GLRoot getRenderRoot() {
        return glRoot;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    @Override
    public void onBackPressed() {
        if (!stateManager.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateManager.resume();
    }

    @Override
    protected void onPause() {
        stateManager.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stateManager.destroy();
        super.onDestroy();
    }

    /** The renderer stand-in: a lock, jobs run at once, frame listeners told at once. */
    private static final class RootStandIn implements GLRoot {
        private final ReentrantLock lock = new ReentrantLock();
        private final Matrix matrix = new Matrix();
        private GLView content;
        private android.view.View renderView;

        @Override
        public void addFrameListener(FrameListener listener) {
            listener.onFrame(System.currentTimeMillis());
        }

        @Override
        public void addJob(GLRootJob job) {
            job.execute((GLCanvas) null, false);
        }

        @Override
        public void setContentPane(GLView value) {
            if (content != null) {
                content.detachFromRoot();
            }
            content = value;
            if (content != null) {
                content.attachToRoot(this);
            }
        }

        @Override
        public void requestRedraw() {
            requestRender();
        }

        @Override
        public void requestRender() {
            if (renderView != null) {
                renderView.postInvalidate();
            }
        }

        @Override
        public void scheduleLayout() {
        }

        @Override
        public void lockRenderer() {
            lock.lock();
        }

        @Override
        public void unlockRenderer() {
            lock.unlock();
        }

        @Override
        public void setOrientationSource(OrientationSource source) {
        }

        @Override
        public int getDisplayRotation() {
            return 0;
        }

        @Override
        public int getCompensation() {
            return 0;
        }

        @Override
        public Matrix getCompensationMatrix() {
            return matrix;
        }

        @Override
        public void pauseRendering() {
        }

        @Override
        public void resumeRendering() {
        }

        @Override
        public void setLightsOutMode(boolean enabled) {
        }
    }
}
