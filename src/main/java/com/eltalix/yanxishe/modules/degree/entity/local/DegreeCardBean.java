/*
 * Turns a CreditBean response into a list of display cards, one CardBean per degree entry. The
 * constructor does all the work. It copies each degree's name, type, credit range, gain time and
 * state text into a card. It also maps the degree state string to one of the three STUDY_
 * constants, which becomes the card's item type. After construction the list is read through
 * getList.
 */
package com.eltalix.yanxishe.modules.degree.entity.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditBean;

import java.io.Serializable;
import java.util.ArrayList;

import app.common.CollectionUtils;

public class DegreeCardBean extends BaseLocalModle {
    /**
     * These values are what CardBean.getItemType returns: 1, 2 or 3.
     */
    public static final int STUDY_NO = 1; // 未读
    public static final int STUDY_ED = 2; // 获取
    public static final int STUDY_ING = 3; // 在读


    private ArrayList<CardBean> list;

    public DegreeCardBean(BaseNetData data) {
        super(data);
        // Only a CreditBean yields cards; any other BaseNetData leaves list null, so getList then
        // returns null.
        if (data instanceof CreditBean) {
            list = new ArrayList<>();
            CreditBean bean = (CreditBean) data;
            // The list is created before this check, so an empty degree list gives an empty,
            // non-null list.
            if (CollectionUtils.isEmpty(bean.getDegree_list())) return;
            for (CreditBean.DegreeListBean item : bean.getDegree_list()) {
                CardBean cardBean = new CardBean();
                // Total credits and QR code come from the response, not from the degree, so every
                // card carries the same two values.
                cardBean.totalCredit = bean.getTotal_credits();
                cardBean.degreeName = item.getDegree_name();
                cardBean.degreeType = item.getDegree_type();
                cardBean.creditMax = item.getCredit_max();
                cardBean.creditMin = item.getCredit_min();
                cardBean.gainTime = item.getGain_time();
                cardBean.degree_state_desc = item.getDegree_state_desc();
                cardBean.qrCode = bean.getQr_code();
                // The literal is on the left, so a null state falls through: "studying" gives
                // STUDY_ING (3), "achieve" gives STUDY_ED (2), and null or any other text gives
                // STUDY_NO (1).
                if ("studying".equals(item.getDegree_state())) {
                    cardBean.itemType = STUDY_ING;
                }else if ("achieve".equals(item.getDegree_state())) {
                    cardBean.itemType = STUDY_ED;
                }else {
                    cardBean.itemType = STUDY_NO;
                }
                list.add(cardBean);
            }
        }
    }

    public ArrayList<CardBean> getList() {
        return list;
    }

    public static class CardBean implements MultiItemEntity, Serializable {
        private int totalCredit;

        private int creditMax;
        private int creditMin;
        private String degreeName;
        private String degreeType;
        private String gainTime;
        private String qrCode;

        private int itemType;

        private String degree_state_desc;

        public int getCreditMax() {
            return creditMax;
        }

        public int getCreditMin() {
            return creditMin;
        }

        public String getDegreeName() {
            return degreeName;
        }

        public String getDegreeType() {
            return degreeType;
        }

        public String getDegree_state_desc() {
            return degree_state_desc;
        }

        public String getGainTime() {
            return gainTime;
        }

        /**
         * Multi-item adapters of the BaseRecyclerViewAdapterHelper library read this value to pick
         * a layout for each card.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public String getQrCode() {
            return qrCode;
        }

        public int getTotalCredit() {
            return totalCredit;
        }

        public void setDegree_state_desc(String degree_state_desc) {
            this.degree_state_desc = degree_state_desc;
        }

        public void setGainTime(String gainTime) {
            this.gainTime = gainTime;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }


}
