/*
 * Turns each list item into a bound row through an optional IViewHolder callback. It builds each
 * row's view holder from a class read out of the generic type arguments of that callback's class.
 * createBaseViewHolder climbs the callback's class hierarchy with findViewHolderClass, and
 * newViewHolder then creates the found class by reflection, passing an enclosing instance for
 * non-static inner classes. When no class is found or construction fails, a plain AbsDataListVH is
 * used instead. Binding offers each item to the callback first and falls back to the holder's own
 * setData.
 */
package com.eltalix.template.simplelist.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.simplelist.interfaces.IViewHolder;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import listitem.core.UniqueKeyed;

/**
 * Binds items of type T through a view holder R whose concrete class is read by reflection from
 * the generic superclass or interfaces of the supplied IViewHolder.
 */
public abstract class DataListAdapter<T extends UniqueKeyed, R extends AbsDataListVH<T>> extends XBaseQuickAdapter<T, R> {

    /**
     * Set only by the protected constructor, after super returns; createBaseViewHolder calls
     * getClass on it, so rows must not be created while it is null.
     */
    private IViewHolder<T, R> itemHolder;

    /**
     * The protected constructor is the only one that supplies the callback; the private one only
     * forwards the layout and data to the base adapter.
     */
    protected DataListAdapter(int layoutResId, List<T> data, IViewHolder<T, R> itemHolder) {
        this(layoutResId, data);
        this.itemHolder = itemHolder;
    }

    private DataListAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(R helper, T item) {
        // A true result from the callback means it did the binding itself, so setData is skipped;
        // with a null callback or a false result the holder binds the item itself.
        if (itemHolder != null && itemHolder.convert(helper, item)) {
            return;
        }
        helper.setData(item);
    }

    @Override
    protected void convertPayloads(R helper, T item, List<Object> payloads) {
        // Partial updates bypass the callback entirely and go straight to the holder's
        // setDataPayloads.
        if (helper != null) {
            helper.setDataPayloads(item, payloads);
        }
    }

    @Override
    protected R createBaseViewHolder(View view) {
        // The search starts at the callback's own runtime class, which is often an anonymous class
        // whose interface carries the type arguments.
        Class<?> classz = itemHolder.getClass();
        Class temp = null;
        Class holderClass = null;

        // Walks up from the itemHolder's class until some generic superclass or implemented
        // interface names a BaseViewHolder subtype.
        while (true) {
            //获取new接口下内部类泛型
            temp = findViewHolderClass(classz);
            if (temp != null) {
                holderClass = temp;
                break;
            }
            if (holderClass != null) {
                break;
            }
            classz = classz.getSuperclass();
            if (classz == null) {
                break;
            }
        }
        R holder = null;
        if (holderClass != null) {
            //使用反射创建此内部类的对象
            holder = newViewHolder(holderClass, view);
        }
        if (holder == null) {
            //随便new一个基类，以避免在子类中 空指针 bug
            holder = (R) new AbsDataListVH<T>(view);
        }
        return holder;

    }

    /**
     * Checks only one level of the hierarchy. For example, for an anonymous new IViewHolder<Item,
     * ItemVH>(){}, the generic superclass is plain Object, so the interfaces are scanned and
     * ItemVH is returned. Only arguments that are plain Class objects assignable to BaseViewHolder
     * count; type variables and nested parameterized types are skipped.
     */
    private Class findViewHolderClass(Class classz) {
        Type type = classz.getGenericSuperclass();
        // When the superclass is parameterized, its result is returned even if it is null, so
        // interfaces of that same class are never looked at; the caller then moves on to the
        // superclass.
        if (type instanceof ParameterizedType) {
            Class holderClass = null;
            for (Type type2 : ((ParameterizedType) type).getActualTypeArguments()) {
                if (type2 instanceof Class) {
                    if (BaseViewHolder.class.isAssignableFrom((Class) type2)) {
                        holderClass = (Class) type2;
                        break;
                    }
                }
            }
            return holderClass;
        }
        for (Type type3 : classz.getGenericInterfaces()) {
            if (type3 instanceof ParameterizedType) {
                for (Type type2 : ((ParameterizedType) type3).getActualTypeArguments()) {
                    if (type2 instanceof Class && BaseViewHolder.class.isAssignableFrom((Class) type2)) {
                        return (Class) type2;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获得泛型ViewHolder的反射
     */
    private R newViewHolder(Class holderClass, View view) {
        R holder = null;
        try {
            // Modifier.toString yields words such as "public static", so a substring test on
            // "static" tells static nested classes apart from inner ones.
            String modifiers = Modifier.toString(holderClass.getModifiers());
            // A non-static inner class takes its enclosing instance as a hidden first constructor
            // parameter: itemHolder when it is of the enclosing class, otherwise this adapter.
            if (holderClass.getName().contains("$") && !modifiers.contains("static")) {
                Class outer = holderClass.getEnclosingClass();
                holder = (R) holderClass.getDeclaredConstructor(outer, View.class).newInstance(outer.isInstance(itemHolder) ? itemHolder : this, view);
            } else {
                // Top-level and static nested holders need a declared constructor taking only
                // View; because setAccessible is not called, a private one ends in
                // IllegalAccessException.
                holder = (R) holderClass.getDeclaredConstructor(View.class).newInstance(view);
            }
            return holder;
        } catch (java.lang.InstantiationException e) {
            DebugLog.logVerboseFormat(BaseQuickAdapter.TAG, holderClass.getName() + "此类的构造方法 实例化异常 可能的问题：类对象表示一个抽象类、接口、数组类、基本类型、void；或者 类没有非 null 构造方法");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            DebugLog.logVerboseFormat(BaseQuickAdapter.TAG, holderClass.getName() + "此类的构造方法 被禁止访问 可能的问题：权限为private");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            DebugLog.logVerboseFormat(BaseQuickAdapter.TAG, holderClass.getName() + "没有找到此类的构造方法");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            DebugLog.logVerboseFormat(BaseQuickAdapter.TAG, holderClass.getName() + "此类的构造方法 内部逻辑异常，请检查此类的构造方法");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return holder;
    }
}
