/*
 * Wraps the server's user and account endpoints (login, verification codes, registration, password
 * and phone changes, profile reads and edits, messages, friend aliases) as static fire-and-forget
 * calls. Each method packs its arguments into a fresh AjaxParams, posts it through the shared
 * client from MyApp.getApiClient(), and reports back only through the listener given to it.
 * Methods taking a ReadChenMsgListener read the JSON envelope and branch on its "code" field.
 * Methods taking a NetStringListener pass the raw body through untouched. In every case the
 * boolean handed to retuenResult is false for success and true for an error.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;

/**
 * 登录，忘记密码，注册，修改用户信息，修改密码，
 */
public class UserMsgManager {
	/**
	 * 登陆
	 * @param username
	 * @param password
	 * @param listener
	 */
	public static void login(String username, String password, final ReadChenMsgListener listener){
		// A new parameter set is built on every call, so concurrent calls never share form fields.
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("username", username);
		ajaxParams.put("password", password);
		// The method returns nothing itself; the outcome reaches the caller only when one of the
		// two callback methods below runs.
		MyApp.getApiClient().post("http://api.server.example:31758/user/login", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				// Any parse or conversion exception thrown inside this block is turned into an
				// error result by the catch below instead of escaping the callback.
				try {
					JSONObject parseObject = JSON.parseObject(result);
					// fastjson's getIntValue yields 0 when "code" is absent, so a JSON body
					// without that field takes the success branch.
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						// If "data" is missing, get returns null and toString throws a
						// NullPointerException, which lands in the catch and is reported as an
						// error.
						String strJson = parseObject.get("data").toString();
						// The data node is serialised back to text and parsed again into a User;
						// getInfo uses the same round trip.
						User resultObj = JSON.parseObject(strJson, User.class);
						if (listener != null) {
							// On success the listener receives a User object; on failure it
							// receives a String, so callers must test the flag before casting the
							// first argument.
							listener.retuenResult(resultObj, false);
						}
					} else {
						// This is the server-supplied error text and is null when the body has no
						// "msg" field.
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					// Exception messages can be null, so a listener may get an error flag with a
					// null message.
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Transport-level failures discard the throwable, error number and server message
				// and always report this one fixed text.
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**发送验证码接口
	 * @param phone
	 * @param listener
	 */
	public static  void sendIdentifyCode(String phone,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("phone",phone);
		// Same envelope handling as login, but nothing is read from "data" on success.
		MyApp.getApiClient().post("http://api.server.example:31758/user/sendIdentifyCode", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						if (listener != null) {
							// Success carries an empty string rather than a payload, so callers
							// can rely on the flag alone.
							listener.retuenResult("", false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 设置修改手机号的发送验证码接口
	 * @param phone
	 * @param listener
	 */
	public static  void userSendIdentifyCode(String phone,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("phone",phone);
		// Identical in shape to sendIdentifyCode; only the endpoint path differs.
		MyApp.getApiClient().post("http://api.server.example:31758/user/userSendIdentifyCode", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						if (listener != null) {
							// As with the other code-only endpoints, success passes an empty
							// string.
							listener.retuenResult("", false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 注册时验证验证码接口
	 * @param phone
	 * @param identify_code
	 * @param listener
	 */
	public static  void checkIdentifyCode(String phone,String identify_code,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("phone",phone);
		// Phone and code are sent together, so the server checks the code against that phone
		// number.
		ajaxParams.put("identify_code", identify_code);
		MyApp.getApiClient().post("http://api.server.example:31758/user/checkIdentifyCode", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						if (listener != null) {
							// A zero code here only means the check passed; nothing is returned
							// for later use.
							listener.retuenResult("", false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 注册接口
	 * @param phone
	 * @param password
	 * @param identify_code
	 * @param listener
	 */
	public static void register(String phone,String password,String identify_code,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("phone", phone);
		ajaxParams.put("password", password);
		// All three fields are sent in one request; registration does not call checkIdentifyCode
		// itself.
		ajaxParams.put("identify_code", identify_code);
		MyApp.getApiClient().post("http://api.server.example:31758/user/register", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						// getObject converts the data node straight into a User, without the
						// string round trip used by login and getInfo.
						User resultObj = parseObject.getObject("data", User.class);
						if (listener != null) {
							// Like login, a successful register hands the listener a User.
							listener.retuenResult(resultObj, false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 忘记密码接口
	 * @param phone
	 * @param password
	 * @param identify_code
	 * @param listener
	 */
	public static void forgotPwd(String phone,String password,String identify_code,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("phone",phone );
		ajaxParams.put("password", password);
		ajaxParams.put("identify_code", identify_code);
		// Same three fields as register, posted to the password-reset endpoint.
		MyApp.getApiClient().post("http://api.server.example:31758/user/forgotPwd", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						if (listener != null) {
							// A successful reset returns an empty string; no user data comes back.
							listener.retuenResult("", false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 修改个人信息
	 * @param headicon
	 * @param nickname
	 * @param sex
	 * @param address
	 * @param position
	 * @param company
	 * @param phone
	 * @param email
	 * @param desc
	 * @param listener
	 */
	public static void modifyInfo(String headicon,String nickname,int sex,String address,String position,String company,String phone,String email,String desc,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("headicon", headicon);
		ajaxParams.put("nickname", nickname);
		// The int sex is sent as its decimal string, e.g. 1 becomes "1", because form values here
		// are strings.
		ajaxParams.put("sex", String.valueOf(sex));
		ajaxParams.put("address", address);
		ajaxParams.put("position", position);
		ajaxParams.put("company", company);
		ajaxParams.put("phone", phone);
		ajaxParams.put("email", email);
		ajaxParams.put("desc", desc);
		// All nine profile fields go out in one request whatever their values; this method does no
		// per-field filtering.
		MyApp.getApiClient().post("http://api.server.example:31758/user/modifyInfo", ajaxParams,new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						if (listener != null) {
							// Success returns an empty string, so callers that show the new
							// profile must fetch it again, for instance with getInfo.
							listener.retuenResult("", false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 获取个人信息
	 * @param target_user_id
	 * @param listener
	 */
	public static void getInfo(String target_user_id,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		// target_user_id selects whose profile is fetched; it is sent as given, with no check
		// here.
		ajaxParams.put("target_user_id", target_user_id);
		MyApp.getApiClient().post("http://api.server.example:31758/user/getInfo", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						String data = parseObject.get("data").toString();
						// A missing "data" field fails at the toString call above and reaches the
						// catch, exactly as in login.
						User resultObj = JSON.parseObject(data, User.class);
						if (listener != null) {
							listener.retuenResult(resultObj, false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 修改密码
	 * @param m_account
	 * @param old_password
	 * @param password
	 * @param listener
	 */
	public static void modifyPassword(String m_account,String old_password,String password,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		// The account is sent under the key "m_account", alongside the old and new passwords.
		ajaxParams.put("m_account", m_account);
		ajaxParams.put("old_password", old_password);
		ajaxParams.put("password", password);
		MyApp.getApiClient().post("http://api.server.example:31758/user/modifyPwd", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						if (listener != null) {
							// Success is reported as an empty string; the new password is not kept
							// anywhere in this class.
							listener.retuenResult("", false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 验证原密码是否正确
	 * @param password
	 * @param listener
	 */
	public static void checkPassword(String password,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		// Only the password is sent; the reply is a plain pass or fail with no payload.
		ajaxParams.put("password", password);
		MyApp.getApiClient().post("http://api.server.example:31758/user/checkPwd", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						if (listener != null) {
							// An empty string with the false flag means the password was accepted.
							listener.retuenResult("", false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 修改手机号接口
	 * @param phone
	 * @param identify_code
	 * @param listener
	 */
	public static void modifyPhone(String phone,String identify_code,final ReadChenMsgListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("phone", phone);
		// The phone and the verification code go out together in a single request.
		ajaxParams.put("identify_code", identify_code);
		MyApp.getApiClient().post("http://api.server.example:31758/user/modifyPhone", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					JSONObject parseObject = JSON.parseObject(result);
					int code = parseObject.getIntValue("code");
					if (code == 0) {												//成功
						if (listener != null) {
							// Success returns an empty string; no refreshed user data is returned.
							listener.retuenResult("", false);
						}
					} else {
						String msg = parseObject.getString("msg");							//失败信息
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();										//失败信息
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 退出
	 */
	public static void logout(){
		
	}
	
	
	/**
	 * 获取在线状态
	 * @param listener
	 */
	public static void getStatus(final NetStringListener listener){
		// No fields are added, so the request carries no form parameters of its own.
		AjaxParams ajaxParams = new AjaxParams();
		MyApp.getApiClient().post("http://api.server.example:31758/user/getStatus", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				// The raw body is passed on without reading "code", so a server-side error still
				// arrives with the false flag and the caller must parse it.
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Only transport failures are flagged as errors for the NetStringListener methods.
				String msg = "信号不好，请稍后重试";										//失败信息
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * 留言
	 * @param content
	 * @param listener
	 */
	public static void message(String content,final NetStringListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("content", content);
		// The platform field is always the fixed value 1, whatever the caller passes.
		ajaxParams.put("platform", String.valueOf(1));
		MyApp.getApiClient().post("http://api.server.example:31758/user/message", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if (listener != null) {
					// As with getStatus, the body is forwarded unparsed and the caller checks the
					// server's code.
					listener.retuenResult(result, false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (listener != null) {
					// The same fixed failure text as the other methods, passed inline instead of
					// through a local variable.
					listener.retuenResult("信号不好，请稍后重试", true);
				}
			}
		});
	}
	
	
	/**
	 * 获取留言以及回复
	 * @param page_num
	 * @param page_size
	 * @param listener
	 */
	public static void getReply(int page_num,int page_size,final NetStringListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		// Page number and size are sent as decimal strings with no range check here; for example
		// page_num 2 and page_size 20 become "2" and "20".
		ajaxParams.put("page_num", String.valueOf(page_num));
		ajaxParams.put("page_size", String.valueOf(page_size));
		MyApp.getApiClient().post("http://api.server.example:31758/user/getMsgNReply", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if (listener != null) {
					// The list of messages and replies is returned as raw JSON text for the caller
					// to decode.
					listener.retuenResult(result, false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (listener != null) {
					listener.retuenResult("信号不好，请稍后重试", true);
				}
			}
		});
	}
	
	
	/**
	 * 修改好友备注
	 * @param friend
	 * @param alias
	 * @param listener
	 */
	public static void modifyAlias(String friend ,String alias,final NetStringListener listener){
		AjaxParams ajaxParams = new AjaxParams();
		// The parameter named friend is sent under the form key "friend_id".
		ajaxParams.put("friend_id", friend);
		ajaxParams.put("alias", alias);
		// This is the one call here that targets the friend path rather than the user path;
		// results still go to the caller unparsed.
		MyApp.getApiClient().post("http://api.server.example:31758/friend/modifyAlias", ajaxParams, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if (listener != null) {
					// The raw body is forwarded with the false flag, so the caller must check the
					// server's code to learn whether the alias changed.
					listener.retuenResult(result, false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (listener != null) {
					// The throwable, error number and server message are ignored; only the fixed
					// text reaches the listener.
					listener.retuenResult("信号不好，请稍后重试", true);
				}
			}
		});
	}
	
}
