/*
 * Builds one goods-entry row for an import form: it inflates a row layout and exposes its trimmed
 * text fields plus the unit and currency labels the user picked. Tapping the count area toggles a
 * two-item popup (PCS or SET), and tapping the price or total area opens a currency dialog whose
 * callback records the chosen id. Both paths post a Message to mHandler, whose what value picks
 * which labels and type strings change, so getters such as getCountType return whatever the last
 * handled message set. disMissPop lets the owner close the popup from outside.
 */
package com.pririvan.More.MoreImport2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.dialog.CurrencyDialog;
import com.pririvan.interfaces.ReadChenMsgListener;

public class ItemMoreImport2ViewHolder {
	private EditText etGoodsSn;
	private EditText etGoodsName;
	private EditText etGoodsCount;
	private EditText etGoodsPrice;
	private EditText etSumPrice;
	private PopupWindow popWin;
	private LinearLayout llCount;
	private LinearLayout llPrice;
	private LinearLayout llSumPrice;
	private TextView tvCount;
	private TextView tvPrice;
	private TextView tvSumPrice;
	private Activity activity;
	private View view;
	private View popView;
	private CurrencyDialog currencyDialog;
	/**
	 * Last currency id returned by the dialog; mHandler maps ids 101 to 106 to currency labels.
	 */
	private int currencyId=101;
	/**
	 * Ids preselected when the dialog opens from the price area and the total area; every dialog
	 * result overwrites both, so the two dialogs open on the same choice.
	 */
	private int tempId1=101;
	private int tempId2=101;
	/**
	 * Records which area opened the dialog (201 price, 202 total); mHandler checks it before
	 * applying a currency.
	 */
	private int widgetId = 201;
	/**
	 * Defaults returned by the getters until the user picks something else; they match the labels
	 * mHandler writes.
	 */
	private String countType="PCS";
	private String priceType="USD";
	private String sumPriceType="USD";
	public ItemMoreImport2ViewHolder(Activity activity){
		this.activity=activity;
		// Inflated with a null parent, so the caller must add getView() to its own layout.
		view= View.inflate(this.activity,R.layout.item_import_goods,null);
		init();
	}
	private void init(){
		tvCount= (TextView) view.findViewById(R.id.tv_count);
		llCount=(LinearLayout) view.findViewById(R.id.ll_count);
		llPrice=(LinearLayout) view.findViewById(R.id.ll_price);
		tvPrice=(TextView) view.findViewById(R.id.tv_price);
		llSumPrice=(LinearLayout) view.findViewById(R.id.ll_sum_price);
		tvSumPrice=(TextView) view.findViewById(R.id.tv_sum_price);
		etGoodsSn=(EditText)view.findViewById(R.id.et_goods_sn);
		etGoodsName=(EditText)view.findViewById(R.id.et_goods_name);
		etGoodsCount=(EditText)view.findViewById(R.id.et_goods_count);
		etGoodsPrice=(EditText)view.findViewById(R.id.et_goods_price);
		etSumPrice=(EditText)view.findViewById(R.id.et_sum_price);
		currencyDialog=new CurrencyDialog(activity);
		// createPop runs before popWin is assigned; its click handlers use popWin only when
		// clicked, and by then it is set.
		popView = createPop();
		// Sized to its content; focusable is passed as true here and then switched off, so the
		// popup does not take input focus from the row's EditTexts.
		popWin = new PopupWindow(popView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		popWin.setFocusable(false);

		llCount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popWin != null) {
					if (popWin.isShowing()) {
						popWin.dismiss();
					} else
					 popWin.showAsDropDown(tvCount, -20, 0);
				}
			}
		});
		llPrice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				widgetId = 201;
				// Opens with the last chosen id; the callback casts obj to Integer, ignores
				// isError, and posts the id as msg.what so the label update runs on mHandler's
				// thread.
				currencyDialog.show(tempId1,201,new ReadChenMsgListener(){
					@Override
					public void retuenResult(Object obj, boolean isError) {
						currencyId=(Integer)obj;
						tempId1=currencyId;
						tempId2=currencyId;
						Message msg = new Message();
						msg.what =  currencyId;
						mHandler.sendMessage(msg);
					}
				});
			}
		});
		llSumPrice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				widgetId = 202;
				// Same flow as the price area, with 202 as widgetId and the shared preselection.
				currencyDialog.show(tempId2,202,new ReadChenMsgListener(){
					@Override
					public void retuenResult(Object obj, boolean isError) {
						currencyId=(Integer)obj;
						tempId1=currencyId;
						tempId2=currencyId;
						Message msg = new Message();
						msg.what =  currencyId;
						mHandler.sendMessage(msg);
					}
				});
			}
		});

	}
	private View createPop() {
		View view = View.inflate(activity, R.layout.item_pop6, null);
		view.findViewById(R.id.tv_item1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						// Codes 1 and 2 are the count units mHandler turns into PCS and SET; they
						// do not overlap the currency ids 101 to 106.
						msg.what = 1;
						mHandler.sendMessage(msg);
						popWin.dismiss();
					}
				});

		view.findViewById(R.id.tv_item2).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);
						popWin.dismiss();
					}
				});
		return view;
	}
	public void  disMissPop(){
		if (popWin != null) {
			if (popWin.isShowing()) {
				popWin.dismiss();
			}
		}
	}
	/**
	 * Field initializers run before the constructor body, so mHandler exists before init()
	 * attaches listeners that post to it. With no Looper argument it is bound to the thread that
	 * creates the holder.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A currency id sets the price and total labels and types together; for example, id
			// 102 from either area sets both to RMB. Ids 1 and 2 change only the count unit, and
			// any other value is ignored.
			switch (msg.what) {
			case 101:
				if(widgetId==201){
					tvPrice.setText("USD");
					priceType="USD";
					tvSumPrice.setText("USD");
					sumPriceType="USD";
				}else if(widgetId==202){
					tvPrice.setText("USD");
					priceType="USD";
					tvSumPrice.setText("USD");
					sumPriceType="USD";
				}
			break;
			case 102:
				if(widgetId==201){
					tvPrice.setText("RMB");
					priceType="RMB";
					tvSumPrice.setText("RMB");
					sumPriceType="RMB";
				}else if(widgetId==202){
					tvPrice.setText("RMB");
					priceType="RMB";
					tvSumPrice.setText("RMB");
					sumPriceType="RMB";
				}
			break;
			case 103:
				if(widgetId==201){
					tvPrice.setText("EUR");
					priceType="EUR";
					tvSumPrice.setText("EUR");
					sumPriceType="EUR";
				}else if(widgetId==202){
					tvPrice.setText("EUR");
					priceType="EUR";
					tvSumPrice.setText("EUR");
					sumPriceType="EUR";
				}
			break;
			case 104:
				if(widgetId==201){
					tvPrice.setText("POUND");
					priceType="POUND";
					tvSumPrice.setText("POUND");
					sumPriceType="POUND";
				}else if(widgetId==202){
					tvPrice.setText("POUND");
					priceType="POUND";
					tvSumPrice.setText("POUND");
					sumPriceType="POUND";
				}
			break;
			case 105:
				if(widgetId==201){
					tvPrice.setText("YEN");
					priceType="YEN";
					tvSumPrice.setText("YEN");
					sumPriceType="YEN";
				}else if(widgetId==202){
					tvPrice.setText("YEN");
					priceType="YEN";
					tvSumPrice.setText("YEN");
					sumPriceType="YEN";
				}
			break;
			case 106:
				if(widgetId==201){
					tvPrice.setText("OTHER");
					priceType="OTHER";
					tvSumPrice.setText("OTHER");
					sumPriceType="OTHER";
				}else if(widgetId==202){
					tvPrice.setText("OTHER");
					priceType="OTHER";
					tvSumPrice.setText("OTHER");
					sumPriceType="OTHER";
				}
			break;
			
			case 1:
				tvCount.setText("PCS");
				countType="PCS";
			break;
			case 2:
				tvCount.setText("SET");
				countType="SET";
				break;
			default:
			break;
			}
		}
	};
	
	/**
	 * Each text getter trims surrounding whitespace; an empty field yields an empty string.
	 */
	public String getGoodsSnStr(){
		return etGoodsSn.getText().toString().trim();
	}
	public String getGoodsNameStr(){
		return etGoodsName.getText().toString().trim();
	}
	public String getGoodsCountStr(){
		return etGoodsCount.getText().toString().trim();
	}
	public String getGoodsPriceStr(){
		return etGoodsPrice.getText().toString().trim();
	}
	
	public String getSumpriceStr(){
		return etSumPrice.getText().toString().trim();
	}
	
	/**
	 * Returns the label mHandler last applied, or the initial default.
	 */
	public String getCountType(){
		return countType;
	}
	public String getPriceType(){
		return priceType;
	}
	public String getSumPriceType(){
		return sumPriceType;
	}
	public View getView(){
		return view;
		
	}
}
