package com.eltalix.template.bizvm;

import galvenex.BizVm;

/**
 * A business view model ({@link BizVm}) under the name the template's binders use.
 */
public interface IBizVm<T> extends BizVm<T> {
}
