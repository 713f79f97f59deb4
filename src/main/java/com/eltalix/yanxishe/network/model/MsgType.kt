package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName

/**
具体message字段值定义
1：无返回信息
2：连接断开
3：错误信息
4：思考信息
5：返回Token
6：附件-文本
7：附件-Image
8：搜索状态推送
9：qa_id下发
10：积分变动通知
11：HTML toast信息
100：结束

 */
enum class MsgType(val type: Int) {
    /**
     * Gson matches these strings, so a numeric 1 also reads as Returning.
     */
    @SerializedName("1")
    Returning(1),//无返回信息

    @SerializedName("2")
    Disconnected(2),//"连接断开"

    @SerializedName("3")
    Error(3),//错误信息

    @SerializedName("4")
    Thinking(4),//思考信息

    @SerializedName("5")
    Token(5),//返回Token

    @SerializedName("6")
    Artifact(6),//附件-文本

    @SerializedName("7")
    ArtifactImage(7),//附件-Image

    @SerializedName("8")
    Search(8),//搜索状态推送

    @SerializedName("9")
    QAID(9),//qa_id下发

    @SerializedName("10")
    JIFEN(10),//积分变动通知

    @SerializedName("11")
    TOAST(11),//HTML toast信息

    @SerializedName("100")
    Completed(100);//"结束"

    companion object {
        /**
         * An unknown code falls back to Returning instead of throwing, so a newer server type is
         * read as carrying nothing.
         */
        fun fromType(type: Int): MsgType {
            return entries.find { it.type == type } ?: Returning
        }
    }

}
