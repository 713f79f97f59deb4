/*
 * Discovery list entry that merges a module list's two entry rows into one interleaved list,
 * tagging each module with the row it came from.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryModuleList

class DiscoveryModuleListItem(var moduleList: DiscoveryModuleList? = null) : BaseDiscoveryItemEntity() {
    /**
     * 所有课程跳转链接
     */
    val allKindJumpUrl: String?
        get() = moduleList?.all_kind_jump_url

    /**
     * 两行列表数据
     */
    val discoveryModuleList by lazy {
        // Built once on first access, so reassigning moduleList afterwards does not rebuild this
        // list.
        val data = mutableListOf<DiscoveryModuleList.DiscoveryModule>()
        val size1 = moduleList?.module_entry_1?.size ?: 0
        val size2 = moduleList?.module_entry_2?.size ?: 0
        // Runs to the longer row's length. A 3-entry first row and 1-entry second row give
        // row1[0], row2[0], row1[1], row1[2].
        for (i in 0 until Math.max(size1, size2)) {
            if (moduleList?.module_entry_1?.getOrNull(i) != null) {
                // Sets the row tag on the module object itself, so the item in moduleList's own
                // row is changed too.
                moduleList?.module_entry_1?.get(i)?.line = 0
                moduleList?.module_entry_1?.get(i)?.let {
                    data.add(it)
                }
            }

            if (moduleList?.module_entry_2?.getOrNull(i) != null) {
                moduleList?.module_entry_2?.get(i)?.line = 1
                moduleList?.module_entry_2?.get(i)?.let {
                    data.add(it)
                }
            }
        }
        data
    }
}
