/*
 * Downloads a URL's body as text. fetchUrlContent opens and connects a URLConnection, and
 * readStream then reads the response line by line. Neither method throws: a failure shows up as ""
 * or as a partly read body.
 */
package com.eltalix.yanxishe.thirdlogin.wxlogin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class WXAuthUtils {

	public static String readStream(InputStream is){
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try{
	        while ((line = rd.readLine()) != null) {
	            // Each line gets "\n" appended, so a non-empty body ends with a newline and its
	            // original line endings all become "\n".
	            sb.append(line + "\n");
	        }
        }catch(IOException e){
        	e.printStackTrace();
        }finally {
        	try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }

        // After an IOException, the text read up to that point is returned.
        return sb.toString();
	}
	
	/**
	 * 从url获取内容
	 */
	public static String fetchUrlContent(String url) {
		try {
			URL aURL = new URL(url);
			URLConnection yc = aURL.openConnection();
			if(yc == null){return "";}
			yc.connect();
			InputStream is = yc.getInputStream();

			return is != null ? readStream(is) : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
