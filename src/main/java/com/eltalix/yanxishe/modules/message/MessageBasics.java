/*
 * Root of the message hierarchy. It holds the priority, version code and creation timestamp, which
 * the constructor stamps. It is Serializable and Cloneable so that messages can be stored or
 * duplicated, and each subclass's clone chains up through this one.
 */
package com.eltalix.yanxishe.modules.message;

import androidx.annotation.IntRange;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

public abstract class MessageBasics implements Serializable ,Cloneable {
    /**
     *   优先级
     */
    @IntRange(from = PRIORITY_LOW, to = (PRIORITY_URGENT | (PRIORITY_MIDDLE - 1)))
    private int priority = PRIORITY_MIDDLE;
    /**
     * The levels are LOW 0, MIDDLE 16, HIGHT 32 and URGENT 48; the priority field's annotated
     * upper bound is 48 | 15 = 63, so each level spans a band of 16 values.
     */
    protected static final int PRIORITY_HIGHT = 32;
    protected static final int PRIORITY_MIDDLE = 16;
    public static final int PRIORITY_LOW = 0;
    protected static final int PRIORITY_URGENT = PRIORITY_MIDDLE * 3;

    /**
     * The abstract getMessageVersionCode does not read this field; it changes only through
     * setMessageVersionCode and is carried over by clone.
     */
    @SuppressWarnings("all")
    private float messageVersionCode = 0;
    private long createTime;

    /**
     * SystemClock is reached by reflection so this class also loads off Android. createTime is the
     * wall-clock time of creation in milliseconds. If any lookup fails, createTime stays 0.
     */
    public MessageBasics() {
        try {
            Class<?> clazzSystemClock = Class.forName("android.os.SystemClock");
            // The returned Method is discarded; the lookup only decides whether the next line
            // runs, since a thrown exception skips it.
            findStaticMethod(clazzSystemClock, "currentThreadTimeMillis", null);
            createTime = System.currentTimeMillis();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks from clazz up through its superclasses and returns the first declared match, made
     * accessible so a private method can be invoked. Each miss prints a stack trace before
     * climbing, and running past Object ends in a NoSuchMethodException.
     */
    private Method findStaticMethod(Class clazz, String methodName, Class<?>[] parameterTypes) throws NoSuchMethodException {
        Class currentClazz = clazz;
        while (currentClazz != null) {
            try {
                Method m = currentClazz.getDeclaredMethod(methodName, parameterTypes);
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                return m;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                currentClazz = currentClazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes)
                + " not found in " + clazz);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        MessageBasics messageBasics = (MessageBasics) super.clone();
        messageBasics.priority = priority;
        messageBasics.createTime = createTime;
        messageBasics.messageVersionCode = messageVersionCode;
        return messageBasics;
    }

    public abstract int priority();
    public final long getCreateTime() {
        return createTime;
    }
    protected void setMessageVersionCode(float messageVersionCode){
        this.messageVersionCode = messageVersionCode;
    }
    /**
     * The annotated range 0 to 63 is a lint check only; no value is rejected at runtime.
     */
    protected void setPriority(@IntRange(from = PRIORITY_LOW, to = (PRIORITY_URGENT | (PRIORITY_MIDDLE - 1))) int priority) {
        this.priority = priority;
    }

    /**
     * 获得消息格式的版本号,用作兼容不同的版本用途
     * @return 消息格式的版本号
     */
    public abstract float getMessageVersionCode();


}
