/*
 * Downloads a URL into a file path over HttpURLConnection, creating missing parent directories and
 * overwriting any existing file. The body is streamed in 4096-byte chunks. True is returned only
 * after the copy finishes and the connection and both streams are closed; an exception is printed
 * and turns into false.
 */
package com.eltalix.yanxishe.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    public static boolean downloadFile(String url, String path) {
        File file;
        try {
            file = new File(path);
            // A path with no parent makes getParentFile return null; the resulting exception is
            // caught and the method returns false.
            if (!file.getParentFile().isDirectory()) {
                file.getParentFile().mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;

        try {
            try {
                connection = (HttpURLConnection)(new URL(url)).openConnection();
                connection.setRequestProperty("User-Agent", "PacificHttpClient");
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(120000);
                // Only 404 is rejected here; other error statuses surface when getInputStream
                // throws.
                if (connection.getResponseCode() == 404) {
                    throw new Exception("fail!");
                }

                input = connection.getInputStream();
                // Passing false opens the file for overwriting, so an earlier partial download is
                // replaced, not appended to.
                output = new FileOutputStream(file, false);
                byte[] buffer = new byte[4096];

                while(true) {
                    int read = input.read(buffer);
                    // read returns -1 at the end of the stream, which ends the copy.
                    if (read <= 0) {
                        break;
                    }

                    output.write(buffer, 0, read);
                }
            } catch (Throwable e) {
                // release whatever was opened, then let the outer handler report the failure
                if (connection != null) {
                    connection.disconnect();
                }

                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }

                throw e;
            }

            connection.disconnect();
            input.close();
            output.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
