package com.pririvan.Group.GroupGoodsList;

import com.pririvan.model.Goods;

import java.util.List;

/**
 * Results from GroupGoodsListModel; here type is the isLoadRes flag, not the tab.
 */
public interface GroupGoodsListModelDelegate {

    void mSuccessData(List<Goods> goodses, int type);
    void mError(String msg, int type);

}
