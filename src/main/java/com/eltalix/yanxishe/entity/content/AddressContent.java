package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.Province;
import java.io.Serializable;
import java.util.List;

/**
 * The answer of the region list: the provinces with their cities.
 */
public class AddressContent extends BaseContent {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private List<Province> prov_list;

        public List<Province> getProv_list() {
            return prov_list;
        }
    }
}
