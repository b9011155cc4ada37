/*
 * Fetches one page of activities through ActivityMsgManager and reports back through delegate_rc.
 * The type argument passes through untouched, so the caller can tell a refresh (0) from a
 * load-more (1).
 */
package com.pririvan.More.MoreActivityHistory;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.MActivity;
import com.pririvan.msgs.ActivityMsgManager;

import java.util.ArrayList;
import java.util.List;

public class MoreActivityHistoryModel extends ModelBase{

	public MoreActivityHistoryModelDelegate delegate_rc;
	public MoreActivityHistoryModel () {		 
	}
	/**
	 * 发送请求
	 */
	public void getActivities(int page_num ,int page_size , final int type) {
		ActivityMsgManager.getActivities(page_num, page_size , new NetStringListener(){

			@Override
			public void retuenResult(String data, boolean isFail) {
				if(!isFail){
					try {
						// Storing the parsed JSON in mdata lets the inherited getCode, getData and
						// getMsg read this response.
						mdata = JSON.parseObject(data) ;
						if(getCode() == 0) {
							String activity = getData() ;
							// When code is 0 but data is null, an empty list is passed on, so the
							// list stops spinning.
							if(activity != null) {
								List<MActivity> mActivity = JSON.parseArray(activity, MActivity.class) ;
								delegate_rc.mSuccess(mActivity , type);					
							} else {
								delegate_rc.mSuccess(new ArrayList<MActivity>() , type);
							}
						} else {
							// Any nonzero code passes the inherited getMsg text on as the error,
							// with the same type.
							delegate_rc.mError(getMsg(), type);
						}
					} catch(Exception e) {
						// A parse failure is reported as an error.
						delegate_rc.mError(e.toString() , type);		
					}
				} else {
					if(delegate_rc!=null) {
						delegate_rc.mError(data , type);
					}
				}
			}

		});
	}
}
