/*
 * Fetches one order's classification through OrderMsgManager and reports back to a delegate. The
 * response is parsed as JSON into the inherited mdata. A code of 0 yields an Order from the data
 * payload. Any other code, or a failed request, reports an error message. Each callback is skipped
 * when no delegate is set.
 */
package com.pririvan.Order.OrderYuguileiDetail;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Order;
import com.pririvan.msgs.OrderMsgManager;

public class OrderYuguileiDetailModel extends ModelBase{
	public OrderYuguileiDetailModelDelegate delegate_rc;
	public void getClassify(long order_id) {
		OrderMsgManager.getClassify(order_id, new NetStringListener() {
			
			@Override
			public void retuenResult(String result, boolean isfail) {
				if(!isfail){
					try {
						mdata = JSON.parseObject(result);
						// getCode, getData and getMsg read from the mdata just assigned, so the
						// parse must come first.
						if(getCode()==0){
							Order order=JSON.parseObject(getData(), Order.class);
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
						// On a network failure the raw result string is passed on as the error
						// message.
						delegate_rc.mError(result);
					}
				}
				
			}
		});
		
		
	}

}
