/*
 * Shows a group's notices in a pull-to-refresh XListView and holds the paging state. setup reads
 * group_id from the launching intent, inflates the layout and attaches the adapter. initListView
 * then hooks the pull and load-more gestures to delegate_rc. Replies come back through setData,
 * which replaces or extends noticeList and hands the whole list to the adapter, or through
 * stopListView on error.
 */
package com.pririvan.Group.GroupDeclarationList;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.adapter.GroupNoticeAdapter;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Notice;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class GroupDeclarationListView extends ViewBase
{
  public GroupDeclarationListViewDelegate delegate_rc;
  private GroupDeclarationListModel model;

  private GroupNoticeAdapter adapter;

  private XListView listView;

  private long group_id;

  /**
   * Page to request on load more; counts the full pages received since the last refresh.
   */
  private int page_num = 0;
  /**
   * A reply with at least this many items counts as full, so more may follow.
   */
  private int page_size = 15;

  private List<Notice> noticeList = new ArrayList<>();

  public GroupDeclarationListView(BaseActivity context)
  {
    super(context);
  }

  @Override
  public void setup()
  {
    group_id = controller.getIntent().getLongExtra("group_id",0);

    View.inflate(controller, R.layout.activity_declaration_list, this);

    View topView = findViewById(R.id.head_top);
    topView.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        controller.finish();
      }
    });
    TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
    tv_title.setText("群公告");

    listView = (XListView) findViewById(R.id.listView);

    adapter = new GroupNoticeAdapter(controller);
    listView.setAdapter(adapter);
  }

  /**
   * 下拉刷新配置
   */
  public void initListView(){
    listView.setXListViewListener(new XListView.IXListViewListener() {
      @Override
      public void onRefresh() {
          // A refresh always asks for page 0; page_num is reset and grows only in setData.
          if(null != delegate_rc) delegate_rc.vRefresh(group_id, 0, page_size);
      }

      @Override
      public void onLoadMore() {
          if(null != delegate_rc) delegate_rc.vLoadmore(group_id, page_num, page_size);
      }
    });

    listView.setPullRefreshEnable(true);
    // Load more stays off until a full page arrives.
    listView.setPullLoadEnable(false);
    listView.autoRefresh();
  }

  public void setData(List<Notice> noticeList, int type){
    if(type == 0){
      page_num = 0;
    }
    // With page_size 15, a 15-item refresh sets page_num to 1 and enables load more, so the next
    // load more asks for page 1; a 9-item reply disables load more and leaves page_num unchanged.
    if(noticeList.size() >= page_size){
      page_num += 1;
      listView.setPullLoadEnable(true);
    }else{
      listView.setPullLoadEnable(false);
    }
    if(type == 0){
      listView.stopRefresh();
      this.noticeList.clear();
      this.noticeList.addAll(noticeList);
    }else if(type == 1){
      listView.stopLoadMore();
      this.noticeList.addAll(noticeList);
    }

    adapter.setData(this.noticeList);
  }

  /**
   * Tag 0 stops the refresh animation; any other value stops load more.
   */
  public void stopListView(int type){
    if(type == 0){
      listView.stopRefresh();
    }else{
      listView.stopLoadMore();
    }
  }

  public void setModel(GroupDeclarationListModel cmodel)
  {
    model = cmodel;
  }
}
