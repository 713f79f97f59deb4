/*
 * Builds each row's view holder by reflection and binds items through an optional callback.
 * createBaseViewHolder hands off to createViewHolder, which walks up the callback's class chain to
 * find a generic type argument that is a BaseViewHolder subtype. It then builds that type through
 * instantiateViewHolder, or falls back to a plain AbsDataListVH when no type is found or
 * construction fails. convert routes to bindData, which lets the callback bind first and calls the
 * holder's setData only when the callback returns false. holderCallback is assigned after the
 * superclass constructor returns.
 */
package com.eltalix.yanxishe.base.simplelist.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.base.simplelist.interfaces.IViewHolder;
import com.eltalix.yanxishe.base.simplelist.interfaces.ListItem;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class DataListAdapter<T extends ListItem, R extends AbsDataListVH<T>> extends XBaseQuickAdapter<T, R> {

    /**
     * Serves two roles: its class's generic declaration names the holder type to build, and it
     * gets first chance to bind each item.
     */
    private IViewHolder<T, R> holderCallback;

    protected DataListAdapter(int layoutResId, List<T> data, IViewHolder<T, R> holderCallback) {
        this(layoutResId, data);
        this.holderCallback = holderCallback;
    }

    private DataListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected R createBaseViewHolder(View view) {
        return createViewHolder(view);
    }

    protected R createViewHolder(View view) {
        Class clazz = holderCallback.getClass();
        Class holderClass = null;
        // Stops at the first class in the chain that names a holder type. For example, a callback
        // declared as implementing IViewHolder<Item, MyVH> yields MyVH on the first pass.
        while (holderClass == null && clazz != null) {
            holderClass = findViewHolderClass(clazz);
            clazz = clazz.getSuperclass();
        }
        R r;
        // With no declared holder type, a bare AbsDataListVH is used, and its setData does
        // nothing.
        if (holderClass == null) {
            r = (R) new AbsDataListVH(view);
        } else {
            r = instantiateViewHolder(holderClass, view);
        }

        // instantiateViewHolder returns null on any reflection failure, so this falls back as
        // well.
        if (r == null) {
            r = (R) new AbsDataListVH(view);
        }
        return r;
    }

    @Override
    protected void convert(R helper, T item) {
        bindData(helper, item);
    }

    protected void bindData(R r, T t) {
        // If the callback returns true, it has bound the row itself. If it returns false, or there
        // is no callback, the holder's own setData binds it.
        if (holderCallback != null) {
            if (!holderCallback.convert(r, t)) {
                r.setData(t);
            }
        } else {
            r.setData(t);
        }
    }

    private Class findViewHolderClass(Class clazz) {
        // The generic superclass is checked before the generic interfaces, and the first type
        // argument that is a plain Class assignable to BaseViewHolder is returned. Type variables
        // and parameterized arguments are not Class instances, so they are skipped. Returning null
        // lets the caller try the superclass.
        Type superclass = clazz.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
            for (Type temp : types) {
                if (temp instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) temp)) {
                    return (Class) temp;
                }
            }
        }
        for (Type iface : clazz.getGenericInterfaces()) {
            if (iface instanceof ParameterizedType) {
                for (Type temp : ((ParameterizedType) iface).getActualTypeArguments()) {
                    if (temp instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) temp)) {
                        return (Class) temp;
                    }
                }
            }
        }
        return null;
    }

    /**
     * this method only instantiate ViewHolder basing on Class<BaseViewHolder>
     *
     * @param clazz Class<BaseViewHolder>
     * @param view  view
     * @return ViewHolder
     */
    @SuppressWarnings("unchecked")
    private R instantiateViewHolder(Class clazz, View view) {
        try {
            String modifierT = Modifier.toString(clazz.getModifiers());
            Constructor constructor;
            R r;
            // A non-static nested class constructor takes the enclosing instance first: the
            // callback when it is of the enclosing class, otherwise the adapter.
            if (clazz.getName().contains("$") && !modifierT.contains("static")) {
                // must use inner class constructor
                Class outer = clazz.getEnclosingClass();
                // The holder must declare a constructor taking exactly (enclosing class, View).
                constructor = clazz.getDeclaredConstructor(outer, View.class);
                r = (R) constructor.newInstance(outer.isInstance(holderCallback) ? holderCallback : this, view);
            } else {
                // Top-level and static nested holders must declare a constructor taking exactly a
                // View.
                constructor = clazz.getDeclaredConstructor(View.class);
                r = (R) constructor.newInstance(view);
            }
            return r;
        } catch (NoSuchMethodException e) {
            // Every failure is logged or printed and ends in a null return instead of an
            // exception.
            KLog.log(TAG, new Object[]{clazz.getName() + "没有找到此类的构造方法"});
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            KLog.log(TAG, new Object[]{clazz.getName() + "此类的构造方法 被禁止访问 可能的问题：权限为private"});
            e.printStackTrace();
        } catch (InstantiationException e) {
            KLog.log(TAG, new Object[]{clazz.getName() + "此类的构造方法 实例化异常 可能的问题：类对象表示一个抽象类、接口、数组类、基本类型、void；或者 类没有非 null 构造方法"});
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            KLog.log(TAG, new Object[]{clazz.getName() + "此类的构造方法 内部逻辑异常，请检查此类的构造方法"});
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // This is raised by newInstance when the adapter is passed as the enclosing instance
            // but is not of the enclosing class.
            e.printStackTrace();
        }
        return null;
    }
}
