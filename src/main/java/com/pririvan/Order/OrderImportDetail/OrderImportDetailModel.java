/*
 * Loads one import order through OrderMsgManager and reports to delegate_rc: a response with code
 * 0 is parsed into an Order for mSuccess, any other code sends the server message to mError, and a
 * network failure passes its text to mError. With no delegate set, results are dropped.
 */
package com.pririvan.Order.OrderImportDetail;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Order;
import com.pririvan.msgs.OrderMsgManager;

public class OrderImportDetailModel extends ModelBase {
	public OrderImportDetailModelDelegate delegate_rc;
	public void getImport(long order_id) {
		OrderMsgManager.getImport(order_id, new NetStringListener() {
			
			@Override
			public void retuenResult(String data, boolean isFail) {
				if (!isFail) {
					
					try {
						// mdata is assigned before getCode, getData and getMsg are read for this
						// response.
						mdata = JSON.parseObject(data);
						if (getCode() == 0) {
							Order order = JSON.parseObject(getData(), Order.class);
							if (delegate_rc != null) {
								delegate_rc.mSuccess(order);
							} 
						} else {
							if (delegate_rc != null) {
								delegate_rc.mError(getMsg());
							} 
						}

					} catch (Exception e) {
						
					}
				} else {
					if (delegate_rc != null) {
						delegate_rc.mError(data);
					}
				}
			}
		});
	}

}
