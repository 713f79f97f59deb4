package kefu;

import com.eltalix.yanxishe.modules.customer.entity.FillInformationInfo;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;

import org.json.JSONObject;

public class FillInfoMessageHelper extends MessageHelper {

    /**
     * 判断添加参数信息消息
     */
    public static boolean isFillInformationMessage(Message message) {
        // True only when the msgtype attribute is a JSON object that FillInformationInfo
        // recognizes. A missing attribute or any exception gives false.
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("msgtype");
            if (jsonObject != null) {
                return FillInformationInfo.isFillInformationInfo(jsonObject);
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }
}
