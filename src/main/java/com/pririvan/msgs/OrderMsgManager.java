/*
 * Each static method turns its arguments into one form of named text fields and posts it through
 * the shared client from MyApp.getApiClient(). It then hands the outcome to a NetStringListener
 * through retuenResult(text, isError). On success the listener gets the server's reply string
 * unchanged with the flag false. On failure most methods pass a fixed Chinese message, meaning the
 * signal is poor and to retry later, with the flag true. Calls return at once and nothing is
 * stored between them, so callers must act inside the listener.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.interfaces.NetStringListener;

/**
 * The class declares no fields. Every member is a static request helper, so calls from different
 * screens share only the client they post through.
 */
public class OrderMsgManager {

	/**
	 * 进口报关
	 * 
	 * @param company
	 *            报关单位
	 * @param tel
	 *            固定电话
	 * @param mobile
	 *            手机
	 * @param email
	 *            邮箱
	 * @param deal_way
	 *            成交方式
	 * @param transport_way
	 *            运输方式
	 * @param seaport
	 *            口岸
	 * @param load_way
	 *            装载方式
	 * @param service_way
	 *            需要哪些服务
	 * @param extend
	 *            其它
	 * @param coopration_way
	 *            附件情况
	 * @param goods
	 *            商品详情
	 */
	public static void orderCreateImport(String company, String tel,
			String mobile, String email, String deal_way, String transport_way,
			String seaport, int load_way, String service_way, String extend,
			int coopration_way, String goods, final NetStringListener listener) {
		// A new form is built on every call, so two requests in flight never share or overwrite
		// each other's fields.
		AjaxParams params = new AjaxParams();
		params.put("company", company);
		params.put("tel", tel);
		params.put("mobile", mobile);
		params.put("email", email);
		params.put("deal_way", deal_way);
		params.put("transport_way", transport_way);
		params.put("seaport", seaport);
		// load_way is an int, so it is sent as its decimal text: a value of 2 goes out as the
		// string "2".
		params.put("load_way", String.valueOf(load_way));
		params.put("service_way", service_way);
		params.put("extend", extend);
		// coopration_way gets the same conversion, and the server sees only text, so a negative
		// value such as -1 goes out as "-1" with its minus sign.
		params.put("coopration_way", String.valueOf(coopration_way));
		// goods is forwarded as a single string without change, so any structure inside it must
		// already be encoded by the caller.
		params.put("goods", goods);
		
		// The post does not block. This method returns before the reply arrives, and only the
		// anonymous callback below ever sees the result.
		MyApp.getApiClient().post("http://api.example:31758/order/createImport", params, new BaseAjaxCallBack<String>() {

			@Override
			protected void onMySuccess(String result) {
				// The listener is optional. With null, the request is still sent, but its outcome
				// is dropped.
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					// The true flag marks msg as text for the user, not server data. Listeners
					// must check the flag before they try to parse the string.
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 订单列表查询接口
	 * @param type 业务类型
	 * @param page_num 分页参数：页码
	 * @param page_size 分页参数：每页的数目
	 */
	public static void getOrderList(int type,int page_num,int page_size, final NetStringListener listener) {
		// The paging values are ints sent as text: page_num 3 with page_size 20 posts "3" and
		// "20", and what those numbers select is left to the server.
		AjaxParams params = new AjaxParams();
		params.put("type", String.valueOf(type));
		params.put("page_num", String.valueOf(page_num));
		params.put("page_size", String.valueOf(page_size));
		// The callback follows the same pattern: the reply string with false on success, the fixed
		// retry text with true on failure.
		MyApp.getApiClient().post("http://api.example:31758/order/getOrderList", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	* 进口报关单材质单上传接口
	* @param order_id 主单id
	* @param images 材质单图片的名字列表
	*/
	public static void upLoadImportCeti(long order_id,String images,final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// order_id is a long, so ids beyond int range survive the conversion; for example,
		// 4294967296L is sent as "4294967296".
		params.put("order_id", String.valueOf(order_id));
		// images travels as one field, so a list of image names must already be joined into a
		// single string before the call.
		params.put("images", images);
		// The reply string goes to the listener as it is, and this method never checks whether the
		// upload was accepted.
		MyApp.getApiClient().post("http://api.example:31758/order/uploadImportCeti", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 获取进口报关单详情
	 * @param order_id 主单id
	 */
	public static void getImport(long order_id,final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// Only the id is sent. The whole detail comes back as the raw reply string, and the
		// listener has to parse it.
		params.put("order_id", String.valueOf(order_id));
		MyApp.getApiClient().post("http://api.example:31758/order/getImport", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 获取进口报关单状态
	 * @param order_id 主单id
	 */
	public static void getImportStatus(long order_id,final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// The form is identical to getImport's, and only the endpoint differs, so the reply is a
		// separate status string.
		params.put("order_id", String.valueOf(order_id));
		MyApp.getApiClient().post("http://api.example:31758/order/getImportStatus", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * 更新进口报关单据
	 * 
	 * @param order_id 主单id
	 * @param order_subid 子单id
	 * @param company 报关单位
	 * @param tel 固定电话
	 * @param mobile 手机
	 * @param email 邮箱
	 * @param deal_way 成交方式
	 * @param transport_way 运输方式
	 * @param seaport 口岸
	 * @param load_way 装载方式
	 * @param service_way 需要哪些服务
	 * @param extend 其它
	 * @param coopration_way 附件情况
	 * @param goods 商品详情
	 */
	public static void rebuildImport(long order_id, long order_subid,
			String company, String tel, String mobile, String email,
			String deal_way, String transport_way, String seaport,
			int load_way, String service_way, String extend,
			int coopration_way, String goods, final NetStringListener listener) {
		// The fields mirror orderCreateImport, plus two ids that pick the stored order and
		// sub-order to replace.
		AjaxParams params = new AjaxParams();
		params.put("order_id", String.valueOf(order_id));
		// order_subid is a separate long, and both ids are converted independently, so a caller
		// who passes them swapped gets no error here.
		params.put("order_subid", String.valueOf(order_subid));
		params.put("company", company);
		params.put("tel", tel);
		params.put("mobile", mobile);
		params.put("email", email);
		params.put("deal_way", deal_way);
		params.put("transport_way", transport_way);
		params.put("seaport", seaport);
		// As in orderCreateImport, only the two int fields become decimal text, and every string
		// is copied as given.
		params.put("load_way", String.valueOf(load_way));
		params.put("service_way", service_way);
		params.put("extend", extend);
		params.put("coopration_way", String.valueOf(coopration_way));
		params.put("goods", goods);
		
		MyApp.getApiClient().post("http://api.example:31758/order/rebuildImport", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 出口报关
	 * @param name 客户名称
	 * @param phone 联系电话
	 * @param email 邮箱
	 * @param address 公司地址
	 * @param goods_name 商品名称
	 * @param goods_spec 规格
	 * @param goods_sn 货品型号 
	 * @param goods_draw
	 * @param goods_compent 配件
	 * @param goods_pack 包装材质
	 * @param goods_brand 品牌
	 * @param goods_use 用途
	 * @param goods_price 单价
	 * @param rule 到货条件
	 * @param seaport 口岸
	 * @param transport_way
	 * @param export_total
	 * @param is_invo 是否需要制作发票箱单
	 * @param invo 发票
	 * @param service_way 需要哪些服务
	 * @param extend 其它
	 * @param coopration 附件情况
	 * @param is_payout 付款方
	 * @param goods_total 
	 * @param listener
	 */
	public static void createExport(String name, String phone, String email,
			String address, String goods_name, String goods_spec,
			String goods_sn, String goods_draw, String goods_compent,
			String goods_pack, String goods_brand, String goods_use,
			String goods_price, String rule, String seaport,
			String transport_way, String export_total, int is_invo,
			String invo, String service_way, String extend, int coopration,
			int is_payout, String goods_total, final NetStringListener listener) {
		// The twenty-four arguments before the listener become twenty-four form fields whose keys
		// match the parameter names.
		AjaxParams params = new AjaxParams();
		params.put("name", name);
		params.put("phone", phone);
		params.put("email", email);
		params.put("address", address);
		params.put("goods_name", goods_name);
		params.put("goods_spec", goods_spec);
		params.put("goods_sn", goods_sn);
		params.put("goods_draw", goods_draw);
		params.put("goods_compent", goods_compent);
		params.put("goods_pack", goods_pack);
		params.put("goods_brand", goods_brand);
		params.put("goods_use", goods_use);
		// goods_price is a string, so the amount is sent exactly as the caller supplied it, with
		// no rounding or numeric formatting here.
		params.put("goods_price", goods_price);
		params.put("rule", rule);
		params.put("seaport", seaport);
		params.put("transport_way", transport_way);
		// export_total is also passed through as text, so any arithmetic on totals has to happen
		// before this call.
		params.put("export_total", export_total);
		// is_invo is an int turned into text, so 1 becomes "1". Only the int fields go through
		// String.valueOf.
		params.put("is_invo", String.valueOf(is_invo));
		params.put("invo", invo);
		params.put("service_way", service_way);
		params.put("extend", extend);
		params.put("coopration", String.valueOf(coopration));
		// is_payout follows the same int-to-text rule as is_invo and coopration.
		params.put("is_payout", String.valueOf(is_payout));
		params.put("goods_total", goods_total);
		
		MyApp.getApiClient().post("http://api.example:31758/order/createExport", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	
	/**
	* 获取出口报关单详情
	* @param order_id 主单id
	*/
	public static void getExport(long order_id,final NetStringListener listener) {
		// This is a single-id lookup for an export order, with the same form shape and callback
		// handling as getImport.
		AjaxParams params = new AjaxParams();
		params.put("order_id", String.valueOf(order_id));
		MyApp.getApiClient().post("http://api.example:31758/order/getExport", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 出口报关单材质单上传接口
	 * @param order_id 主单id
	 * @param images 材质单图片的名字列表
	 */
	public static void upLoadExportCeti(long order_id,String images,final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// The form is identical to upLoadImportCeti's, and only the endpoint path separates the
		// export upload from the import one.
		params.put("order_id", String.valueOf(order_id));
		params.put("images", images);
		MyApp.getApiClient().post("http://api.example:31758/order/uploadExportCeti", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	* 重新编辑出口报关单据
	* @param order_id 主单id
	* @param name 客户名称
	* @param phone 联系电话
	* @param email 邮箱
	* @param address 公司地址
	* @param goods_name 商品名称
	* @param goods_spec 规格
	* @param goods_sn 货品型号
	* @param goods_draw
	* @param goods_compent 配件
	* @param goods_pack 包装材质
	* @param goods_brand 品牌
	* @param goods_use 用途
	* @param goods_price 单价
	* @param rule 到货条件
	* @param seaport 口岸
	* @param transport_way
	* @param export_total
	* @param is_invo 是否需要制作发票箱单
	* @param invo 发票
	* @param service_way 需要哪些服务
	* @param extend 其它
	* @param coopration 附件情况
	* @param goods_total 
	*/
	public static void rebuildExport(long order_id, String name, String phone,
			String email, String address, String goods_name, String goods_spec,
			String goods_sn, String goods_draw, String goods_compent,
			String goods_pack, String goods_brand, String goods_use,
			String goods_price, String rule, String seaport,
			String transport_way, String export_total, int is_invo,
			String invo, String service_way, String extend, int coopration, String goods_total,
			final NetStringListener listener) {
		// The form matches createExport's, except that it adds order_id and has no is_payout
		// entry.
		AjaxParams params = new AjaxParams();
		params.put("name", name);
		params.put("phone", phone);
		params.put("email", email);
		params.put("address", address);
		params.put("goods_name", goods_name);
		params.put("goods_spec", goods_spec);
		params.put("goods_sn", goods_sn);
		params.put("goods_draw", goods_draw);
		params.put("goods_compent", goods_compent);
		params.put("goods_pack", goods_pack);
		params.put("goods_brand", goods_brand);
		params.put("goods_use", goods_use);
		params.put("goods_price", goods_price);
		params.put("rule", rule);
		params.put("seaport", seaport);
		params.put("transport_way", transport_way);
		params.put("export_total", export_total);
		params.put("is_invo", String.valueOf(is_invo));
		params.put("invo", invo);
		params.put("service_way", service_way);
		params.put("extend", extend);
		params.put("coopration", String.valueOf(coopration));
		// order_id is added late in the sequence, but it still goes in under its own key like
		// every other field.
		params.put("order_id", String.valueOf(order_id));
		params.put("goods_total", goods_total);
		MyApp.getApiClient().post("http://api.example:31758/order/rebuildExport", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 获取出口报关单状态 
	 * @param order_id 主单id
	 */
	public static void getExportStatus(long order_id,final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// This sends a single id, like getExport, and the reply is passed on as the raw status
		// string.
		params.put("order_id", String.valueOf(order_id));
		MyApp.getApiClient().post("http://api.example:31758/order/getExportStatus", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	
	/**
	 * 创建初步归类单据
	 * @param type 业务类型
	 * @param company 公司名称
	 * @param customer_sn 公司海关编码
	 * @param address 公司地址
	 * @param contactor 联系人
	 * @param tel 固定电话
	 * @param mobile 手机
	 * @param email 邮箱
	 * @param apply_type 申请类型
	 * @param goods_name 商品名称
	 * @param grands
	 * @param component
	 * @param flowsheet 流程图
	 * @param usage 商品用途
	 * @param else_desc 其它
	 * @param inherit_hscode 是否继承上次归类结果
	 * @param images 初步归类图片的名字列表
	 */
	public static void createClassify(int type, String company, String customer_sn,
			String address, String contactor, String tel, String mobile,
			String email, int apply_type, String goods_name, String grands,
			String component, String flowsheet, String usage, String else_desc,
			String inherit_hscode, String images,final NetStringListener listener) {
		// type and apply_type are the only ints here. The other fifteen string arguments are
		// copied into the form as given.
		AjaxParams params = new AjaxParams();
		params.put("type", String.valueOf(type));
		params.put("company", company);
		params.put("customer_sn", customer_sn);
		params.put("address", address);
		params.put("tel", tel);
		params.put("mobile", mobile);
		params.put("email", email);
		// apply_type is converted like type, so for example 2 goes out as "2".
		params.put("apply_type", String.valueOf(apply_type));
		params.put("goods_name", goods_name);
		// contactor is put later than its place in the signature, but the call order does not
		// change which key holds each value.
		params.put("contactor", contactor);
		params.put("grands", grands);
		params.put("component", component);
		params.put("flowsheet", flowsheet);
		params.put("usage", usage);
		params.put("else_desc", else_desc);
		// inherit_hscode is a string, not a boolean, so whatever text the caller passes is sent
		// unchanged.
		params.put("inherit_hscode", inherit_hscode);
		// images is one string here, as in the upload methods, so the names must be joined before
		// the call.
		params.put("images", images);
		
		MyApp.getApiClient().post("http://api.example:31758/order/createClassify", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 更新初步归类单据
	 * @param order_id 主单id
	 * @param company 公司名称
	 * @param customer_sn 公司海关编码
	 * @param address 公司地址
	 * @param contactor 联系人
	 * @param tel 固定电话
	 * @param mobile 手机
	 * @param email 邮箱
	 * @param apply_type 申请类型
	 * @param goods_name 商品名称
	 * @param grands
	 * @param component
	 * @param flowsheet 流程图
	 * @param usage 商品用途
	 * @param else_desc 其它
	 * @param inherit_hscode 是否继承上次归类结果
	 * @param images 初步归类图片的名字列表
	 */
	public static void rebuildClassify(long order_id, String company,
			String customer_sn, String address, String contactor, String tel,
			String mobile, String email, int apply_type, String goods_name,
			String grands, String component, String flowsheet, String usage,
			String else_desc, String inherit_hscode, String images,
			final NetStringListener listener) {
		// The form is createClassify's, with order_id in place of type.
		AjaxParams params = new AjaxParams();
		params.put("order_id", String.valueOf(order_id));
		params.put("company", company);
		params.put("customer_sn", customer_sn);
		params.put("address", address);
		params.put("tel", tel);
		params.put("mobile", mobile);
		params.put("email", email);
		params.put("apply_type", String.valueOf(apply_type));
		params.put("goods_name", goods_name);
		params.put("contactor", contactor);
		params.put("grands", grands);
		params.put("component", component);
		params.put("flowsheet", flowsheet);
		params.put("usage", usage);
		params.put("else_desc", else_desc);
		params.put("inherit_hscode", inherit_hscode);
		params.put("images", images);
		
		// The reply and failure handling are the same as in createClassify, so a caller can share
		// one listener between the two.
		MyApp.getApiClient().post("http://api.example:31758/order/rebuildClassify", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 初步归类详情
	 * @param order_id 主单id
	 */
	public static void getClassify(long order_id,final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// This is a single-id lookup for a classification order, with the reply passed on
		// unparsed.
		params.put("order_id", String.valueOf(order_id));
		MyApp.getApiClient().post("http://api.example:31758/order/getClassify", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 活动信息查询接口
	 * @param order_id 主单id
	 */
	public static void getActivity(long order_id,final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("order_id", String.valueOf(order_id));
		// The endpoint segment is getActive, while the method is named getActivity, so a search
		// for the path will not match the method name.
		MyApp.getApiClient().post("http://api.example:31758/order/getActive", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 充值包信息查询接口
	 * @param order_id 主单id
	 */
	public static void getReader(long order_id,final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// This sends a single id, like the other lookups, and the reply string is handed over as
		// received.
		params.put("order_id", String.valueOf(order_id));
		MyApp.getApiClient().post("http://api.example:31758/order/getReader", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 创建充值包接口
	 * @param type 类型
	 * @param circle_time 充值包的时效
	 * @param send_type 售卖方式
	 * @param amount 模板单价
	 */
	public static void createReader(int type, int circle_time, int send_type,
			double amount, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// type, circle_time and send_type are ints, each sent as its decimal text.
		params.put("type", String.valueOf(type));
		params.put("circle_time", String.valueOf(circle_time));
		params.put("send_type", String.valueOf(send_type));
		// amount is a double, so String.valueOf gives Java's double text: 12.5 becomes "12.5", 10
		// becomes "10.0", and 12345678.0 becomes "1.2345678E7", which the server receives as
		// written.
		params.put("amount", String.valueOf(amount));
		MyApp.getApiClient().post("http://api.example:31758/order/createReader", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 获取订单显示的单价
	 * @param order_sn 业务单号
	 * @param listener
	 */
	public static void getAmt(String order_sn, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// This lookup is keyed by the string order_sn, unlike most lookups here, which use a
		// numeric order_id.
		params.put("order_sn", order_sn);
		MyApp.getApiClient().post("http://api.example:31758/order/getAmt", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 根据料号去查找对应的增值税率
	 * @param p_code 料号
	 * @param listener
	 */
	public static void getProductTaxRate(String p_code, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// p_code is sent as given, with no trimming or validation before the post.
		params.put("p_code", p_code);
		MyApp.getApiClient().post("http://api.example:31758/order/getProductTaxRate", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 查找订单对应的关税
	 * @param order_id 主单id
	 * @param listener
	 */
	public static void getProductTariff(long order_id,
			final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// The tariff lookup is keyed by the order id, unlike getProductTaxRate, which uses a
		// product code.
		params.put("order_id", String.valueOf(order_id));
		MyApp.getApiClient().post("http://api.example:31758/order/getProductTariff", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 归类订单修改金额的接口
	 * @param order_id 主单id
	 * @param amount 金额
	 * @param listener
	 */
	public static void getUpdateClassifyAMT(long order_id,double amount,
			final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("order_id", String.valueOf(order_id));
		// amount uses the same double-to-text rule, so 99.9 goes out as "99.9", while a sum such
		// as 0.1 + 0.2 goes out as "0.30000000000000004".
		params.put("amount", String.valueOf(amount));
		MyApp.getApiClient().post("http://api.example:31758/order/updateClassifyAMT", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					String msg ="信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}

		});
	}
	/**
	 * 获取查询页面的参数
	 * @param listener
	 */
	public static void getQueryApi(final NetStringListener listener) {
		// The form is empty, so this request carries no fields at all.
		AjaxParams params = new AjaxParams();
		// This request goes to a different host from the order endpoints, but through the same
		// shared client.
		MyApp.getApiClient().post("http://lib.example/api", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				// On success, the page parameters come back as the raw reply, and the caller has
				// to extract them.
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// 失败时不回调
			}

		});
	}
	/**
	 * 提交查询页面的参数
	 * @param VIEWSTATE
	 * @param EVENTVALIDATION
	 * @param EVENTTARGET
	 * @param txtVerifyNumber
	 * @param txtDeclareFormNo
	 */
	public static void getQueryApiSubmit(String VIEWSTATE,
			String EVENTVALIDATION, String EVENTTARGET,
			String txtVerifyNumber, String txtDeclareFormNo, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// The Java parameter names drop the leading double underscore, and the form keys add it
		// back to match the ASP.NET WebForms postback field names.
		params.put("__VIEWSTATE", VIEWSTATE);
		params.put("__EVENTVALIDATION", EVENTVALIDATION);
		params.put("__EVENTTARGET", EVENTTARGET);
		// txtVerifyNumber and txtDeclareFormNo keep their parameter names as form keys.
		params.put("txtVerifyNumber", txtVerifyNumber);
		params.put("txtDeclareFormNo", txtDeclareFormNo);
		// Like getQueryApi, this posts to a host outside the order API.
		MyApp.getApiClient().post("http://lib.example/api/submit", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			// The listener is skipped here. A caller that shows progress until retuenResult
			// arrives keeps showing it after a failed submit.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// 失败时不回调
			}

		});
	}
	/**
	 * 请求获取本地reader的counter
	 * @param listener
	 */
	public static void getLocalReader(final NetStringListener listener){
		AjaxParams params = new AjaxParams();
		// This request has no fields and goes to a third host, separate from the order and query
		// endpoints.
		MyApp.getApiClient().post("http://local.example/order/getLocalReader", params, new BaseAjaxCallBack<String>() {

			@Override
			protected void onMySuccess(String result) {
				// The reply is passed on unparsed, with false, like every other success path.
				if(listener!=null){
					listener.retuenResult(result, false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(listener!=null){
					// Unlike the other failure paths, this one passes an empty string instead of
					// the retry text. The true flag is therefore the only reliable sign of
					// failure, not the message.
					listener.retuenResult("", true);
				}
			}

		});
	}
}
