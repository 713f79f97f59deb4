package com.eltalix.fileupload.alioss.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

/**
 * The storage settings and temporary (STS) credentials the server hands out for uploads.
 */
public class OSSConfigData extends BaseNetData {

    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    private String expiration;
    private String bucket_name;
    private String external_end_point;
    private String hddr_bucket_name;
    private String prefix_folder;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public String getExternal_end_point() {
        return external_end_point;
    }

    public String getHddr_bucket_name() {
        return hddr_bucket_name;
    }

    public String getPrefix_folder() {
        return prefix_folder;
    }

    /**
     * A client can be built and files named only with an endpoint and a bucket.
     */
    public boolean isOSSInitializeAvaliable() {
        return !TextUtils.isEmpty(external_end_point) && !TextUtils.isEmpty(bucket_name);
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
