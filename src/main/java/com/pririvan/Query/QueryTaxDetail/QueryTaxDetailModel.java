/*
 * Fetches one record by id through SearchMsgManager and reports it to delegate_rc. A non-error
 * reply is parsed as JSON: status 1 maps the "entity" field to a SearchResult and calls mSuccess,
 * and any other status passes the "msg" field to mError. A parse failure passes the exception
 * text, and a transport error passes the raw reply string to mError.
 */
package com.pririvan.Query.QueryTaxDetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.SearchResult;
import com.pririvan.msgs.SearchMsgManager;

public class QueryTaxDetailModel extends ModelBase {
    /**
     * May be null, in which case every result is dropped.
     */
    public QueryTaxDetailModelDelegate delegate_rc;


    public void searchByID(String id){
        SearchMsgManager.searchById(id, new NetStringListener() {
            @Override
            public void retuenResult(String s, boolean isError) {
                if (!isError){
                    try{
                        JSONObject jsonObject = JSON.parseObject(s);
                        int status = jsonObject.getIntValue("status");
                        if (status == 1){
                            String cData = jsonObject.getString("entity");
                            SearchResult searchResult = JSON.parseObject(cData,SearchResult.class);
                            if(delegate_rc != null){
                                delegate_rc.mSuccess(searchResult);
                            }
                        }else if(delegate_rc != null){
                            delegate_rc.mError(jsonObject.getString("msg"));
                        }

                    }catch (Exception e){
                        if(delegate_rc != null){
                            delegate_rc.mError(e.toString());
                        }
                    }
                }else {
                    if(delegate_rc != null){
                        delegate_rc.mError(s);
                    }
                }
            }
        });
    }
}
