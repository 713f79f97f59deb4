package log

import java.io.Serializable

/**
 * One record of a log upload (AliInfoListPostData.log_list).
 */
interface LogEntry : Serializable
