/*
 * Declares the Retrofit service contract the app uses to reach its shopping backend: carts and
 * orders, payment hand-offs, addresses, card balances, after-sale returns, company gift packages,
 * banners and device records. Retrofit turns each abstract method into an HTTP request from its
 * annotations. Every method returns an RxJava 2 Observable of BaseData wrapping the typed payload,
 * so the Retrofit instance needs an RxJava 2 call adapter and a converter that can build these
 * beans. Most paths are relative and resolve under the configured base URL, while a few begin with
 * a slash and replace that URL's path. Several endpoints are declared more than once, as overloads
 * or under a second name, with different parameters or response types, so the caller picks the
 * variant by the arguments it passes.
 */
package com.sy.shopping.base.api;

import com.google.gson.JsonElement;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.AddressPinyin;
import com.sy.shopping.ui.bean.AdvInfo;
import com.sy.shopping.ui.bean.AfterSaleBean;
import com.sy.shopping.ui.bean.BannerBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CartDaoBean;
import com.sy.shopping.ui.bean.ChangeRecordBean;
import com.sy.shopping.ui.bean.CheckPayBean;
import com.sy.shopping.ui.bean.Classification;
import com.sy.shopping.ui.bean.CommodityCollectionBean;
import com.sy.shopping.ui.bean.CompanyActiv;
import com.sy.shopping.ui.bean.CompanyVipBean;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.bean.DetailBean;
import com.sy.shopping.ui.bean.DetailReturn;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.Equiptment;
import com.sy.shopping.ui.bean.Evaluate;
import com.sy.shopping.ui.bean.Freight;
import com.sy.shopping.ui.bean.Fulidou;
import com.sy.shopping.ui.bean.GoodsList;
import com.sy.shopping.ui.bean.HomeMenuBean;
import com.sy.shopping.ui.bean.HomeRecommendBean;
import com.sy.shopping.ui.bean.HomeTitleBean;
import com.sy.shopping.ui.bean.Logistics;
import com.sy.shopping.ui.bean.LogisticsBean;
import com.sy.shopping.ui.bean.LogisticsDetail;
import com.sy.shopping.ui.bean.NeedDo;
import com.sy.shopping.ui.bean.NeedPayMore;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.OrderInfoBean;
import com.sy.shopping.ui.bean.OrderPriceBean;
import com.sy.shopping.ui.bean.PackageDetail;
import com.sy.shopping.ui.bean.PackageDetail2;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.ProductDetail;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.bean.RechargeRecordBean;
import com.sy.shopping.ui.bean.SearchSuyingCardListBean;
import com.sy.shopping.ui.bean.ServiceTel;
import com.sy.shopping.ui.bean.ShopCart;
import com.sy.shopping.ui.bean.ShopCartBean;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.ui.bean.ShopGoodBean;
import com.sy.shopping.ui.bean.ShopList;
import com.sy.shopping.ui.bean.SpecsINfo;
import com.sy.shopping.ui.bean.SubmitBean;
import com.sy.shopping.ui.bean.SuyingCardBean;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.bean.Version;
import com.sy.shopping.ui.bean.WeChatPayBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Callers obtain an implementation from Retrofit.create rather than writing one. Retrofit checks a
 * method's annotations when that method is first used, so a mismatch, such as a form-encoded
 * method with no field, fails at run time on that call and not at compile time.
 */
public interface PhpApiServer {


    /**
     * Posts the user id with the aid and rid identifiers as form fields to Package/cartDo.
     * Retrofit drops a null String argument from the form body instead of sending it empty, so the
     * server sees the key missing, not blank.
     */
    @FormUrlEncoded
    @POST("Package/cartDo")
    Observable<BaseData<CartDaoBean>> cartDo(@Field("uid") String uid,
                                             @Field("aid") String aid,
                                             @Field("rid") String rid
    );

    /**
     * Sends the same uid, aid and rid triple as cartDo plus check, all as Strings, and parses the
     * reply as a SubmitBean. Its Java name differs from submitOrder only by case, but that method
     * posts an arbitrary field map to another path, and Retrofit rejects a null key or value in
     * that map, so the two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("Package/submitOrder")
    Observable<BaseData<SubmitBean>> SubmitOrder(@Field("uid") String uid,
                                                 @Field("aid") String aid,
                                                 @Field("rid") String rid,
                                                 @Field("check") String check
    );

    /**
     * The Java parameters order_number and money are sent under the form keys ordernum and price.
     * Because price is a String, the caller controls its formatting: passing "12.50" sends
     * price=12.50 exactly as given, URL-encoded by the form body.
     */
    @FormUrlEncoded
    @POST("Package/AliPay")
    Observable<BaseData<String>> initAliPay(@Field("ordernum") String order_number,
                                            @Field("price") String money);

