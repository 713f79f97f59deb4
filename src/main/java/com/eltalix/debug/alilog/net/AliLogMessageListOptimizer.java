/*
 * Merges the log entries of every queued post into one flat list and splits it into new posts of
 * at most batchSize entries, replacing the contents of the passed list in place.
 */
package com.eltalix.debug.alilog.net;

import log.LogEntry;
import com.eltalix.debug.klog.KLog;

import java.util.ArrayList;
import java.util.List;

public class AliLogMessageListOptimizer implements IMessageListOptimizer<AliInfoListPostData> {
    final String TAG="AliLogMessageListOptimizer";
    private int batchSize=8;

    public AliLogMessageListOptimizer(int batchSize){
        this.batchSize=batchSize;
    }

    //把列表的每一个元素的log_list都混合起来，最后根据batchSize 分配成多个data

    @Override
    public List<AliInfoListPostData> optimize(List<AliInfoListPostData> list) {

        // A null list is returned as is, and so is a list whose posts hold no entries at all.
        if(list==null){
            return list;
        }

        List<LogEntry> flatten=new ArrayList<>();

        for (AliInfoListPostData data:list){
            List<LogEntry> log_list=data.getLog_list();
            if(log_list!=null){
                flatten.addAll(log_list);
            }
        }

        int total=flatten.size();
        // batchSize must be positive; zero makes this division throw ArithmeticException.
        int listSize=total/batchSize;
        int lastSize=total%batchSize;

        if(listSize==0&&lastSize==0){
            return list;
        }

        list.clear();

        // Fewer entries than batchSize go into a single new post holding all of them.
        if(listSize==0){

            AliInfoListPostData data=new AliInfoListPostData();
            data.setLog_list(flatten);

            list.add(data);
            return list;
        }

        // A partial tail adds one group: 25 entries with batchSize 10 gives 2 full groups plus 5
        // left, so 3 posts of 10, 10 and 5.
        if(lastSize!=0){
           listSize++;
        }

        KLog.logText(TAG,"合并为"+listSize+"组，每一组有"+batchSize+"条数据");

        for(int i=0;i<listSize;i++){

            AliInfoListPostData data=new AliInfoListPostData();

            List<LogEntry> aliInfos=new ArrayList<>();
            data.setLog_list(aliInfos);

            int max=batchSize;

            for(int j=0;j<max&&flatten.size()!=0;j++){

                // Taking from the front keeps the original entry order across the new posts.
                LogEntry info=flatten.remove(0);
                aliInfos.add(info);
            }
            if(aliInfos.size()!=0){
                list.add(data);
            }
        }

        return list;
    }
}
