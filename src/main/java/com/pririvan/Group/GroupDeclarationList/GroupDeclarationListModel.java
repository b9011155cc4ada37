/*
 * Fetches one page of a group's notices through GroupMsgManager and reports the parsed list to
 * delegate_rc. The caller's type tag is echoed back so the receiver can tell a refresh from a load
 * more. The reply string is parsed with fastjson into the inherited mdata, which getCode, getData
 * and getMsg then read, so the parse must come first. A nonzero code reports getMsg() as the
 * error.
 */
package com.pririvan.Group.GroupDeclarationList;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Notice;
import com.pririvan.msgs.GroupMsgManager;

import java.util.ArrayList;
import java.util.List;

public class GroupDeclarationListModel extends ModelBase {

    public GroupDeclarationListModelDelegate delegate_rc;

    public void getNoticeList(long group_id, int page_num, int page_size, final int type) {
        GroupMsgManager.groupGetNoticeList(group_id, page_num, page_size,
                new NetStringListener() {
                    @Override
                    public void retuenResult(String data, boolean isFail) {
                        if (!isFail) {
                            mdata = JSON.parseObject(data);
                            if (getCode() == 0) {
                                // A zero code with null data is passed on as an empty list, so the
                                // list spinner is stopped.
                                if (null != getData()) {
                                    List<Notice> noticeList =
                                            JSON.parseArray(getData(), Notice.class);
                                    delegate_rc.mSuccess(noticeList, type);
                                } else {
                                    delegate_rc.mSuccess(new ArrayList<Notice>(), type);
                                }
                            } else {
                                delegate_rc.mError(getMsg(), type);
                            }
                        } else {
                            // On a transport failure, data holds the text passed on as the error
                            // message, and the controller shows it only if it is non-empty.
                            delegate_rc.mError(data, type);
                        }
                    }
                });
    }
}
