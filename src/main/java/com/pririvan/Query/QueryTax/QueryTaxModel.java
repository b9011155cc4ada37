/*
 * Fetches search results for a number through SearchMsgManager and turns the JSON reply into a
 * list of SearchResult. A status of 1 gives mSuccess with the searched number and the list. Any
 * other status gives mError with the server's msg. A parse exception gives mError with its text,
 * and a failed request passes its data to mError as the message. Each delegate call is skipped
 * while no delegate is set.
 */
package com.pririvan.Query.QueryTax;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.SearchResult;
import com.pririvan.msgs.SearchMsgManager;

import java.util.List;

/******************************************************************
 查询税则Model
 ******************************************************************/
public class QueryTaxModel {

    private QueryTaxModelDelegate delegate; //代理句柄

    public void setDelegate(QueryTaxModelDelegate delegate) {
        this.delegate = delegate;
    }

    //关键词搜索，获取查询结果
    public void search(final String number){
        // The number is final so the callback can hand it back with the results;
        // QueryTaxViewHolder compares it against each row's codes.
        SearchMsgManager.search(number, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail){
                    try {
                        // Malformed reply data throws here, and the catch below reports it as the
                        // exception's text.
                        JSONObject jsonObject=JSON.parseObject(data);
                        int status=jsonObject.getIntValue("status");
                        // Any status other than 1 reports the server's msg to mError, so the
                        // loading dialog is closed.
                        if (status==1){  //查询成功
                            // dataList is read as a string and then parsed a second time as an
                            // array of SearchResult.
                            String dataListStr=jsonObject.getString("dataList");
                            List<SearchResult> searchResults= JSON.parseArray(dataListStr,SearchResult.class);
                            if (delegate!=null){
                                delegate.mSuccess(number,searchResults);
                            }
                        }else {
                            if (delegate!=null){
                                delegate.mError(jsonObject.getString("msg"));
                            }
                        }
                    }catch (Exception ex){
                        if (delegate!=null){
                            delegate.mError(ex.toString());
                        }
                    }
                }else {
                    if (delegate!=null){
                        // When the request fails, whatever data holds is passed on as the error
                        // message.
                        delegate.mError(data);
                    }
                }
            }
        });
    }
}
