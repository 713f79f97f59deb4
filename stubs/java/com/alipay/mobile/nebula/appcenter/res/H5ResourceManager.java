// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.appcenter.res): H5ResourceManager.getRaw, the
// text (UTF-8) of one of the application's raw resources, null when it can't be read.
package com.alipay.mobile.nebula.appcenter.res;

import com.alipay.mobile.nebulacore.env.H5Environment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class H5ResourceManager {

    public static String getRaw(int id) {
        try (InputStream in = H5Environment.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
