/*
 * Declares the chat history calls, which have no fixed path: each call supplies its target through
 * @Url and its own Authorization header value, and posts a RequestBody the caller builds.
 */
package com.sy.shopping.base.api;

import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ChatBean;
import com.sy.shopping.ui.bean.ChatSidBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Both methods share that shape and differ only in the bean the response is decoded into.
 */
public interface ChatApiServer {
    /**
     * 获取聊天记录
     *
     * @param token
     * @param name
     * @param body
     */
    @POST
    Observable<BaseData<ChatBean>> getRecord(@Header("Authorization") String token, @Url String name, @Body RequestBody body);

    /**
     * 获取聊天会话
     *
     * @param token
     * @param name
     * @param body
     */
    @POST
    Observable<BaseData<ChatSidBean>> getRecordSid(@Header("Authorization") String token, @Url String name, @Body RequestBody body);
}
