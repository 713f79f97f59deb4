/*
 * Subclassing TypeToken lets Gson keep the generic type List<HddrAiTool> for deserialization.
 */
package com.eltalix.yanxishe.viewmodel

import com.google.gson.reflect.TypeToken
import com.eltalix.yanxishe.network.model.HddrAiTool

class AiToolsTypeToken: TypeToken<List<HddrAiTool>>() {

}
