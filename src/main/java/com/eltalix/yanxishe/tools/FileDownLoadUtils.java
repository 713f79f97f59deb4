/*
 * Downloads a URL over HTTP into a local file and reports success as a boolean. It creates the
 * parent directory when missing, opens an HttpURLConnection with fixed timeouts and streams the
 * body in 4 KB blocks into the file, replacing any earlier content. The inner finally then
 * disconnects and closes both streams. Any exception is printed and turned into false by the outer
 * catch, including a 404 response and a failure while closing.
 */
package com.eltalix.yanxishe.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *下载更新文件
 */

public class FileDownLoadUtils {
    /**
     * 下载文件
     *
     * @param fileURL  下载文件地址
     * @param filename 文件存放路径
     * @return 是否下载成功
     */

    public static boolean downloadFile(String fileURL, String filename) {
        HttpURLConnection httpConn = null;
        FileOutputStream out = null;
        InputStream in = null;
        File downFile = null;
        try {
            downFile = new File(filename);
            // getParentFile() is null for a bare file name; the resulting NullPointerException
            // reaches the outer catch, so the method returns false without downloading.
            if (!downFile.getParentFile().isDirectory()) {
                downFile.getParentFile().mkdirs();
            }
            try {
                URL url = new URL(fileURL);

                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestProperty("User-Agent", "PacificHttpClient");
                httpConn.setConnectTimeout(20 * 1000);
                // 读数据超时
                httpConn.setReadTimeout(120 * 1000);
                // 根据返回头判断服务器是否返回数据
                if (httpConn.getResponseCode() == 404) {
                    // Only 404 is rejected here; other error codes make getInputStream throw an
                    // IOException, which the outer catch also turns into false.
                    throw new Exception("fail!");
                }
                // 获取输入流
                in = httpConn.getInputStream();
                // Opening with append false means a repeated download replaces the file rather
                // than extending it.
                out = new FileOutputStream(downFile, false);
                byte[] block = new byte[4096];
                int length;
                while ((length = in.read(block)) > 0) {
                    out.write(block, 0, length);
                }
            } finally {
                // 释放数据，关闭失败时视为下载失败
                if (httpConn != null) {
                    httpConn.disconnect();
                }
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
