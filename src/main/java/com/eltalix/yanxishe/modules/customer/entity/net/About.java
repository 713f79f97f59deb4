package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 关于
 */

public class About extends BaseNetData {

    //版权
    private String copyright;

    //微信公众号
    private String weixin;

    //反馈邮箱
    private String email;

    //商品交易协议
    private String agreement_private;

    //服务使用协议
    private String agreement_use;

    public String getAgreement_private() {
        // Null maps to an empty string, so the result can be used without a null check.
        return agreement_private == null ? "" : agreement_private;
    }

    public String getAgreement_use() {
        return agreement_use == null ? "" : agreement_use;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getEmail() {
        return email;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setAgreement_private(String agreement_private) {
        this.agreement_private = agreement_private;
    }

    public void setAgreement_use(String agreement_use) {
        this.agreement_use = agreement_use;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
