/*
 * Only when Config.IS_DEV_ENV is true, check throws a RuntimeException for a JSON primitive
 * holding a string where a number is expected. Non-primitives, numbers and booleans pass, and
 * nothing is checked outside that mode.
 */
package retrofit.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.eltalix.connect.gson.NumberJsonAdapter;
import com.eltalix.debug.Config;

public final class NumberTypeChecker<T> {
    public static void check(NumberJsonAdapter numberAdapter, JsonElement intElement) {
        if (Config.IS_DEV_ENV) {
            //只在调试状态进行检查
            if (intElement instanceof JsonPrimitive) {
                JsonPrimitive p = (JsonPrimitive) intElement;
                // For example, "5" throws, while 5 passes.
                if (p.isString()) {
                    //数值类型不能为字符串类型
                    throw new RuntimeException("数据类型不匹配 服务端返回为字符类型" + p.toString());
                }
            }
        }
    }
}
