package com.eltalix.yanxishe.modules.tencent.message

import java.io.Serializable

/**
 * <Pre>
 * 类名:  EmptyMessage
 * 功能:  自定义无参
 * </>
</Pre> */
class EmptyMessage : Serializable {
}
