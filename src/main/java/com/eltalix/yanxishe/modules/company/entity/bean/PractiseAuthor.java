package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The author of a practice answer: who, where they work, their badge and their company home page.
 */
@Getter
@Setter
public class PractiseAuthor implements Serializable {
    private String user_id;
    private String name;
    private String head_img;
    private String position;
    private String excellent_icon;
    private String tob_home_page_url;
}
