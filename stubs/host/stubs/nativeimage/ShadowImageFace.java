/*
 * Stand-in for the face-detection and nudity models of the photo editor's native library, which can't be had:
 * no model runs here. A face is found as the attribute stand-in finds it (ShadowAttr: the largest region of
 * skin tones, its bounding box); no photo is judged explicit. Robolectric shadow, listed in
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

    /** The face count (0 or 1); a face's box goes to faceResults as x, y, width, height. */
    @Implementation
    protected static int FaceDetect(int[] data, int w, int h, int[] faceResults, int detect_type, String rootpath, int maxcount) {
        return ShadowAttr.findFace(data, w, h, faceResults);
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
