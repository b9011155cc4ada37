/*
 * Fetches one order by id through OrderMsgManager and turns the string reply into a delegate call.
 * A zero code gives the parsed Order, any other code gives its message, and a transport failure
 * gives the raw reply text.
 */
package com.pririvan.Order.OrderOtherDetail;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Order;
import com.pririvan.msgs.OrderMsgManager;

public class OrderOtherDetailModel extends ModelBase {
	
	public OrderOtherDetailModelDelegate delegate_rc;
	
	public void getReader(long order_id){
		OrderMsgManager.getReader(order_id, new NetStringListener() {
			
			@Override
			public void retuenResult(String data,boolean isFail) {
				if(!isFail){
					// If parsing throws, neither delegate method is called.
					try {
						// The parsed reply goes into the inherited mdata before getCode is
						// checked.
						mdata = JSON.parseObject(data);
						if(getCode()==0){
							Order order = JSON.parseObject(getData(), Order.class);
							if(delegate_rc!=null){
								delegate_rc.mSuccess(order);
							}
						}else{
							if(delegate_rc!=null){
								delegate_rc.mError(getMsg());
							}
						}
					} catch (Exception e) {
					}
				}else{
					if(delegate_rc!=null){
						delegate_rc.mError(data);
					}
				}
			}
		});
	}
}
