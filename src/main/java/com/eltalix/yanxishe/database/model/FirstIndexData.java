/*
 * Holds one keyed flag row: first_key names the entry, and three value slots hold a String, a
 * boolean and an int.
 */
package com.eltalix.yanxishe.database.model;

public class FirstIndexData extends BaseModel {
    /**
     * first_key is the only field that identifies the row. The other three hold its value.
     */
    private String first_key;
    private String first4String;
    private boolean first4Boolean;
    private int first4Int;

    public int getFirst4Int() {
        return first4Int;
    }

    public void setFirst4Int(int first4Int) {
        this.first4Int = first4Int;
    }

    public String getFirst4String() {
        return first4String;
    }

    public void setFirst4String(String first4String) {
        this.first4String = first4String;
    }

    public String getFirst_key() {
        return first_key;
    }

    public void setFirst_key(String first_key) {
        this.first_key = first_key;
    }

    public boolean isFirst4Boolean() {
        return first4Boolean;
    }

    public void setFirst4Boolean(boolean first4Boolean) {
        this.first4Boolean = first4Boolean;
    }
}