    //确认支付
    @FormUrlEncoded
    @POST("before/pay/aliPay")
    Observable<BaseData<String>> AliPay(@Field("orderNum") String orderNum);

    //获取微信签名数据
    @FormUrlEncoded
    @POST("before/pay/weixinPay")
    Observable<BaseData<WeChatPayBean>> WeChatPay(@Field("openId") String openId,
                                                  @Field("orderNum") String orderNum,
                                                  @Field("payType") int payType);

    /**
     * The ids field is one String, so whatever list format the caller builds travels as a single
     * value. The uid here goes out under the key userId, unlike the uid key that the Package
     * endpoints use.
     */
    @FormUrlEncoded
    @POST("before/shoppingcard/delete")
    Observable<BaseData<String>> ShopDelete(@Field("userId") String uid,
                                            @Field("ids") String ids);

    /**
     * num is a primitive int, so it is always sent: 3 becomes num=3 and 0 becomes num=0. A null
     * id, uid or cid String is omitted instead. The reply payload is read as an Integer.
     */
    @FormUrlEncoded
    @POST("before/shoppingcard/update")
    Observable<BaseData<Integer>> ShopUpdate(@Field("id") String id,
                                             @Field("userId") String uid,
                                             @Field("num") int num,
                                             @Field("cid") String cid);

    //总移动端下单
    @FormUrlEncoded
    @POST("/dashengyun/app.php/Mobile/Alipay")
    Observable<BaseData> MobileAlipay(@Field("ordernum") String order_number,
                                      @Field("price") String money);

    //确认支付
    @FormUrlEncoded
    @POST("/dashengyun/app.php/Oil/Alipay")
    Observable<BaseData> OliAlipay(@Field("ordernum") String order_number,
                                   @Field("price") String money);

    //添加卡
    @FormUrlEncoded
    @POST("card/addCard")
    Observable<BaseData<String>> addCard(@Field("uid") String uid,
                                         @Field("cardNum") String cardNum,
                                         @Field("cardPassword") String cardPassword);

    //获取卡列表
    @GET("card/lists")
    Observable<BaseData<List<SearchSuyingCardListBean>>> lists(@Query("uid") String uid);

    //按状态获取卡列表
    @GET("card/lists")
    Observable<BaseData<List<SearchSuyingCardListBean>>> lists(@Query("uid") String uid,
                                                               @Query("status") String status);

    //获取卡用户信息
    @GET("card/userInfo")
    Observable<BaseData<SuyingCardBean>> userInfo(@Query("uid") String uid);

    //获取首页推荐商品数据
    @GET("Banner/selectedProduct")
    Observable<BaseData<List<HomeRecommendBean>>> getHomeRecommend(@Query("sortid") int sortId,
                                                                   @Query("page") int page);

    //获取首页分类
    @GET("Banner/GainSort")
    Observable<BaseData<List<HomeTitleBean>>> getHomeTitle();

    //热门搜索
    @GET("Banner/hotWOrds")
    Observable<BaseData<List<String>>> getHotSearch();

    //客服电话
    @GET("UserCenter/serviceTel")
    Observable<BaseData<ServiceTel>> getServiceCall();

    //商品收藏列表
    @GET("MallV1_4/collectionList")
    Observable<BaseData<List<CommodityCollectionBean>>> collectionList(@Query("uid") String uid);

    //删除收藏的商品
    @FormUrlEncoded
    @POST("MallV1_4/delCollection")
    Observable<BaseData> deleteCollection(@Field("uid") String uid,
                                          @Field("skuid") String skuid);

    //查询物流进度
    @GET("order/info")
    Observable<BaseData<OrderInfoBean>> orderInfo(@Query("uid") String uid,
                                                  @Query("orderNum") String orderNo);

    //获取首页分类列表
    @GET("Mall/mall_firstlevel")
    Observable<BaseData<List<Classification>>> getClassificationOne();

    //获取首页分类子列表
    @GET("Mall/mall_twolevel")
    Observable<BaseData<List<Classification>>> getClassificationTwo(@Query("flid") String typeFlId);

    //获取商品列表
    @GET("MallV1_4/getProductList")
    Observable<BaseData<List<ShopList>>> getProductList(@Query("sid") String sid,
                                                        @Query("tlid") String tlid,
                                                        @Query("page") int page,
                                                        @Query("slid") String slid,
                                                        @Query("flid") String flid,
                                                        @Query("sort") String sort,
                                                        @Query("condition") String condition,
                                                        @Query("sort_type") String sortType);

    //获取商品列表
    @GET("MallV1_4/getJdProductList")
    Observable<BaseData<List<ShopList>>> getJDProductList(@Query("uid") String uid,
                                                          @Query("page") int page,
                                                          @Query("condition") String condition,
                                                          @Query("sort") String sort,
                                                          @Query("sort_type") String sort_type,
                                                          @Query("type") int type);

