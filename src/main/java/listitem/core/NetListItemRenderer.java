package listitem.core;

import com.eltalix.template.simplelist.entity.BaseNetListData;

/**
 * net数据对应的列表item渲染
 */
public interface NetListItemRenderer<E extends BaseNetListData> extends ListItemRenderer<E> {
}
