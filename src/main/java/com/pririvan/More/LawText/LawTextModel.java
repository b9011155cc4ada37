/*
 * Fetches configuration group 2 through OtherMsgManager. It reports the value of the entry whose
 * keyword is legal to the delegate, or an error message.
 */
package com.pririvan.More.LawText;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Config;
import com.pririvan.msgs.OtherMsgManager;

import java.util.List;

public class LawTextModel extends ModelBase{

	public LawTextModelDelegate delegate_rc;
	
	public void getLawText(){
		OtherMsgManager.getConfig(2, new NetStringListener() {
			@Override
			public void retuenResult(String data, boolean isFail) {
				if (!isFail) {
					try {
						// Stores the parsed response in the ModelBase field that getCode, getData
						// and getMsg read from. A code of 0 means the data holds a Config array.
						mdata = JSON.parseObject(data);
						if (getCode() == 0) {
							List<Config> config = JSON.parseArray(getData(), Config.class);
							for (Config co : config) {
								// Every matching entry triggers mSuccess. If no entry matches, no
								// callback runs.
								if (co.getKEYWORD().equals("legal") && delegate_rc != null) {
									delegate_rc.mSuccess(co.getKEYVALUE());
								}
							}
						}else {
							if (delegate_rc != null) {
								delegate_rc.mError(getMsg());
							}
						}
					} catch (Exception e) {
						// Parse failures, including a malformed array, are reported as the
						// exception text.
						if (delegate_rc != null) {
							delegate_rc.mError(e.toString());
						}
					}
				}else {
					if (delegate_rc != null) {
						delegate_rc.mError(data);
					}
				}
			}
		});
	}
}
