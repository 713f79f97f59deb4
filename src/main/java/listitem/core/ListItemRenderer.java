/*
 * Binds an item of type E and exposes its rendering View.
 */
package listitem.core;

import android.view.View;

public interface ListItemRenderer<E> {

  void bind(E item);

  View getItemView();
}
