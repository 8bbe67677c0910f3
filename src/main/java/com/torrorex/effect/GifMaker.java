/*
 * Builds an animated GIF from a photo scaled down to at most 320 pixels on its longer side. Each
 * of eight frames paints a flame band whose height in each column moves with the frame, reduces
 * the colours to a 6x6x6 cube and LZW-codes them. makeGif writes the header with palette and loop
 * block, then one block per frame, then the trailer. The effect argument only goes into the output
 * name; the same flames are drawn for every effect.
 */
package com.torrorex.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes an animated GIF of a photo with an effect over it; "demo_fire1" is flames that rise and flicker along the
 * bottom edge, with a JPEG thumbnail of its first frame beside it. The frames are written as GIF89a: a 6x6x6 colour cube and LZW-coded pixels, looping for ever.
 */
public class GifMaker {
    private static final int MAX_SIZE = 320;
    private static final int FRAMES = 8;
    private static final int DELAY_CENTISECONDS = 10;

    /** Returns the path of the GIF, or null when the photo can't be read or the file can't be written. */
    public static String makeGif(Context context, String picturePath, String effect) {
        Bitmap photo = decode(picturePath);
        if (photo == null) {
            return null;
        }
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        File dir = new File(Environment.getExternalStorageDirectory(), "ralraliaPhoto/effect");
        dir.mkdirs();
        String name = new File(picturePath).getName();
        // The name is the photo's name up to its last dot plus the effect, so IMG_1.jpg with
        // demo_fire1 gives IMG_1_demo_fire1.gif; Math.max keeps at least one character when the
        // only dot starts the name.
        File out = new File(dir, name.substring(0, Math.max(1, name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.'))) + "_" + effect + ".gif");
        try (OutputStream stream = new FileOutputStream(out)) {
            writeHeader(stream, width, height);
            for (int frame = 0; frame < FRAMES; frame++) {
                writeFrame(stream, width, height, quantize(fire(pixels, width, height, frame)));
            }
            stream.write(0x3B);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // sharing the GIF as an emoji sends the thumbnail that lies beside it, named as the GIF with ".jpg" added
        Bitmap thumb = Bitmap.createBitmap(fire(pixels, width, height, 0), width, height, Bitmap.Config.ARGB_8888);
        // A failed thumbnail only prints its error, and the GIF path is still returned.
        try (OutputStream stream = new FileOutputStream(out.getPath() + ".jpg")) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.getAbsolutePath();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: 4000 goes to 2000, 1000, 500 and
        // 250, so 16 is used.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The photo with flames over its lower part: each column's flame height moves with the frame. */
    private static int[] fire(int[] photo, int width, int height, int frame) {
        int[] out = photo.clone();
        double phase = frame * 2 * Math.PI / FRAMES;
        for (int x = 0; x < width; x++) {
            // Two sines plus 2, divided by 4, keep wave in 0..1, so the flame covers 12% to 34% of
            // the height.
            double wave = (Math.sin(x * 0.13 + phase) + Math.sin(x * 0.05 - 2 * phase) + 2) / 4;
            int flame = (int) (height * (0.12 + 0.22 * wave));
            for (int y = height - flame; y < height; y++) {
                // t runs from 1/flame on the bottom row to 1 on the top flame row, so the flame is
                // yellow and 85% opaque at the bottom and fades to transparent red at its top.
                double t = (double) (height - y) / flame;
                int red = 255;
                int green = (int) (230 * (1 - t));
                int blue = (int) (60 * (1 - t) * (1 - t));
                double alpha = 0.85 * (1 - t * t);
                int p = out[y * width + x];
                int r = (int) (((p >> 16) & 0xff) * (1 - alpha) + red * alpha);
                int g = (int) (((p >> 8) & 0xff) * (1 - alpha) + green * alpha);
                int b = (int) ((p & 0xff) * (1 - alpha) + blue * alpha);
                out[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return out;
    }

    private static byte[] quantize(int[] pixels) {
        byte[] indexes = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Each channel maps to 0..5 by c*6/256, and the three form a base-6 index:
            // (200,100,50) gives 4*36+2*6+1 = 157. The byte cast wraps values above 127, which lzw
            // undoes with & 0xff.
            indexes[i] = (byte) (((p >> 16) & 0xff) * 6 / 256 * 36 + ((p >> 8) & 0xff) * 6 / 256 * 6 + (p & 0xff) * 6 / 256);
        }
        return indexes;
    }

    private static void writeHeader(OutputStream out, int width, int height) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        // 0xF7 sets a 256-entry global colour table with 8-bit colour resolution; then background
        // index 0 and no aspect ratio.
        out.write(new byte[]{(byte) 0xF7, 0, 0});
        for (int i = 0; i < 256; i++) {
            int c = Math.min(i, 215);
            // Entry i holds the cube colour in steps of 51, so 215 is (255,255,255); entries 216
            // to 255 repeat that white, and no pixel index reaches them.
            out.write(new byte[]{(byte) (c / 36 * 51), (byte) (c / 6 % 6 * 51), (byte) (c % 6 * 51)});
        }
        out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        // Loop block: a sub-block of 3 bytes with id 1 and loop count 0, which means forever, then
        // the terminator.
        out.write(new byte[]{3, 1, 0, 0, 0});
    }

    private static void writeFrame(OutputStream out, int width, int height, byte[] indexes) throws IOException {
        // Graphic control block with no disposal or transparency, followed by the frame delay in
        // hundredths of a second.
        out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
        writeShort(out, DELAY_CENTISECONDS);
        out.write(new byte[]{0, 0, 0x2C, 0, 0, 0, 0});
        writeShort(out, width);
        writeShort(out, height);
        out.write(new byte[]{0, 8});
        byte[] data = lzw(indexes);
        // Image data goes in sub-blocks of at most 255 bytes, each led by its length; the zero
        // byte after them ends the image.
        for (int i = 0; i < data.length; i += 255) {
            int n = Math.min(255, data.length - i);
            out.write(n);
            out.write(data, i, n);
        }
        out.write(0);
    }

    /** GIF's LZW with 8-bit pixels: codes from 9 to 12 bits, least significant bit first. */
    private static byte[] lzw(byte[] pixels) {
        final int clear = 256;
        final int end = 257;
        Bits bits = new Bits();
        Map<Integer, Integer> table = new HashMap<Integer, Integer>();
        int codeSize = 9;
        int next = end + 1;
        bits.write(clear, codeSize);
        // Needs at least one pixel. Table keys pack a prefix code and the next index as prefix <<
        // 8 | k.
        int prefix = pixels[0] & 0xff;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xff;
            Integer code = table.get(prefix << 8 | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            table.put(prefix << 8 | k, next++);
            // Codes widen when the next code no longer fits: at 9 bits, assigning code 512 makes
            // next 513 and the width 10.
            if (next > (1 << codeSize) && codeSize < 12) {
                codeSize++;
            }
            // At 4096 the 12-bit space is full, so a clear code is sent and the table starts over
            // at 258.
            if (next == 4096) {
                bits.write(clear, codeSize);
                table.clear();
                codeSize = 9;
                next = end + 1;
            }
            prefix = k;
        }
        bits.write(prefix, codeSize);
        bits.write(end, codeSize);
        return bits.toByteArray();
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Packs codes least significant bit first; between calls, buffer holds fewer than 8 bits that
     * are not yet written.
     */
    private static class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int buffer;
        private int count;

        void write(int code, int size) {
            buffer |= code << count;
            count += size;
            while (count >= 8) {
                bytes.write(buffer & 0xff);
                buffer >>>= 8;
                count -= 8;
            }
        }

        byte[] toByteArray() {
            // Leftover bits are padded with zeros into one last byte.
            if (count > 0) {
                bytes.write(buffer & 0xff);
                buffer = 0;
                count = 0;
            }
            return bytes.toByteArray();
        }
    }
}
