/*
 * Holds the network response for the spread home page: a list of spread items and a list of SKUs
 * with their images and good words, and it reports no further pages. Each SpreadInfoListBean
 * carries image URLs, messages, the base spread URL and the picture and word indexes. Its x_index
 * is assigned locally by initLocalX_Index over the whole list, and it stays 0 until that runs.
 * DissQrLongUrlBean.createQrLongUrl reads x_index as the poster number, so numbering has to run
 * before links are built.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import app.common.CollectionUtils;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class DisseHomeBean extends BaseNetData {
    private List<SpreadInfoListBean> spread_info_list;
    private List<SkuListBean> sku_list;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public List<SkuListBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<SkuListBean> sku_list) {
        this.sku_list = sku_list;
    }

    public List<SpreadInfoListBean> getSpread_info_list() {
        return spread_info_list;
    }

    public void setSpread_info_list(List<SpreadInfoListBean> spread_info_list) {
        this.spread_info_list = spread_info_list;
    }

    /**
     * One SKU with its images, good words, name and mode; its getters return null fields
     * unchanged.
     */
    public static class SkuListBean implements Serializable {
        private List<String> img_list;
        private List<GoodWordsBean> good_words_list;
        private String sku_name;
        private String sku_mode;

        public String getSku_mode() {
            return sku_mode;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        public void setImg_list(List<String> img_list) {
            this.img_list = img_list;
        }

        public List<GoodWordsBean> getGood_words_list() {
            return good_words_list;
        }

        public void setGood_words_list(List<GoodWordsBean> good_words_list) {
            this.good_words_list = good_words_list;
        }
    }

    /**
     * One poster item; is_user_define equal to 1 marks a user-defined poster.
     */
    public static class SpreadInfoListBean implements Serializable {
        private String big_img_url;
        private String small_img_url;
        private String invite_msg;
        /**
         * Base URL onto which createQrLongUrl appends the index parameters.
         */
        private String spread_url_wonton;
        private String sku_msg;
        private String short_spread_url_wonton;
        private String toast_msg;
        /**
         * Word and picture indexes, copied into the z and y parameters of the QR link.
         */
        private int good_index;
        private int img_index;
        private String sku_mode;
        private int is_user_define;
        private String color_adapte;

        public String getColor_adapte() {
            return color_adapte == null ? "" : color_adapte;
        }

        public void setColor_adapte(String color_adapte) {
            this.color_adapte = color_adapte;
        }

        public int getIs_user_define() {
            return is_user_define;
        }

        public void setIs_user_define(int is_user_define) {
            this.is_user_define = is_user_define;
        }

        public String getSku_mode() {
            return sku_mode;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }

        public int getGood_index() {
            return good_index;
        }

        public void setGood_index(int good_index) {
            this.good_index = good_index;
        }

        public String getShort_spread_url_wonton() {
            return short_spread_url_wonton;
        }

        public void setShort_spread_url_wonton(String short_spread_url_wonton) {
            this.short_spread_url_wonton = short_spread_url_wonton;
        }

        public String getToast_msg() {
            return toast_msg;
        }

        public void setToast_msg(String toast_msg) {
            this.toast_msg = toast_msg;
        }

        public String getBig_img_url() {
            return big_img_url;
        }

        public void setBig_img_url(String big_img_url) {
            this.big_img_url = big_img_url;
        }

        public String getInvite_msg() {
            return invite_msg;
        }

        public void setInvite_msg(String invite_msg) {
            this.invite_msg = invite_msg;
        }

        public String getSpread_url_wonton() {
            return spread_url_wonton;
        }

        public void setSpread_url_wonton(String spread_url_wonton) {
            this.spread_url_wonton = spread_url_wonton;
        }

        public String getSku_msg() {
            return sku_msg;
        }

        public void setSku_msg(String sku_msg) {
            this.sku_msg = sku_msg;
        }

        public int getImg_index() {
            return img_index;
        }

        public void setImg_index(int img_index) {
            this.img_index = img_index;
        }

        public String getSmall_img_url() {
            return small_img_url;
        }

        public void setSmall_img_url(String small_img_url) {
            this.small_img_url = small_img_url;
        }

        /**
         * Private; only initLocalX_Index uses it, to choose the first number.
         */
        private boolean isUserDefine() {
            return is_user_define == 1;
        }

        public int getX_index() {
            return x_index;
        }

        public void setX_index(int x_index) {
            this.x_index = x_index;
        }

        //海报编号，由本地按列表顺序设置：首项为用户自定义时从0开始，否则从1开始
        private int x_index;

        /**
         * Numbers the list in order, starting at 0 when the first item is user-defined and at 1
         * otherwise, then counting up. Example: [user, normal, normal] gets 0, 1, 2, while
         * [normal, user] gets 1, 2. A null or empty list is left alone. Only poster number 0 makes
         * createQrUrl write y and z, so only a leading user-defined poster carries them.
         */
        public static void initLocalX_Index(List<SpreadInfoListBean> spreadInfoListBeanList) {
            if (!CollectionUtils.isEmpty(spreadInfoListBeanList)) {
                int localIndex = 0;
                int xIndex = 0;
                for (SpreadInfoListBean spreadInfoListBean : spreadInfoListBeanList) {
                    // The user-defined check runs on the first item only, so a user-defined item
                    // later in the list gets no special number.
                    if (localIndex == 0) {
                        if (spreadInfoListBean.isUserDefine()) {
                            xIndex = 0;
                        } else {
                            xIndex = 1;
                        }
                    }
                    spreadInfoListBean.setX_index(xIndex);
                    localIndex++;
                    xIndex++;
                }
            }
        }
    }
}
