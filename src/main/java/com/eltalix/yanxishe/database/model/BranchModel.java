/*
 * Model that adds one JSON string for a branch to BaseModel's fields; toString prints only that
 * string.
 */
package com.eltalix.yanxishe.database.model;

public class BranchModel extends BaseModel {

    private String branchJson;

    public String getBranchJson() {
        return branchJson;
    }

    public void setBranchJson(String branchJson) {
        this.branchJson = branchJson;
    }

    @Override
    public String toString() {
        return "BranchModel{" +
                "branchJson='" + branchJson + '\'' +
                '}';
    }
}
