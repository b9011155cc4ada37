/*
 * Fetches a status JSON string from the server, stores the parsed object in the inherited mdata
 * field, and then signals the delegate. Four getters each re-parse getData() and read one integer
 * field from it.
 */
package com.pririvan.doucument;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.delegate.network.QueryHomeFragmentModelDelegate;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.msgs.UserMsgManager;

public class QueryHomeFragmentModel extends ModelBase {
    private QueryHomeFragmentModelDelegate delegate;

    public void setDelegate(QueryHomeFragmentModelDelegate delegate) {
        this.delegate = delegate;
    }

    public void getStatus(){

        UserMsgManager.getStatus(new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean fail) {
                // On failure, data is passed on as the error message and mdata is left unchanged.
                if(!fail){
                    mdata = JSON.parseObject(data);
                    if(delegate !=null){
                        delegate.mSuccess();
                    }

                }else{
                    if(delegate !=null){
                        delegate.mError(data);
                    }

                }
            }
        });
    }

    public int getClassifyCount() {
        // Any exception while parsing or reading, such as unparsable data, leaves the result at 0.
        // A missing key also gives 0 from getIntValue.
        int i = 0;
        try {
            i = JSON.parseObject(getData()).getIntValue("CLASSIFY_COUNT");
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Same fallback to 0 as getClassifyCount, for the IMPORT_COUNT key.
     */
    public int getImportCount() {
        int i = 0;
        try {
            i = JSON.parseObject(getData()).getIntValue("IMPORT_COUNT");
        } catch (Exception e) {
        }
        return i;
    }
    /**
     * Same fallback to 0, for the M_LEVEL key.
     */
    public int getMLevel() {
        int i = 0;
        try {
            i = JSON.parseObject(getData()).getIntValue("M_LEVEL");
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Same fallback to 0, for the EXPORT_COUNT key.
     */
    public int getExportCount() {
        int i = 0;
        try {
            i = JSON.parseObject(getData()).getIntValue("EXPORT_COUNT");
        } catch (Exception e) {
        }
        return i;
    }
}
