/*
 * Builds the joined-groups screen: a title bar whose return and all-groups buttons call
 * delegate_rc, a header with a search box and the joined count, and a pull-to-refresh XListView
 * fed by MyGroupAdapter. Pull actions become page requests through delegate_rc. setData and
 * stopListView take the replies back and keep page_num and the accumulated groupList in step.
 * Searching does not filter this list; it opens GroupListController in search mode.
 */
package com.pririvan.Group.GroupMyGroup;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.Group.GroupList.GroupListController;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.adapter.MyGroupAdapter;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Group;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class GroupMyGroupView extends ViewBase{

	private View headView;
	private TextView tvGroupNum;
	private EditText etContent;
	private ImageView ivCancelContent;
	private RelativeLayout rlSearch;

	private XListView listView;

	private MyGroupAdapter adapter;

	public GroupMyGroupViewDelegate delegate_rc;

	private GroupMyGroupModel model;

	/**
	 * Next page to ask for on load more; it advances only when a full page arrives.
	 */
	private int page_num = 0;// 页码
	private int page_size = 15;// 页大小(15个一页)

	private List<Group> groupList=new ArrayList<Group>();

	private ItemGroupMyGroupDelegate delegate;
	//搜索相关
	private boolean isSearchMode=false;
	private String keyword;
	/**
	 * Last count shown in the header; the controller reads it and lowers it when a group is quit.
	 */
	private int GROUP_COUNT=0;

	public GroupMyGroupView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		View.inflate(controller, R.layout.activity_message_my_group, this);

		View topView=findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {//返回			
			@Override
			public void onClick(View v) {
				if (delegate_rc!=null) {
					delegate_rc.onClickReturn();
				}
			}
		});
		((TextView) topView.findViewById(R.id.tv_title)).setText("群组");
		RelativeLayout rlGroupList=(RelativeLayout) topView.findViewById(R.id.rl_group_list);
		rlGroupList.setVisibility(View.VISIBLE);
		rlGroupList.setOnClickListener(new OnClickListener() {//全部群列表
			@Override
			public void onClick(View v) {
				if (delegate_rc!=null) {
					delegate_rc.onClickJump();
				}
			}
		});

		headView=View.inflate(controller, R.layout.head_my_group, null);
		etContent=(EditText) headView.findViewById(R.id.et_content);
		ivCancelContent=(ImageView) headView.findViewById(R.id.iv_cancel_content);
		rlSearch=(RelativeLayout) headView.findViewById(R.id.rl_search);
		tvGroupNum=(TextView) headView.findViewById(R.id.tv_group_num);

		listView=(XListView) findViewById(R.id.listView);
		adapter=new MyGroupAdapter(controller);

		listView.addHeaderView(headView);
		listView.setAdapter(adapter);

		//监听搜索框变化
		ivCancelContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etContent.setText("");
			}
		});
		rlSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					search();
			}
		});
		etContent.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// The clear icon shows only while the box holds text, and clearing the box hides
				// the icon again through this same watcher.
				if (str.length()>0) {
					ivCancelContent.setVisibility(View.VISIBLE);
				} else {
					ivCancelContent.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * 搜索
	 */
	private void search() {
		// The keyword is trimmed, so a box holding only spaces opens nothing. The result comes
		// back to the controller's onActivityResult with request code 1.
		keyword=etContent.getText().toString().trim();
		if (delegate_rc!=null&&!keyword.equals("")) {
			//跳转新页面
			Intent intent=new Intent(controller, GroupListController.class);
			intent.putExtra("isSearchMode", true);
			intent.putExtra("keyword", keyword);
			controller.startActivityForResult(intent, 1);
		}
	}

	/**
	 * 初始化listview并且加载数据
	 */
	public void initListView() {
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh always asks for page 0; in normal mode it also asks again for the
				// joined count.
				if (delegate_rc!=null) {
					if (!isSearchMode) {//非搜索
						delegate_rc.vGetGroupCount();
						delegate_rc.vRefresh(0, page_size);
					}else {
						//搜索
						if (keyword!=null&&!keyword.equals("")) {
							delegate_rc.vSearchFirst(keyword, 0, page_size);
						}
					}
				}
			}
			@Override
			public void onLoadMore() {
				if (delegate_rc!=null) {
					if (!isSearchMode) {//非搜索
						// Load more asks for page_num as setData left it; after a full first page
						// that is 1.
						delegate_rc.vLoadmore(page_num, page_size);
					}else{
						//搜索
						if (keyword!=null&&!keyword.equals("")) {
							delegate_rc.vSearchMore(keyword, page_num, page_size);
						}
					}
				}
			}
		});
		listView.setPullRefreshEnable(true);// 允许下拉刷新
		// Load more stays off until setData sees a full page.
		listView.setPullLoadEnable(false);// 不允许上拉加载更多
		listView.autoRefresh();
	}

	/**
	 * 加载列表
	 */
	public void setData(List<Group> groupList,int type) {
		// Example with page_size 15: a refresh returning 15 groups sets page_num to 1 and enables
		// load more. A load more returning 7 then leaves page_num at 1, disables load more and
		// grows the list to 22. A refresh replaces the list, and a load more appends to it.
		if (type == 0) {
			page_num = 0;
		}
		if (groupList.size() >= page_size) {
			page_num++;
			listView.setPullLoadEnable(true);// 允许上拉加载更多
		} else {
			listView.setPullLoadEnable(false);// 不允许上拉加载更多
		}
		if (type == 0) {
			listView.stopRefresh();
			this.groupList.clear();
			this.groupList.addAll(groupList);
		}else if (type == 1) {
			listView.stopLoadMore();
			this.groupList.addAll(groupList);
		}
		
		adapter.setData(this.groupList);
	}

	/**
	 * 停止刷新或加载更多
	 *
	 * @param type 0刷新 其他加载更多
	 */
	public void stopListView(int type) {
		// Any type other than 0 is treated as a load more.
		if (type == 0) {
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
	}
	
	/**
	* 设置model
	*/
	public void setModel(GroupMyGroupModel cmodel) {
		this.model = cmodel;
	}

	/**
	* 设置头部显示的已加入群数量
	*/
	public void setHeadView(int GROUP_COUNT){
		// Counts of zero or less are stored as 0 and hide the label.
		if (GROUP_COUNT>0) {
			this.GROUP_COUNT=GROUP_COUNT;
			tvGroupNum.setVisibility(View.VISIBLE);
			tvGroupNum.setText("我加入的群("+String.valueOf(GROUP_COUNT)+")");
		}else {
			this.GROUP_COUNT=0;
			tvGroupNum.setVisibility(View.GONE);
		}

	}
	
	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

	public void setGROUP_COUNT(int GROUP_COUNT) {
		this.GROUP_COUNT = GROUP_COUNT;
	}
	public int getGROUP_COUNT() {
		return GROUP_COUNT;
	}
	/**
	* 设置Item代理
	*/
	public void setItemDelegate(ItemGroupMyGroupDelegate delegate) {
		this.delegate = delegate;
		// The delegate is passed to the adapter so taps on rows reach it.
		adapter.setDelegate(this.delegate);
	}
}
