package com.pririvan.Group.GroupGoodsList;

import com.pririvan.model.Goods;

import java.util.List;

/**
 * Results from GroupGoodsListModel; here type is the isLoadRes flag, and tab the tab the request
 * was for.
 */
public interface GroupGoodsListModelDelegate {

    void mSuccessData(List<Goods> goodses, int type, int tab);
    void mError(String msg, int type);

}
