package com.eltalix.yanxishe.modules.common.ui.listpage;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.wrapper.refreshloadmore.loadmore.XBaseQuickAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class DataListAdapter<T extends IDataOfListEntity, R extends AbsDataListVH<T>> extends XBaseQuickAdapter<T, R> {

    public DataListAdapter(int layoutResId, List<T> data, IViewHolder<T, R> dataConver) {
        this(layoutResId, data);
        mDataConver = dataConver;
    }

    public DataListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public DataListAdapter(List data) {
        super(data);
    }

    public DataListAdapter(int layoutResId) {
        super(layoutResId);
    }

    IViewHolder<T, R> mDataConver;

    @Override
    protected void convert(R helper, T item) {
        // A true result means the converter filled the holder. A false result, or a missing
        // converter, falls back to holder.setData.
        if (mDataConver == null || !mDataConver.convert(helper, item)) {
            helper.setData(item);
        }
    }

    @Override
    protected R createBaseViewHolder(View view) {
        // Without mDataConver, which only the three-argument constructor sets, the plain holder is used.
        Class<?> temp = mDataConver == null ? null : mDataConver.getClass();
        Class<?> holderClass = null;
        // Walks up the converter's class chain until a superclass or interface declares a
        // concrete BaseViewHolder type argument.
        while (holderClass == null && temp != null) {
            holderClass = getInstancedGenericKClassOuter(temp);
            temp = temp.getSuperclass();
        }
        // No generic view holder class found: fall back to the plain holder
        R vh = holderClass == null ? null : createGenericKInstanceOuter(holderClass, view);
        return vh != null ? vh : (R) new AbsDataListVH(view);
    }

    protected R createGenericKInstanceOuter(Class holderClass, View view) {
        try {
            R t = null;
            Constructor constructor = null;
            String buffer = Modifier.toString(holderClass.getModifiers());
            // A non-static nested class needs an outer instance, so this looks up a constructor
            // whose first parameter is the enclosing class and passes the converter or the adapter.
            if (holderClass.getName().contains("$") && !buffer.contains("static")) {
                Class outer = holderClass.getEnclosingClass();
                constructor = holderClass.getDeclaredConstructor(outer, View.class);
                t = (R) constructor.newInstance(outer.isInstance(mDataConver) ? mDataConver : this, view);
            } else {
                constructor = holderClass.getDeclaredConstructor(View.class);
                t = (R) constructor.newInstance(view);
            }
            return t;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Any reflection failure returns null, and the caller then falls back to AbsDataListVH.
        return null;
    }

    /**
     * 获取到 BaseViewHolder类型 泛型 K的Class
     */
    protected Class getInstancedGenericKClassOuter(Class clazz) {
        // The direct generic superclass is read first, then the implemented interfaces; type
        // variables are skipped. For example, extending AbsDataListFragment<Item, Page, ItemVH>
        // yields ItemVH.
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type temp : types) {
                if (temp instanceof Class) {
                    if (BaseViewHolder.class.isAssignableFrom((Class<?>) temp)) {
                        return (Class<?>) temp;
                    }
                }
            }
        }
        for (Type iface : clazz.getGenericInterfaces()) {
            if (iface instanceof ParameterizedType) {
                for (Type temp : ((ParameterizedType) iface).getActualTypeArguments()) {
                    if (temp instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) temp)) {
                        return (Class<?>) temp;
                    }
                }
            }
        }
        return null;

    }


}
