/*
 * Declares the order, after-sale, evaluation, logistics and search endpoints as a Retrofit service
 * whose methods each return an RxJava Observable of the BaseData wrapper. Read calls use GET with
 * @Query parameters, and cancel and delete use form-encoded POST. Evaluation posts a RequestBody
 * that the caller must build, content type included. Paging is passed per call as pageNum and,
 * where present, pageSize.
 */
package com.sy.shopping.base.api;

import com.sy.shopping.ui.bean.AfterListBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EnterpriseOrderDetailsBean;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.bean.NewOrders;
import com.sy.shopping.ui.bean.OrderDetailBean;
import com.sy.shopping.ui.bean.SearchTotalBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServer2 {
    /**
     * 获取订单列表
     *
     * @param userId
     * @param orderStatus
     */
    @GET("before/order/getOrderList")
    Observable<BaseData<NewOrders>> getOrderList(@Query("userId") String userId,
                                                 @Query("orderStatus") int orderStatus,
                                                 @Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("cid") String cid,
                                                 @Query("productName") String productName);
    /**
     * 获取订单列表
     *
     * @param userId
     * @param orderStatus
     */
    @GET("before/order/getOrderList")
    Observable<BaseData<NewOrders>> getOrderListData(@Query("userId") String userId,
                                                     @Query("orderStatus") String orderStatus,
                                                     @Query("pageNum") int pageNum,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("cid") String cid);

    /**
     * 获取售后列表
     *
     * @param userId
     * @param pageNum
     */
    @GET("before/afterSale/afterSaleList")
    Observable<BaseData<AfterListBean>> getAfterSaleList(@Query("userId") String userId,
                                                         @Query("pageNum") int pageNum);
    /**
     * 评价
     */
    @POST("before/evaluate/saveItemEvaluate")
    Observable<BaseData> toEvaluate(@Body RequestBody body);

    /**
     * 获取订单详情
     *
     * @param orderNum
     */
    @GET("before/order/getOrderDetail")
    Observable<BaseData<OrderDetailBean>> getOrderInfo(@Query("orderId") String orderNum);

    /**
     * 获取物流详情
     *
     * @param orderNum
     */
    @GET("before/afterSale/getOrderLogisticsDetail")
    Observable<BaseData<List<LogisticsDetail>>> getLogisticsDetail(@Query("orderNum") String orderNum);

    /**
     * 取消订单
     *
     * @param orderId
     */
    @FormUrlEncoded
    @POST("before/afterSale/cancelOrder")
    Observable<BaseData> CancelOrder2(@Field("orderId") String orderId);

    /**
     * 删除订单
     *
     * @param orderId
     */
    @FormUrlEncoded
    @POST("before/afterSale/deleteOrder")
    Observable<BaseData> DeleteOrder(@Field("orderId") String orderId);
    /**
     * 确认收货
     *
     * @param orderId
     */
    @GET("before/afterSale/confirmProduct")
    Observable<BaseData<String>> ConfirmProduct2(@Query("orderNum") String orderId);

    /**
     * 获取搜索信息
     * @param keyword
     * @param userId
     */
    @GET("/before/search/searchTotalPlatformSku")
    Observable<BaseData<SearchTotalBean>> getSearchTotal(@Query("keyword") String keyword, @Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("rule") int rule,@Query("cid") String cid);

    /**
     * 获取企业消费的订单详情
     *
     * @param orderNum
     */
    @GET("before/order/getJcOrderDetail")
    Observable<BaseData<EnterpriseOrderDetailsBean>> getJcOrderDetail(@Query("orderId") String orderNum, @Query("type") String type);
}
