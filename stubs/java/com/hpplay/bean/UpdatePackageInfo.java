// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.bean.UpdatePackageInfo (see README): a
// receiver app package offered for install: its type, download url, package name and version code.
package com.hpplay.bean;

public class UpdatePackageInfo {

    private int type;
    private String updateurl;
    private String packagename;
    private int versioncode;

    public int getType() {
        return type;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public String getPackagename() {
        return packagename;
    }

    public int getVersioncode() {
        return versioncode;
    }
}
