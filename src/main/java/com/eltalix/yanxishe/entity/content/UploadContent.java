package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;

/**
 * Answer of the older file upload: data is the address of the uploaded file.
 */
public class UploadContent extends BaseContent {

    private String data;

    public String getData() {
        return data;
    }
}
