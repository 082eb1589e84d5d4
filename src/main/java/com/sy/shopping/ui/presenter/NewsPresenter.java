/*
 * Loads user info through phpApiServer and queries chat history through chatApiServer.
 * getRecordSid asks for a page of chat sessions filtered by name and end time, and getRecord asks
 * for the messages of one sid. Both chat calls build a JSON request body, Base64-encode the
 * Authorization string for the header and append an MD5.encryption-processed sig to a fixed
 * request path. Each result reaches NewsView only when its payload is present, and chat errors are
 * only printed.
 */
package com.sy.shopping.ui.presenter;

import android.util.Base64;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ChatBean;
import com.sy.shopping.ui.bean.ChatSidBean;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.view.NewsView;
import com.sy.shopping.utils.MD5;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsPresenter extends BasePresenter<NewsView> {
    public NewsPresenter(NewsView baseview) {
        super(baseview);
    }

    //获取用户信息
    public void getUserInfo(String uid, String cid) {
        addDisposable(phpApiServer.getUserInfo(uid), new BaseObserver<BaseData<List<UserInfo>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<UserInfo>> o) {
                // Only the wrapper is checked for null, so a null user list is still handed to the
                // view.
                if (o != null) {
                    baseview.getUserInfo(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //查询历史聊天 sid
    public void getRecordSid(String Authorization, String sig, String id, String name, String time) {
        // The body asks for sessions matching name and created up to time, with a page size of 10.
        // org.json put only throws for a null key or a non-finite number, so these literal keys
        // never reach the catch.
        JSONObject jo = new JSONObject();
        try {
            jo.put("sName", name);
            jo.put("createTimeEnd", time);
            jo.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Base64.encodeToString with flag 0 (DEFAULT) inserts line breaks, so replaceAll strips CR
        // and LF to keep the header on one line. getBytes uses the platform default charset.
        addDisposable(chatApiServer.getRecordSid(Base64.encodeToString(Authorization.getBytes(), 0).replaceAll("\r|\n", ""), "v20170418/webChat/queryWebchatSession/YOUR_ACCOUNT_ID?sig=" + MD5.encryption(sig), RequestBody.create(JSON, jo.toString())), new BaseObserver<BaseData<ChatSidBean>>(baseview) {


            @Override
            public void onSuccess(BaseData<ChatSidBean> o) {
                // The view is called only when session data is non-null; otherwise the success is
                // silently ignored.
                if (o.getData() != null) {
                    baseview.getRecordSid(o.getData());
                }
            }

            @Override
            public void onError(String msg) {
                // Failures go to standard output only, and the view receives no error callback.
                System.out.println(msg);
            }
        });
    }

    //查询历史聊天记录
    public void getRecord(String Authorization, String sig, String sid) {
        // The message query body carries just the sid.
        JSONObject jo = new JSONObject();
        try {
            jo.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built the same way as getRecordSid's request, but it targets the message-query path with
        // its own dated segment. The media type is written without a space after the semicolon.
        addDisposable(chatApiServer.getRecord(Base64.encodeToString(Authorization.getBytes(), 0).replaceAll("\r|\n", ""), "v20160818/webChat/queryWebchatMessage/YOUR_ACCOUNT_ID?sig=" + MD5.encryption(sig), RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString())), new BaseObserver<BaseData<ChatBean>>(baseview) {

            @Override
            public void onSuccess(BaseData<ChatBean> o) {
                if (o.getData() != null) {
                    baseview.getRecord(o.getData());
                }
            }

            @Override
            public void onError(String msg) {
                System.out.println(msg);
            }
        });
    }
}
