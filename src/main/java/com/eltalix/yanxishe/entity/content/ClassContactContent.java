/*
 * Response wrapper extending BaseContent that carries a ContactWrapperData payload in data.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ContactWrapperData;

public class ClassContactContent extends BaseContent {
    /**
     * Package-private, so other classes in this package can read or assign it directly without
     * going through the getter or setter.
     */
    ContactWrapperData data;

    @Override
    public String toString() {
        return "ClassContactContent{" +
                "data=" + data +
                '}';
    }

    public ContactWrapperData getData() {
        return data;
    }

    public void setData(ContactWrapperData data) {
        this.data = data;
    }
}
