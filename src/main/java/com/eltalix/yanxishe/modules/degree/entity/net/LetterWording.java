package com.eltalix.yanxishe.modules.degree.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.google.gson.annotations.SerializedName;

/**
 * One admission letter (get_letter_wording, and each entry of get_letter_list): the course
 * series it is for, the letter artwork, and the name, wording and QR code drawn onto it.
 */
public class LetterWording extends BaseNetData {

    @SerializedName("sku_mode")
    private String skuMode;
    @SerializedName("sku_name")
    private String skuName;
    @SerializedName("letter_image")
    private String letterImage;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("tip_wording")
    private String tipWording;
    @SerializedName("qr_code")
    private String qrCode;

    public String getSkuMode() {
        return skuMode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getLetterImage() {
        return letterImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getTipWording() {
        return tipWording;
    }

    public String getQrCode() {
        return qrCode;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
