/*
 * Flattens every LogEntry in the queued messages and rebuilds the same list in place as
 * consecutive batches of batchSize entries, the last holding the remainder, keeping entry order.
 */
package com.eltalix.debug.alilog.net;

import java.util.ArrayList;
import java.util.List;

import log.LogEntry;

import com.eltalix.debug.klog.EltaLixLog;

public class LogMessageListOptimizer implements MessageListOptimizer<AliInfoListPostData> {

    final String tag = "AliLogMessageListOptimizer";
    /**
     * Always replaced by the constructor argument, which must be positive because the division
     * below uses it.
     */
    private int batchSize = 8;

    public LogMessageListOptimizer(int batchSize) {
        this.batchSize = batchSize;
    }

    @Override
    public List<AliInfoListPostData> optimize(List<AliInfoListPostData> messageList) {
        //在入队列之后进行优化：把所有日志合并后按批次重新分组
        if (messageList == null) return messageList;
        List<LogEntry> all = new ArrayList<>();
        for (AliInfoListPostData msg : messageList) {

            List<LogEntry> one = msg.getLog_list();
            if (one != null) {
                all.addAll(one);
            }
        }

        int integer = all.size() / batchSize;
        int mod = all.size() % batchSize;
        // With no entries at all the list is left as it is, including messages whose lists are
        // null or empty.
        if (integer == 0 && mod == 0) return messageList;

        messageList.clear();

        // Fewer entries than batchSize: one message takes them all, for example 3 entries with a
        // batch size of 8.
        if (integer == 0) {
            AliInfoListPostData message = new AliInfoListPostData();
            message.setLog_list(all);
            messageList.add(message);
            return messageList;
        } // 有了 Mod数 就要多分一组。
        // A remainder adds one group: 21 entries with batch size 8 gives 2 + 1 = 3 groups of 8, 8
        // and 5.
        int batch = integer + (mod == 0 ? 0 : 1);
        EltaLixLog.logVerboseFormat(tag, "合并为" + batch + "组，每一组有" + batchSize + "条数据");
        for (int j = 0; j < batch; j++) {
            AliInfoListPostData message = new AliInfoListPostData();
            List<LogEntry> one = new ArrayList<>();
            message.setLog_list(one);
            for (int i = 0; i < batchSize; ) {
                if (all.size() == 0) break;
                // Taking from the front keeps the original order.
                LogEntry s = all.remove(0);
                one.add(s);
                i++;

            }
            if (one.size() != 0) messageList.add(message);


        }


        return messageList;
    }


}
