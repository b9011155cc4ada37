/*
 * Runs the group's product grid as an activity and sets itself as delegate_rc of a
 * GroupGoodsListView and a GroupGoodsListModel. View requests carry the selected tab as type. The
 * controller adds 0 for a first load or 1 for load more. The model echoes both values back, so the
 * view can drop replies for stale tabs and choose to replace or append.
 */
package com.pririvan.Group.GroupGoodsList;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Goods;

import java.util.List;

public class GroupGoodsListController extends BaseActivity
        implements GroupGoodsListViewDelegate, GroupGoodsListModelDelegate {

    private GroupGoodsListView mView;
    private GroupGoodsListModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new GroupGoodsListView(this);
        setContentView(mView);
        mView.delegate_rc = this;

        mModel = new GroupGoodsListModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);

        // Must follow the delegate assignments, because it calls delegate_rc.vFirstLoad directly.
        mView.initGridView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void mSuccessData(List<Goods> goodses, int type, int tab) {
        mView.setGoodsList(goodses, type, tab);
    }

    @Override
    public void mError(String msg, int type) {
        // Only the animation stops; the items already shown stay.
        mView.errorStop(type);
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void vFirstLoad(long group_id, int type, int page_num, int page_size) {
        mModel.getProducts(group_id, type, page_num, page_size, 0);
    }

    @Override
    public void vLoadMore(long group_id, int type, int page_num, int page_size) {
        mModel.getProducts(group_id, type, page_num, page_size, 1);
    }


}
