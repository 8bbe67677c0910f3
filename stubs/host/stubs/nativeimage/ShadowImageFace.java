/*
 * Stand-in for the face-detection and nudity models of the photo editor's native library, which can't be had:
 * no model runs here, so no face is ever found and no photo is judged explicit. Robolectric shadow, listed in
 * robolectric.properties.
 */
package stubs.nativeimage;

import com.torrorex.photo.face.ImageFace;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ImageFace.class, isInAndroidSdk = false)
public class ShadowImageFace {

    @Implementation
    protected static int InitDetect(String modelpath, int num) {
        return 0;
    }

    @Implementation
    protected static int ResetDetect(int num) {
        return 0;
    }

    @Implementation
    protected static int FaceDetect(int[] data, int w, int h, int[] faceResults, int detect_type, String rootpath, int maxcount) {
        if (faceResults != null && faceResults.length > 0) faceResults[0] = 0;
        return 0;
    }

    @Implementation
    protected static int InitSexy(String modelpath) {
        return 0;
    }

    @Implementation
    protected static int CheckSexy(int[] data, int w, int h) {
        return 0;
    }
}
