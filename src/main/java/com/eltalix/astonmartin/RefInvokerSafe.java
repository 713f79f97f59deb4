/*
 * Reflection helper for static members and instance field writes. The static getter and the static
 * invoker catch their failures, print the stack trace and return null, while setFieldValue still
 * throws. Each finder walks from a starting class up the superclass chain, makes the first
 * declared match accessible and returns it. A null result from the static methods can mean a
 * failure or a member whose value or return is null.
 */
package com.eltalix.astonmartin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class RefInvokerSafe {
    /**
     * Created once, on first use, through the holder's class initialization.
     */
    private static class Holder{
        static final RefInvokerSafe instance = new RefInvokerSafe();
    }

    public static RefInvokerSafe getInstance() {
        return Holder.instance;
    }

    public Object getStaticFieldValue(String clazz, String fieldName) {
        try {
            Class<?> aClass = Class.forName(clazz);
            Field field = findFieldInClass(aClass, fieldName);
            // Field.get(null) on a non-static field throws NullPointerException, which the catch
            // turns into a null result.
            return field.get(null);
        } catch (NullPointerException | IllegalAccessException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Field findFieldInClass(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Field field = currentClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                currentClass = currentClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + clazz);
    }

    public Object invokeStaticMethod(String clazz, String methodName, Class[] paramsType, Object[] params) {
        try {
            Class<?> aClass = Class.forName(clazz);
            Method method = findMethodInClass(aClass, methodName, paramsType);
            // An exception thrown inside the called method arrives as InvocationTargetException
            // and also yields null.
            return method.invoke(null, params);
        } catch (IllegalAccessException | InvocationTargetException | ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Method findMethodInClass(Class<?> clazz, String methodName, Class<?>[] paramsType) throws NoSuchMethodException {
        Class<?> currentClass = clazz;
        while (currentClass != null) {
            try {
                Method method = currentClass.getDeclaredMethod(methodName, paramsType);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                currentClass = currentClass.getSuperclass();
            }
        }
        // The null check lets the message be built when no parameter types were given.
        // getDeclaredMethod treats a null type array as a method with no parameters.
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + ((paramsType == null) ? "null" : Arrays.asList(paramsType)) + " not found in " + clazz);
    }

    /**
     * Unlike the static helpers, this throws on a missing field or refused access. A null target
     * fails with NullPointerException in findField.
     */
    public void setFieldValue(Object target, String fieldName, Object value) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field field = findField(target, fieldName);
        field.set(target, value);
    }

    private Field findField(Object target, String fieldName) throws NoSuchFieldException {
        Class<?> clazz = target.getClass();
        // First match wins while walking upward, so a subclass field hides a same-named superclass
        // field.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + target.getClass());
    }
}
