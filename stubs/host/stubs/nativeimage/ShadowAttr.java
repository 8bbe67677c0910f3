/*
 * Stand-in for the face-attribute model of the photo editor's native library (libfaceattr), which can't be
 * had: no model runs here, so no face and no attribute is reported. Robolectric shadow, listed in
 * robolectric.properties.
 */
package stubs.nativeimage;

import com.torrorex.photo.face.Attr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Attr.class, isInAndroidSdk = false)
public class ShadowAttr {

    @Implementation
    protected static int initEnv(String dir) {
        return 0;
    }

    @Implementation
    protected static int check(int[] data, int w, int h, String modelFile, int[] out_age, int out_max, int[] out_gender) {
        return 0;
    }

    @Implementation
    protected static int faceDetectEx(int[] data, int w, int h, int[] faceResults, int num, String root, int faceNum) {
        if (faceResults != null && faceResults.length > 0) faceResults[0] = 0;
        return 0;
    }

    @Implementation
    protected static int resetEnv() {
        return 0;
    }
}
