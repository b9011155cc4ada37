/*
 * Drives a home screen with a two-mode search box, three count tiles, a member-level label and
 * shortcut entries. The tab listeners set queryType and reset the input, and the search row reads
 * queryType to pick the activity that receives the trimmed text. The model built in onCreateView,
 * with this fragment as its delegate, is asked for status on every onResume and answers through
 * mSuccess, which fills the counts and level, or through mError. Most tiles and entries first
 * check MyApp's condition and open the login prompt dialog instead when it is -1.
 */
package com.pririvan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.MoreClassifyActivity;
import com.pririvan.More.MoreExport1.MoreExport1Activity;
import com.pririvan.More.MoreImport1Activity;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.Query.QueryHS.QueryHSActivity;
import com.pririvan.Query.QueryTax.QueryTaxActivity;
import com.pririvan.R;
import com.pririvan.activity.GoodsListActivity;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.network.QueryHomeFragmentModelDelegate;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.dialog.SimpleTipsDialog.OnItemClickListener;
import com.pririvan.doucument.QueryHomeFragmentModel;
import com.pririvan.tools.T;

public class QueryHomeFragment extends Fragment implements
		QueryHomeFragmentModelDelegate {

	private TextView hsQuery, taxQuery, tvClassifyCount, tvImportCount,
			tvExportCount, tvMLevel;
	private ImageView ivCancel, ivArrow1, ivArrow2, ivWeituo;
	private EditText etContent;
	/**
	 * 0 selects the HS tab and QueryHSActivity, 1 the tax tab and QueryTaxActivity; only the two
	 * tab listeners write it and only the search row reads it.
	 */
	private int queryType = 0;
	private RelativeLayout rlSearch;
	private LinearLayout llImportCount, llExportCount, llYuguileiCount;
	private LinearLayout llImport, llYuguilei, llWeituo, llExport;
	private QueryHomeFragmentModel mModel;
	private SimpleTipsDialog tipsDialog;
	/**
	 * Pixel size from R.dimen.pading_query; each tab gets it on three sides and 0 on its outer
	 * side, the left of hsQuery and the right of taxQuery.
	 */
	private int padingQuery;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_query_home, null);
		mModel = new QueryHomeFragmentModel();
		// The delegate must be set before onResume calls getStatus, since results come back only
		// through mSuccess and mError.
		mModel.setDelegate(this);
		init(view);
		return view;
	}

	private void init(View view) {
		hsQuery = (TextView) view.findViewById(R.id.tv_hsquery);
		taxQuery = (TextView) view.findViewById(R.id.tv_taxquery);
		etContent = (EditText) view.findViewById(R.id.et_content);
		rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
		ivCancel = (ImageView) view.findViewById(R.id.iv_cancel_content);
		ivArrow1 = (ImageView) view.findViewById(R.id.iv_arrow1);
		ivArrow2 = (ImageView) view.findViewById(R.id.iv_arrow2);
		tvClassifyCount = (TextView) view.findViewById(R.id.tv_classify_count);
		tvImportCount = (TextView) view.findViewById(R.id.tv_import_count);
		tvExportCount = (TextView) view.findViewById(R.id.tv_export_count);
		tvMLevel = (TextView) view.findViewById(R.id.tv_m_level);
		llImportCount = (LinearLayout) view.findViewById(R.id.ll_import_count);
		llYuguileiCount = (LinearLayout) view
				.findViewById(R.id.ll_yuguilei_count);
		llExportCount = (LinearLayout) view.findViewById(R.id.ll_export_count);
		llImport = (LinearLayout) view.findViewById(R.id.ll_import);
		llYuguilei = (LinearLayout) view.findViewById(R.id.ll_yuguilei);
		llWeituo = (LinearLayout) view.findViewById(R.id.ll_weituo);
		llExport = (LinearLayout) view.findViewById(R.id.ll_export);
		ivWeituo = (ImageView) view.findViewById(R.id.iv_weituo);
		tipsDialog = new SimpleTipsDialog(getActivity());

		padingQuery = getActivity().getResources().getDimensionPixelSize(
				R.dimen.pading_query);
		// Matches the padding both tab listeners reapply after changing backgrounds, because
		// setting a background drawable can replace a view's padding.
		hsQuery.setPadding(0, padingQuery, padingQuery, padingQuery);
		taxQuery.setPadding(padingQuery, padingQuery, 0, padingQuery);

		hsQuery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hsQuery.setBackgroundResource(R.drawable.layer_bottom_line7);
				taxQuery.setBackgroundResource(R.drawable.layer_top_line2);
				hsQuery.setTextColor(getResources().getColor(
						R.color.textBlack));
				taxQuery.setTextColor(getResources().getColor(
						R.color.textGray));
				ivArrow1.setVisibility(View.VISIBLE);
				ivArrow2.setVisibility(View.INVISIBLE);
				// Clearing the text stops input typed in one mode from being searched in the
				// other, and it also hides ivCancel through the text watcher.
				queryType = 0;
				etContent.setText("");
				etContent.setHint("请输入商品名称");
				etContent.setInputType(InputType.TYPE_CLASS_TEXT);
				hsQuery.setPadding(0, padingQuery, padingQuery, padingQuery);
				taxQuery.setPadding(padingQuery, padingQuery, 0, padingQuery);
			}
		});

		taxQuery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hsQuery.setBackgroundResource(R.drawable.layer_top_line2);
				taxQuery.setBackgroundResource(R.drawable.layer_bottom_line7);
				hsQuery.setTextColor(getResources().getColor(R.color.textGray));
				taxQuery.setTextColor(getResources().getColor(
						R.color.textBlack));
				ivArrow2.setVisibility(View.VISIBLE);
				ivArrow1.setVisibility(View.INVISIBLE);
				queryType = 1;
				etContent.setText("");
				etContent.setHint("请输入税号");
				// Digits plus a decimal point, so the tax mode keyboard accepts values such as
				// 8471.30.
				etContent.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL);
				hsQuery.setPadding(0, padingQuery, padingQuery, padingQuery);
				taxQuery.setPadding(padingQuery, padingQuery, 0, padingQuery);
			}
		});

		ivCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				etContent.setText("");
			}
		});

		rlSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = null;
				// The two branches cover the only values the tab listeners assign to queryType.
				if (queryType == 0) {
					in = new Intent(getActivity(), QueryHSActivity.class);
				} else if (queryType == 1) {
					in = new Intent(getActivity(), QueryTaxActivity.class);
				}
				String content = etContent.getText().toString().trim();
				// Trimming makes whitespace-only input, such as three spaces, count as empty and
				// show the toast rather than start a search.
				if (content == null || content.equals("")) {
					T.ShortToast("请输入查询内容");
				} else {
					in.putExtra("content", content);
					// Started from the fragment with request code 1, so the result comes back to
					// this fragment; the tiles and entries below call the activity's
					// startActivityForResult, so their results go to the host activity.
					startActivityForResult(in, 1);
				}
			}
		});

		etContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Runs after every edit, including the programmatic clears, so ivCancel shows only
				// while there is text to clear.
				if (arg0.toString().equals("")) {
					ivCancel.setVisibility(View.INVISIBLE);
				} else {
					ivCancel.setVisibility(View.VISIBLE);
				}
			}
		});

		llImportCount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A condition of -1 blocks the action and shows the tips dialog, whose right
				// button leads to login.
				if (MyApp.getInstance().getCondition() == -1) {
					showTipDialog();
				} else {
					Intent in = new Intent(getActivity(),
							OrderMyOrderActivity.class);
					// The three count tiles open the same activity and differ only in this extra:
					// 1 here, 2 for the yuguilei tile and 0 for the export tile.
					in.putExtra("type", 1);
					getActivity().startActivityForResult(in, 1);
				}
			}
		});
		llYuguileiCount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition() == -1) {
					showTipDialog();
				} else {
					Intent in = new Intent(getActivity(),
							OrderMyOrderActivity.class);
					in.putExtra("type", 2);
					getActivity().startActivityForResult(in, 1);
				}
			}
		});
		llExportCount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition() == -1) {
					showTipDialog();
				} else {
					Intent in = new Intent(getActivity(),
							OrderMyOrderActivity.class);
					in.putExtra("type", 0);
					getActivity().startActivityForResult(in, 1);
				}
			}
		});
		llImport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition() == -1) {
					showTipDialog();
				} else {
					Intent in = new Intent(getActivity(),
							MoreImport1Activity.class);
					getActivity().startActivityForResult(in, 1);
				}
			}
		});
		llYuguilei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition() == -1) {
					showTipDialog();
				} else {
					Intent in = new Intent(getActivity(),
							MoreClassifyActivity.class);
					getActivity().startActivityForResult(in, 1);
				}
			}
		});
		// This entry skips the condition check and opens GoodsListActivity whatever the login
		// state.
		llWeituo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.setClass(getActivity(), GoodsListActivity.class);
				getActivity().startActivityForResult(in, 1);
			}
		});
		llExport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApp.getInstance().getCondition() == -1) {
					showTipDialog();
				} else {
					Intent in = new Intent(getActivity(),
							MoreExport1Activity.class);
					getActivity().startActivityForResult(in, 1);
				}
			}
		});

		popView = createPop();
		// The popup is sized to its content and set not focusable, so it does not take focus away
		// from the views beneath it.
		popWin = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popWin.setFocusable(false);

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// startY is moved forward on each MOVE, so curY is the change since the
					// previous event, not since the touch began; going from 400 to 412 gives 12,
					// which counts as a downward drag and dismisses the popup.
					startY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					endY = event.getRawY();
					curY = endY - startY;

					if (curY > 0) {
						if (popWin != null && popWin.isShowing()) {
							popWin.dismiss();
						}
					}
					startY = endY;
					break;
				default:
					break;
				}
				// Returning false leaves the event to the view's normal touch handling.
				return false;
			}
		});

		tipsDialog.setOnItemClickListener(new OnItemClickListener() {

			// Both buttons close the dialog first; only the right one goes on to the login screen.
			@Override
			public void RightClick(int type) {
				dismissTipDialog();
				MyApp.getInstance().jumpToLogin(getActivity());
			}

			@Override
			public void LeftClick(int type) {
				dismissTipDialog();
			}
		});
	}

	// Popupwindow
	private PopupWindow popWin;
	/**
	 * Touch positions in raw screen coordinates, shared only with the root view's touch listener.
	 */
	private float startY, endY, curY;
	private View popView;

	private View createPop() {
		return View.inflate(getActivity(), R.layout.item_pop5, null);
	}

	@Override
	public void onResume() {
		// Requested on every resume, so the counts and level refresh after returning from any
		// activity these listeners start.
		mModel.getStatus();// 订单数统计 会员统计
		super.onResume();
	}

	/**
	 * The three counts are written as plain numbers. With no user from getUser_2 the level label
	 * always shows the visitor text. Otherwise levels 0, 1 and 2 map to three labels, and any
	 * other value leaves the label's previous text in place.
	 */
	@Override
	public void mSuccess() {
		// 订单数统计 会员统计
		tvClassifyCount.setText(String.valueOf(mModel.getClassifyCount()));
		tvImportCount.setText(String.valueOf(mModel.getImportCount()));
		tvExportCount.setText(String.valueOf(mModel.getExportCount()));
		// 设置会员类别
		if (MyApp.getInstance().getUser_2() == null) {
			tvMLevel.setText("游客");
		} else {
			if (mModel.getMLevel() == 0) {
				tvMLevel.setText("初级会员");
			} else if (mModel.getMLevel() == 1) {
				tvMLevel.setText("中级会员");
			} else if (mModel.getMLevel() == 2) {
				tvMLevel.setText("高级会员");
			}
		}
	}

	@Override
	public void mError(String msg) {
		// Null or empty messages are dropped, and so are messages that arrive when getActivity()
		// is null, because the toast needs the activity as its context.
		if (msg != null && !msg.equals("") && getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	// 未登录时提示登录
	private void showTipDialog() {
		// The null check covers calls made before init has created the dialog.
		if (tipsDialog != null) {
			tipsDialog.show("提示", "您还没有登录，暂不能操作", "取消", "登录");
		}
	}

	private void dismissTipDialog() {
		if (tipsDialog != null) {
			tipsDialog.dismiss();
		}
	}
}
