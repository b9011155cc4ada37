/*
 * Sends the subscription screen's server requests and turns the JSON replies into delegate
 * callbacks. Each request passes a NetStringListener: a transport failure (isFail) forwards the
 * raw data string, a reply with code 0 is parsed into typed objects or treated as success, and any
 * other code forwards the server's msg field. Exceptions while parsing are reported as their
 * toString text. The send type sent with a new subscription comes from a per-account cache entry
 * that is seeded with 1 when absent. Every callback checks delegate for null, so results are
 * dropped while none is set.
 */
package com.pririvan.More.MoreSubscribeService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.app.MyApp;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Config;
import com.pririvan.model.Reader;
import com.pririvan.msgs.OrderMsgManager;
import com.pririvan.msgs.OtherMsgManager;
import com.pririvan.tools.StringUtils;

import java.util.List;

public class MoreSubscribeServiceModel {
    private MoreSubscribeServiceModelDelegate delegate;
    public void setDelegate(MoreSubscribeServiceModelDelegate delegate){
        this.delegate=delegate;
    }

    //获取缓存中发送类型，没有时默认为1
    public String getSendTypeLocal(){
        String sendType=null;
        // The cache key is "send_type" followed by the account, so for account "abc" the key is
        // "send_typeabc" and each account keeps its own value.
        String sendTypeCache= MyApp.getCache().getAsString("send_type"+MyApp.getInstance().getAccount());
        if(StringUtils.isEmpty(sendTypeCache)){
            // Writing the default back means later reads find "1" in the cache instead of seeding
            // it again.
            MyApp.getCache().put("send_type"+MyApp.getInstance().getAccount(),String.valueOf(1));
            sendType=String.valueOf(1);
        }else{
            sendType=sendTypeCache;
        }
        return sendType;
    }

    //获取订阅页面显示数据
    public void getConfig(int service_range){
        OtherMsgManager.getConfig(service_range, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if(!isFail){
                    try{
                        JSONObject jsonObject= JSON.parseObject(data);
                        // fastjson's getIntValue yields 0 when the key is missing, so a reply
                        // without a code field takes the success branch.
                        int code=jsonObject.getIntValue("code");
                        if(code==0){
                            String dataStr=jsonObject.getString("data");
                            // The data field is expected to be a JSON array of Config objects;
                            // anything else throws and is reported through mError.
                            List<Config> payConfigs=JSON.parseArray(dataStr,Config.class);
                            if(delegate!=null){
                                delegate.mSuccess(payConfigs);
                            }
                        }else{
                            String msg=jsonObject.getString("msg");
                            if(delegate!=null){
                                delegate.mError(msg);
                            }
                        }
                    }catch (Exception e){
                        if(delegate!=null){
                            delegate.mError(e.toString());
                        }
                    }


                }else{
                    if(delegate!=null){
                        delegate.mError(data);
                    }
                }
            }
        });
    }

    //订阅服务
    public void createReader(int type,int circle_time,double amount){
        try {
            // If the cached send type is not an integer, parseInt throws and the outer catch ends
            // the call without sending a request or calling the delegate.
            int send_type=Integer.parseInt(getSendTypeLocal());
            OrderMsgManager.createReader(type, circle_time, send_type, amount, new NetStringListener() {
                @Override
                public void retuenResult(String data, boolean isFail) {
                    if (!isFail) {
                        // As in the other calls, parsing here is inside a try inside the
                        // callback, so a malformed response is reported to the delegate.
                        try {
                        JSONObject jsonObject = JSON.parseObject(data);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            if (delegate != null) {
                                // Only the code is read from the reply; the amount passed in is
                                // echoed back as mSuccessReader's pay argument.
                                delegate.mSuccessReader(amount);
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            if (delegate != null) {
                                delegate.mError(msg);
                            }
                        }
                        } catch (Exception e) {
                            if (delegate != null) {
                                delegate.mError(e.toString());
                            }
                        }
                    } else {
                        if (delegate != null) {
                            delegate.mError(data);
                        }
                    }
                }
            });
        }catch (Exception e){

        }
    }

    //获取当前用户可用的阅读权限
    public void getLocalReader(){
        OrderMsgManager.getLocalReader(new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if(!isFail){

                    try{
                        JSONObject jsonObject=JSON.parseObject(data);
                        int code=jsonObject.getIntValue("code");
                        if(code==0){
                            String dataStr= jsonObject.getString("data");
                            // The data array is parsed into Reader records that the view maps onto
                            // its three service rows.
                            List<Reader> readers=JSON.parseArray(dataStr,Reader.class);
                            if(delegate!=null){
                                delegate.mSuccessLoadLocalReader(readers);
                            }
                        }else{
                            String msg=jsonObject.getString("msg");
                            if(delegate!=null){
                                delegate.mErrorLoadLocalReader(msg);
                            }
                        }
                    }catch (Exception e){
                        if(delegate!=null){
                            delegate.mErrorLoadLocalReader(e.toString());
                        }
                    }

                }else{
                    if(delegate!=null){
                        // A transport failure here goes to mError, not mErrorLoadLocalReader; in
                        // the activity that also hides the loading overlay and clears the click
                        // guard.
                        delegate.mError(data);
                    }
                }
            }
        });
    }
}
