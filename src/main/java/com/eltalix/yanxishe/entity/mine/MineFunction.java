/*
 * Describes one entry of a function list: a display name, an int res value, an optional type flag
 * matched against the FLAG_FUNC_TYPE constants, an extra string, a dot indicator and a count. Each
 * constructor fills name and res, and the three-argument ones add either the flag or the extra
 * string while the other keeps its default; everything else is set through setters.
 */
package com.eltalix.yanxishe.entity.mine;

public class MineFunction {

    //点击“我的业务”item
    public final static int FLAG_FUNC_TYPE_BUSINESS = 4;
    //意见反馈flag
    public final static int FLAG_FUNC_TYPE_FEED_BACK = 5;
    //课程评价flag
    public final static int FLAG_FUNC_TYPE_REVIEW = 6;
    //邀请有礼flag
    public final static int FLAG_FUNC_TYPE_INVITATION = 1;
    //在线客服flag
    public final static int FLAG_FUNC_TYPE_HELP_ONLINE = 2;
    public final static int FLAG_FUNC_TYPE_HELP_PHONE = 3;
    //专属顾问flag
    public final static int FLAG_FUNC_TYPE_ADVISER = 12;
    /**
     * Stays -1 unless the flag constructor or setFlag sets it, so -1 matches none of the
     * FLAG_FUNC_TYPE constants, which are 1 to 6 and 12.
     */
    private int flag = -1;

    /**
     * Starts at -1, and no constructor changes it; only setNeedResponseCount does.
     */
    private int needResponseCount = -1;

    private String funcName;
    private int funcRes;
    //保存就页面跳转的所需要的其他数据
    private String extra;
    //是否展示小红点
    private boolean showDot;

    public MineFunction() {
    }

    public MineFunction(String name, int res) {
        this.funcName = name;
        this.funcRes = res;
    }

    public MineFunction(String name, int res, int flag) {
        this.funcName = name;
        this.funcRes = res;
        this.flag = flag;
    }

    /**
     * Unlike the flag constructor, this one leaves flag at -1.
     */
    public MineFunction(String name, int res, String extra) {
        this.funcName = name;
        this.funcRes = res;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public int getFlag() {
        return flag;
    }

    public String getFuncName() {
        return funcName;
    }

    public int getFuncRes() {
        return funcRes;
    }

    public int getNeedResponseCount() {
        return needResponseCount;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setFuncRes(int funcRes) {
        this.funcRes = funcRes;
    }

    public void setNeedResponseCount(int needResponseCount) {
        this.needResponseCount = needResponseCount;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    /**
     * Lists every field, so an entry built with only name and res shows defaults such as
     * extra=null, needResponseCount=-1 and flag=-1.
     */
    @Override
    public String toString() {
        return "MineFunction{" +
                "funcName='" + funcName + '\'' +
                ", funcRes=" + funcRes +
                ", extra='" + extra + '\'' +
                ", needResponseCount=" + needResponseCount +
                ", showDot=" + showDot +
                ", flag=" + flag +
                '}';
    }
}
