/*
 * Stand-in for Luban (stubs/): off the main thread, an image over ignoreBy KB is scaled down
 * and written as a JPEG into the target folder; a smaller one comes back as it is.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private String path;
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    /**
     * The context is dropped, so without setTargetDir, compress fails on a null folder and reports
     * it through onError. Luban falls back to a folder in the app's cache.
     */
    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                File file = compress();
                main.post(() -> listener.onSuccess(file));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Decodes the pixels as stored and applies no EXIF orientation, unlike Luban, which
        // rotates a JPEG according to its orientation tag before compressing.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File target = File.createTempFile("luban", ".jpg", new File(targetDir));
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        return target;
    }
}
