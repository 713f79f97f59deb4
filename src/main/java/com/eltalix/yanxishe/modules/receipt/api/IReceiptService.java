package com.eltalix.yanxishe.modules.receipt.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.receipt.entity.InvoiceInfo;
import com.eltalix.yanxishe.modules.receipt.entity.InvoiceInfoListBean;
import com.eltalix.yanxishe.modules.receipt.entity.OrderGroupBean;
import com.eltalix.yanxishe.modules.receipt.entity.SuggestReceiptTitle;
import com.eltalix.yanxishe.modules.receipt.entity.net.ReceiptCreate;
import com.eltalix.yanxishe.modules.receipt.entity.net.ReceiptInit;
import com.eltalix.yanxishe.modules.receipt.entity.post.Receipt;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 发票业务接口
 */

public interface IReceiptService {

    /**
     * 获取用户发票信息
     */
    @GET("https://user.api.example/invoice/user_default")
    Flowable<HttpResult<ReceiptInit>> getUserDefaultInvoice(@Query("sku_mode") String sku_mode, @Query("source_type") int source_type);


    /**
     * 历史发票信息
     */
    @GET("https://user.api.example/invoice/history")
    Flowable<HttpResult<InvoiceInfoListBean>> getInvoiceHistory(@Query("sku_mode") String sku_mode, @Query("source_type") int source_type);

    /**
     * 获取发票详情
     */
    @GET("https://user.api.example/invoice/detail")
    Flowable<HttpResult<InvoiceInfo>> getInvoiceDetail(@Query("invoice_id") int invoiceId);

    /**
     * 推荐抬头
     */
    @GET("https://user.api.example/invoice/suggest")
    Flowable<HttpResult<SuggestReceiptTitle>> suggestInvoiceTitle(@Query("keyword") String keyword);

    /**
     * 历史检票记录
     */
    @GET("https://user.api.example/invoice/check_history")
    Flowable<HttpResult<OrderGroupBean>> getCheckHistory();

    /**
     * 获取待检票页面数据接口
     */
    @GET("https://user.api.example/invoice/check_order")
    Flowable<HttpResult<OrderGroupBean>> getCheckOrder();

    /**
     * 验证出票单并生成更新出票单接口
     */
    @POST("https://user.api.example/invoice/submit_invoice")
    Flowable<HttpResult<ReceiptCreate>> submitInvoice(@Body Receipt receipt);
}
