package com.eltalix.yanxishe.modules.company.entity.net;

import java.io.Serializable;

/**
 * The company special area's home data (CompanyCourseApiService.getCompanyHome); its fields come with the special-area screen that reads them.
 */
public class CompayHomeNetData implements Serializable {
}
