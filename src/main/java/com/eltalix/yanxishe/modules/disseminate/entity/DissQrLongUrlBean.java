/*
 * Builds the long URL that a share QR code points at. The static createQrLongUrl copies the
 * poster, picture and word indexes and the page source from a home-page spread item into a fresh
 * bean. It then calls createQrUrl, which appends those values as query parameters to the item's
 * base URL. The picture and word parameters are written only when the poster index equals
 * POSTER_INDEX_START.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import android.text.TextUtils;

import com.eltalix.debug.klog.KLog;

import java.io.Serializable;

public class DissQrLongUrlBean implements Serializable {

    public static String EXTRAS_DISS_QR_LONG_URL_BEAN = "extras_diss_qr_long_url_bean";
    public static String EXTRAS_PIC_INDEX = "extras_pic_index";

    public static int PIC_INDEX_DEFUALT = -1;
    public static int WORD_INDEX_WRITE = 1;
    public static int WORD_NO = 0;
    public static int WORD_SYS_START = 2;

    public static int PIC_INDEX_START = 1;
    public static int POSTER_INDEX_START = 0;
    /**
     * Query keys; createQrUrl writes x, y, z and t.
     */
    public static String PARAM_POSTER_INDEX = "x";
    public static String PARAM_PIC_INDEX = "y";
    public static String PARAM_WORD_INDEX = "z";
    public static String PARAM_PAGE = "t";
    public static String PARAM_SKU = "s";

    private int mPosterIndex;
    private int mPicIndex;
    private int mWordIndex;
    private String mPageFrom;

    public int getPosterIndex() {
        return mPosterIndex;
    }

    public void setPosterIndex(int posterIndex) {
        this.mPosterIndex = posterIndex;
    }

    public int getPicIndex() {
        return mPicIndex;
    }

    public void setPicIndex(int picIndex) {
        this.mPicIndex = picIndex;
    }

    public int getWordIndex() {
        return mWordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.mWordIndex = wordIndex;
    }

    public String getPageFrom() {
        return mPageFrom == null ? "" : mPageFrom;
    }

    public void setPageFrom(String pageFrom) {
        this.mPageFrom = pageFrom;
    }

    public String createQrUrl(String qrBaseUrl) {
        String qrUrl = "";
        // A null or empty base yields an empty string, so parameters are never appended without a
        // base.
        if (TextUtils.isEmpty(qrBaseUrl)) {
            return qrUrl;
        }
        StringBuffer stringBuffer = new StringBuffer(qrBaseUrl);
        if (!qrBaseUrl.contains("?")) {
            stringBuffer.append("?");
        } else {
            stringBuffer.append("&");
        }
        // The page parameter is written only when set, and it carries its own trailing & so that x
        // follows correctly.
        if (!TextUtils.isEmpty(mPageFrom)) {
            stringBuffer.append(PARAM_PAGE).append("=").append(mPageFrom);
            stringBuffer.append("&");
        }
        //x为海报编号
        stringBuffer.append(PARAM_POSTER_INDEX).append("=").append(mPosterIndex);
        // Example: with poster 0, picture 3, word 2 and page home, the result is
        // base?t=home&x=0&y=3&z=2; with poster 2 it ends at x=2.
        if (mPosterIndex == POSTER_INDEX_START) {
            //y为图片编号；x为0时y需要传值，x不为0时不需要传
            stringBuffer.append("&");
            stringBuffer.append(PARAM_PIC_INDEX).append("=").append(mPicIndex);
            //z为文案编号；
            stringBuffer.append("&");
            stringBuffer.append(PARAM_WORD_INDEX).append("=").append(mWordIndex);
        }
        KLog.A(stringBuffer.toString());
        qrUrl = stringBuffer.toString();
        return qrUrl;
    }

    public static String createQrLongUrl(DisseHomeBean.SpreadInfoListBean spreadInfoListBean, String pageFrom) {
        DissQrLongUrlBean dissQrLongUrlBean = new DissQrLongUrlBean();
        dissQrLongUrlBean.setPageFrom(pageFrom);
        // Adding POSTER_INDEX_START, which is 0, leaves the locally assigned x_index unchanged, so
        // initLocalX_Index decides the poster number.
        dissQrLongUrlBean.setPosterIndex(spreadInfoListBean.getX_index() + POSTER_INDEX_START);
        dissQrLongUrlBean.setPicIndex(spreadInfoListBean.getImg_index());
        dissQrLongUrlBean.setWordIndex(spreadInfoListBean.getGood_index());
        return dissQrLongUrlBean.createQrUrl(spreadInfoListBean.getSpread_url_wonton());
    }
}
