/*
 * Stand-in for loading the photo editor's native libraries, which can't be had: the Shadow* classes of this
 * package stand in for them, so loading one only notes it. Robolectric shadow, listed in robolectric.properties.
 */
package stubs.nativeimage;

import android.content.Context;
import android.util.Log;

import com.torrorex.photo.face.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void loadSo(Context context, String name) {
        Log.i("SoLoader", name + ": the Java stand-in in stubs/host/stubs/nativeimage is used");
    }
}
