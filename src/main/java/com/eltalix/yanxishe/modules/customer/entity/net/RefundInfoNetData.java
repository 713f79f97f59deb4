/*
 * Carries the refund information element from a server response; hasMoreData is always false, so
 * it is handled as one complete result.
 */
package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoEle;

public class RefundInfoNetData extends BaseNetData
{
    private RefundInfoEle refund_info;

    public RefundInfoEle getRefund_info()
    {
        return refund_info;
    }

    public void setRefund_info(RefundInfoEle refund_info)
    {
        this.refund_info = refund_info;
    }

    @Override
    public boolean hasMoreData()
    {
        return false;
    }
}
