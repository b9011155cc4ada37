/*
 * Builds the group list screen and keeps its paging state: the rows shown, the next page number
 * and a page size of 15. setup reads the search mode and keyword from the launching intent,
 * inflates the layout, header and adapter, and passes join taps from the adapter on to
 * delegate_rc. initListView connects pull-to-refresh and load more to the delegate and starts an
 * automatic refresh, so it must run after the delegate is set. setData merges each page of results
 * and decides whether load more stays enabled.
 */
package com.pririvan.Group.GroupList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.adapter.GroupListAdapter;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.Group;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class GroupListView extends ViewBase {
    private LinearLayout rootView;
    private FirstLoadingDialog loadingDialog;

    private View headView;
    private XListView listView;
    private GroupListAdapter adapter;
    /**
     * The next page to request on load more. A refresh result resets it to 0, and it goes up only
     * when a full page arrives.
     */
    private int page_num = 0;
    /**
     * A page with at least this many rows is taken to mean more may follow.
     */
    private int page_size = 15;
    public GroupListViewDelegate delegate_rc;
    /**
     * The rows shown. The adapter gets this same list on every update.
     */
    private List<Group> groupList = new ArrayList<>();

    private GroupListModel model;
    private boolean isSearchMode;
    private String keyword;
    public GroupListView(BaseActivity context) {
        super(context);
    }

    @Override
    public void setup() {

        isSearchMode = controller.getIntent().getBooleanExtra("isSearchMode",false);
        keyword = controller.getIntent().getStringExtra("keyword");
        rootView = (LinearLayout) View.inflate(controller, R.layout.activity_group_list, null);
        addView(rootView);
        //头部
        View topView = rootView.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.finish();
            }
        });
        ((TextView) topView.findViewById(R.id.tv_title)).setText("群列表");

        headView = View.inflate(controller, R.layout.head_group_list, null);

        // center
        listView = (XListView) rootView.findViewById(R.id.listView);

        adapter = new GroupListAdapter(controller);

        loadingDialog = new FirstLoadingDialog(controller,this);

        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        adapter.setJoinGroupListener(new GroupListAdapter.JoinGroupListener() {
            @Override
            public void JoinGroup(Group group,String info) {
                if(delegate_rc!=null){
                    delegate_rc.vJoinGroup(group,info);
                }
            }
        });

    }

    public void initListView() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (delegate_rc != null) {
                    if(isSearchMode){
                        // In search mode with no keyword, no request is sent.
                        if(keyword!=null){
                            // A refresh always asks for page 0, whatever page_num holds.
                            delegate_rc.vRefreshSearch(keyword, 0, page_size);
                        }
                    }else{
                        delegate_rc.vRefresh(0, page_size);
                    }

                }
            }

            @Override
            public void onLoadMore() {
                if (delegate_rc != null) {
                    if(isSearchMode){
                        if(keyword!=null){
                            delegate_rc.vLoadmoreSearch(keyword, page_num, page_size);
                        }
                    }else{
                        delegate_rc.vLoadmore(page_num, page_size);
                    }
                }
            }
        });
        listView.setPullRefreshEnable(true);
        // Load more starts disabled, and setData enables it only after a full page.
        listView.setPullLoadEnable(false);
        listView.autoRefresh();

    }

    public void setModel(GroupListModel cmodel) {
        model = cmodel;
    }

    /**
     * Example with a page size of 15: a refresh returning 15 rows sets page_num to 0, then to 1,
     * and enables load more. A load more with 15 rows makes it 2 and appends them. A later page of
     * 7 rows leaves it at 2 and disables load more. Types other than 0 or 1 still change the
     * paging, but they stop no indicator and leave the rows as they are.
     */
    public void setData(List<Group> groupList, int type) {
        if (type == 0) {
            page_num = 0;
        }
        if (groupList.size() >= page_size) {
            page_num++;
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        if(type==0){
            //fresh
            listView.stopRefresh();
            this.groupList.clear();
            this.groupList.addAll(groupList);
        }else if(type==1){
            //load more
            listView.stopLoadMore();
            this.groupList.addAll(groupList);
        }
        adapter.setData(this.groupList);
    }

    /**
     * Any type other than 0 is treated as load more.
     */
    public void stopListView(int type){
        if(type==0){
            listView.stopRefresh();
        }else{
            listView.stopLoadMore();
        }
    }


    /**
     * The position indexes groupList directly, so it must lie within that list's bounds.
     */
    public void JoinSuccess(int position){
        groupList.get(position).setIS_JOINED(1);
        adapter.setData(groupList);
    }

    /**
     * A refresh result sets it back to 0 either way.
     */
    public void setPage_num(int page_num){
        this.page_num = page_num;
    }

    /**
     * These calls do nothing if the dialog was never created, that is, before setup.
     */
    public void showLoading(){
        if(loadingDialog!=null){
            loadingDialog.show();
        }
    }
    public void dismissLoading(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }
}