    //推荐商品
    @GET("Mall/mall_reco")
    Observable<BaseData<GoodsList>> mall_reco(@Query("type") int type,
                                              @Query("page") int page);

    //推荐商品(带排序)
    @GET("Mall/mall_reco")
    Observable<BaseData<GoodsList>> mall_reco(@Query("type") int type,
                                              @Query("page") int page,
                                              @Query("condition") String condition,
                                              @Query("sort") String sort,
                                              @Query("sort_type") String sort_type);


    //获取商品详情
    @GET("MallV1_2/getProductDetail")
    Observable<BaseData<Product>> getProductDetail(@Query("sku") String sku);

    //获取商品详情
    @GET("MallV1_2/getProductDetail")
    Observable<BaseData<Product>> getProductDetail(@Query("sku") String sku, @Query("uid") String uid);

    /**
     * Returns the same LogisticsBean payload as getOrderTrack, keyed by oid, but asks the
     * Ems/companyEms endpoint, so code that handles a LogisticsBean can take either result.
     */
    @GET("Ems/companyEms")
    Observable<BaseData<LogisticsBean>> getCompanyEms(@Query("oid") String oid);

    //获取商品SPU
    @GET("MallV1_2/getSpec")
    Observable<BaseData<NewSpecsBean>> getSpec(@Query("pid") String pid);

    //获取商品SKU
    @GET("MallV1_2/getSpecInfo")
    Observable<BaseData<SpecsINfo>> getSpecInfo(@Query("pid") String pid, @Query("key") String key);

    //获取购物车列表
    @GET("MallV1_2/mall_shopcart_list")
    Observable<BaseData<List<ShopCartNew>>> getShopCarList();

    /**
     * Prices an order from the cart ids in catid, a checked flag and a four-level region given as
     * int codes. getFreight takes the same province, city, county and town quartet as queries, and
     * addressAdd posts it under jd_ keys. The region values are primitives, so a level cannot be
     * left out; some int has to be passed for each. cards is a single String field.
     */
    @FormUrlEncoded
    @POST("MallV1_2/dealOrderPrice")
    Observable<BaseData<OrderPriceBean>> dealOrderPrice(@Field("catid") String catid,
                                                        @Field("uid") String uid,
                                                        @Field("checked") int checked,
                                                        @Field("province") int province,
                                                        @Field("city") int city,
                                                        @Field("county") int county,
                                                        @Field("town") int town,
                                                        @Field("cards") String cards);

    //提交订单
    @FormUrlEncoded
    @POST("MallV1_2/submitOrder")
    Observable<BaseData<JsonElement>> submitOrder(@FieldMap Map<String, String> params);

    //获取商品可购买地址
    @GET("MallV1_2/mall_product_stock_area")
    Observable<BaseData<EmptyModel>> mall_product_stock_area(@Query("rid") String rid, @Query("pid") String pid);


    //获取有效优惠卡
    @GET("MallV1_3/getWquotaDetail")
    Observable<BaseData<Fulidou>> getWquotaDetail();

    //获取福利豆不足优惠卡
    @FormUrlEncoded
    @POST("MallV1_3/wquotaExchange")
    Observable<BaseData<String>> wquotaExchange(@Field("code") String code);


    //获取商品评价列表
    @GET("Mall/mall_store_product_evaluate")
    Observable<BaseData<List<Evaluate>>> getEvaluateList(@Query("pid") String pid,
                                                         @Query("condition") int condition,
                                                         @Query("page") int page);

    //获取地址
    @GET("MallV1_1/getAddress")
    Observable<BaseData<List<AddressPinyin>>> getAddress(@Query("type") int type,
                                                         @Query("id") int id);

    //获取默认地址
    @GET("Mall/mall_default_address")
    Observable<BaseData<AddressBean>> getDefaultAddress(@Query("uid") String uid);

    //获取地址列表
    @GET("Mall/mall_address_lis")
    Observable<BaseData<List<AddressBean>>> mallAddressList();

    //获取地址列表
    @GET("Mall/mall_address_lis")
    Observable<BaseData<List<AddressBean>>> mallAddressList(@Query("page") int page);

    //添加地址
    @FormUrlEncoded
    @POST("MallV1_2/mall_address_add")
    Observable<BaseData<EmptyModel>> addressAdd(@Field("uid") String uid,
                                                @Field("name") String name,
                                                @Field("mobile") String mobile,
                                                @Field("region") String region,
                                                @Field("address") String address,
                                                @Field("jd_province") int province,
                                                @Field("jd_city") int city,
                                                @Field("jd_county") int county,
                                                @Field("jd_town") int town,
                                                @Field("isdefault") int isdefault);

