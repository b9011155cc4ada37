/*
 * Static HTTP helpers built on URLConnection: a form POST that returns ret and msg, a POST that
 * returns the body, a multipart JPEG upload with userid and sessionid fields, a GET that returns
 * the body, and a file download with progress callbacks. None of them throws to the caller.
 * Failures become ret -1 with the exception message, an empty or partly filled string, or
 * listener.onError with code 1001. Response lines are joined without line separators, so
 * multi-line bodies arrive as one line.
 */
package com.pririvan.util;

import com.pririvan.app.MyApp;
import com.pririvan.interfaces.FileDownloadListner;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

	/**
	 * 向指定URL发送POST方法的请求
	 * @param url 发送请求的URL
     * @param param   请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return  包含 ret 与 msg 的结果
	 */
	public static Map<String,String> sendPost(String url, String param) {
		PrintWriter out = null;
		String result = "";
		Map<String,String> resultMap = new HashMap<String, String>();
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
			// 发送POST请求必须设置如下两行
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// 获取URLConnection对象对应的输出流
			conn.setRequestMethod("POST");
			conn.connect();
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				// Concatenation drops the line breaks that readLine strips.
				result += line;
			}
			resultMap.put("ret", String.valueOf(0));
		} catch (Exception e) {
			resultMap.put("ret", String.valueOf(-1));
			result = e.getMessage();
		}
		resultMap.put("msg", result);
		return resultMap;
	}
	
	/**
	 * Returns the body, or "" if the request fails before reading; a failure during reading
	 * returns the lines read so far.
	 */
	public static String sendHttpPost(String url, String param) {
		PrintWriter out = null;
		String result = "";
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
			// 发送POST请求必须设置如下两行
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// 获取URLConnection对象对应的输出流
			conn.setRequestMethod("POST");
			conn.connect();
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			
		} catch (Exception e) {
		}
	return result;
	}
	/**
	 * 以 multipart 表单上传文件流，并附带 userid 与 sessionid
	 * @param actionUrl 上传地址
	 * @param file 文件数据
	 * @param fileName 文件名
	 * @return 包含 ret 与 msg 的结果
	 */
	public static Map<String,String> sendPost(String actionUrl, InputStream file,String fileName){

		String end = "\r\n";
		String twoHyphens = "--";
		// Must equal the boundary in addFormFile and in the content-type header, or the server
		// cannot split the parts.
		String boundary = "****************fD4fH3gL0hK7aI6";
		String paraName = "file";
		String content_type = "image/jpeg";
		String result = null;
		Map<String,String> resultMap = new HashMap<String, String>();
		HttpURLConnection conn = null;
		DataOutputStream ds = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(actionUrl);
			 conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type",
					"multipart/form-data;" + "boundary=" + boundary);
			conn.connect();
			ds = new DataOutputStream(conn.getOutputStream());
			StringBuilder sb = new StringBuilder();
			sb.append(twoHyphens + boundary + end);
			sb.append("Content-Disposition: form-data; name=\"" + paraName
					+ "\"; filename=\"" + fileName + "\"" + end);
			sb.append("Content-Type: " + content_type + end);
			sb.append(end);
			ds.writeBytes(sb.toString());
			byte[] data = new byte[1024];
			int numReadByte = 0;
			// Copies the stream in 1 KB chunks until read returns 0 or -1.
			while ((numReadByte = file.read(data, 0, 1024)) > 0) {
				ds.write(data, 0, numReadByte);
			}
			ds.writeBytes(end);
			Map<String,String> params = new HashMap<String, String>();
			params.put("userid",String.valueOf(MyApp.getInstance().getUserId_2()));
			params.put("sessionid", MyApp.getInstance().getSessionid());
			addFormFile(params, ds);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			ds.writeBytes(end);
			ds.flush();
			// Reading the response code sends the request body and waits for the server before the
			// response stream is read.
			conn.getResponseCode();
			reader = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			StringBuilder sb1 = new StringBuilder();
			String resValue = null;
			while ((resValue = reader.readLine()) != null) {
				sb1.append(resValue);
			}
			resultMap.put("ret", String.valueOf(0));
	        result = sb1.toString();
		} catch (Exception e) {
			resultMap.put("ret", String.valueOf(-1));
			result = e.getMessage();
		}finally {
            try {
            	if (ds != null) {
					ds.close();
				}
                if (reader != null) {
                	reader.close();
				}
                // The caller's InputStream is closed here, on success and on failure, so it cannot
                // be reused after this call.
                if (file != null) {
                	file.close();
				}
            } catch (IOException e) {
            }
            if (conn != null) {
            	conn.disconnect();
			}
        }
		resultMap.put("msg", result);
		return resultMap;
	
	}
	 /**
	  * Writes one text part per map entry; a HashMap gives no fixed field order. An IOException
	  * becomes a RuntimeException, which the catch in sendPost turns into ret -1.
	  */
	 private static void addFormFile( Map<String, String> params,  DataOutputStream out) {
		  //添加表单
		  String end="\r\n";
		 	String twoHyphens = "--";
			String boundary = "****************fD4fH3gL0hK7aI6";
			  StringBuilder sb = new StringBuilder();
			   try {
			    for (Map.Entry<String, String> entry : params.entrySet()) {
			     String key = entry.getKey();
			     String value = entry.getValue();
			        sb.append(twoHyphens + boundary + end);
			        sb.append("Content-Disposition: form-data; "
			                + "name=\"" + key + "\"" + end);
			        sb.append(end);
			        sb.append(value + end);
			    }
			    out.writeBytes(sb.toString());
			   } catch (IOException e) {
			    throw new RuntimeException(e);
			   }
			}

	 /**
	  * Sends browser-like headers and returns the body; on failure it returns "" or the lines read
	  * before the error.
	  */
	 public static String sendHttpGet(String url){
		 	String result = "";
		 	BufferedReader in = null;
		 	try{
		 		 URL realUrl = new URL(url);
		 		URLConnection connection = realUrl.openConnection();
		 		 connection.setRequestProperty("accept", "*/*");
		            connection.setRequestProperty("connection", "Keep-Alive");
		            connection.setRequestProperty("user-agent",
		                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
		          
		            connection.connect();
		            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		            String line;
		            while ((line = in.readLine()) != null) {
		                result += line;
		            }
		 		
		 	}catch(Exception e){
		 		e.printStackTrace();
		 	}finally {
	            try {
	                if (in != null) {
	                    in.close();
	                }
	            } catch (Exception e2) {
	                e2.printStackTrace();
	            }
	        }
		 	return result;
	 }
	 public static void downLoadFile(String _urlStr,String filename,FileDownloadListner listener ){
		 	try {
		 		URL url = new URL(_urlStr);
				URLConnection con = url.openConnection();
		        // getContentLength is -1 when the server sends no length, and onProgress then gets
		        // -1 as its total.
		        int contentLength = con.getContentLength();
				InputStream is = con.getInputStream();
		        byte[] bs = new byte[1024];
		        int len;
		        OutputStream os = new FileOutputStream(filename);
		        while ((len = is.read(bs)) != -1) {
		            os.write(bs, 0, len);
		            if(listener !=null){
		            	// len is the size of this chunk, not a running total, so the listener must
		            	// add the chunks up itself.
		            	listener.onProgress(len, contentLength);
		            }
		        }
		        if(listener !=null){
	            	// onSuccess fires before the file and network streams are closed.
	            	listener.onSuccess(filename);
	            }
		        os.close();
		        is.close();
			}catch (Exception e) {
	            	if(listener !=null){
		            	// Any failure, including one during opening or writing, is reported with
		            	// code 1001 and the exception message.
		            	listener.onError(e.getMessage(), 1001);
		            }
	             }
		 	}
	 
	/**
	 * URL-encodes as UTF-8 and returns "" if that charset is rejected.
	 */
	private static String encode(String value){
			String ecoce = "";
			try {
				ecoce =  URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return ecoce;
	 }
	 }
