/*
 * Fetches one page of a group's products for one tab through GroupMsgManager and reports to
 * delegate_rc. Here type is the tab and isLoadRes is the replace/append flag. Both are final so
 * the anonymous callback can read them. The success call swaps them into the delegate's (type,
 * tab) order. The reply is parsed into the inherited mdata before getCode, getData and getMsg read
 * it. Errors carry only isLoadRes, not the tab.
 */
package com.pririvan.Group.GroupGoodsList;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Goods;
import com.pririvan.msgs.GroupMsgManager;

import java.util.ArrayList;
import java.util.List;

public class GroupGoodsListModel extends ModelBase {

    public GroupGoodsListModelDelegate delegate_rc;

    public void getProducts(long group_id, final int type, int page_num, int page_size, final int isLoadRes){
        GroupMsgManager.groupGetProducts(group_id, type, page_num, page_size,
                new NetStringListener() {
                    @Override
                    public void retuenResult(String data, boolean isFail) {
                        if (!isFail){
                            mdata = JSON.parseObject(data);
                            if (getCode() == 0){
                                // A zero code with null data is passed on as an empty list.
                                if (null != getData()){
                                    List<Goods> goodses = JSON.parseArray(getData(), Goods.class);
                                    delegate_rc.mSuccessData(goodses, isLoadRes, type);
                                } else {
                                    delegate_rc.mSuccessData(new ArrayList<Goods>(), isLoadRes, type);
                                }
                            }else {
                                delegate_rc.mError(getMsg(), isLoadRes);
                            }
                        }else{
                            // On a transport failure, data is the text shown as the error.
                            delegate_rc.mError(data, isLoadRes);
                        }
                    }
                }
        );
    }
}
