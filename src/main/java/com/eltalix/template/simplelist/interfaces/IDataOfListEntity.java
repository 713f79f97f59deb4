package com.eltalix.template.simplelist.interfaces;

/**
 * 这个接口定义每个实体类最起码的一些东西
 */

public interface IDataOfListEntity {

    /**
     * 获取独一无二的key
     */
    String getUniqueKey();

}
