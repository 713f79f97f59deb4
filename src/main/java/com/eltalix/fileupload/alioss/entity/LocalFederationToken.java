/*
 * Serializable holder for temporary access credentials, stored alongside the error code, error
 * message, expiration text and status code of the response that delivered them. It only stores
 * values and does no validation or parsing.
 */
package com.eltalix.fileupload.alioss.entity;

import java.io.Serializable;

public class LocalFederationToken implements Serializable {
    /**
     * Fields are package-private and named in upper camel case, so code in the same package can
     * set them without the setters. Setter parameters differ from the fields only in case, which
     * is why the assignments need no this prefix.
     */
    String AccessKeyId;
    String AccessKeySecret;
    String ErrorCode;
    String ErrorMessage;
    /**
     * Expiration is kept as raw text; nothing here parses it or checks whether the credentials are
     * still valid.
     */
    String Expiration;
    String SecurityToken;
    int StatusCode;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }
}
