/*
 * Fetches and searches pages of groups and sends requests to join them, reporting the results to
 * delegate_rc. The list and search calls parse each reply into the inherited mdata and read its
 * code, message and data through the base class. A code of 0 means success; any other code sends
 * the reply's message to mErrorData, and a transport error sends the error text instead. The type
 * argument is only passed back unchanged, so the view can tell a refresh from a load more. The
 * request to join runs on a new thread and, on success, saves a local applied-message record
 * before reporting.
 */
package com.pririvan.Group.GroupList;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.app.MyApp;
import com.pririvan.base.ModelBase;
import com.pririvan.db.AppliedMessageDao;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.AppliedMessage;
import com.pririvan.model.Group;
import com.pririvan.msgs.GroupMsgManager;

import java.util.ArrayList;
import java.util.List;

public class GroupListModel extends ModelBase {


    /**
     * Set by the controller in onCreate, before the list starts its first request.
     */
    public GroupListModelDelegate delegate_rc;

    /**
     * Holds only the last page from getGroupListData. A refresh or load more replaces it, and
     * search results are not kept here.
     */
    private List<Group> groupList;

    public void getGroupListData(int page_num, int page_size, final int type) {
        GroupMsgManager.groupGetGroupList(page_num, page_size, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isError) {
                if (!isError) {
                    // Each reply overwrites the shared mdata, which getCode, getData and getMsg
                    // then read.
                    mdata = JSON.parseObject(data);
                    if (getCode() == 0) {
                        // A null list is passed on as it is; the controller turns it into an empty
                        // one.
                        groupList = JSON.parseArray(getData(), Group.class);
                        if (delegate_rc != null) {
                            delegate_rc.mSuccessData(groupList, type);
                        }
                    } else {
                        if (delegate_rc != null) {
                            delegate_rc.mErrorData(getMsg(), type);
                        }
                    }
                } else {
                    if (delegate_rc != null) {
                        // On a transport error, data holds the error text instead of a reply body.
                        delegate_rc.mErrorData(data, type);
                    }
                }
            }
        });
    }


    /**
     * Joins by the numeric group ID and reads code and msg straight from its own parsed reply, so
     * the shared mdata is left unchanged.
     */
    public void joinGroup(final int position, long group_id) {
        GroupMsgManager.joinGroup(group_id, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isError) {
                if(!isError){
                    JSONObject json_data= JSON.parseObject(data);
                    int code = json_data.getIntValue("code");
                    if(code == 0){
                        if(delegate_rc!=null){
                            delegate_rc.mSuccessJoin();
                        }

                    }else{
                        if(delegate_rc!=null){
                            String msg = json_data.getString("msg");
                            delegate_rc.mErrorJoin(msg);
                        }
                    }
                }else{
                    if(delegate_rc!=null){
                        delegate_rc.mErrorJoin(data);
                    }
                }
            }
        });
    }

    /**
     * 申请加群
     * @param group
     * @param reason
     */
    public void appliedJoinGroup(final Group group, final String reason){
        // The request uses the group's HX_ID rather than its numeric ID, and the ID is read before
        // the thread starts.
        final String groupId = group.getHX_ID();
        // Because the request starts on this thread, results can reach the delegate off the UI
        // thread, and the controller posts them back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GroupMsgManager.appliedJoinGroup(groupId, reason, new ReadChenMsgListener() {

                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        if(!isError){
                            // After a successful request the local record is saved with the
                            // group's image, name and HX_ID as the sender, op 1 and message type
                            // 1. Only then is the delegate told.
                            AppliedMessage  appliedMessage = new AppliedMessage();
                            String headIcon = group.getBG_IMG();
                            String nickName = group.getNAME();
                            appliedMessage.setHeadIcon(headIcon);
                            appliedMessage.setFromId(groupId);
                            appliedMessage.setNickName(nickName);
                            appliedMessage.setOp(1);
                            appliedMessage.setMsgType(1);
                            AppliedMessageDao appliedMessageDao = new AppliedMessageDao(MyApp.getContext());
                            appliedMessageDao.addedMessage(appliedMessage);
                            if(delegate_rc!=null){
                                delegate_rc.mSuccessJoin();
                            }
                        }else{
                            // On error, data is cast to String and passed on as the error text.
                            String error = (String)data;
                            if(delegate_rc!=null){
                                delegate_rc.mErrorJoin(error);
                            }
                        }
                    }
                });
            }
        }).start();

    }


    /**
     * Works like getGroupListData but filters by keyword, and its results are not stored in
     * groupList.
     */
    public void searchGroup(String keyword,int page_num,int page_size,final int type){
        GroupMsgManager.searchGroup( keyword,  page_num,  page_size,  new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isError) {
                if(!isError){
                    mdata = JSON.parseObject(data);
                    if(getCode()==0){
                        // When the data is null, an empty list is passed on so the view's spinner
                        // is stopped.
                        if(getData()!=null){
                            List<Group> groups = JSON.parseArray(getData(),Group.class);
                            delegate_rc.mSuccessData(groups,type);
                        }else{
                            delegate_rc.mSuccessData(new ArrayList<Group>(),type);
                        }
                    }else{
                        if(delegate_rc!=null){
                            delegate_rc.mErrorData(getMsg(),type);
                        }
                    }
                }else{
                    if(delegate_rc!=null){
                        delegate_rc.mErrorData(data,type);
                    }
                }
            }
        });
    }
    /**
     * Null before the first successful list fetch.
     */
    public List<Group> getGroupList() {
        return groupList;
    }


}
