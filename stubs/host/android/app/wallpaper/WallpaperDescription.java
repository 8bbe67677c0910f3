// Host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in
// method signatures, and android-all 35 lacks it, so WallpaperManager could not even be
// initialized under SDK 35. Only its name is needed; nothing on SDK 35 creates one.
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
