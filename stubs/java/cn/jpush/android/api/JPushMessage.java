package cn.jpush.android.api;

/**
 * Stand-in for JPush's JPushMessage: the result of an alias or tag operation as the SDK hands it to
 * a {@link cn.jpush.android.service.JPushMessageReceiver} (the operation's sequence, its error code,
 * 0 on success, and the alias).
 */
public class JPushMessage {

    private int sequence;

    private int errorCode;

    private String alias;

    public JPushMessage(int sequence, int errorCode, String alias) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }
}