    //编辑地址
    @FormUrlEncoded
    @POST("MallV1_2/mall_address_edit")
    Observable<BaseData<EmptyModel>> addressEdit(@Field("rid") String rid,
                                                 @Field("uid") String uid,
                                                 @Field("name") String name,
                                                 @Field("mobile") String mobile,
                                                 @Field("region") String region,
                                                 @Field("address") String address,
                                                 @Field("jd_province") int province,
                                                 @Field("jd_city") int city,
                                                 @Field("jd_county") int county,
                                                 @Field("jd_town") int town,
                                                 @Field("isdefault") int isdefault);

    //设置默认地址
    @FormUrlEncoded
    @POST("Mall/mall_address_setdefault")
    Observable<BaseData<EmptyModel>> mallAddressSetDefault(@Field("rid") String rid);

    //删除地址
    @FormUrlEncoded
    @POST("Mall/mall_address_del")
    Observable<BaseData<EmptyModel>> mallAddressDel(@Field("rid") String rid);

    //检查是否是充值订单
    @GET("MallV1_2/mall_judgePayProduct_new")
    Observable<BaseData<EmptyModel>> judgePrePay(@Query("type") int type,
                                                 @Query("ordernum") String ordernum);


    //设备登录信息
    @GET("System/Equipment_Login_Info")
    Observable<BaseData<List<Equiptment>>> loginEquipmentRecord(@Query("uid") String uid);

    //删除登录设备信息
    @FormUrlEncoded
    @POST("System/Equipment_Login_Info_Delete")
    Observable<BaseData<EmptyModel>> loginEquipmentRecordDel(@Field("uid") String uid,
                                                             @Field("rid") String rid);

    //登录保护设置
    @FormUrlEncoded
    @POST("System/Equipment_Login_Protect")
    Observable<BaseData<EmptyModel>> loginProtectSwitch(@Field("uid") String uid,
                                                        @Field("is_protect") int is_protect);

    //版本检查
    @GET("UserCenter/shopVersionCheck")
    Observable<BaseData<List<Version>>> checkUpdate(@Query("type") String type,
                                                    @Query("code") String code);

    //设备信息
    @GET("System/Equipment_Message_Info")
    Observable<BaseData<Equiptment>> getEquipmentMessageInfo(@Query("uid") String uid);

    //获取运费
    @GET("MallV1_2/getFreight")
    Observable<BaseData<Freight>> getFreight(@Query("catids") String catids,
                                             @Query("province") int province,
                                             @Query("city") int city,
                                             @Query("county") int county,
                                             @Query("town") int town);


    //图片上传
    @Multipart
    @POST("Upload/upload")
    Observable<BaseData<String>> uploadFile(@Part MultipartBody.Part file);

    //添加到购物车
    @FormUrlEncoded
    @POST("MallV1_2/addCart")
    Observable<BaseData<ShopGoodBean>> addShopCart(@Field("uid") String uid,
                                                   @Field("position") int position,
                                                   @Field("sid") String sid,
                                                   @Field("skuId") String skuId,
                                                   @Field("pid") String pid,
                                                   @Field("num") String num,
                                                   @Field("specifications") String specifications,
                                                   @Field("price") String price,
                                                   @Field("aid") String aid,
                                                   @Field("tid") String tid,
                                                   @Field("type") int type,
                                                   @Query("rid") String rid,
                                                   @Field("key") String key);

    /**
     * Posts uid, skuid and an int type to MallV1_4/addCollection. The matching removal is
     * deleteCollection, which takes only uid and skuid. The raw BaseData reply leaves any payload
     * untyped.
     */
    @FormUrlEncoded
    @POST("MallV1_4/addCollection")
    Observable<BaseData> productCollection(@Field("uid") String uid,
                                           @Field("skuid") String skuId,
                                           @Field("type") int type);

    /**
     * Takes exactly the same three fields as productCollection but posts them to
     * MallV1_4/addShare, so switching between the two changes only the method called, not the
     * arguments.
     */
    @FormUrlEncoded
    @POST("MallV1_4/addShare")
    Observable<BaseData> shareStatistics(@Field("uid") String uid,
                                         @Field("skuid") String skuId,
                                         @Field("type") int type);

    /**
     * Posts only ordernum to Mall/mall_order_confirm. A null order number is dropped, which leaves
     * the form with no fields at all.
     */
    @FormUrlEncoded
    @POST("Mall/mall_order_confirm")
    Observable<BaseData<EmptyModel>> orderConfirm(@Field("ordernum") String ordernum);

    //查询物流详情
    @GET("MallV1_2/selOrderTracks")
    Observable<BaseData<List<LogisticsDetail>>> getOrderTracks(@Query("order") String order);

    //查询物流
    @GET("ems/index")
    Observable<BaseData<LogisticsBean>> getOrderTrack(@Query("oid") String oid);

    /**
     * Retrieves the NeedDo bean for one user through a single uid query. A null uid is dropped
     * from the query string, so the request then carries no parameters.
     */
    @GET("Mall/mall_order_needdo")
    Observable<BaseData<NeedDo>> orderNeedDo(@Query("uid") String uid);

