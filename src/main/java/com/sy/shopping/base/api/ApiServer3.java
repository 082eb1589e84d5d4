/*
 * Declares the enterprise purchasing endpoints as a Retrofit service: banners and categories,
 * product lists and details, the cart, order preparation and creation, and browsing history. Each
 * method returns an RxJava Observable of the BaseData wrapper, typed with the bean the backend
 * returns. Quantity updates come back as a bare Integer and price conversion as a bare Float.
 * Paging here uses the pageNo key instead of the pageNum key used by ApiServer2.
 */
package com.sy.shopping.base.api;

import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EnterpriseCardSubmitBean;
import com.sy.shopping.ui.bean.EnterpriseCollectionClassBean;
import com.sy.shopping.ui.bean.EnterpriseShoppingBean;
import com.sy.shopping.ui.bean.FootProductBean;
import com.sy.shopping.ui.bean.JCShoppingDetailBean;
import com.sy.shopping.ui.bean.JCShoppingListBean;
import com.sy.shopping.ui.bean.JcBannerBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two getShoppingList overloads are unrelated calls chosen by argument types: one String loads
 * the cart from jc/jcBasket/list, while two ints load the paged classic product list. Submit and
 * forecreateOrder take the same cartId and userId, and forecreateOrder adds the receiver id and a
 * user message. Types for the same kind of value differ: addShoppingCard sends pid as an int and
 * num as a String, getShoppingClassList takes pageSize as an int, and selectTraceOfProduct takes
 * it as a String, so callers must format those values themselves.
 */
public interface ApiServer3 {
    /**
     * 企业消费首页轮播图
     */
    @GET("jc/category/banner")
    Observable<BaseData<List<JcBannerBean>>> getBanner();

    /**
     * 企业消费首页收藏类型
     */
    @GET("jc/jcCategory/list")
    Observable<BaseData<EnterpriseCollectionClassBean >> getEnterpriseCollectionClass();

    /**
     * 企业消费购物车数据
     * @param userId
     */
    @GET("jc/jcBasket/list")
    Observable<BaseData<EnterpriseShoppingBean>> getShoppingList(@Query("userId") String userId);

    /**
     * 集采商品分类
     * @param id
     * @param pageNo
     * @param pageSize
     * @param categoryName
     */
    @GET("jc/jcProduct/list")
    Observable<BaseData<JCShoppingListBean>> getShoppingClassList(@Query("id") String id,@Query("pageNo") int pageNo,@Query("pageSize") int pageSize, @Query("name")  String categoryName,@Query("sort") String sort,@Query("sortnum") int sortnum);

    /**
     * 商品详情
     * @param pid
     * @param userId
     */
    @GET("jc/product/listAllDetail")
    Observable<BaseData<JCShoppingDetailBean>> getShoppingDetail(@Query("pid") String pid, @Query("userId") String userId);

    /**
     * 集采商品总分类
     * @param pageNo
     * @param pageSize
     */
    @GET("jc/product/classicList")
    Observable<BaseData<JCShoppingListBean>> getShoppingList(@Query("pageNo") int pageNo,@Query("pageSize") int pageSize);
    /**
     * 更改购物车数量
     */
    @POST("jc/jcBasketDetail/update")
    Observable<BaseData<Integer>> updateNumber(@Body RequestBody body);
    /**
     * 加入购物车
     * @param pid
     * @param num
     */
    @FormUrlEncoded
    @POST("jc/basket/add")
    Observable<BaseData> addShoppingCard(@Field("userId") String userId,@Field("pid") int pid,@Field("num") String num);

    /**
     * 删除购物车
     * @param ids
     */
    @FormUrlEncoded
    @POST("jc/jcBasketDetail/deleteBatch")
    Observable<BaseData> deleteProduct(@Field("ids") String ids);

    /**
     * 企业消费提交订单
     */
    @GET("jc/order/getOrderInfo")
    Observable<BaseData<EnterpriseCardSubmitBean>> Submit(@Query("cartId") String cartId, @Query("userId") String userId);

    /**
     * 购物车换算单价
     */
    @FormUrlEncoded
    @POST("jc/basket/update")
    Observable<BaseData<Float>> getTotalPrice(@Field("cartId") String cartId);

    /**
     * 企业消费生成订单
     */
    @FormUrlEncoded
    @POST("jc/order/forecreateOrder")
    Observable<BaseData> forecreateOrder(@Field("cartId") String cartId, @Field("userId") String userId, @Field("receiverId") String receiverId, @Field("userMessage") String userMessage);

    /**
     * 集采商品浏览
     * @param type
     * @param skuId
     */
    @FormUrlEncoded
    @POST("jc/product/addTraceOfProduct")
    Observable<BaseData> addTraceOfProduct(@Field("type") String type, @Field("skuId") String skuId,@Field("userId") String userId);

    /**
     * 集采商品足迹
     * @param userId
     * @param page
     * @param pageSize
     */
    @GET("jc/product/selectTraceOfProduct")
    Observable<BaseData<FootProductBean>> selectTraceOfProduct(@Query("userId") String userId, @Query("pageNo") int page,@Query("pageSize") String pageSize);
}
