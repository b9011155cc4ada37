/*
 * Runs network jobs (file downloads, OSS multipart uploads, batch image uploads and forum posts
 * with pictures) on a fixed thread pool owned by one process-wide instance. Each public method
 * wraps its work in a Runnable and passes it to addTask, which appends it to mTasks and sends a
 * message to a private Looper thread. That thread's handler takes the newest queued task, hands it
 * to mThreadPool and then blocks on mPoolSemaphore. Every task releases one permit as its last
 * step, which caps how many tasks run at once. Pictures are downscaled and JPEG-compressed towards
 * 140 KB by the static decode helpers before they are uploaded.
 */
package com.pririvan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.pririvan.Notifications.Notifications;
import com.pririvan.app.MyApp;
import com.pririvan.interfaces.FileDownloadListner;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.PostImgs;
import com.pririvan.msgs.ForumMsgManager;
import com.pririvan.msgs.OssFileManager;
import com.pririvan.oss.OssMultipartUpload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class HttpPostSender {
	private static HttpPostSender mInstance;
	//线程池
	private ExecutorService mThreadPool;
	private int mThreadCount = 1;
	private Thread mPoolThread;
	private Handler mPoolThreadHander;
	// 队列调度
	private LinkedList<Runnable> mTasks;
	/**
	 * Keyed by notification progress id: uploadArticals stores false when a post with pictures
	 * starts, and cancleTask flips an existing entry to true.
	 */
	private Map<Integer,Boolean> taskTags = new HashMap<Integer, Boolean>();
	private volatile Semaphore mPoolSemaphore;//控制线程池开关
	/**
	 * Released once by the Looper thread after it has created mPoolThreadHander, so a caller of
	 * addTask can wait for the handler to exist.
	 */
	private volatile Semaphore mSemaphore = new Semaphore(0);//初始化
	private HttpPostSender(int threadCount){
		init(threadCount);
	}
	
	/**
	 * Double-checked creation of the shared instance with a one-thread pool on first use.
	 */
	public static HttpPostSender getInstance(){
		if(mInstance == null){
			synchronized (HttpPostSender.class) {
				if(mInstance == null){
					mInstance = new HttpPostSender(1);
				}
			}
		}
		return mInstance;
	}
	/**
	 * threadCount only matters if this call creates the instance; once any getInstance has run,
	 * the argument is ignored.
	 */
	public static HttpPostSender getInstance(int threadCount){
		if(mInstance == null){
			synchronized (HttpPostSender.class) {
				if(mInstance == null){
					mInstance = new HttpPostSender(threadCount);
				}
			}
		}
		return mInstance;
	}
	/**
	 * The Looper thread starts before the pool, semaphore and task list are assigned, but its
	 * handler reads them only when a message arrives, and messages come from addTask, which needs
	 * the constructed instance.
	 */
	private void init(int threadCount){
		mPoolThread = new Thread(){
			public void run() {
				Looper.prepare();
				mPoolThreadHander = new Handler(){
					public void handleMessage(Message msg) {
						if(mPoolThread == null){
							return;
						}
						// One message is sent per added task, so each message dispatches at most
						// one task; null means the queue is empty.
						Runnable r = getTask();
						if(r != null){
							HttpPostSender.this.mThreadPool.execute(r);
							try {
								// Acquiring after execute means that with threadCount 1 the second
								// task is already in the pool's own queue before this thread
								// blocks waiting for the first task to release its permit.
								mPoolSemaphore.acquire();
							} catch (InterruptedException e) {
							}
						}
					};
				};
				mSemaphore.release();
				Looper.loop();
			};
		};
		mPoolThread.start();
		this.mThreadPool = Executors.newFixedThreadPool(threadCount);
		this.mPoolSemaphore = new Semaphore(threadCount);
		this.mTasks = new LinkedList<Runnable>();
	}
	
	private synchronized void addTask(Runnable runnable){
		try {
			// Only the first task added before the Looper thread has built its handler waits here;
			// addTask is synchronized, so later callers see a non-null handler.
			if(mPoolThreadHander == null)
				mSemaphore.acquire();
		}catch (InterruptedException e) { }
		mTasks.add(runnable);
		mPoolThreadHander.sendEmptyMessage(0x110);
	}
	private synchronized Runnable getTask(){
		// removeLast makes dispatch newest-first: if A, B and C are queued while the pool is busy,
		// C runs before B and A.
		return mTasks.size() == 0?null:mTasks.removeLast();
	}
	public void downFile(final String url,final String fileName,final FileDownloadListner listener){
		addTask(new Runnable() {	
			@Override
			public void run() {
				// downLoadFile catches its own exceptions and reports them to the listener, so the
				// permit release below is reached.
				HttpRequest.downLoadFile(url,fileName,listener);
				HttpPostSender.this.mPoolSemaphore.release();
			}
		});
	}
	public void syncMultiPartUpload(final OssMultipartUpload ossMulti, final ReadChenMsgListener listener){
		addTask(new Runnable() {
			@Override
			public void run() {
				try {
					// The listener is called on the pool thread, with the resulting path and
					// false, or with the exception message and true.
					String resPath = ossMulti.multipartUpload();
					if(listener !=null)
					listener.retuenResult(resPath, false);
				} catch (ClientException e) {
					e.printStackTrace();
					if(listener !=null)
					listener.retuenResult(e.getMessage(), true);;
				} catch (ServiceException e) {
					e.printStackTrace();
					if(listener !=null)
					listener.retuenResult(e.getMessage(), true);
				} catch (IOException e) {
					e.printStackTrace();
					if(listener !=null)
					listener.retuenResult(e.getMessage(), true);
				}
				HttpPostSender.this.mPoolSemaphore.release();
			}
		});
	}
	
	public void uploadPics(final List<String> filePaths,final int w,final int h,final ReadChenMsgListener listener){
		addTask(new Runnable() {
			@Override
			public void run() {
				List<String> imgs = new ArrayList<String>();
			for(int i=0; i<filePaths.size();i++){
				String filePath = filePaths.get(i);
				// A null stream means the file could not be decoded; that path is skipped without
				// counting as an upload.
				InputStream bm = decodeSampledBitmapFromResource(filePath, w, h);
				if(bm !=null){
				String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				int value =(int) (Math.random()*1000);
				// Name is the list index, a random number from 0 to 999, a 14-digit timestamp and
				// the user id, so two files in one batch differ at least by index.
				String fileName =i+"_"+value+"_"+timeStamp+MyApp.getInstance().getUserId_2()+".jpg";
				String url = OssFileManager.getInstace(MyApp.getContext()).syncUploadData(bm,fileName);
				// A null or blank URL means the upload failed; that file is left out of the
				// result.
				if(url !=null&&!url.trim().equals("")){
					imgs.add(url);
				  }	
				}
			}
			// The callback runs on the main thread. On success it receives the List of URLs; on
			// failure it receives a String message, so the listener must check isError before
			// casting.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
			if(imgs.size()>0){
				if(listener !=null)
					listener.retuenResult(imgs, false);
			}else{
				if(listener !=null)
					listener.retuenResult("上传图片失败", true);
			}	
				}
			});
				// The permit is released on the pool thread right after posting, not after the
				// main-thread callback has run.
				HttpPostSender.this.mPoolSemaphore.release();
			}
		});
	}
	
	public void uploadArticals( final int publishType, final int supplyType, final String title, final String content, final List<String> localPaths,final  List<String> descList,final Notifications notification ){
		addTask(new Runnable() {
			@Override
			public void run() {
			// Marks the notification 100 percent done and shows a success or failure text, based
			// on the publish result.
			ReadChenMsgListener listener = new ReadChenMsgListener() {
				@Override
				public void retuenResult(Object reobj, boolean isError) {
					if(!isError){
					notification.setProcessNotify(MyApp.getContext(),100);
					notification.setProgressState(MyApp.getContext(), "发布成功");
					}else{
					notification.setProgressState(MyApp.getContext(), "发布失败");
					}
				}
			  };
			// With no pictures the post is published right away; imgs is the empty localPaths
			// list, so it serialises as an empty array.
			if(localPaths.size()==0){//无图
			 JSONObject jsonContent = new JSONObject();
			 jsonContent.put("data", content);
			 jsonContent.put("imgs", localPaths);
			String jsonContentStr = jsonContent.toJSONString();
			ForumMsgManager.forumPublish(publishType, supplyType, title, jsonContentStr, listener);
			}else{
				taskTags.put(notification.getNotifyProgressId(), false);
				// One extra step is counted for the publish itself. With 3 pictures size is 4, so
				// progress goes 25, 50, 75, and the listener sets 100 after publishing succeeds.
				int size = localPaths.size()+1;
				List<String> paths = new ArrayList<String>();
				List<String> descs = new ArrayList<String>();
			  for(int i=0; i<localPaths.size();i++){
				String filePath = localPaths.get(i);
				// Pictures are downsampled for an 800 by 800 target and rotated by the
				// local-resource helper before upload.
				InputStream bm = decodeSampledBitmapFromLocalResource(filePath, 800, 800);
				if(bm !=null){
					String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				int value =(int) (Math.random()*1000);
				String fileName =i+"_"+value+"_"+timeStamp+String.valueOf(MyApp.getInstance().getUserId_2())+".jpg";
				OssMultipartUpload upload = OssFileManager.getInstace(MyApp.getContext()).createMultiPartUpload(fileName,bm);
				String resUrl ="";
				try {
					// Upload exceptions are swallowed; resUrl stays empty and the picture is
					// counted as a failed step below.
					resUrl = upload.multipartUpload();
				} catch (ClientException e) {
				} catch (ServiceException e) {
				} catch (IOException e) {
				}
				if(resUrl !=null&&!resUrl.trim().equals("")){
				paths.add(resUrl);
				// Descriptions are matched by the picture's index in localPaths, so descList needs
				// at least as many entries as localPaths.
				descs.add(descList.get(i));
				notification.uploadProgress+=1;
				// Percentages assume uploadProgress started at 0 for this notification; failed
				// pictures also advance it, so progress still reaches size minus one.
				int progress = (int)(((float)notification.uploadProgress/(float)size)*100);
				notification.setProcessNotify(MyApp.getContext(),progress);
				}else{
				notification.uploadProgress+=1;
				int progress = (int)(((float)notification.uploadProgress/(float)size)*100);
				notification.setProcessNotify(MyApp.getContext(),progress);
				}
			} 
			}
			// The post is published if at least one picture uploaded; if every picture failed,
			// nothing is published and the notification shows the failure text.
			if(paths.size()!=0){
			List<PostImgs> imgsList = new ArrayList<PostImgs>();
			for(int i=0; i<paths.size();i++){
				PostImgs postImgs = new PostImgs();
				postImgs.setImgUrl(paths.get(i));
				postImgs.setDesc(descs.get(i));
				imgsList.add(postImgs);
			}
			JSONObject jsonContent = new JSONObject();
			 jsonContent.put("data", content);
			 jsonContent.put("imgs", imgsList);
			ForumMsgManager.forumPublish(publishType, supplyType, title, jsonContent.toJSONString(), listener);
			}else{
				notification.setProgressState(MyApp.getContext(), "上传图片失败");
			}
			}
			HttpPostSender.this.mPoolSemaphore.release();
			}	
		});
	}
	
	/**
	 * Only ids already registered by uploadArticals are changed; unknown ids are ignored.
	 */
	public void cancleTask(int ntifyId){
			if(taskTags !=null){
				if(taskTags.containsKey(ntifyId)){
					taskTags.put(ntifyId, true);
				}
			}
	}
	
	/**
	 * Decodes a downsampled copy and lowers JPEG quality in steps of 10 until it is at most 140
	 * KB or quality reaches 0. A failed decode returns null.
	 */
	public static InputStream decodeSampledBitmapFromResource(String pathName,int reqWidth, int reqHeight) {  
	    BitmapFactory.Options options = new BitmapFactory.Options();  
	    // First pass reads only outWidth and outHeight, without allocating pixels, so inSampleSize
	    // can be chosen before the real decode.
	    options.inJustDecodeBounds = true;  
	
	    BitmapFactory.decodeFile(pathName, options);  
	
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);  
	    options.inJustDecodeBounds = false;  
	    
	    Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);  
	    if (bitmap == null) {
	    	return null;
	    }
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    int ops =100;
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,baos);  
	    // Size in whole kilobytes by integer division, so 140 KB plus a few bytes still counts as
	    // 140 and ends the loop.
	    int size = baos.toByteArray().length/1024;
	    // Stops at quality 0 even if 140 KB is still exceeded.
	    while(size>140 && ops>0){
	    	baos.reset();  
	    	ops-=10;
	    	bitmap.compress(Bitmap.CompressFormat.JPEG, ops, baos);
	    	  size = baos.toByteArray().length/1024;
	      }  
	    ByteArrayInputStream isBm = new ByteArrayInputStream( baos.toByteArray());
	    if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	    return isBm;
	} 
	
	/**
	 * Same downsample and quality search as decodeSampledBitmapFromResource, followed by a
	 * rotation pass and one final encode.
	 */
	public static InputStream decodeSampledBitmapFromLocalResource(String pathName,int reqWidth, int reqHeight) {  
	    BitmapFactory.Options options = new BitmapFactory.Options();  
	    options.inJustDecodeBounds = true;  
	    BitmapFactory.decodeFile(pathName, options);  
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);  
	    options.inJustDecodeBounds = false;  
	    Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);  
	    if (bitmap == null) {
	    	return null;
	    }
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    int ops =100;
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,baos);  
	    int size = baos.toByteArray().length/1024;
	    while(size>140 && ops>0){
	    	baos.reset();  
	    	ops-=10;
	    	bitmap.compress(Bitmap.CompressFormat.JPEG, ops, baos);
	    	  size = baos.toByteArray().length/1024;
	      }  
	    // The quality found on the unrotated bitmap is reused for the rotated one, and the final
	    // size is not checked again.
	    baos.reset();  
	    bitmap = UIutils.getPicRotated(bitmap, pathName);
	    bitmap.compress(Bitmap.CompressFormat.JPEG, ops,baos);  
	    ByteArrayInputStream isBm = new ByteArrayInputStream( baos.toByteArray());
	    if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	    return isBm;
	} 
	 /**
	  * Example: a 4000 by 3000 file with an 800 by 800 target gives width ratio 5 and height ratio
	  * round(3.75) = 4, so inSampleSize is 5. If either side is already at or below its target,
	  * the result stays 1.
	  */
	 private static int calculateInSampleSize(BitmapFactory.Options options,  
             int reqWidth, int reqHeight) {  
     // 源图片的高度和宽度  
     final int width = options.outWidth;  
     final int height = options.outHeight;  
     int inSampleSize = 1;  
     if (width > reqWidth && height > reqHeight) {  
         // 计算出实际宽度和目标宽度的比率  
         final int widthRatio = Math.round((float) width / (float) reqWidth);  
         final int heightRatio = Math.round((float) height / (float) reqHeight);  
         inSampleSize = Math.max(widthRatio, heightRatio);  
     }  
     return inSampleSize;  
 } 

}