    //行为记录
    @FormUrlEncoded
    @POST("Version/mallViewLog")
    Observable<BaseData> shoppingRecord(@Field("uid") String uid,
                                        @Field("type") String type,
                                        @Field("equipment_code") String equipment_code,
                                        @Field("equipment_name") String equipment_name,
                                        @Field("version_name") String version_name,
                                        @Field("app_type") String app_type);

    //订单支付成功接口
    @FormUrlEncoded
    @POST("before/pay/totalDeduct")
    Observable<BaseData> TotalDeduct(@Field("orderNum") String orderNum);

    /**
     * Posts aid, rid and ticket to shell/test1 with an untyped BaseData reply. paymore sends the
     * same three fields plus checked to ShellV1_1/test1 and reads a NeedPayMore payload instead.
     */
    @FormUrlEncoded
    @POST("shell/test1")
    Observable<BaseData> submitCart(@Field("aid") String aid,
                                    @Field("rid") String rid,
                                    @Field("ticket") String ticket);

    //加油站缴费
    @FormUrlEncoded
    @POST("Oil/cashier")
    Observable<BaseData> oilcashier(@Field("ticket") String ticket, @Field("order_no") String orderNo);

    //收银台
    @FormUrlEncoded
    @POST("Mobile/cashier")
    Observable<BaseData> cashier(@Field("ticket") String ticket, @Field("order_no") String orderNo);


    /**
     * The Java parameter id is sent as the rid query. type and source are primitives, so they are
     * always in the URL: type 2 and source 1 add type=2&source=1.
     */
    @GET("Special/getActivityInfo")
    Observable<BaseData<AdvInfo>> getActivityInfo(@Query("uid") String uid, @Query("type") int type, @Query("rid") String id, @Query("source") int source);

    /**
     * Matches the previous overload except for the extra is_check int query. Java picks the
     * overload by argument count, so a caller that must leave is_check out of the URL uses the
     * four-argument form.
     */
    @GET("Special/getActivityInfo")
    Observable<BaseData<AdvInfo>> getActivityInfo(@Query("uid") String uid, @Query("type") int type, @Query("rid") String id, @Query("source") int source, @Query("is_check") int is_check);

    //启动弹屏+banner+消息推送数据统计
    @GET("Version/bannerView")
    Observable<BaseData> bannerView(@Query("uid") String uid,
                                    @Query("type") int type,
                                    @Query("source") int source,
                                    @Query("data_id") String data_id);

    //积分兑换记录
    @FormUrlEncoded
    @POST("Company1_1/exchangeRecord")
    Observable<BaseData<List<ChangeRecordBean>>> ExcehangeRecord(@Field("uid") String uid,
                                                                 @Field("page") int page,
                                                                 @Field("dh") int dh);


    //商家礼包内商品列表
    @GET("Company1_1/company_packagesList")
    Observable<BaseData<CompanyWeal>> companyPackageList(@Query("pids") String pids,
                                                         @Query("aid") String aid,
                                                         @Query("page") int page);

    //商家活动列表
    @GET("Activity/info")
    Observable<BaseData<CompanyWeal>> getActiveInfo(@Query("aid") String aid,
                                                    @Query("tid") String tid);

    //活动订单确认收货
    @FormUrlEncoded
    @POST("Activity/confirmationOrder")
    Observable<BaseData> ConfirmGoods(@Field("uid") String uid,
                                      @Field("ordernum") String ordernum);

    //福利兑换确认收货
    @FormUrlEncoded
    @POST("orderReturn/confirmGood")
    Observable<BaseData> OrderConfirm(@Field("uid") String uid,
                                      @Field("csnum") String csnum);

    //验证支付金额
    @FormUrlEncoded
    @POST("CompanyExchange/check_pay_price")
    Observable<BaseData<CheckPayBean>> CheckPayPrice(@Field("uid") String uid,
                                                     @Field("aid") String aid,
                                                     @Field("use") int use,
                                                     @Field("type") int type
    );

    //服务类型选择界面
    @GET("CompanyExchange/companyExchangeTypeSelect")
    Observable<BaseData<PackageDetail2>> companyExchangeTypeSelect(@Query("aid") int aid,
                                                                   @Query("type") int type,
                                                                   @Query("ticket") String ticket
    );

    //商家礼包内商品列表
    @GET("CompanyExchange/companyPackageProductList")
    Observable<BaseData<CompanyWeal>> companyPackageProductList(@Query("aid") String aid,
                                                                @Query("tid") String tid,
                                                                @Query("ticket") String ticket);

    //兑换码兑换
    @GET("CompanyExchange/exchangeByCode")
    Observable<BaseData<EmptyModel>> exchangeByCode(@Query("ticket") String ticket);


