/*
 * Reads and writes fields and calls static methods by name through reflection, using one lazily
 * created shared instance. Each public method finds its member with a private lookup. The lookup
 * walks from the given class up through its superclasses, returns the first match declared at any
 * level and makes it accessible. setFieldValue lets failures reach the caller. The two static
 * helpers catch failures, print the trace and return null, so a null result can mean a failure or
 * a real null value.
 */
package app.common;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class FieldReflectUtils {

    /**
     * Nested holder, so the single instance is built only on the first getInstance call; class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder{
        static final FieldReflectUtils INSTANCE = new FieldReflectUtils();
    }

    public static FieldReflectUtils getInstance(){
        return InstanceHolder.INSTANCE;
    }
    private Field findField(Object target,String fieldName)throws NoSuchFieldException{
        // Starts at the runtime class of target, so a subclass field with the same name hides the
        // parent's field; each level that lacks the field prints a stack trace before the loop
        // moves up.
        for(Class<?> clazz = target.getClass();clazz!= null;clazz = clazz.getSuperclass()){
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if(!field.isAccessible()){
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        // Reached only after every class up to and including Object lacks the field.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + target.getClass());
    }

    private Field findFieldInClass(Class  clazz,String fieldName)throws NoSuchFieldException{
        for (Class<?> clz = clazz;clz!= null;clz = clz.getSuperclass()){
            try {
                Field field = clz.getDeclaredField(fieldName);
                if(!field.isAccessible()){
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + clazz);
    }

    private Method findMethodInClass(Class clazz,String methodName,Class<?>[] parameterTypes)throws NoSuchMethodException{
        for (Class<?> clz = clazz;clz!= null;clz = clz.getSuperclass()){
            try {
                // A null parameterTypes is treated as an empty array and matches a method with no
                // parameters; the message below prints it as null.
                Method method = clz.getDeclaredMethod(methodName,parameterTypes);
                if(!method.isAccessible()){
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        throw new NoSuchMethodException("Method " + methodName + " with parameters " + (parameterTypes == null ? "null" : Arrays.asList(parameterTypes)) + " not found in " + clazz);
    }

    public void setFieldValue(Object target,String filedName,Object value)throws ClassNotFoundException,NoSuchFieldException,IllegalAccessException{
        Field field = findField(target, filedName);
        // A value that does not fit the field's type throws IllegalArgumentException, which is
        // unchecked and is not declared here.
        field.set(target,value);
    }

    public Object getStaticFieldValue(String className,String fieldName){
        Object value = null;
        try {
            Class<?> clazz = Class.forName(className);
            Field field = findFieldInClass(clazz, fieldName);
            // A null instance works only for static fields; an instance field makes get throw
            // NullPointerException, which the catch turns into a null result.
            value = field.get(null);
        } catch (NullPointerException | IllegalAccessException | ClassNotFoundException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return value;
    }

    public Object invokeStaticMethod(String className,String methodName,Class[] parameterTypes,Object[] args){
        Object result = null;
        try{
            Class<?> clazz = Class.forName(className);
            Method method = findMethodInClass(clazz, methodName, parameterTypes);
            // An exception thrown inside the called method arrives wrapped in
            // InvocationTargetException; it is printed and the result stays null.
            result = method.invoke(null,args);
        } catch (IllegalAccessException | InvocationTargetException | ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return result;
    }
}
