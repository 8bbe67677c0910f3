/*
 * Stand-in for android-gif-drawable's native GIF decoder (libpl_droidsonroids_gif), which doesn't load on the JVM: a
 * Robolectric shadow of its JNI bridge, GifInfoHandle. The GIF is decoded with the JDK's ImageIO reader, each frame is
 * laid on the logical screen as its disposal says, and renderFrame draws the frames in turn, giving each one's delay.
 */
package stubs.gif;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

/**
 * Decodes a whole GIF when it is opened, stores its composited screens and delays in OPEN under a
 * handle from the NEXT counter, and answers each later call by that handle. renderFrame advances
 * the shared playback index that seekToFrame, reset and the getters read. A handle that free has
 * removed, or that never existed, gives 0, -1, false or no drawing.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private static final Map<Long, Gif> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** The decoded frames of one GIF, whole screens of ARGB pixels, and where playback stands. */
    private static final class Gif {
        int width;
        int height;
        final List<int[]> frames = new ArrayList<>();
        final List<Integer> delays = new ArrayList<>();
        int current = -1;
        int loop;
    }

    /** The real class loads its native library here; there is none. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        Gif gif = new Gif();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            ImageReader reader = in == null ? null : ImageIO.getImageReadersByFormatName("gif").next();
            if (reader == null) {
                throw new IOException("can't open " + path);
            }
            reader.setInput(in);
            Node screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            gif.width = Integer.parseInt(attribute(screen, "logicalScreenWidth", "0"));
            gif.height = Integer.parseInt(attribute(screen, "logicalScreenHeight", "0"));
            int[] canvas = null;
            for (int i = 0; i < reader.getNumImages(true); i++) {
                BufferedImage frame = reader.read(i);
                IIOMetadata meta = reader.getImageMetadata(i);
                Node tree = meta.getAsTree("javax_imageio_gif_image_1.0");
                Node place = child(tree, "ImageDescriptor");
                Node control = child(tree, "GraphicControlExtension");
                if (canvas == null) {
                    gif.width = Math.max(gif.width, frame.getWidth());
                    gif.height = Math.max(gif.height, frame.getHeight());
                    canvas = new int[gif.width * gif.height];
                }
                int left = Integer.parseInt(attribute(place, "imageLeftPosition", "0"));
                int top = Integer.parseInt(attribute(place, "imageTopPosition", "0"));
                int[] before = canvas.clone();
                for (int y = 0; y < frame.getHeight() && top + y < gif.height; y++) {
                    for (int x = 0; x < frame.getWidth() && left + x < gif.width; x++) {
                        int argb = frame.getRGB(x, y);
                        if ((argb >>> 24) != 0) {
                            canvas[(top + y) * gif.width + left + x] = argb;
                        }
                    }
                }
                gif.frames.add(canvas.clone());
                gif.delays.add(Math.max(20, 10 * Integer.parseInt(attribute(control, "delayTime", "10"))));
                String disposal = attribute(control, "disposalMethod", "none");
                if ("restoreToPrevious".equals(disposal)) {
                    canvas = before;
                } else if ("restoreToBackgroundColor".equals(disposal)) {
                    for (int y = top; y < Math.min(gif.height, top + frame.getHeight()); y++) {
                        for (int x = left; x < Math.min(gif.width, left + frame.getWidth()); x++) {
                            canvas[y * gif.width + x] = 0;
                        }
                    }
                }
            }
            reader.dispose();
        }
        if (gif.frames.isEmpty()) {
            throw new IOException("no frames in " + path);
        }
        long handle = NEXT.getAndIncrement();
        OPEN.put(handle, gif);
        return handle;
    }

    /** Draws the next frame and gives how long it stays, in ms; -1 when there is nothing more to draw. */
    @Implementation
    protected static long renderFrame(long handle, Bitmap bitmap) {
        Gif gif = OPEN.get(handle);
        if (gif == null) {
            return -1;
        }
        // Playback wraps back to the first frame without end and counts each pass in loop, because
        // no loop count is read from the file; the native decoder stops once the GIF's own loop
        // count is reached.
        gif.current++;
        if (gif.current == gif.frames.size()) {
            gif.current = 0;
            gif.loop++;
        }
        bitmap.setPixels(gif.frames.get(gif.current), 0, gif.width, 0, 0, gif.width, gif.height);
        return gif.frames.size() > 1 ? gif.delays.get(gif.current) : -1;
    }

    @Implementation
    protected static void seekToFrame(long handle, int index, Bitmap bitmap) {
        Gif gif = OPEN.get(handle);
        if (gif != null && index >= 0 && index < gif.frames.size()) {
            gif.current = index - 1;
            renderFrame(handle, bitmap);
        }
    }

    @Implementation
    protected static boolean reset(long handle) {
        Gif gif = OPEN.get(handle);
        if (gif != null) {
            gif.current = -1;
            gif.loop = 0;
        }
        return gif != null;
    }

    @Implementation
    protected static void free(long handle) {
        OPEN.remove(handle);
    }

    @Implementation
    protected static int getWidth(long handle) {
        Gif gif = OPEN.get(handle);
        return gif == null ? 0 : gif.width;
    }

    @Implementation
    protected static int getHeight(long handle) {
        Gif gif = OPEN.get(handle);
        return gif == null ? 0 : gif.height;
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        Gif gif = OPEN.get(handle);
        return gif == null ? 0 : gif.frames.size();
    }

    @Implementation
    protected static int getCurrentFrameIndex(long handle) {
        Gif gif = OPEN.get(handle);
        return gif == null ? 0 : Math.max(0, gif.current);
    }

    @Implementation
    protected static int getCurrentLoop(long handle) {
        Gif gif = OPEN.get(handle);
        return gif == null ? 0 : gif.loop;
    }

    @Implementation
    protected static int getFrameDuration(long handle, int index) {
        Gif gif = OPEN.get(handle);
        return gif == null || index < 0 || index >= gif.delays.size() ? 0 : gif.delays.get(index);
    }

    @Implementation
    protected static int getDuration(long handle) {
        Gif gif = OPEN.get(handle);
        int sum = 0;
        for (int i = 0; gif != null && i < gif.delays.size(); i++) {
            sum += gif.delays.get(i);
        }
        return sum;
    }

    private static Node child(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (name.equals(n.getNodeName())) {
                return n;
            }
        }
        return null;
    }

    private static String attribute(Node node, String name, String fallback) {
        Node value = node == null ? null : node.getAttributes().getNamedItem(name);
        return value == null ? fallback : value.getNodeValue();
    }
}
