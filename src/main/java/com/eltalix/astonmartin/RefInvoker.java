/*
 * Reads fields and calls methods by name through reflection, and lets reflection exceptions reach
 * the caller. Each public method hands off to a private finder. The finder walks from one class up
 * the superclass chain, makes the first declared match accessible and returns it for a single use.
 * Instance lookups start at the target's runtime class, while the static call starts at a class
 * loaded by name.
 */
package com.eltalix.astonmartin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class RefInvoker {


    /**
     * Created on the first getInstance call; class initialization runs once, so every caller
     * shares this instance.
     */
    private static class Holder{
        static final RefInvoker instance = new RefInvoker();
    }

    public static RefInvoker getInstance() {
        return Holder.instance;
    }

    public Object getFieldValue(Object target, String fieldName) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Field field = findField(target, fieldName);
        return field.get(target);
    }

    private Field findField(Object target, String fieldName) throws NoSuchFieldException {
        Class<?> clazz = target.getClass();
        // The loop ends after Object, whose superclass is null. Interfaces are never searched, and
        // a subclass field shadows a same-named one higher up because the first match wins.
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

    /**
     * getDeclaredMethod matches parameter types exactly, without boxing or widening, so a method
     * taking int is not found with Integer.class. An exception thrown by the called method arrives
     * wrapped in InvocationTargetException.
     */
    public Object invokeMethod(String methodName, Object target, Class[] paramsType, Object[] params) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = findMethod(target, methodName, paramsType);
        return method.invoke(target, params);
    }

    private Method findMethod(Object target, String methodName, Class<?>[] paramsType) throws NoSuchMethodException {
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, paramsType);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                // Each class level without the member prints a stack trace before the search moves
                // up.
                e.printStackTrace();
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(paramsType) + " not found in " + target.getClass());
    }

    public Object invokeStaticMethod(String clazz, String methodName, Class[] paramsType, Object[] params) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> aClass = Class.forName(clazz);
        Method method = findMethodInClass(aClass, methodName, paramsType);
        // The receiver is null, so the matched method has to be static.
        return method.invoke(null, params);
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
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(paramsType) + " not found in " + clazz);
    }
}
