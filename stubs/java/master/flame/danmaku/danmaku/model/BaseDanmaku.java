// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize = -1;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public int requestFlags;
    public Object obj;

    private long time;
    private Duration duration;
    private Object tag;
    private float left, top;

    private String dm_id;
    private int like_num;
    private int user_liked;

    public abstract int getType();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        this.duration = duration;
    }

    /**
     * On screen from its time for its duration (4 s when none was set).
     */
    public boolean isShownAt(long current) {
        long length = duration != null ? duration.value : 4000;
        return current >= time && current < time + length;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return left + Math.max(paintWidth, 0);
    }

    public float getBottom() {
        return top + Math.max(paintHeight, 0);
    }

    public String getDm_id() {
        return dm_id;
    }

    public void setDm_id(String dm_id) {
        this.dm_id = dm_id;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getUser_liked() {
        return user_liked;
    }

    public void setUser_liked(int user_liked) {
        this.user_liked = user_liked;
    }
}
