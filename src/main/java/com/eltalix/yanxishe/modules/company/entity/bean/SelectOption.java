package com.eltalix.yanxishe.modules.company.entity.bean;

import java.io.Serializable;

/**
 * One answer option of a company test question (SelectItemData.question_options); its fields come with the test screen that reads them.
 */
public class SelectOption implements Serializable {
}
