package com.eltalix.yanxishe.modules.company.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One rank tab: its type (sent on to HDCompanyRankFragment) and its title.
 */
@Getter
@Setter
public class RankItem implements Serializable {
    private int rank_type;
    private String rank_title;
}