    //兑换礼包下单
    @FormUrlEncoded
    @POST("Company1_1/company_addOrder")
    Observable<BaseData<String>> companyNewAddOrder(@Field("aid") String aid,
                                                    @Field("pid") String pid,
                                                    @Field("rid") String rid,
                                                    @Field("specs") String specs);

    /**
     * Fetches the CompanyVipBean for one uid from Banner/companyVip, with no other parameters.
     */
    @GET("Banner/companyVip")
    Observable<BaseData<CompanyVipBean>> companyVip(@Query("uid") String uid);


    //商家活动列表
    @GET("Company1_1/company_activityList")
    Observable<BaseData<List<CompanyActiv>>> companyActivityList(@Query("cid") String cid,
                                                                 @Query("page") int page);


    //兑换礼包
    @GET("Company1_1/company_packagesDetail")
    Observable<BaseData<PackageDetail>> companyPackageDetail(@Query("pid") String pid,
                                                             @Query("aid") String aid);

    /**
     * POSTs aid, pid, ticket and uid and reads a DetailBean. The method name matches the imported
     * PackageDetail class, which Java permits because methods and types live in separate
     * namespaces. The GET companyPackageDetail is the call that returns that PackageDetail type.
     */
    @FormUrlEncoded
    @POST("Company1_1/company_exchange_packagesDetail")
    Observable<BaseData<DetailBean>> PackageDetail(@Field("aid") String aid,
                                                   @Field("pid") String pid,
                                                   @Field("ticket") String ticket,
                                                   @Field("uid") String uid);

    //兑换礼包里面的单个商品的详情
    @GET("Company1_1/company_productDetail")
    Observable<BaseData<ProductDetail>> companyProductDetail(@Query("sid") String sid);


    //兑换礼包物流信息
    @GET("Company1_1/company_exchange_logistics")
    Observable<BaseData<List<Logistics>>> companyLogistics(@Query("ordernum") String orderNum,
                                                           @Query("pid") String pid
    );

    //兑换礼包下单
    @FormUrlEncoded
    @POST("Company1_1/company_exchange_addOrder")
    Observable<BaseData<List<EmptyModel>>> getOrder(@Field("pid") String pid,
                                                    @Field("aid") int aid,
                                                    @Field("rid") String rid,
                                                    @Field("ticket") String ticket
    );

    /**
     * Sends a return request keyed by csnum, with an int quantity num, an int reason code, free
     * text in returnmessage and pic as one String. The two ints are always transmitted, while a
     * null String such as an absent pic is dropped from the body.
     */
    @FormUrlEncoded
    @POST("orderReturn/completeReturn")
    Observable<BaseData> CompleteReturn(@Field("csnum") String csnum,
                                        @Field("uid") String uid,
                                        @Field("num") int num,
                                        @Field("returnmessage") String returnmessage,
                                        @Field("reason") int reason,
                                        @Field("pic") String pic
    );

    /**
     * Posts uid and csnum to orderReturn/clear with uid listed first, whereas CompleteReturn takes
     * csnum first. Both are Strings, so positional arguments must follow each signature; the
     * compiler cannot catch a swap.
     */
    @FormUrlEncoded
    @POST("orderReturn/clear")
    Observable<BaseData> OrderReturn(@Field("uid") String uid,
                                     @Field("csnum") String csnum
    );

    /**
     * enum is a reserved word in Java, so the parameter is named enum2, while the annotation still
     * sends it under the key enum. etype and csnum travel alongside it as plain Strings.
     */
    @FormUrlEncoded
    @POST("orderReturn/ems")
    Observable<BaseData> OrderEms(@Field("uid") String uid,
                                  @Field("etype") String etype,
                                  @Field("enum") String enum2,
                                  @Field("csnum") String csnum
    );

    /**
     * Posts ordernum, pid, uid, a method String and key to orderReturn/submitReturn and reads back
     * a String. AfterSale uses the same path with GET and different query keys, so only the HTTP
     * verb and parameters tell the two calls apart.
     */
    @FormUrlEncoded
    @POST("orderReturn/submitReturn")
    Observable<BaseData<String>> SubmitReturn(@Field("method") String method,
                                              @Field("ordernum") String ordernum,
                                              @Field("pid") String pid,
                                              @Field("uid") String uid,
                                              @Field("key") String key);

    //取消订单
    @FormUrlEncoded
    @POST("MallV1_2/mall_order_cancel")
    Observable<BaseData> OrderCancel(@Field("oid") String oid);


    //修改昵称
    @FormUrlEncoded
    @POST("UserCenter/user_info_update")
    Observable<BaseData<EmptyModel>> editUserInfo(@Field("uid") String uid,
                                                  @Field("nickname") String nickname);

    //开通会员-修改个人的账户信息
    @FormUrlEncoded
    @POST("UserCenter/user_info_update")
    Observable<BaseData<EmptyModel>> editUserInfo(@Field("uid") String uid,
                                                  @Field("pic") String picuri,
                                                  @Field("sex") String sex,
                                                  @Field("birth") String birth,
                                                  @Field("landline") String landline,
                                                  @Field("email") String email,
                                                  @Field("cid") String cid);

