/*
 * Copies files, saves a bitmap as JPEG and writes raw bytes to a file on local storage. copyFile
 * checks the source and destination and creates missing parent directories. It then hands off to
 * copyFileChannels, which copies through file channels and judges success by comparing lengths.
 * saveBitmap and writeBytes each open their own stream, let write failures reach the caller and
 * close the stream in a finally block.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtils {
    /**
     * Returns false with a debug log in several cases: the source is null, missing or a directory;
     * the destination is null; a parent directory cannot be created; or the destination exists but
     * is not writable. Otherwise the result is that of copyFileChannels.
     */
    public static boolean copyFile(File src, File des) throws FileNotFoundException {
        boolean result = false;
        if (src == null) {
            Log.d("TAG", "src is null");
            result = false;
        } else {
            if (src.isDirectory() || !src.exists()) {
                Log.d("TAG", "can not copy directory");
                result = false;
            } else if (des == null) {
                Log.d("TAG", "des can not be null");
                result = false;
            } else {
                File parent = des.getParentFile();
                if (parent != null && !parent.exists()) {
                    // mkdirs creates every missing ancestor, and the copy stops here when it
                    // returns false.
                    result = parent.mkdirs();
                    if (!result) {
                        Log.d("TAG", "can not create directory");
                        return false;
                    }
                }
                if (des.exists() && !des.canWrite()) {
                    Log.d("TAG", "dest file can not be written");
                    result = false;
                } else {
                    result = copyFileChannels(src,des);
                }
            }
        }
        return result;
    }
    
    /**
     * Opening the output stream creates or truncates the destination, and a single transferTo call
     * copies from offset 0 for the source's full size. A missing file rethrows
     * FileNotFoundException; any other IOException is printed and the method returns false.
     */
    private static boolean copyFileChannels(File src, File des) throws FileNotFoundException {
        boolean result = false;
        if (des.exists() && des.isDirectory()) {
            Log.d("TAG","dest is a directory");
            return result;
        }
        
        FileInputStream fcis = null;
        FileOutputStream  fcos=  null;
        FileChannel fcin = null;
        FileChannel fcout = null;
        
        try {
            fcis =  new FileInputStream(src);
            fcos = new FileOutputStream(des);
            fcin = fcis.getChannel();
            fcout = fcos.getChannel();
            fcin.transferTo(0,fcin.size(),fcout);
            long srcLength = src.length();
            long desLength = des.length();
            // Success means equal lengths: a 2048-byte source must leave a 2048-byte destination,
            // and a shorter transfer yields false.
            result = srcLength == desLength;
        }catch (FileNotFoundException e) {
            throw e;
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Each channel and stream is closed in its own try, so one failing close does not skip
            // the rest.
            if (fcout != null) {
                try {
                    fcout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fcin != null) {
                try {
                    fcin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fcis != null) {
                try {
                    fcis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fcos != null) {
                try {
                    fcos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    
    /**
     * Any existing file at path is deleted first, then the bitmap is written as JPEG at quality
     * 100. Exceptions from opening or writing reach the caller, and the stream is closed either
     * way.
     */
    public static File saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        }catch (Exception e1) {
            throw e1;
        }finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
    
    /**
     * Overwrites file with bytes through a buffer; closing the buffered stream in the finally
     * block is what flushes the buffered data to the file. Exceptions are printed and rethrown.
     */
    public static File writeBytes(byte[] bytes, File file) throws IOException {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            FileOutputStream fileOutputStream =  new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
        }catch (Exception e) {
            e.printStackTrace();
            throw e;
        }finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
