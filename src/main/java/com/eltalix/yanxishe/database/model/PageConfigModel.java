package com.eltalix.yanxishe.database.model;

/**
 * One page's configuration by type: whether it opens as a web page ("1") and its web address.
 */
public class PageConfigModel extends BaseModel {
    private String type;
    private String isWeb;
    private String webUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsWeb() {
        return isWeb;
    }

    public void setIsWeb(String isWeb) {
        this.isWeb = isWeb;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
