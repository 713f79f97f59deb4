package com.eltalix.yanxishe.modules.company.modules.study.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One part of a task and whether the user completed it; page_url opens it.
 */
@Getter
@Setter
public class CompanyTaskChildState implements Serializable {
    private String title;
    private String page_url;
    private boolean complteted;
}
