/*
 * Sends the cooperation-mode order form to the server through OrderMsgManager in four variants:
 * new import, rebuilt import, new export and rebuilt export. Each asynchronous reply becomes one
 * callback on delegate_c. Every listener follows the same path. A transport failure passes the raw
 * data string to mError. Otherwise the JSON reply is parsed into the inherited mdata, and a
 * getCode() of 0 calls mSuccess while any other code calls mError with getMsg(). delegate_c is
 * shared by all four requests and must be set before a reply arrives, or the outcome is dropped.
 */
package com.pririvan.More.CooperationMode;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.msgs.OrderMsgManager;

public class CooperationModeModel extends ModelBase {
	/**
	 * Receives the outcome of every request; each callback checks it for null, so results are
	 * silently discarded while it is unset.
	 */
	public CooperationModeModelDelegate delegate_c;

	/**
	 * coopration_way is passed through unchanged as the chosen cooperation option; the call
	 * returns at once and the outcome arrives later in retuenResult.
	 */
	public void submitImport(String company, String tel, String mobile,
			String email, String deal_way, String transport_way,
			String seaport, int load_way, String service_way, String extend,
			int coopration_way, String goods) {
		OrderMsgManager.orderCreateImport(company, tel, mobile, email,
				deal_way, transport_way, seaport, load_way, service_way, extend,
				coopration_way, goods, new NetStringListener() {

					@Override
					public void retuenResult(String data, boolean isFail) {
						if (!isFail) {
							// 接口请求回来的json字符串
							try {
								// Parsing sits inside the try, so malformed JSON reaches mError
								// with the exception's text instead of escaping the callback.
								mdata = JSON.parseObject(data);
								if (getCode() == 0) {
									if(delegate_c != null){
										delegate_c.mSuccess();
									}
								} else {
									if(delegate_c != null){
										delegate_c.mError(getMsg());
									}
								}
							} catch (Exception e) {
								if(delegate_c != null){
									delegate_c.mError(e.toString());
								}
							}
						} else {
							if(delegate_c != null){
								delegate_c.mError(data);
							}
						}
					}
				});
	}
	
	/**
	 * Same reply handling as submitImport, but order_id and order_subid identify the existing
	 * order that is being submitted again.
	 */
	public void submitRebuildImport(long order_id, long order_subid, String company, String tel, String mobile,
			String email, String deal_way, String transport_way,
			String seaport, int load_way, String service_way, String extend,
			int coopration_way, String goods){
		OrderMsgManager.rebuildImport(order_id,order_subid, company, tel, mobile, email, deal_way, transport_way, seaport, load_way,
				service_way, extend, coopration_way, goods, new NetStringListener() {
					
					@Override
					public void retuenResult(String data, boolean isFail) {
						if (!isFail) {
							// 接口请求回来的json字符串
							try {
								mdata = JSON.parseObject(data);
								if (getCode() == 0) {
									if(delegate_c != null){
										delegate_c.mSuccess();
									}
								} else {
									if(delegate_c != null){
										delegate_c.mError(getMsg());
									}
								}
							} catch (Exception e) {
								if(delegate_c != null){
									delegate_c.mError(e.toString());
								}
							}
						} else {
							if(delegate_c != null){
								delegate_c.mError(data);
							}
						}
					}
				});
	}
	
	/**
	 * Export request carrying the full goods description; is_invo, coopration and is_payout are
	 * sent as ints exactly as given.
	 */
	public void submitExport(String name, String phone, String email,
			String address, String goods_name, String goods_spec,
			String goods_sn, String goods_draw, String goods_compent,
			String goods_pack, String goods_brand, String goods_use,
			String goods_price, String rule, String seaport,
			String transport_way, String export_total, int is_invo,
			String invo, String service_way, String extend, int coopration,
			int is_payout, String goods_total) {
		OrderMsgManager.createExport(name, phone, email, address, goods_name,
				goods_spec, goods_sn, goods_draw, goods_compent, goods_pack,
				goods_brand, goods_use, goods_price, rule, seaport,
				transport_way, export_total, is_invo, invo, service_way, extend,
				coopration, is_payout, goods_total, new NetStringListener() {

					@Override
					public void retuenResult(String data, boolean isFail) {
						if (!isFail) {
							// 接口请求回来的json字符串
							mdata = JSON.parseObject(data);
							if (getCode() == 0) {
								if(delegate_c != null){
									delegate_c.mSuccess();
								}
							} else {
								if(delegate_c != null){
									delegate_c.mError(getMsg());
								}
							}

						} else {
							if(delegate_c != null){
								delegate_c.mError(data);
							}
						}
					}
				});
	}
	
	/**
	 * Resubmits export order order_id; unlike submitExport it takes no is_payout argument, so that
	 * flag is not sent on a rebuild.
	 */
	public void submitRebuildExport(long order_id,String name, String phone, String email,
			String address, String goods_name, String goods_spec,
			String goods_sn, String goods_draw, String goods_compent,
			String goods_pack, String goods_brand, String goods_use,
			String goods_price, String rule, String seaport,
			String transport_way, String export_total, int is_invo,
			String invo, String service_way, String extend, int coopration,
			String goods_total){
		OrderMsgManager.rebuildExport(order_id, name, phone, email, address, goods_name, goods_spec, goods_sn, goods_draw, goods_compent, 
				goods_pack, goods_brand, goods_use, goods_price, rule, seaport, transport_way, export_total, is_invo, invo, service_way, extend, coopration,
				goods_total, new NetStringListener() {
					
					@Override
					public void retuenResult(String data, boolean isFail) {
						if (!isFail) {
							// 接口请求回来的json字符串
							mdata = JSON.parseObject(data);
							if (getCode() == 0) {
								if(delegate_c != null){
									delegate_c.mSuccess();
								}
							} else {
								if(delegate_c != null){
									delegate_c.mError(getMsg());
								}
							}

						} else {
							if(delegate_c != null){
								delegate_c.mError(data);
							}
						}
					}
				});
	}
}
