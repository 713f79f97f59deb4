package com.eltalix.yanxishe.tools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fluent reflection: reflect(object).field(name).get() reads a field of the object's class or of
 * any superclass, whatever its visibility; forName(className).invoke(name, args) calls a static
 * method of a class found by name.
 */
public class ReflectUtils {

    private final Object object;
    /** forClass: object is the class itself and field(name) reads its static field. */
    private final boolean isClass;

    private ReflectUtils(Object object) {
        this(object, false);
    }

    private ReflectUtils(Object object, boolean isClass) {
        this.object = object;
        this.isClass = isClass;
    }

    public static ReflectUtils forObject(Object object) {
        return reflect(object);
    }

    public static ReflectUtils forClass(String className) {
        try {
            return new ReflectUtils(Class.forName(className), true);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The field of that name in the class or a superclass, made accessible; null when there is none.
     */
    public Field findField(String name) {
        for (Class<?> type = isClass ? (Class<?>) object : object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        return null;
    }

    public ReflectUtils setField(String name, Object value) {
        return field(name, value);
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    public static ReflectUtils forName(String className) throws ClassNotFoundException {
        return new ReflectUtils(Class.forName(className));
    }

    public Object invoke(String name, Object... args) throws ReflectiveOperationException {
        for (Method method : ((Class<?>) object).getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public ReflectUtils field(String name) {
        for (Class<?> type = isClass ? (Class<?>) object : object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return new ReflectUtils(field.get(isClass ? null : object));
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + object.getClass());
    }

    /**
     * Sets a field of the object's class or of a superclass, whatever its visibility.
     */
    public ReflectUtils field(String name, Object value) {
        for (Class<?> type = isClass ? (Class<?>) object : object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(isClass ? null : object, value);
                return this;
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + object.getClass());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }
}
