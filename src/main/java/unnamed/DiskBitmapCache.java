/*
 * Image disk cache that maps each URI, through the file name generator, to a file in the cache
 * directory, falling back to the reserve directory when the main one cannot be created. Both save
 * methods write into a sibling '.tmp' file and rename it onto the final name only after writing
 * succeeded, deleting the temp file otherwise. Buffer size, format and quality are public mutable
 * fields read at each save.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DiskBitmapCache implements DiskCache {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    public int bufferSize = 32768;
    public final File cacheDir;
    /**
     * Format and quality apply only to the Bitmap save; PNG is lossless and ignores quality.
     */
    public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    public final FileNameGenerator fileNameGenerator;
    public int quality = 100;
    /**
     * May be null; used only when the main directory is missing and cannot be created.
     */
    public final File reserveCacheDir;

    public DiskBitmapCache(File cacheDir) {
        this(cacheDir, null);
    }

    public DiskBitmapCache(File cacheDir, File reserveCacheDir) {
        this(cacheDir, reserveCacheDir, DefaultConfigurationFactory.createFileNameGenerator());
    }

    public DiskBitmapCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        } else if (fileNameGenerator != null) {
            this.cacheDir = cacheDir;
            this.reserveCacheDir = reserveCacheDir;
            this.fileNameGenerator = fileNameGenerator;
        } else {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
    }

    @Override
    public File get(String imageUri) {
        // Returns the path even when nothing has been saved, so callers must check that it exists;
        // the lookup may create the cache directory.
        return buildFile(imageUri);
    }

    // The stream is written to a temporary file that is renamed into place once fully copied.
    @Override
    public boolean save(String imageUri, InputStream stream, IoUtils.CopyListener progressListener) throws IOException {
        File imageFile = buildFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean loaded = false;
        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
            try {
                loaded = IoUtils.copyStream(stream, os, progressListener, this.bufferSize);
            } catch (Throwable copyError) {
                IoUtils.closeSilently(os);
                throw copyError;
            }
            IoUtils.closeSilently(os);
        } catch (Throwable error) {
            // On any failure the temp file is removed, except when the copy had finished and the
            // rename onto the final name succeeds.
            if (!loaded || !tmpFile.renameTo(imageFile)) {
                tmpFile.delete();
            }
            throw error;
        }
        boolean cached = false;
        // The rename runs only after the stream is closed and the copy reported success; true is
        // returned only when both hold.
        if (loaded && tmpFile.renameTo(imageFile)) {
            cached = true;
        }
        if (!cached) {
            tmpFile.delete();
        }
        return cached;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        File imageFile = buildFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), this.bufferSize);
        boolean savedSuccessfully = false;
        try {
            savedSuccessfully = bitmap.compress(this.compressFormat, this.quality, os);
        } catch (Throwable error) {
            IoUtils.closeSilently(os);
            tmpFile.delete();
            throw error;
        }
        IoUtils.closeSilently(os);
        if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
            savedSuccessfully = false;
        }
        if (!savedSuccessfully) {
            tmpFile.delete();
        }
        // After a normal return the bitmap is recycled whatever the outcome, so callers must not
        // reuse it; when compress throws it is left as is.
        bitmap.recycle();
        return savedSuccessfully;
    }

    /**
     * If the main directory neither exists nor can be created, the reserve one is used when it
     * exists or can be made; otherwise the path still points into the main directory.
     */
    public File buildFile(String imageUri) {
        String fileName = this.fileNameGenerator.generate(imageUri);
        File dir = this.cacheDir;
        if (!this.cacheDir.exists() && !this.cacheDir.mkdirs()) {
            File file = this.reserveCacheDir;
            if (file != null && (file.exists() || this.reserveCacheDir.mkdirs())) {
                dir = this.reserveCacheDir;
            }
        }
        return new File(dir, fileName);
    }
}
