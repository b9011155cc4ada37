/*
 * Lets the user collect document images and submit them. Each image comes from LoaderImgActivity,
 * one per pick. setData appends a row to llContent while holderList and paths grow in step, and a
 * row's cancel removes it from all three. The next button checks that a first path exists, then
 * hands the paths, plus the order_id and type read from the launching intent in setup, to the
 * delegate.
 */
package com.pririvan.Order.OrderSubmitDocuments;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.base.ViewBase;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitDocumentsView extends ViewBase {

	public OrderSubmitDocumentsViewDelegate delegate_rc;
	private OrderSubmitDocumentsModel model;
	private long order_id;
	private int type;
	
	private LinearLayout llContent;
	private TextView tvNext;
	
	private List<ItemDocumentsViewHolder> holderList;
	private List<String> paths;
	
	public OrderSubmitDocumentsView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		inflate(controller, R.layout.activity_order_submit_documents, this);
		// Missing extras default to 0, and a type of 0 selects the import upload.
		order_id = controller.getIntent().getLongExtra("order_id", 0);
		type = controller.getIntent().getIntExtra("type", 0);
		View topView = findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});
		((TextView) topView.findViewById(R.id.tv_title)).setText("下单");
		
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		tvNext = (TextView) findViewById(R.id.tv_next);
		
		findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(controller,LoaderImgActivity.class);
				intent.putExtra("maxcount", 1);
				// The picker runs with request code 1 and maxcount 1; the picked path returns
				// through the controller's onActivityResult, which calls setData.
				controller.startActivityForResult(intent, 1);
			}
		});
		holderList = new ArrayList<ItemDocumentsViewHolder>();
		paths = new ArrayList<String>();
		
		tvNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}
	
	private void submit() {
		// Only the first path is checked for null or empty; later entries pass without a check.
		if(paths.size()==0){
			Toast.makeText(controller, "请添加单证", Toast.LENGTH_SHORT).show();
		}else if(paths.size()>0){
			if(paths.get(0)==null||paths.get(0).equals("")){
				Toast.makeText(controller, "请添加单证", Toast.LENGTH_SHORT).show();
			}else{
				if(delegate_rc!=null){
					delegate_rc.submit(order_id,paths,type);
				}
			}
		}
	}

	public void setModel(OrderSubmitDocumentsModel cmodel) {
		model = cmodel;
	}
	
	public void setData(final String path,double size){
		// A new holder is built for each image on the hosting activity, so its preview can start
		// for a result.
		final ItemDocumentsViewHolder holder = new ItemDocumentsViewHolder(controller);
		holder.setData(path, size);
		llContent.addView(holder.getView());
		holderList.add(holder);
		paths.add(path);
		holder.setOnCancelClickListener(new ItemDocumentsViewHolder.OnCancelClickListener() {
			
			@Override
			public void OnCancel(View view) {
				// holderList drops this holder by identity, while paths drops the first equal
				// string, so two rows with the same path each remove one entry.
				holderList.remove(holder);
				paths.remove(path);
				llContent.removeView(view);
			}
		});
		
	}
	
	/**
	 * Clears both tracking lists and the rows together so they keep the same length.
	 */
	public void removeView(){
		holderList.clear();
		paths.clear();
		llContent.removeAllViews();
	}
}
