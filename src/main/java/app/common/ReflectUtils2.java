/*
 * Invokes methods by name through reflection, either on an instance or statically by class name,
 * using one lazily created shared instance. Both lookups walk from the starting class up through
 * its superclasses. Each takes the first declared method whose parameter types match exactly and
 * makes it accessible. Unlike FieldReflectUtils, every failure here is thrown to the caller.
 */
package app.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectUtils2 {
    private static class InstanceHolder {
        static final ReflectUtils2 INSTANCE = new ReflectUtils2();
    }

    public static ReflectUtils2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Method findMethod(Object target, String methodName, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // Parameter types must match exactly: a method declared with an Object parameter
                // is not found when String.class is passed. Each level that misses prints a trace
                // before moving up.
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        // Reached only after every class up to and including Object lacks the method.
        throw new NoSuchMethodException(
                "Method " + methodName + " with parameters " + Arrays.asList(parameterTypes)
                        + " not found in " + target.getClass());
    }

    private Method findMethodInClass(Class clazz, String methodName, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> clz = clazz; clz != null; clz  = clz.getSuperclass()) {
            try {
                Method method = clz.getDeclaredMethod(methodName,parameterTypes);
                if(!method.isAccessible()){
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + clazz);
    }

    public Object invokeMethod(String methodName,Object target,Class[] parameterTypes,Object[] args)
    throws ClassNotFoundException,NoSuchMethodException,InvocationTargetException,IllegalAccessException{
        Method method = findMethod(target, methodName, parameterTypes);
        // An exception inside the called method comes back wrapped in InvocationTargetException,
        // and primitive results come back boxed.
        return method.invoke(target,args);
    }

    public Object invokeStaticMethod(String className,String methodName,Class[] parameterTypes,Object[]  args)
            throws ClassNotFoundException,NoSuchMethodException,IllegalAccessException,InvocationTargetException
    {
        Class<?> clazz = Class.forName(className);
        Method method = findMethodInClass(clazz, methodName, parameterTypes);
        // The null receiver means the method found must be static; for an instance method, invoke
        // throws NullPointerException.
        return method.invoke(null,args);
    }
}
