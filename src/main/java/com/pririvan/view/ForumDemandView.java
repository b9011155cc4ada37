/*
 * Builds a forum screen: a pull-to-refresh list of posts under a header that holds a row of
 * recommended goods and a filter button with a two-option popup. The constructor inflates the
 * layout, and init wires the list, header, popup and a tips dialog, then starts a refresh and asks
 * the delegate for goods. The delegate's results come back through showData, where type 0 fills
 * the goods row, type 1 replaces the posts and type 2 appends to them. The shared freshenType
 * carries the chosen filter into every refresh, load-more and filter request. Taps on goods or
 * "more" are blocked with the tips dialog while MyApp's condition is -1.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.GoodsDetailActivity;
import com.pririvan.activity.GoodsListActivity;
import com.pririvan.adapter.PostAdapter;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.view.ForumDemandViewDelegate;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.model.Goods;
import com.pririvan.model.Post;
import com.pririvan.util.UIutils;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ForumDemandView extends BaseListView {

	private View view;
	private RelativeLayout rootView;
	private FirstLoadingDialog loadingDialog;
	private Activity activity;
	private XListView listView;
	private View headView;
	/**
	 * Backing list handed to the adapter; showData clears it for type 1 and extends it for type 2,
	 * then passes it back to the adapter each time.
	 */
	private List<Post> posts = new ArrayList();
	private PostAdapter adapter;
	private ForumDemandViewDelegate delegate;
	private LinearLayout llGoodes;
	private LinearLayout llFilter;
	private View popView;
	private TextView tvItem1;
	private TextView tvItem2;
	/**
	 * Highlight flags for the two popup items; at most one is true, since selecting one item
	 * clears the other.
	 */
	private boolean item1ChooseType = false;
	private boolean item2ChooseType = false;
	/**
	 * Current filter: -1 for none, 0 after choosing item1 and 1 after choosing item2.
	 */
	private int freshenType = -1;
	private PopupWindow popWin;
	private SimpleTipsDialog tipsDialog;

	public ForumDemandView(Activity activity, ForumDemandViewDelegate delegate) {
		this.activity = activity;
		this.delegate = delegate;
		view = View.inflate(activity, R.layout.fragment_forum_demand, null);
		init();
	}

	private void init() {
		rootView = (RelativeLayout) view.findViewById(R.id.rootView);
		loadingDialog = new FirstLoadingDialog(activity, rootView);
		listView = (XListView) view.findViewById(R.id.listView);
		headView = View.inflate(activity, R.layout.head_forum_supply_demand,
				null);
		adapter = new PostAdapter(activity, 1, -1);
		listView.setAdapter(adapter);
		// headView must already be inflated, because setHeadView looks up its children and builds
		// the popup that hangs off llFilter.
		setHeadView();
		listView.addHeaderView(headView);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				delegate.vOnRefresh(freshenType);
			}

			@Override
			public void onLoadMore() {
				delegate.vOnLoadMore(freshenType);
			}
		});
		listView.setPullRefreshEnable(true);
		// Load-more starts disabled; the delegate can turn it on later through setPullLoadEnable.
		listView.setPullLoadEnable(false);
		listView.autoRefresh();
		delegate.vGetGoods();
		// Any touch on the root view closes the filter popup; returning false leaves the touch
		// unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismissPop();
				return false;
			}
		});
		tipsDialog = new SimpleTipsDialog(activity);
		// The left button only closes the dialog; the right one sends the user to login through
		// MyApp.
		tipsDialog
				.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
					@Override
					public void LeftClick(int type) {
						tipsDialog.dismiss();
					}

					@Override
					public void RightClick(int type) {
						MyApp.getInstance().jumpToLogin(activity);
					}
				});
	}

	private void setHeadView() {
		llGoodes = (LinearLayout) headView.findViewById(R.id.ll_goodes);
		llFilter = (LinearLayout) headView.findViewById(R.id.ll_filter);
		headView.findViewById(R.id.ll_more).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A condition of -1 stops navigation and shows the tips dialog instead.
						if(MyApp.getInstance().getCondition() == -1){
							showTipDialog();
							return;
						}
						Intent intent = new Intent(activity, GoodsListActivity.class);
						activity.startActivityForResult(intent, 1);
					}
				});
		popView = createPop();
		popWin = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popWin.setFocusable(false);
		llFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != popWin) {
					if (popWin.isShowing()) {
						popWin.dismiss();
					} else {
						// Tapping the filter button toggles the popup, shown 20 pixels below the
						// button.
						popWin.showAsDropDown(llFilter, 0, 20);
					}
				}
			}
		});
	}

	private View createItemView(final Goods goods) {
		View itemView = View.inflate(activity, R.layout.item_forum_recommend,
				null);
		ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
		TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
		TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
		TextView tvAddress = (TextView) itemView.findViewById(R.id.tv_address);

		if (null != goods.getBG_IMGS()) {
			// Only the first comma-separated image is used, so "a.jpg,b.jpg" shows a.jpg.
			UIutils.setIcon(ivIcon, goods.getBG_IMGS().split(",")[0]);
		}

		if (null != goods.getNAME()) {
			tvDesc.setText(goods.getNAME());
		}
		// "#.00" always prints two decimals but drops a zero integer part: 12.5 becomes "12.50"
		// and 0.5 becomes ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		tvCount.setText("￥" + df.format(goods.getPRICE()));

		if (null != goods.getGOODS_FROM()) {
			tvAddress.setText(goods.getGOODS_FROM());
		}

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyApp.getInstance().getCondition() == -1){
					showTipDialog();
					return;
				}
				Intent intent = new Intent(activity,
						GoodsDetailActivity.class);
				intent.putExtra("product_id", goods.getID());
				activity.startActivityForResult(intent, 1);
			}
		});
		return itemView;
	}

	private View createPop() {
		View view = View.inflate(activity, R.layout.item_pop7, null);
		tvItem1 = (TextView) view.findViewById(R.id.tv_item1);
		tvItem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the selected item again clears the filter to -1; otherwise item1 becomes
				// the filter and item2 is unhighlighted. Example: item2 selected (freshenType 1),
				// tap item1 → freshenType 0, item1 yellow, item2 white.
				if (item1ChooseType) {
					freshenType = -1;
					tvItem1.setTextColor(activity.getResources().getColor(
							R.color.white));
					item1ChooseType = false;
					adapter.setType(freshenType);
					delegate.vPostsByType(freshenType);
				} else {
					freshenType = 0;
					tvItem1.setTextColor(activity.getResources().getColor(
							R.color.yellow));
					tvItem2.setTextColor(activity.getResources().getColor(
							R.color.white));
					item1ChooseType = true;
					item2ChooseType = false;
					adapter.setType(freshenType);
					delegate.vPostsByType(freshenType);
				}
				// The popup closes after either branch.
				popWin.dismiss();
			}
		});
		tvItem2 = (TextView) view.findViewById(R.id.tv_item2);
		tvItem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors item1, with filter value 1 and item1 cleared when item2 is chosen.
				if (item2ChooseType) {
					freshenType = -1;
					tvItem2.setTextColor(activity.getResources().getColor(
							R.color.white));
					item2ChooseType = false;
					adapter.setType(freshenType);
					delegate.vPostsByType(freshenType);
				} else {
					freshenType = 1;
					tvItem2.setTextColor(activity.getResources().getColor(
							R.color.yellow));
					tvItem1.setTextColor(activity.getResources().getColor(
							R.color.white));
					item2ChooseType = true;
					item1ChooseType = false;
					adapter.setType(freshenType);
					delegate.vPostsByType(freshenType);
				}
				popWin.dismiss();
			}
		});
		return view;
	}

	public void dismissPop() {
		if (null != popWin && popWin.isShowing()) {
			popWin.dismiss();
		}
	}

	@Override
	public void stopRefresh() {
		listView.stopRefresh();
	}

	@Override
	public void stopLoadMore() {
		listView.stopLoadMore();
	}

	@Override
	public void setPullLoadEnable(boolean enable) {
		listView.setPullLoadEnable(enable);
	}

	@Override
	public void showData(Object obj, int type) {
		// A null result or an unknown type leaves the screen unchanged.
		if (obj != null) {
			switch (type) {
			case 0:
				List<Goods> goodses = (List<Goods>) obj;
				setGoodsData(goodses);
				break;
			case 1:
				// Type 1 is a fresh page, so old posts are dropped before the new ones are added.
				posts.clear();
				posts.addAll((List<Post>) obj);
				adapter.setData(posts);
				break;
			case 2:
				// Type 2 is a further page and is appended to the posts already shown.
				posts.addAll((List<Post>) obj);
				adapter.setData(posts);
				break;
			}
		}
	}

	private void setGoodsData(List<Goods> goodses) {
		// Old goods rows are removed first, so repeated calls do not stack duplicates.
		llGoodes.removeAllViews();
		for (int i = 0; i < goodses.size(); i++) {
			View itemView = createItemView(goodses.get(i));
			llGoodes.addView(itemView);
		}
	}

	public View getView() {
		return view;
	}

	public void showLoadingDialog() {
		if (null != loadingDialog) {
			loadingDialog.show();
		}
	}

	public void dismisssLoadingDialog() {
		if (null != loadingDialog) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * tipsDialog is created in init, so the dialog can be shown once construction is done.
	 */
	public void showTipDialog() {
		if(tipsDialog != null){
			tipsDialog.show("提示","您还没有登录,暂不能操作","取消", "登录");
		}
	}

}
