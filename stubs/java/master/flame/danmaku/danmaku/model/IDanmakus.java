// Stands in for DanmakuFlameMaster (master.flame.danmaku, the bullet-comment library the app builds on, with
// the app's own barrage fields): keeps danmakus and their times, answers which are on screen at the
// player's time; lays out and draws nothing.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    /**
     * Visits danmakus in order; accept answers ACTION_CONTINUE or ACTION_BREAK.
     */
    abstract class DefaultConsumer<T> {
        public static final int ACTION_CONTINUE = 0;
        public static final int ACTION_BREAK = 1;

        public abstract int accept(T t);
    }

    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    void clear();

    BaseDanmaku first();

    boolean isEmpty();

    void forEachSync(DefaultConsumer<? super BaseDanmaku> consumer);
}
