/*
 * Describes one entry of a record list: a name, an int res value, an optional type flag matched
 * against the FLAG_RECORD_TYPE constants (1 to 8) and a dot indicator. Entries come from one of
 * three constructors and change through setters, and only the three-argument constructor sets the
 * flag.
 */
package com.eltalix.yanxishe.entity.mine;

public class UserRecord {

    //点击“我的课程”item
    public final static int FLAG_RECORD_TYPE_BUG = 1;
    public final static int FLAG_RECORD_TYPE_DOWNLOAD = 2;
    public final static int FLAG_RECORD_TYPE_COLLECT = 3;
    public final static int FLAG_RECORD_TYPE_WATCH = 4;
    public final static int FLAG_RECORD_TYPE_ANSWER = 5;
    public final static int FLAG_RECORD_TYPE_ATTENTION = 6;
    public final static int FLAG_RECORD_TYPE_MY_FLOW=7;
    public final static int FLAG_RECORD_TYPE_COURSE_APPRAISE=8;

    /**
     * Stays -1 when built by the no-argument or two-argument constructor, which matches none of
     * the FLAG_RECORD_TYPE constants.
     */
    private int flag = -1;
    private String RecordName;
    private int RecordRes;
    //是否展示小红点
    private boolean showDot;

    public UserRecord() {
    }

    public UserRecord(String name, int res) {
        this.RecordName = name;
        this.RecordRes = res;
    }

    public UserRecord(String name, int res, int flag) {
        this.RecordName = name;
        this.RecordRes = res;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public String getRecordName() {
        return RecordName;
    }

    public int getRecordRes() {
        return RecordRes;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setRecordName(String recordName) {
        RecordName = recordName;
    }

    public void setRecordRes(int recordRes) {
        RecordRes = recordRes;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    /**
     * Shows all four fields, with flag last.
     */
    @Override
    public String toString() {
        return "UserRecord{" +
                "RecordName='" + RecordName + '\'' +
                ", RecordRes=" + RecordRes +
                ", showDot=" + showDot +
                ", flag=" + flag +
                '}';
    }
}
