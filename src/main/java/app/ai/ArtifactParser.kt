/*
 * Unescapes a raw reply string, then pulls out the first HdArtifact block it finds. The tag's id,
 * title and trimmed body go into the message's artifact, which is created if absent or else
 * updated in place. Only the text after the closing tag becomes the message content.
 */
package app.ai

import com.eltalix.yanxishe.network.model.Artifact
import com.eltalix.yanxishe.network.model.HDDRMessage

/**
 * 正则表达式：匹配HdArtifact标签
 * 格式：<HdArtifact id=<id> title="<title>" >\n<content></HdArtifact>
 */
private val artifactPattern = Regex(
    "<HdArtifact\\s+id=(\\d+)\\s+title=\"([^\"]*)\"\\s*>([\\s\\S]*?)</HdArtifact>"
)

/**
 * 解析HdArtifact标签
 * 用于解析带有换行和转义字符的HdArtifact标签，结果写入msg的artifact和content
 * @param msg 消息对象
 */
fun String.parseArtifact(msg: HDDRMessage) {
    // 处理转义字符：\u003c -> <, \u003e -> >, \n -> 换行符, \" -> "
    val cleanedContent = replace("\\u003c", "<")
        .replace("\\u003e", ">")
        .replace("\\n", "\n")
        .replace("\\\"", "\"")

    // 匹配HdArtifact标签
    val matchResult = artifactPattern.find(cleanedContent) ?: run {
        // With no tag, the whole unescaped text becomes the content and any existing artifact is
        // left untouched.
        msg.content = cleanedContent
        return
    }

    val id = matchResult.groupValues[1]
    val title = matchResult.groupValues[2]
    val content = matchResult.groupValues[3].trim()

    if (msg.artifact == null) {
        msg.artifact = Artifact().apply {
            artifact_id = id
            this.title = title
            this.content = content
        }
    } else {
        // Updating in place keeps any other fields of the existing Artifact object.
        msg.artifact?.apply {
            artifact_id = id
            this.title = title
            this.content = content
        }
    }
    // 去除标签部分，获取剩余内容（Artifact之外的内容）
    val remainingContent =
        cleanedContent.substring(matchResult.range.last + 1).trim()
    // Text before the opening tag is dropped: "hi <HdArtifact id=1 title=\"t\">x</HdArtifact> bye"
    // leaves content "bye".
    msg.content = remainingContent
}
