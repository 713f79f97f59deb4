/*
 * Serializable bean for the share block that GoldenNet carries as wxapp_info. It holds a QR code
 * string and two wording strings, with plain getters and setters. The underscore names are used
 * unchanged by GoldenNet's accessors.
 */
package com.eltalix.yanxishe.modules.course.golden.entity;

import java.io.Serializable;

public class GoldenShareInfo implements Serializable{
    private String wxapp_qrcode;
    private String tips_wording;
    private String lead_wording;

    public String getWxapp_qrcode() {
        return wxapp_qrcode;
    }

    public void setWxapp_qrcode(String wxapp_qrcode) {
        this.wxapp_qrcode = wxapp_qrcode;
    }

    public String getTips_wording() {
        return tips_wording;
    }

    public void setTips_wording(String tips_wording) {
        this.tips_wording = tips_wording;
    }

    public String getLead_wording() {
        return lead_wording;
    }

    public void setLead_wording(String lead_wording) {
        this.lead_wording = lead_wording;
    }
}
