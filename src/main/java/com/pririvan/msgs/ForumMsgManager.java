/*
 * Wraps the forum endpoints of the API: listing and reading posts, reading comments and
 * sub-comments, publishing posts and comments, and fetching advertisements and products. Every
 * method follows one pattern: it puts its arguments into AjaxParams, posts them with the client
 * from MyApp, and parses the JSON reply in an anonymous callback. Numbers are turned into strings
 * with String.valueOf, and string arguments are passed as given. A reply code of 0 sends the
 * parsed data field to the listener with false; this is a list, a single model object, or an empty
 * string for write calls. A non-zero code sends the reply's msg with true, and in most methods
 * thrown exceptions and request failures send a fixed retry message with true. The methods share
 * no state and need no call order.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.Advertisement;
import com.pririvan.model.Comment;
import com.pririvan.model.Goods;
import com.pririvan.model.Post;
import com.pririvan.model.SubComment;

import java.util.List;

public class ForumMsgManager {
	
	
	/**
	 * Fetches one page of posts for a board. type is forwarded as a number and not interpreted
	 * here, and the page arguments go out as decimal strings: page_num 1 and page_size 10 become
	 * "1" and "10".
	 */
	public static void forumGetList(int board_id,int type,int page_num,int page_size,final ReadChenMsgListener listener){
		AjaxParams params = new AjaxParams();
		
		params.put("board_id", String.valueOf(board_id));
		
		params.put("type", String.valueOf(type));
		
		params.put("page_num", String.valueOf(page_num));
		
		params.put("page_size", String.valueOf(page_size));
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getList", params, new BaseAjaxCallBack<String>() {
			
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					// getIntValue returns 0 for a missing key, so a reply that lacks code is
					// handled as success.
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
							String data = jsonObject.getString("data");
							
							// data is taken as a string and re-parsed, so each array element is
							// mapped onto a Post by field name.
							List<Post> posts = JSONArray.parseArray(data, Post.class);
							
							listener.retuenResult(posts, false);
					
					} else {
						
						String msg = jsonObject.getString("msg");
						
						listener.retuenResult(msg, true);
						
					}
				} catch (Exception e) {
					
					// Catches malformed replies and also exceptions thrown from inside the
					// listener call above, which the listener then receives as a second, error
					// result.
					String msg = "信号不好，请稍后重试";
					
					listener.retuenResult(msg, true);
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// The error number and message supplied by the client are ignored; any transport
				// failure maps to the same fixed text.
				String msg = "信号不好，请稍后重试";
				listener.retuenResult(msg, true);
			
			}
		});
		
	}
	
	
	/**
	 * Loads a single post by id. Unlike the list calls, data is parsed as one object rather than
	 * an array, and each listener call is guarded so a null listener is allowed.
	 */
	public static void forumGetPost(long post_id,final ReadChenMsgListener listener){
		AjaxParams params = new AjaxParams();
		
		params.put("post_id", String.valueOf(post_id));
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getPost", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
							String data = jsonObject.getString("data");
							
							// JSONObject.parseObject is the static parse inherited from JSON, here
							// binding the data object to Post.
							Post post = JSONObject.parseObject(data, Post.class);
							if(listener != null){
								listener.retuenResult(post, false);
							}
							
					} else {
						
						String msg = jsonObject.getString("msg");
						
						if(listener != null){
							listener.retuenResult(msg, true);
						}
					
						
					}
				} catch (Exception e) {
					
					String msg = "信号不好，请稍后重试";
					
					if(listener != null){
						listener.retuenResult(msg, true);
					}
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
				if(listener != null){
					listener.retuenResult(msg, true);
				}
			
			}
		});
		
		
	}
	
	
	/**
	 * Fetches a page of top-level comments on a post. sub_page_size is sent alongside page_size,
	 * and comment_user is the one argument passed without conversion.
	 */
	public static void forumGetComment(long post_id,int page_num,int page_size,int sub_page_size,String comment_user,final ReadChenMsgListener listener){
		AjaxParams params = new AjaxParams();
		
		params.put("post_id", String.valueOf(post_id));
		
		params.put("page_num", String.valueOf(page_num));
		
		params.put("page_size", String.valueOf(page_size));
		
		params.put("sub_page_size", String.valueOf(sub_page_size));
		
		params.put("comment_user", comment_user);
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getComment", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
							String data = jsonObject.getString("data");
							
							// JSON.parseArray is the same static method that JSONArray.parseArray
							// reaches elsewhere in this class, since JSONArray extends JSON.
							List<Comment> comment = JSON.parseArray(data, Comment.class);
							listener.retuenResult(comment, false);
							
					} else {
						String msg = jsonObject.getString("msg");
						listener.retuenResult(msg, true);
					}
					
					
				} catch (Exception e) {
					
					String msg = "信号不好，请稍后重试";
					
				    listener.retuenResult(msg, true);
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
			    listener.retuenResult(msg, true);
			}
		});
		
		
	}
	
	
	/**
	 * Fetches a page of replies under one comment, identified by both post_id and comment_id, and
	 * binds the results to SubComment.
	 */
	public static void forumGetSubComment(long post_id,int page_num,
			int page_size,long comment_id,final ReadChenMsgListener listener){
		AjaxParams params = new AjaxParams();
		
		params.put("post_id", String.valueOf(post_id));
		
		params.put("page_num", String.valueOf(page_num));
		
		params.put("page_size", String.valueOf(page_size));
		
		params.put("comment_id", String.valueOf(comment_id));
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getSubComment", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
						    // A malformed reply, or an exception thrown by the listener, is reported
						    // by the catch below as the network message.
						    String data = jsonObject.getString("data");
						    List<SubComment> subCommentList = JSON.parseArray(data, SubComment.class);
							listener.retuenResult(subCommentList, false);
						
					} else {
						
						String msg = jsonObject.getString("msg");
						listener.retuenResult(msg, true);
					}
					
					
				} catch (Exception e) {
					String msg = "信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
			    // The listener is called without a null check here, so callers must pass a
			    // non-null listener.
			    listener.retuenResult(msg, true);
			}
		});
		
	}
	
	
	
	
	
	
	/**
	 * Publishes a post with title and content sent as given. On success the listener receives an
	 * empty string with false, so nothing about the new post is handed back.
	 */
	public static void forumPublish(int board_id,int type,String title,String content,final ReadChenMsgListener listener){
		AjaxParams params = new AjaxParams();
		
		params.put("board_id", String.valueOf(board_id));
		
		params.put("type", String.valueOf(type));
		
		params.put("title", title);
		
		params.put("content", content);
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/publish", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
						// The reply's data field, if any, is not read on success.
						listener.retuenResult("", false);
					} else {
						
						String msg = jsonObject.getString("msg");
						
						listener.retuenResult(msg, true);
						
					}
					
					
				} catch (Exception e) {
					
					String msg = "信号不好，请稍后重试";
					
				    listener.retuenResult(msg, true);
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
			    listener.retuenResult(msg, true);
			}
		});
		
	}
	
	
	/**
	 * Posts a comment. target_user_id is a string, while target_id and parent_id are longs
	 * converted to strings. The reply is handled like forumPublish, with only the flag carrying
	 * the outcome.
	 */
	public static void forumComment(String target_user_id,long target_id,
               int type,String content,long parent_id,final ReadChenMsgListener listener){
		
		AjaxParams params = new AjaxParams();
		
		params.put("target_user_id", target_user_id);
		
		params.put("target_id", String.valueOf(target_id));
		
		params.put("type", String.valueOf(type));
		
		params.put("content", content);
		
		params.put("parent_id", String.valueOf(parent_id));
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/comment", params, new BaseAjaxCallBack<String>() {
		@Override
		protected void onMySuccess(String result) {
			try {
				
				JSONObject jsonObject = JSON.parseObject(result);
				
				int code = jsonObject.getIntValue("code");
				
				if (code == 0) {
					listener.retuenResult("", false);
					
				} else {
					String msg = jsonObject.getString("msg");
					listener.retuenResult(msg, true);
				}
				
				
			} catch (Exception e) {
				
				String msg = "信号不好，请稍后重试";
				
			    listener.retuenResult(msg, true);
				
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			String msg = "信号不好，请稍后重试";
		    listener.retuenResult(msg, true);
		}
	});
		
		
		
		
	}
	
	
	
	/**
	 * Requests advertisement entries with an empty parameter set and binds the data array to
	 * Advertisement.
	 */
	public static void forumGetAdTitle(final ReadChenMsgListener listener){
		AjaxParams params = new AjaxParams();
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getAdTitle", params, new BaseAjaxCallBack<String>() {
			
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
						String data = jsonObject.getString("data");
						List<Advertisement> advets = JSONArray.parseArray(data, Advertisement.class);
						listener.retuenResult(advets, false);
					} else {
						String msg = jsonObject.getString("msg");
						listener.retuenResult(msg, true);
					}
					
					
				} catch (Exception e) {
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
			    listener.retuenResult(msg, true);
			}
		});
	}
	
	
	/**
	 * Same request shape as forumGetAdTitle against a different endpoint, and it also yields a
	 * list of Advertisement.
	 */
	public static void forumGetAd(final ReadChenMsgListener listener){
		
		AjaxParams params = new AjaxParams();
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getAd", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
						String data = jsonObject.getString("data");
						
						List<Advertisement> advertisements = JSONArray.parseArray(data, Advertisement.class);
						listener.retuenResult(advertisements, false);
						
					} else {
						String msg = jsonObject.getString("msg");
						listener.retuenResult(msg, true);
					}
					
					
				} catch (Exception e) {
					
					// A body that cannot be parsed, or a data value that is not an array of
					// objects, ends here as the fixed retry message.
					String msg = "信号不好，请稍后重试";
					
				    listener.retuenResult(msg, true);
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
			    listener.retuenResult(msg, true);
			}
		});
		
		
	}
	
	
	
	/**
	 * Pages through goods; page_num and page_size go out as decimal strings, and the data array is
	 * bound to Goods.
	 */
	public static void forumGetRecommandProducts(int page_num,int page_size,final ReadChenMsgListener listener){
		AjaxParams params = new AjaxParams();
		
		params.put("page_num", String.valueOf(page_num));
		
		params.put("page_size", String.valueOf(page_size));
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getRecommandProducts", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
							String data = jsonObject.getString("data");
							List<Goods> goodses = JSONArray.parseArray(data, Goods.class);
							listener.retuenResult(goodses, false);
							
					} else {
						String msg = jsonObject.getString("msg");
						listener.retuenResult(msg, true);
					}
					
					
				} catch (Exception e) {
					
					String msg = "信号不好，请稍后重试";
					
				    listener.retuenResult(msg, true);
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
			    listener.retuenResult(msg, true);
			}
		});
		
		
	}
	
	
	/**
	 * Loads one product. product_id goes out as a decimal string, and a successful reply yields a
	 * single Goods object rather than a list.
	 */
	public static void forumGetProducts(long product_id,final ReadChenMsgListener listener){
		
		AjaxParams params = new AjaxParams();
		params.put("product_id", String.valueOf(product_id));
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getProduct", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
							String data = jsonObject.getString("data");
							
							// Parsed as one object, matching the single product_id requested.
							Goods goods = JSONObject.parseObject(data, Goods.class);
							listener.retuenResult(goods, false);
	
					} else {
						
						String msg = jsonObject.getString("msg");
						
						listener.retuenResult(msg, true);

					}
				} catch (Exception e) {
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
			    listener.retuenResult(msg, true);
			}
		});
		
		
	}
	
	
	
	/**
	 * Pages through posts from a second post-list endpoint that takes no board or type. The reply
	 * is handled as in forumGetList.
	 */
	public static void forumGetPostList(int page_num,int page_size,final ReadChenMsgListener listener){
		AjaxParams params = new AjaxParams();
		
		params.put("page_num", String.valueOf(page_num));
		
		params.put("page_size", String.valueOf(page_size));
		
		MyApp.getApiClient().post("http://api.forum.example:31758/forum/getMyPostList", params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				try {
					
					JSONObject jsonObject = JSON.parseObject(result);
					
					int code = jsonObject.getIntValue("code");
					
					if (code == 0) {
							String data = jsonObject.getString("data");
							
							// Each data element becomes a Post, so callers can treat this list the
							// same as one from forumGetList.
							List<Post> posts = JSONArray.parseArray(data, Post.class);
							
							listener.retuenResult(posts, false);
							
					} else {
						String msg = jsonObject.getString("msg");
						listener.retuenResult(msg, true);
					}
					
					
				} catch (Exception e) {
					
					String msg = "信号不好，请稍后重试";
					
				    listener.retuenResult(msg, true);
					
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg = "信号不好，请稍后重试";
			    listener.retuenResult(msg, true);
			}
		});
		
		
	}
	
}
