/*
 * Requests the notes for a heading code through SearchMsgManager and extracts the P_DESC HTML from
 * the reply. A reply code of 0 gives mSuccess. Any other code gives mError with the server's msg.
 * A parse exception gives its text, and a failed request passes its data on as the message.
 */
package com.pririvan.Query.QueryTaxDesc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.msgs.SearchMsgManager;

/******************************************************************
 品目注释Model
 ******************************************************************/
public class QueryTaxDescModel {

    private QueryTaxDescModelDelegate delegate; //代理句柄

    public void setDelegate(QueryTaxDescModelDelegate delegate) {
        this.delegate = delegate;
    }

    //根据品目获取品目注释
    public void getProductDesc(String p_code){
        SearchMsgManager.getProductDesc(p_code, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail){
                    try {
                        JSONObject jsonObject=JSON.parseObject(data);
                        // Success here is code 0, unlike the search reply, which uses status 1.
                        int code=jsonObject.getIntValue("code");
                        if (code==0){
                            // data holds a JSON object as a string; it is parsed a second time to
                            // read P_DESC, which may come back null.
                            String dataStr=jsonObject.getString("data");
                            String html=JSON.parseObject(dataStr).getString("P_DESC");
                            if (delegate!=null){
                                delegate.mSuccess(html);
                            }
                        }else {
                            String msg=jsonObject.getString("msg");
                            if (delegate!=null){
                                delegate.mError(msg);
                            }
                        }
                    }catch (Exception ex){
                        if (delegate!=null){
                            delegate.mError(ex.toString());
                        }
                    }
                }else {
                    if (delegate!=null){
                        delegate.mError(data);
                    }
                }
            }
        });
    }
}
