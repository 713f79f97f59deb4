/*
 * Turns one image source (a bitmap, a local file or a download URL) into a file inside the
 * configured cache directory. It can shrink that file below a byte limit, and it builds a JPEG
 * thumbnail from it. prepare stores the options and hands off to saveBitmap, processFile or
 * loadUrl. Each of these sets the detected type and passes a file to applyFile, which copies,
 * compresses and records the final path. Options must be given through prepare before any path is
 * built, because buildPath and applyFile read them. After prepare, getPath, getImageType and
 * readBytes expose the result.
 */
package share;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.wxshare.utils.ImageParser.DefaultImageHeaderParser;
import com.eltalix.yanxishe.wxshare.utils.ImageParser.ImageHeaderParser;

import app.image.FileUtils;
import app.image.ImageCompressor;
import app.image.ImageCompressorMedium;
import app.image.ImageCompressorSmall;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageShare extends ShareContent {
    protected Bitmap bitmap;
    protected File file;
    protected String url;

    /**
     * Detected image format, set during prepare by whichever source path runs, and null before
     * that.
     */
    private ImageHeaderParser.ImageType type;
    /**
     * Absolute path of the final image. It stays null unless applyFile ends with an existing file,
     * and while it is null the thumbnail step is skipped.
     */
    private String filePath;
    private ImageOptions options;

    public ImageShare(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageShare(File file) {
        this.file = file;
    }

    public ImageShare(String url) {
        this.url = url;
    }

    @Override
    public boolean validate() throws Exception {
        return true;
    }

    @Override
    public void prepare(ImageOptions options) throws Exception {
        this.options = options;

        // Sources are tried in the order bitmap, file, url, so only the first one present is used.
        if (bitmap != null) {
            saveBitmap();
        } else if (file != null) {
            processFile(file);
        } else if (!TextUtils.isEmpty(url)) {
            loadUrl();
        }

        // The thumbnail is built from the final, possibly compressed file, bounded by maxWidth and
        // maxHeight and encoded as JPEG.
        if (getPath() != null) {
            setThumbnail(ImageCompressorSmall.compressFile(new File(getPath()), this.options.maxWidth, this.options.maxHeight, Bitmap.CompressFormat.JPEG));
        }
    }

    /**
     * Reserves a fresh cache path for a download and deletes any file already there, since two
     * calls in the same millisecond produce the same name.
     */
    private File createCacheFile(ImageHeaderParser.ImageType type) throws IOException {
        File file = new File(buildPath(type));
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    private void saveBitmap() throws IOException {
        // Bitmaps are always stored as JPEG, so the type is fixed here instead of parsed.
        type = ImageHeaderParser.ImageType.JPEG;
        File file = FileUtils.saveBitmap(this.bitmap, buildPath(type));

        // Passing the saved file's own path means any compression overwrites that file in place
        // rather than creating a second one.
        applyFile(file, file.getPath());
    }


    private void processFile(File file) throws IOException {
        // The type is read from the file's header bytes, not from its extension.
        type = DefaultImageHeaderParser.getInstance().parseFile(file);

        applyFile(file, buildPath(type));
    }

    /**
     * A null or missing file leaves filePath unset, so prepare then produces no thumbnail.
     */
    private void applyFile(File file, String defaultCompressPath) throws IOException {
        if (file != null && file.exists()) {
            // This is a case-insensitive substring test: /data/Cache/a.png with cacheDir
            // /data/cache counts as already cached. Files outside the cache are copied first, so
            // compression never writes over them.
            if (TextUtils.indexOf(file.getAbsolutePath().toLowerCase(), options.cacheDir.toLowerCase()) == -1 ) {
                File newFile = new File(defaultCompressPath);
                if (newFile.exists()) {
                    newFile.delete();
                }
                FileUtils.copyFile(file, newFile);
                file = newFile;
            }
            //如果跳过压缩逻辑, 则不作接下来的图片压缩
            if(!options.skipCompression) {
                if (isCompressible(type)) {
                    // Only files above the limit are compressed. With the default limit of
                    // 5,242,880 bytes, a 6 MB file is shrunk and a 4 MB file is kept unchanged.
                    if (file.exists() && file.length() > options.maxFileSize) {
                        byte[] data;
                        if (options.lossless) {
                            //无损压缩
                            data = ImageCompressor.compressFile(file, options.maxFileSize, toCompressFormat(type));
                        } else {
                            //有损压缩
                            data = ImageCompressorMedium.compressFile(file, options.maxFileSize, toCompressFormat(type));
                        }

                        // The compressed bytes are already in memory, so the target can be deleted
                        // before writing, even when it is the file just read.
                        File newFile = new File(defaultCompressPath);
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        file = FileUtils.writeBytes(data, newFile);
                    }
                }
            }
            // Checked again because file may now be the result of writeBytes.
            if (file != null && file.exists()) {
                filePath = file.getAbsolutePath();
            }
        }
    }

    private void loadUrl() throws Exception {
        File file = download(url);

        // The downloaded file already lies in the cache, so its own path is reused as the
        // compression target.
        applyFile(file, file.getPath());
    }

    /**
     * Streams the resource into a new cache file named after its sniffed type and returns it. Any
     * failure is rethrown after the streams and connection are closed.
     */
    private File download(String path) throws Exception {
        URL url = null;
        int len = 0;
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            //请求网络
            conn.connect();

            // The header is sniffed from a separate stream that is closed right away, so the
            // stream used for saving starts again at the first byte.
            InputStream headerStream = url.openStream();
            try {
                type = DefaultImageHeaderParser.getInstance().getType(headerStream);
            } finally {
                headerStream.close();
            }

            // An unrecognised type is only reported. The download still goes on, and applyFile
            // later treats the file as not compressible.
            if(type == ImageHeaderParser.ImageType.UNKNOWN){
                DebugLog.reportThrowableOnly("分享图片下载",new Throwable("无法解析的下载地址--"+path));
            }
            Log.d("TAG", "imageType-->" + type);
            DebugLog.logDebug("解码 imageType-->" + type);
            bis = new BufferedInputStream(url.openStream());
            file = createCacheFile(type);
            fos = new FileOutputStream(file);

            byte[] array = new byte[1024];
            long abs = 0;
            long total = conn.getContentLength();
            DebugLog.logDebug("开始下载");
            while ((len = bis.read(array)) != -1) {
                abs = abs + len;
                fos.write(array, 0, len);
                if (total != 0){
                    // Progress is the share of the declared length: 512 of 2048 bytes logs 25.0%.
                    DebugLog.logDebug("下载"+(abs*1.0f / total) * 100+"%");
                }

            }
            fos.flush();

        } catch (Exception e) {
            throw e;
        } finally {
            // Close failures are printed and swallowed, so the downloaded file is still returned.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }

        }
        return file;
    }

    public ImageHeaderParser.ImageType getImageType() {
        return type;
    }

    /**
     * Maps each compressible type to its matching encoder, with JPEG as the fallback for anything
     * else.
     */
    private Bitmap.CompressFormat toCompressFormat(ImageHeaderParser.ImageType type) {
        if (type == ImageHeaderParser.ImageType.JPEG) {
            return Bitmap.CompressFormat.JPEG;
        } else if (type == ImageHeaderParser.ImageType.PNG || type == ImageHeaderParser.ImageType.PNG_A) {
            return Bitmap.CompressFormat.PNG;
        } else if (type == ImageHeaderParser.ImageType.WEBP || type == ImageHeaderParser.ImageType.WEBP_A) {
            return Bitmap.CompressFormat.WEBP;
        }

        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * Only JPEG, PNG and WebP, with or without alpha, qualify; UNKNOWN and all other types keep
     * their original size.
     */
    private boolean isCompressible(ImageHeaderParser.ImageType type) {
        if (type == ImageHeaderParser.ImageType.JPEG) {
            return true;
        }
        if (type == ImageHeaderParser.ImageType.PNG || type == ImageHeaderParser.ImageType.PNG_A) {
            return true;
        }

        if (type == ImageHeaderParser.ImageType.WEBP || type == ImageHeaderParser.ImageType.WEBP_A) {
            return true;
        }
        return false;
    }

    /**
     * Names files by the current millisecond plus the type's suffix, or ".unknow" when the type is
     * null. For example, cacheDir /c at time 1000 gives /c/1000 followed by the suffix.
     */
    private String buildPath(ImageHeaderParser.ImageType type) {
        return options.cacheDir + "/" + System.currentTimeMillis() + (type != null ? type.getSuffix() : ".unknow");
    }

    public String getPath() {
        return filePath;
    }

    /**
     * Reads the whole final file into one array sized by its length. It returns null on any
     * exception, including when prepare recorded no path.
     */
    public byte[] readBytes() {
        File f = new File(getPath());
        FileInputStream input = null;
        byte[] bs = null;
        try {
            input = new FileInputStream(f);
            bs = new byte[(int) f.length()];
            input.read(bs);
        } catch (Exception e) {
            e.printStackTrace();
            bs = null;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return bs;
    }

    /**
     * Settings read by prepare: cacheDir receives every produced file, maxWidth and maxHeight
     * bound the thumbnail, and maxFileSize is the byte count above which compression starts.
     */
    public static class ImageOptions {
        private String cacheDir;
        private int maxWidth;
        private int maxHeight;
        private int maxFileSize;
        public boolean lossless = false;
        public boolean skipCompression = false;

        /**
         * Defaults are a thumbnail bound of 400 by 32768 and a size limit of 5 * 1024 * 1024 =
         * 5,242,880 bytes.
         */
        public ImageOptions(String cacheDir) {
            this.cacheDir = cacheDir;
            this.maxWidth = 400;
            this.maxHeight = 32768;
            this.maxFileSize = 5 * 1024 * 1024;
        }

        public ImageOptions(String cacheDir, int maxWidth, int maxHeight, int maxFileSize) {
            this.cacheDir = cacheDir;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.maxFileSize = maxFileSize;
        }
    }
}
