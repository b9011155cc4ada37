/*
 * Fetches one page of orders of a given type through OrderMsgManager and reports the outcome to
 * delegate_c. The network callback parses the JSON reply into the inherited mdata and, when the
 * code is 0, turns the data into a list of Order. Whatever path the callback takes, at most one
 * delegate method is called per request, and freshType (plus type on success) is echoed back so
 * the caller can tell refresh from load more.
 */
package com.pririvan.Order.OrderMyOrder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Order;
import com.pririvan.msgs.OrderMsgManager;

import java.util.List;

public class OrderMyOrderModel extends ModelBase{
	/**
	 * Set by the activity after construction; while it is null, every result is dropped.
	 */
	public OrderMyOrderModelDelegate delegate_c;
	
	public void getOrderList(final int type, int page_num, int page_size,
			final int freshType) {
		OrderMsgManager.getOrderList(type, page_num, page_size,
				new NetStringListener() {

					@Override
					public void retuenResult(String mString, boolean isError) {
						// On a network error, mString is passed to mError as the message.
						if (!isError) {
							try {
								mdata = JSON.parseObject(mString);
								// Code 0 means success; any other code sends getMsg() to mError.
								if (getCode() == 0) {

									List<Order> alList = JSONArray
											.parseArray(
													getData(),
													Order.class);
									if (delegate_c != null) {
										delegate_c.mSuccess(
												alList, freshType, type);
									}

								} else {
									if (delegate_c != null) {
										delegate_c.mError(
												getMsg(), freshType);

									}
								}

							} catch (Exception e) {
								if (delegate_c != null) {
									delegate_c.mError(e.getMessage(), freshType);
								}
							}
						} else {
							if (delegate_c != null) {
								delegate_c.mError(mString, freshType);

							}
						}
					}
				});

	}

}
