/*
 * Holds the study home response as a BaseNetData: a banner list, study data, a tab list, a card
 * list and a head banner. Each getter returns the stored object as it is, so an unset part comes
 * back as null. hasMoreData reports that no further page follows.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.HeadBanner;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyDataBean;
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyTabBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyCardBean;

import java.util.ArrayList;
import java.util.List;

public class CompanyStudyHomeBean extends BaseNetData {
    /**
     * Typed ArrayList to match the parameter of BannerBean.ConversionToCarousel, so this list can
     * be passed to it directly.
     */
    private ArrayList<BannerBean> banner_list;
    private ArrayList<HDCompanyDataBean> study_data;
    private ArrayList<HDCompanyTabBean> study_list;
    private List<StudyCardBean> card_list;

    private HeadBanner head_banner;


    public ArrayList<BannerBean> getBanner_list() {
        return banner_list;
    }

    public List<StudyCardBean> getCard_list() {
        return card_list;
    }

    public HeadBanner getHead_banner() {
        return head_banner;
    }

    public ArrayList<HDCompanyDataBean> getStudy_data() {
        return study_data;
    }

    public ArrayList<HDCompanyTabBean> getStudy_list() {
        return study_list;
    }

    public void setBanner_list(ArrayList<BannerBean> banner_list) {
        this.banner_list = banner_list;
    }

    public void setCard_list(List<StudyCardBean> card_list) {
        this.card_list = card_list;
    }

    public void setHead_banner(HeadBanner head_banner) {
        this.head_banner = head_banner;
    }

    public void setStudy_data(ArrayList<HDCompanyDataBean> study_data) {
        this.study_data = study_data;
    }

    public void setStudy_list(ArrayList<HDCompanyTabBean> study_list) {
        this.study_list = study_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
