/*
 * Builds the search screen: a title bar with a return button, and a list whose header holds the
 * search box, a cancel icon and a search button. A search click, pull to refresh and load more all
 * call model.loadDatas with a keyword. Results come back through setSuccessDatas or setErrorDatas,
 * which end the list's animation, while the owner closes the loading dialog. Until setModel gives
 * it a model, every trigger does nothing.
 */
package com.pririvan.Friend.FriendSearch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.adapter.FriendSearchAdapter;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.List;

public class FriendSearchView extends ViewBase {
	public FriendSearchViewDelegate delegate_rc;

	private EditText contentEt;
	private XListView xListView;
	private FriendSearchAdapter adapter;
	private FirstLoadingDialog loadingDialog;
	private FriendSearchModel model;
	private FriendSearchItemDelegate itemDelegate;
	/** 搜索关键词 */
	private String keywords = "";
	/** 取消删除输入框中内容 */
	private ImageView ivCancel;

	public FriendSearchView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		View.inflate(controller, R.layout.activity_friend_search, this);

		View topView = findViewById(R.id.head_top);

		TextView title_tv = (TextView) topView.findViewById(R.id.tv_title);
		title_tv.setText("查找好友");

		View headView = View.inflate(controller, R.layout.head_seacher, null);
		contentEt = (EditText) headView.findViewById(R.id.et_content);
		contentEt.setHint("请输入联系人账号 / 手机号码 / 昵称");

		// 查询到的好友列表
		xListView = (XListView) findViewById(R.id.xlistview_id);
		// itemDelegate may still be null here; setItemDelegate later passes its value to the
		// adapter.
		adapter = new FriendSearchAdapter(controller, itemDelegate);
		xListView.setAdapter(adapter);
		xListView.addHeaderView(headView);
		loadingDialog = new FirstLoadingDialog(controller, this);

		ivCancel = (ImageView) headView.findViewById(R.id.iv_cancel_content);

		contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// Pull to refresh is allowed only while the box has text; load more is not changed
				// here.
				if (!StringUtils.isEmpty(content)) {
					ivCancel.setVisibility(VISIBLE);
					// 设置下拉刷新可用
					xListView.setPullRefreshEnable(true);
				} else {
					ivCancel.setVisibility(INVISIBLE);
					// 设置下拉刷新不可用
					xListView.setPullRefreshEnable(false);
				}
			}
		});

		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (delegate_rc != null) {
					delegate_rc.onReturnClick();
				}
			}
		});

		// 搜索按钮，点击发起联系人匹配查询
		headView.findViewById(R.id.rl_search).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keywords are saved on search so that load more repeats the same query;
				// pull to refresh reads the box again.
				keywords = contentEt.getText().toString();
				// An empty box shows a toast and sends no request; without a model, the click does
				// nothing.
				if (StringUtils.isEmpty(keywords)) {
					T.ShortToast("请输入搜索内容");
				} else {
					if (model != null) {
						// 开启加载中窗口
						showLoading();
						model.loadDatas(keywords);
					}
				}
			}
		});

		ivCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the box fires afterTextChanged, which hides this icon and disables pull
				// to refresh.
				keywords = "";
				contentEt.setText("");
			}
		});

		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// 下拉刷新根据条件查询
				keywords = contentEt.getText().toString();
				// Unlike the search button, this sends the box text without checking for empty,
				// but the gesture is only enabled while text exists.
				if (model != null) {
					// 开启加载中窗口
					showLoading();
					model.loadDatas(keywords);
				}
			}

			@Override
			public void onLoadMore() {
				// 上拉加载根据条件查询
				if (model != null)
					model.loadDatas(keywords);
			}
		});
		// 初始设置下拉刷新和上拉加载不可用
		xListView.setPullRefreshEnable(false);
		// No code in this class turns load more back on.
		xListView.setPullLoadEnable(false);
	}

	public void setModel(FriendSearchModel cmodel) {
		this.model = cmodel;
	}

	/**
	 * The adapter is created in setup, so this must only be called after setup has run.
	 */
	public void setItemDelegate(FriendSearchItemDelegate delegate) {
		this.itemDelegate = delegate;
		this.adapter.setDelegate(itemDelegate);
	}

	/**
	 * pages is not read. isRef picks the animation to end: true ends the pull-to-refresh header,
	 * false the load-more footer. A null list leaves the adapter's data as it was.
	 */
	public void setSuccessDatas(List<User> datas, int pages, boolean isRef) {
		if (isRef)
			xListView.stopRefresh();
		else
			xListView.stopLoadMore();
		if (datas != null) {
			adapter.setDatas(datas);
		}
	}

	/**
	 * Only the list animation is ended; errorStr is not shown to the user.
	 */
	public void setErrorDatas(String errorStr, boolean isRef) {
		if (isRef)
			xListView.stopRefresh();
		else
			xListView.stopLoadMore();
	}

	public void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
