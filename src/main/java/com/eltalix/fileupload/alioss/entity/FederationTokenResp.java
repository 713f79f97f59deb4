package com.eltalix.fileupload.alioss.entity;

import com.eltalix.connect.HttpResult;

/**
 * The server's answer to a credentials request.
 */
public class FederationTokenResp extends HttpResult<OSSConfigData> {
}
