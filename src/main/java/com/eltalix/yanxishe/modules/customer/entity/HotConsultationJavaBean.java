/*
 * Serializable holder for a list of hot consultation entries, whose nested entry type declares no
 * fields.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import java.io.Serializable;
import java.util.List;

public class HotConsultationJavaBean implements Serializable {

    private List<HotConsultationBean> hotConsultationBeanList;

    public static class HotConsultationBean implements Serializable{



    }
}
