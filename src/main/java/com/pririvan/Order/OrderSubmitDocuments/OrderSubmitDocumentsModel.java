/*
 * Uploads document images in two steps. uploadPics sends the local paths with 800 and 800 as size
 * arguments. On success its result list is joined with commas and sent to the import endpoint for
 * type 0 or the export endpoint for type 1. Each server reply is parsed: code 0 maps to mSuccess,
 * any other code to mError with its message, and a transport failure to mError with the raw text.
 */
package com.pririvan.Order.OrderSubmitDocuments;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.OrderMsgManager;
import com.pririvan.util.HttpPostSender;

import java.util.List;

public class OrderSubmitDocumentsModel extends ModelBase {
	
	public OrderSubmitDocumentsModelDelegate delegate_rc;

	public void upLoadImages(final long order_id,List<String> paths,final int type) {
		HttpPostSender.getInstance().uploadPics(paths, 800, 800, new ReadChenMsgListener() {

			@Override
			public void retuenResult(Object data, boolean isError) {
				if(!isError){
					// On success the callback data is taken as a list of strings; on error it is
					// taken as a message string.
					List<String> images = (List<String>) data;
					// Any type other than 0 or 1 sends no second request and calls no delegate
					// method.
					if(type == 0){
						upLoadImportCeti(order_id,images);
					}else if(type == 1){
						upLoadExportCeti(order_id,images);
					}
				}else{
					if(delegate_rc!=null){
						delegate_rc.mError((String) data);
					}
				}
			}
		});
	}
	
	/**
	 * Joins the paths with commas, so [a, b, c] becomes "a,b,c" and [a] becomes "a". The list must
	 * not be empty, because get(0) would then throw.
	 */
	private void upLoadImportCeti(long order_id,List<String> paths){
		StringBuffer stringBuffer = new StringBuffer();
		if(paths.size()>1){
			for(int i=0;i<paths.size()-1;i++){
				stringBuffer.append(paths.get(i));
				stringBuffer.append(",");
			}
			stringBuffer.append(paths.get(paths.size()-1));
		}else{
			stringBuffer.append(paths.get(0));
		}
		String images = stringBuffer.toString();
		OrderMsgManager.upLoadImportCeti(order_id, images, new NetStringListener() {
			
			@Override
			public void retuenResult(String data,boolean isFail) {
				if(!isFail){
					// The parsed reply goes into the inherited mdata before getCode is checked.
					mdata = JSON.parseObject(data);
					if(getCode()==0){
						if(delegate_rc!=null){
							delegate_rc.mSuccess();
						}
					}else{
						if(delegate_rc!=null){
							delegate_rc.mError(getMsg());
						}
					}
				}else{
					if(delegate_rc!=null){
						delegate_rc.mError(data);
					}
				}
			}
		});
	}
	
	
	/**
	 * Uses the same joining and reply handling as the import upload, but sends to the export
	 * endpoint.
	 */
	private void upLoadExportCeti(long order_id,List<String> paths){
		StringBuffer stringBuffer = new StringBuffer();
		if(paths.size()>1){
			for(int i=0;i<paths.size()-1;i++){
				stringBuffer.append(paths.get(i));
				stringBuffer.append(",");
			}
			stringBuffer.append(paths.get(paths.size()-1));
		}else{
			stringBuffer.append(paths.get(0));
		}
		String images = stringBuffer.toString();
		OrderMsgManager.upLoadExportCeti(order_id, images, new NetStringListener() {
			
			@Override
			public void retuenResult(String data,boolean isFail) {
				if(!isFail){
					mdata = JSON.parseObject(data);
					if(getCode()==0){
						if(delegate_rc!=null){
							delegate_rc.mSuccess();
						}
					}else{
						if(delegate_rc!=null){
							delegate_rc.mError(getMsg());
						}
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
