/*
 * Stand-in for the surface of a camera preview (android.view.SurfaceView), a Robolectric shadow over Robolectric's own,
 * whose surface is never made: as on a device, a SurfaceView that is attached to a window gets its surface just after
 * (its holder's callbacks hear surfaceCreated on the main looper), and loses it when it is detached (surfaceDestroyed).
 */
package stubs.camera;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class ShadowCameraSurface extends ShadowSurfaceView {
    private boolean created;

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        realView.post(() -> {
            if (realView.isAttachedToWindow() && !created) {
                created = true;
                for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceCreated(getFakeSurfaceHolder());
                }
            }
        });
    }

    @Implementation
    protected void onDetachedFromWindow() {
        if (created) {
            created = false;
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceDestroyed(getFakeSurfaceHolder());
            }
        }
        reflector(SurfaceViewReflector.class, realView).onDetachedFromWindow();
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
