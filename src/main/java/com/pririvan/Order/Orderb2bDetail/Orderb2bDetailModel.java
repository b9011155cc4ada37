/*
 * Requests the activity record for an order via OrderMsgManager and reports the result to a
 * delegate. The JSON reply is stored in the inherited mdata. Code 0 is parsed into an MActivity
 * for mSuccess. Any other code sends the server message to mError, and a failed request sends the
 * raw result. Callbacks are skipped when no delegate is set.
 */
package com.pririvan.Order.Orderb2bDetail;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.MActivity;
import com.pririvan.msgs.OrderMsgManager;

public class Orderb2bDetailModel extends ModelBase {
	public Orderb2bDetailModelDelegate delegate_rc;

	public void getActivity(long order_id) {
		OrderMsgManager.getActivity(order_id, new NetStringListener() {

			@Override
			public void retuenResult(String result, boolean isfail) {
				if (!isfail) {
					try {
						mdata = JSON.parseObject(result);
						// getCode and getData read the mdata assigned just above, so parsing must
						// happen first.
						if (getCode() == 0) {
							MActivity activity = JSON.parseObject(getData(),
									MActivity.class);
							if (delegate_rc != null) {
								delegate_rc.mSuccess(activity);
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
						delegate_rc.mError(result);
					}
				}

			}
		});

	}
}
