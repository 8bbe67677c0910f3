/*
 * Computes hashes for images through a single shared C instance and caches them in preferences
 * under the "SIMILAR_HASHCODE" group, keyed by a caller-supplied string. A stored or returned
 * value of 0 means no hash. getCachedHash reads the cache first and calls computeHash only on a
 * miss, which decodes either the file at a path or a media store micro thumbnail before hashing
 * its pixels; hammingDistance passes hash arrays to the same hasher.
 */
package com.ralralia.similar;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.util.PreferenceUtils;

import me.cleanwiz.sdk.C;

public final class ImageHashManager {
    private C hasher;

    /**
     * Runs only from getInstance, so the context of the first call is the one passed to C.init;
     * later contexts are ignored.
     */
    private ImageHashManager(Context context) {
        C.init(context);
        hasher = new C();
    }

    /**
     * 取得单例对象
     */
    public static ImageHashManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (ImageHashManager.class) {
                if (instance == null) {
                    instance = new ImageHashManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查预存储库是否已经保存了key对应的hash值
     */
    public boolean hasCachedHash(Context context, String key) {
        // A real hash equal to 0 cannot be told apart from a missing entry.
        long cachedHash = PreferenceUtils.getLong(context, "SIMILAR_HASHCODE", key, 0);
        return cachedHash != 0;
    }

    /**
     * 得到key对应的hash值,如果不存在，则计算hash
     *
     * @return 返回0 标识hash值没有算出来
     */
    public long getCachedHash(Context context, ContentResolver resolver, long id, String key) {
        // check if the hash is already stored
        long cachedHash = PreferenceUtils.getLong(context, "SIMILAR_HASHCODE", key, 0);
        // A failed computation returns 0 and that 0 is stored too, so the next call reads it as
        // missing and tries again.
        if (cachedHash == 0) { // now compute the hash of the image and store it
            cachedHash = computeHash(resolver, id, key);
            PreferenceUtils.putValue(context, "SIMILAR_HASHCODE", key, cachedHash);
        }
        return cachedHash;
    }

    /**
     * 计算hash(id==0 按照路径算hash，否则按照Id算hash),0标识无法算出hash
     */
    public long computeHash(ContentResolver resolver, long id, String path) {
        Bitmap thumb = null;
        // Id 0 decodes the full file at path; any other id loads the micro thumbnail for that
        // media id and ignores path.
        if (id == 0) {
            try {
                thumb = BitmapFactory.decodeFile(path);
            } catch (Exception|Error e) {
                e.printStackTrace();
            }
        } else {
            try {
                thumb = MediaStore.Images.Thumbnails.getThumbnail(resolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } catch (Exception|Error e) {
                e.printStackTrace();
            }
        }
        if (thumb == null)
            return 0;
        // get hash
        int w = thumb.getWidth();
        int h = thumb.getHeight();
        // One int per pixel with row stride w, so a 96x96 bitmap fills 9216 entries.
        int[] data = new int[w * h];
        thumb.getPixels(data, 0, w, 0, 0, w, h);
        long hash = 0;
        try {
            hash = hasher.phashcodeex(data, w, h);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * 计算hash距离
     */
    public int hammingDistance(long[] hashList, int[] flag, int mindiff) {
        int distance = 0;
        try {
            // The arguments go to the hasher unchanged; if it throws, 0 is returned.
            distance = hasher.hamming(hashList, flag, mindiff);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return distance;
    }

    private static volatile ImageHashManager instance;
}
