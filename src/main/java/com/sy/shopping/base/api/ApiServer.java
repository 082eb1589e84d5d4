/*
 * Declares the account endpoints of the shop backend as a Retrofit service: login by password or
 * by code, registration, password reset, phone number change, account deletion and the slider
 * captcha calls. Retrofit builds the implementation from the annotations. Each method returns an
 * RxJava Observable that runs its request when subscribed and emits the decoded BaseData wrapper.
 * Form-encoded POST methods send their arguments as @Field body entries, while GET methods append
 * them as @Query parameters.
 */
package com.sy.shopping.base.api;

import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CaptchaGetIt;
import com.sy.shopping.ui.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Java parameter names are not always the wire names: LoginCode sends mobile as user_name,
 * code as ecode and smsCode as code. The two new_login overloads post to the same path and differ
 * only in whether an ecode field is added, so the caller picks the form by passing three or four
 * arguments. Every path lacks a leading slash, so each one resolves under the base URL the
 * Retrofit instance is built with.
 */
public interface ApiServer {
    /**
     * 重置密码（忘记密码）
     * @param mobile
     * @param password
     * @param code
     */
    @FormUrlEncoded
    @POST("user/updateUserPasswordApp")
    Observable<BaseData> updatePassword(@Field("mobile") String mobile,
                                          @Field("password") String password,
                                          @Field("code") String code);

    /**
     * APP登录
     * @param mobile
     * @param code
     */
    @FormUrlEncoded
    @POST("user/loginCodeapp")
    Observable<BaseData<List<UserInfo>>> LoginCode(@Field("user_name") String mobile,
                                                   @Field("ecode") String code,
                                                   @Field("code") String smsCode,
                                                   @Field("type") int type);


    /**
     * 获取滑块验证码
     */
    @GET("system/get")
    Observable<BaseData<CaptchaGetIt>> getCaptcah();
    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("system/sendCodeCheck")
    Observable<BaseData> checkAsync(@Field("mobile") String mobile, @Field("pointJson") String pointJson,
                                    @Field("token") String token,@Field("type") int type);

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("user/del-user")
    Observable<BaseData> DeleteUser(@Field("userId") String userId);

    /**
     * 查询手机号是否已注册
     * @param mobile
     */
    @GET("user/checkUserExit")
    Observable<BaseData> getCheckUser(@Query("mobile") String mobile);
    /**
     * 用户注册
     * @param mobile
     */
    @FormUrlEncoded
    @POST("user/userRegistApp")
    Observable<BaseData> userRegist(@Field("mobile") String mobile,@Field("password") String password,@Field("code") String code,@Field("type") int type);
  /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("per-entry/updateMobileApp")
  Observable<BaseData> updateMobile(@Field("newmobile") String newmobile,
                                        @Field("corporate_id") String corporate_id,
                                        @Field("uid") String uid,
                                        @Field("code") String code);


    /**
     * 新登录
     * @param mobile
     * @param password
     * @param type
     */
    @FormUrlEncoded
    @POST("user/loginapp")
    Observable<BaseData<List<UserInfo>>> new_login(@Field("user_name") String mobile,
                                                   @Field("password") String password,
                                                   @Field("type") int type);

    /**
     * 新登录
     * @param mobile
     * @param password
     * @param smscode
     * @param type
     */
    @FormUrlEncoded
    @POST("user/loginapp")
    Observable<BaseData<List<UserInfo>>> new_login(@Field("user_name") String mobile,
                                                   @Field("password") String password,
                                                   @Field("ecode") String smscode,
                                                   @Field("type") int type);
}