    //开通会员-检查是否开通会员
    @GET("UserCenter/user_quota")
    Observable<BaseData<QuotaBean>> user_quota(@Query("uid") String uid);

    //反馈
    @FormUrlEncoded
    @POST("UserCenter/feedback")
    Observable<BaseData<EmptyModel>> feedback(@Field("uid") String uid,
                                              @Field("feedtype") int feedtype,
                                              @Field("content") String content,
                                              @Field("pic") String images,
                                              @Field("contact") String contact);

    //查询福利兑换过期列表
    @GET("wquota/expire")
    Observable<BaseData<List<Fulidou.FulidouBean>>> expire();

    /**
     * Returns the same List of the nested Fulidou.FulidouBean type as expire, so the same element
     * handling applies to both results. The request carries no parameters.
     */
    @GET("wquota/getRefundQuota")
    Observable<BaseData<List<Fulidou.FulidouBean>>> getRefundQuota();


    //商品评价
    @FormUrlEncoded
    @POST("Mall/mall_store_product_evaluate_sub")
    Observable<BaseData<EmptyModel>> evaluate(@Field("ordernum") String orderNum,
                                              @Field("pid") String pid,
                                              @Field("star") int star,
                                              @Field("content") String content,
                                              @Field("pics") String pics,
                                              @Field("spid") String spid);


    //申请售后
    @FormUrlEncoded
    @POST("MallV1_2/mall_createAfsApply")
    Observable<BaseData<EmptyModel>> appySaleSupport(@FieldMap Map<String, String> params);


    //加油站充值记录
    @FormUrlEncoded
    @POST("/dashengyun/app.php/Order/coalRecord")
    Observable<BaseData<RechargeRecordBean>> getRechargeRecord(@Field("uid") String uid,
                                                               @Field("page") int page);


    /**
     * A GET on orderReturn/submitReturn with uid and csnum as queries, decoded as an
     * AfterSaleBean. The POST SubmitReturn on the same path sends form fields instead.
     */
    @GET("orderReturn/submitReturn")
    Observable<BaseData<AfterSaleBean>> AfterSale(@Query("uid") String uid,
                                                  @Query("csnum") String csnum
    );

    /**
     * Takes uid as an int, unlike the String uid the other endpoints use, so a caller holding a
     * String id must parse it first: "42" becomes 42. A non-numeric id cannot be sent through this
     * overload.
     */
    @GET("Banner/NewBanner")
    Observable<BaseData<BannerBean>> getBanner(@Query("uid") int uid);

    /**
     * Same path with no query. A primitive int cannot be null, so only this overload sends the
     * banner request without any user id.
     */
    @GET("Banner/NewBanner")
    Observable<BaseData<BannerBean>> getBanner();

    /**
     * Although it asks about one uid, the payload is declared as a List of UserInfo. Callers take
     * the entry they need from the list, and an empty list leaves no entry to read.
     */
    @GET("UserCenter/user_info")
    Observable<BaseData<List<UserInfo>>> getUserInfo(@Query("uid") String uid);

    /**
     * Sends the versions String as a query and parses a HomeMenuBean. getVersion hits the same
     * Banner/NewMenuApp path without this query and keeps the reply untyped.
     */
    @GET("Banner/NewMenuApp")
    Observable<BaseData<HomeMenuBean>> homeMenu(@Query("versions") String versions);

    /**
     * Requests MallV1_2/shopCartPrice with uid and catid and returns the payload as a String, so
     * any arithmetic on the amount requires the caller to parse it first.
     */
    @GET("MallV1_2/shopCartPrice")
    Observable<BaseData<String>> getCardMoney(@Query("uid") String uid, @Query("catid") String catid);

    /**
     * Posts to MallV1_2/addCart with only uid, skuId, num and key, a reduced form of the larger
     * addShopCart on the same path. num is a String here, so the caller supplies its text.
     */
    @FormUrlEncoded
    @POST("MallV1_2/addCart")
    Observable<BaseData> addShopCartNew(@Field("uid") String uid,
                                        @Field("skuId") String skuId,
                                        @Field("num") String num,
                                        @Field("key") String key);

    /**
     * Shares its Java name with the no-argument cart list but targets
     * CompanyExchange/companyShopCartList and returns one ShopCartBean rather than a List of
     * ShopCartNew. use is an int and is therefore always sent.
     */
    @GET("CompanyExchange/companyShopCartList")
    Observable<BaseData<ShopCartBean>> getShopCarList(@Query("uid") String uid,
                                                      @Query("aid") String aid,
                                                      @Query("rid") String rid,
                                                      @Query("ticket") String ticket,
                                                      @Query("use") int use);

