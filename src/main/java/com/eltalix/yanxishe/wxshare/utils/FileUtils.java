/*
 * File helpers: write a byte array to a file, copy one file to another through NIO channels, and
 * save a bitmap as a JPEG. Writing and saving pass I/O failures to the caller. Copying logs most
 * problems and returns false; the only checked exception it lets through is FileNotFoundException.
 */
package com.eltalix.yanxishe.wxshare.utils;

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

/**
 * 文件的工具类
 *
 */

public class FileUtils {
    /**
     * Only bos is closed, because closing the buffered stream flushes it and also closes the file
     * stream beneath it. The same File object is returned.
     */
    public static File writeBytesToFile(byte[] datas, File file) throws IOException {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try{
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(datas);
        }catch(Exception e){
            e.printStackTrace();
            // Rethrowing the caught Exception still matches throws IOException. Java's precise
            // rethrow sees that only IOException or unchecked exceptions can reach this point.
            throw e;
        } finally{
            if(bos != null){
                try{
                    bos.close();
                }catch(IOException e1){
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

  /**
   * Each failed precondition is logged and returns false: a null source, a source that is a
   * directory or missing, a null destination, a parent directory that cannot be created, or an
   * existing destination that cannot be written.
   */
  public static boolean copyFile(File src, File des)throws FileNotFoundException {
      //check source exists
        if (src == null) {
            Log.d("TAG","src is null");
            return false;
        }
      if (src.isDirectory() || !src.exists()) {
          Log.d("TAG","can not copy directory");
          return false;
      }
        //check dest file
      if (des == null) {
          Log.d("TAG","des can not be null");
          return false;
      }
        File parent = des.getParentFile();
        // A destination path with no parent skips directory creation.
        if(parent != null) {
            //create parent directory
            if(!parent.exists() && !parent.mkdirs()) {
                Log.d("TAG","can not create directory");
                return false;
            }
        }
        //dest must can write if exists
      if(des.exists() && !des.canWrite()) {
          Log.d("TAG","dest file can not be written");
          return false;
      }
      return copyFileChannel(src,des);
  }
    private static boolean copyFileChannel(File src, File dest) throws FileNotFoundException {
      // A destination that is an existing directory is refused before any stream is opened.
      if(dest.exists() && dest.isDirectory()) {
          Log.d("TAG","dest is a directory");
          return false;
      }
        FileInputStream srcFile = null;
        FileOutputStream desFile = null;
        FileChannel fcSrc = null;
        FileChannel fcDes = null;
        try {
            srcFile = new FileInputStream(src);
        desFile = new FileOutputStream(dest);
        fcSrc  = srcFile.getChannel();
        fcDes   = desFile.getChannel();
        // transferTo may move fewer bytes than requested, so success is judged by comparing the
        // two file lengths afterwards.
        fcSrc.transferTo(0, fcSrc.size(), fcDes);
            long srcFileLength = src.length();
        long desFileLength = dest.length();
            return srcFileLength == desFileLength;
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Channels close before their streams. Each close has its own try, so one failure does
            // not skip the rest.
            if(fcDes != null) {
                try {
                    fcDes.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fcSrc != null) {
                try {
                    fcSrc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
          if(srcFile != null) {
              try {
                  srcFile.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
          if(desFile != null) {
              try {
                  desFile.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
          }
        }
        return false;
    }
  /**
   * Translate bitmap To File
   */
  public static  File  saveBitmapToFile(  Bitmap bmp,String path) throws IOException {
    File file = new File(path);
    // Any existing file at the path is deleted before a new stream is opened on it.
    if(file.exists()) file.delete();
    OutputStream os = null;
    try {
      os = new FileOutputStream(file);
      // JPEG at quality 100 keeps the most detail, but the format has no alpha channel, so
      // transparency is lost.
      bmp.compress(Bitmap.CompressFormat.JPEG,100,os);
      os.flush();
      return file;
    } catch (Exception e) {
      throw e;
    }finally {
      if(os!=null){
        try {
          os.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
