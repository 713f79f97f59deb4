/*
 * Sends a WebView's http and https GET loads to IP addresses resolved by HttpDNSUtils, but only
 * while the AppPrefs switch is on. shouldInterceptRequest checks the request, and recursiveRequest
 * replaces the host with the resolved IP, forces the Host header, adds SNI and host-name checks
 * for https, and follows 3xx redirects itself. The content type of the result is split into mime
 * and charset and wrapped in a WebResourceResponse. Each intercepted request is reported to the
 * optional WebTrackUtil, as a success with the connected IP or as a failure, and every failure
 * path falls back to WebView's own loading.
 */
package com.eltalix.yanxishe.web.dns;

import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.eltalix.connect.dns.HttpDNSUtils;
import com.eltalix.debug.klog.KLog;
import app.settings2.AppPrefs;
import com.eltalix.yanxishe.web.WebTrackUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class DNSWebClient extends WebViewClient {
    final String TAG = "DNSWebClient";
    /**
     * May be null, so every report checks it first; setWebTrackUtil can replace it later.
     */
    WebTrackUtil mWebTrackUtil;

    public DNSWebClient(WebTrackUtil webTrackUtil) {
        mWebTrackUtil = webTrackUtil;
    }

    /**
     * 发起请求
     *
     * @param urlString 处理后的url
     * @param headers   请求头信息
     * @param referer   重定向前的url
     * @return URLConnection 返回链接信息
     */
    private URLConnection recursiveRequest(final String urlString, final Map<String, String> headers, final String referer) {
        // Returns null when the host resolves to no IP, when a redirect is abandoned, or when
        // anything throws, because every exception is caught here; callers treat null as a signal
        // to fall back.
        try {
            URL url = new URL(urlString);
            String ip = HttpDNSUtils.resolveHostIp(url.getHost());//通过HTTPDNS获取IP
            if (!TextUtils.isEmpty(ip)) {
                String ipUrl = urlString.replaceFirst(url.getHost(), ip);//将URL中的域名替换成IP
                HttpURLConnection conn = (HttpURLConnection) new URL(ipUrl).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                // set header Host by force
                conn.setRequestProperty("Host", url.getHost());
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(false);// 不自动跳转，重定向在下面自行处理
                // The verifier built below reads the Host request property set above, so that
                // property must be set before this point.
                if (conn instanceof HttpsURLConnection) {
                    HttpsURLConnection connHTTPS = (HttpsURLConnection) conn;
                    // sni场景，创建SSLSocketFactory
                    connHTTPS.setSSLSocketFactory(new SniSocketFactory((HttpsURLConnection) conn));
                    // 验证域名设置,因为请求的寻址域名是ip，没有指定Host的话则Hostname Verify不通过
                    HDHostnameVerifier verifier = new HDHostnameVerifier(connHTTPS);
                    connHTTPS.setHostnameVerifier(verifier);
                }

                // getResponseCode connects and sends the request, so every header and TLS setting
                // has to be in place before this call.
                if (needRedirect(conn.getResponseCode())) {
                    // 如果传入的header已经含有Cookie，不再重定向
                    if (containCookie(headers)) {
                        conn.disconnect();
                        return null;
                    }

                    String location;
                    // Both spellings of the header are tried; with neither present, the redirect
                    // cannot be followed and null is returned.
                    if ((location = conn.getHeaderField("Location")) == null) {
                        if ((location = conn.getHeaderField("location")) == null) {
                            conn.disconnect();
                            return null;
                        }
                    }

                    if (location != null) {
                        conn.disconnect();
                        if (!location.startsWith("http://") && !location.startsWith("https://")) {
                            // 处理相对地址
                            URL referenceUrl = new URL(urlString);
                            location = new URL(referenceUrl, location).toString(); // 直接路径，相对路径, ?xxx=xx
                        }
                        // 对于https重新计算
                        return recursiveRequest(location, headers, urlString);
                    }
                }

                // Responses that are not redirects, including 4xx and 5xx, are returned still open
                // for the caller to read.
                return conn;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private boolean needRedirect(int code) {
        // Any code from 300 to 399 counts, for example 301, 302 and 307.
        return code >= 300 && code < 400;
    }

    // 判断传入的header是否已经包含Cookie(开发者设置)
    private boolean containCookie(final Map<String, String> headers) {
        if (headers == null) {
            return false;
        }

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // The match is a case-sensitive substring test, so Cookie and Set-Cookie match but a
            // lowercase cookie key does not.
            if (entry.getKey().contains("Cookie")) {
                return true;
            }
        }

        return false;
    }

    private String getCharset(final String host, final String contentType) {
        if (contentType == null) {
            return null;
        }
        // 特殊处理
        String charset;
        // For the two listed hosts, html and css get utf-8 whatever the header says; an empty
        // result from verdictSpecial means no override applies.
        if (!TextUtils.isEmpty(charset = verdictSpecial(host, contentType))) {
            return charset;
        }
        // Only the second ;-separated part is read: "text/html; charset=UTF-8" gives "
        // charset=UTF-8", and the text after '=' gives UTF-8.
        String[] values = contentType.split(";");
        String charset1 = "";
        if (values.length > 1) {
            charset1 = values[1];
        } else {
            return null;
        }
        if (!TextUtils.isEmpty(charset1) && charset1.contains("=")) {
            // Rejects a value whose '=' is its last character, such as "charset=", which would
            // give an empty name.
            if (charset1.length() - 1 >= charset1.indexOf("=") + 1)
                charset1 = charset1.substring(charset1.indexOf("=") + 1);
            else {
                return null;
            }
        } else {
            return null;
        }
        return charset1;
    }

    private String verdictSpecial(String host, String contentType) {
        if (!TextUtils.isEmpty(host) && (host.contains("eltalix.cn") || host.contains("apps.bdimg.com"))) {
            if (contentType.contains("text/html") || contentType.contains("text/css")) {
                return "utf-8";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    private String getMime(final String contentType) {
        if (contentType == null) {
            return null;
        }
        String mime;
        String[] values = contentType.split(";");
        // split returns at least one element, so with no ';' the whole string becomes the mime,
        // and an empty content type gives an empty mime.
        mime = values[0];
        return mime;
    }

    private boolean isBinaryRes(final String mime) {
        // Image, audio and video types skip the charset requirement in shouldInterceptRequest.
        if (mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video")) {
            return true;
        }
        return false;
    }

    public void setWebTrackUtil(WebTrackUtil webTrackUtil) {
        this.mWebTrackUtil = webTrackUtil;
    }

    @RequiresApi(api = 21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        // With the preference off, WebView handles the request entirely and nothing is reported to
        // the tracker.
        if(!AppPrefs.shouldUseWebviewIpDns()){
            return super.shouldInterceptRequest(view, request);
        }
        // Requests without a URL, method or scheme pass through untouched and unreported.
        if (request == null||request.getUrl()==null||TextUtils.isEmpty(request.getMethod())||TextUtils.isEmpty(request.getUrl().toString())||TextUtils.isEmpty(request.getUrl().getScheme())) {
            return super.shouldInterceptRequest(view, request);
        }
        String scheme = request.getUrl().getScheme().trim();
        String host = request.getUrl().getHost();
        String method = request.getMethod();
        Map<String, String> headers = request.getRequestHeaders();
        String urlString = request.getUrl().toString();
        // Only GET over http or https is intercepted; anything else reaches the failure report at
        // the end.
        if ((scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https"))
                && method.equalsIgnoreCase("get")) {
            try {
                String referer= null;
                URLConnection conn = recursiveRequest(urlString, headers,referer);

                if (conn == null) {
                    if(mWebTrackUtil!=null){
                        mWebTrackUtil.setDnsInfo(false,"",urlString);
                    }
                    return super.shouldInterceptRequest(view, request);
                }
                String contentType = conn.getContentType();
                String mime = this.getMime(contentType);
                // Uses the original host rather than the IP, so the charset override in
                // verdictSpecial can still match.
                String charSet = getCharset(host, contentType);
                int statusCode = ((HttpURLConnection) conn).getResponseCode();
                String reasonPhase =  ((HttpURLConnection) conn).getResponseMessage();
                Set<String> keySet = ((HttpURLConnection) conn).getHeaderFields().keySet();

                KLog.log(TAG, "contentType:" +contentType + "; mime:" + mime
                        + "; charset:" + charSet
                        +";statusCode:"+statusCode);
                // Without a mime type no response can be built, so the connection is dropped and
                // WebView loads the URL itself.
                if (TextUtils.isEmpty(mime)) {
                    if(mWebTrackUtil!=null){
                        mWebTrackUtil.setDnsInfo(false,"",urlString);
                    }
                    ((HttpURLConnection) conn).disconnect();
                    return super.shouldInterceptRequest(view, request);
                }
                // Text responses with no charset, such as a bare text/html, are also handed back
                // to WebView.
                if (!isBinaryRes(mime) && TextUtils.isEmpty(charSet)) {
                    if(mWebTrackUtil!=null){
                        mWebTrackUtil.setDnsInfo(false,"",urlString);
                    }
                    ((HttpURLConnection) conn).disconnect();
                    return super.shouldInterceptRequest(view, request);
                }
                WebResourceResponse response = new
                        WebResourceResponse(mime, charSet, ((HttpURLConnection) conn).getInputStream());
                response.setStatusCodeAndReasonPhrase(statusCode, reasonPhase);
                Map<String, String> header = new HashMap<>();
                for (String key : keySet) {
                    // getHeaderField returns a single value per name, so only one value is kept
                    // for a repeated header.
                    header.put(key, ((HttpURLConnection) conn).getHeaderField(key));
                }
                if(mWebTrackUtil!=null){
                    String ip = "";
                    // After the rewrite the connection URL holds the resolved IP, or the final
                    // redirect hop's IP, and that is the value reported.
                    ip =  ((HttpURLConnection) conn).getURL()==null?"":((HttpURLConnection) conn).getURL().getHost();
                    mWebTrackUtil.setDnsInfo(true,ip,urlString);
                }
                response.setResponseHeaders(header);
                return response;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(mWebTrackUtil!=null){
            mWebTrackUtil.setDnsInfo(false,"",urlString);
        }
        return super.shouldInterceptRequest(view, request);

    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The string-only overload is passed straight to WebView with no DNS handling.
        return super.shouldInterceptRequest(view, url);

    }

}