    /**
     * Both addShopCart overloads take thirteen parameters, and Java tells them apart only by the
     * type sequence: the second argument is an int position in the other overload and a String sid
     * here. This one posts to CompanyExchange/companyAddShopCart with two int counts, number and
     * number_zy.
     */
    @FormUrlEncoded
    @POST("CompanyExchange/companyAddShopCart")
    Observable<BaseData<ShopGoodBean>> addShopCart(@Field("aid") String aid,
                                                   @Field("sid") String sid,
                                                   @Field("tid") String tid,
                                                   @Field("pid") String pid,
                                                   @Field("price") String price,
                                                   @Field("skuid") String skuId,
                                                   @Field("number") int number,
                                                   @Field("position") int position,
                                                   @Field("key") String key,
                                                   @Field("symbol") String symbol,
                                                   @Field("number_zy") int number_zy,
                                                   @Field("use") int use,
                                                   @Field("ticket") String ticket);


    /**
     * Takes a single String oid, the same shape as order_cancel and OrderCancel, so the compiler
     * cannot catch a swap between these three; only the path and the response type differ.
     */
    @FormUrlEncoded
    @POST("MallV1_2/mall_order_del")
    Observable<BaseData<EmptyModel>> order_del(@Field("oid") String oid);

    /**
     * Same path and field as OrderCancel. Only the response type differs: EmptyModel here, raw
     * BaseData there.
     */
    @FormUrlEncoded
    @POST("MallV1_2/mall_order_cancel")
    Observable<BaseData<EmptyModel>> order_cancel(@Field("oid") String oid);

    /**
     * Posts a cart entry id scid with an int num to Mall/mall_shopcart_product_aandd. num is
     * primitive and always present: 2 is sent as num=2.
     */
    @FormUrlEncoded
    @POST("Mall/mall_shopcart_product_aandd")
    Observable<BaseData<EmptyModel>> shopcart_add_sub(@Field("scid") String scid,
                                                      @Field("num") int num);

    /**
     * Removes by scid and, unlike the other removal calls here, reads a ShopCart payload back
     * instead of EmptyModel or an untyped BaseData.
     */
    @FormUrlEncoded
    @POST("Mall/mall_shopcart_del")
    Observable<BaseData<ShopCart>> shopcart_del(@Field("scid") String scid);

    /**
     * A GET on the same MallV1_2/addCart path the POST variants use, so every value, including
     * price and key, goes into the URL query string instead of a form body. num is an int here,
     * whereas addShopCartNew passes it as a String.
     */
    @GET("MallV1_2/addCart")
    Observable<BaseData<ShopGoodBean>> addShopGood(@Query("uid") String uid,
                                                   @Query("skuId") String skuId,
                                                   @Query("num") int num,
                                                   @Query("aid") String aid,
                                                   @Query("tid") String tid,
                                                   @Query("type") int type,
                                                   @Query("position") int position,
                                                   @Query("price") String price,
                                                   @Query("rid") String rid,
                                                   @Query("key") String key);

    /**
     * Uses GET with aid, uid and an int type, all as query parameters, on
     * Company1_1/activity_shopcart_del, and returns an untyped BaseData.
     */
    @GET("Company1_1/activity_shopcart_del")
    Observable<BaseData> getDeleteShopCart(@Query("aid") String aid,
                                           @Query("uid") String uid,
                                           @Query("type") int type);

    /**
     * Calls Banner/NewMenuApp without the versions query and leaves the payload untyped, so the
     * caller reads BaseData directly.
     */
    @GET("Banner/NewMenuApp")
    Observable<BaseData> getVersion();

    /**
     * Overloads the two-argument getSpecInfo by adding aid and tid before pid and key. All four
     * are Strings, so argument order alone keeps each value under its own key.
     */
    @GET("MallV1_2/getSpecInfo")
    Observable<BaseData<SpecsINfo>> getSpecInfo(@Query("aid") String aid,
                                                @Query("tid") String tid,
                                                @Query("pid") String pid,
                                                @Query("key") String key);

    /**
     * Reads a DetailReturn for one rid from MallV1_2/mall_getServiceInfo. A null rid drops the
     * only query parameter.
     */
    @GET("MallV1_2/mall_getServiceInfo")
    Observable<BaseData<DetailReturn>> getServiceInfo(@Query("rid") String rid);

    /**
     * Takes the same fields as submitCart plus checked, posts them to ShellV1_1/test1 rather than
     * shell/test1, and types the reply as NeedPayMore. checked is a String here, unlike the int
     * checked in dealOrderPrice.
     */
    @FormUrlEncoded
    @POST("ShellV1_1/test1")
    Observable<BaseData<NeedPayMore>> paymore(@Field("aid") String aid,
                                              @Field("rid") String rid,
                                              @Field("ticket") String ticket,
                                              @Field("checked") String checked);
}
