/*
 * Pairs a user_email string with an auth_k string in a plain holder that does no checking.
 */
package com.eltalix.yanxishe.entity;

public class PelvadorKValue {
    private String user_email;
    private String auth_k;

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getAuth_k() {
        return auth_k;
    }

    public void setAuth_k(String auth_k) {
        this.auth_k = auth_k;
    }

    @Override
    public String toString() {
        // The values print without quotes, so a null shows as the bare word null.
        return "PelvadorKValue [user_email=" + user_email + ", auth_k=" + auth_k + "]";
    }

}
