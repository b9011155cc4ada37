/*
 * Runs the three HS searches through SearchMsgManager and turns each JSON reply into a
 * QueryHSModelDelegate callback. searchHS and searchByTreeNodeId read a status field first and, on
 * status 1, parse the full reply into HSSearchResult for mSuccess. searchItemByChapter parses a
 * JSON array and sends the first element's node list to mSuccessFromItemDialog. Every callback is
 * skipped when setDelegate has not been called.
 */
package com.pririvan.Query.QueryHS;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.HSNodeTree;
import com.pririvan.model.HSSearchItem;
import com.pririvan.model.HSSearchResult;
import com.pririvan.msgs.SearchMsgManager;

import java.util.List;

public class QueryHSModel {

    private QueryHSModelDelegate delegate;

    public void setDelegate(QueryHSModelDelegate delegate){

        this.delegate = delegate;
    }

    public void searchHS(String hsname){

        SearchMsgManager.searchHS(hsname, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                // A failure reports the raw data string to mError. Success needs status 1; any
                // other status reports the server's msg to mError, and a parse exception reports
                // the exception text, so the caller's loading indicator is always dismissed.
                if(!isFail){

                    try {

                        // The reply is parsed twice: once as a generic object to read status and
                        // msg, then into the typed result only when status is 1.
                        JSONObject object = JSON.parseObject(data);

                        int status = object.getIntValue("status");
                        if (status == 1){

                            HSSearchResult result = JSON.parseObject(data, HSSearchResult.class);

                            if (delegate != null)
                                delegate.mSuccess(result);
                        }else{
                            if (delegate != null)
                                delegate.mError(object.getString("msg"));
                        }

                    }catch (Exception e){
                        if (delegate != null)
                            delegate.mError(e.toString());
                    }

                }else{

                    if (delegate != null)
                        delegate.mError(data);
                }
            }
        });
    }


    public void searchItemByChapter(String content,String chapterId){

        SearchMsgManager.searchItemByChapter(content, chapterId, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail){

                    try {

                        // Only the first array element's status and nodes are read; an empty array
                        // makes get(0) throw, and the empty catch absorbs it.
                        List<HSNodeTree> nodeTrees = JSON.parseArray(data,HSNodeTree.class);

                        // A status other than 1, a null node list or any parse exception ends here
                        // with no delegate callback, so the caller gets neither items nor an
                        // error.
                        if (nodeTrees.get(0).getStatus() == 1){
                            List<HSSearchItem> items = nodeTrees.get(0).getNodeTrees();

                            if (items != null){

                                if (delegate != null)
                                    delegate.mSuccessFromItemDialog(items);
                            }
                        }

                    }catch (Exception e){
                    }

                }else {
                    // On transport failure the raw data string is passed on as the error text.
                    if (delegate != null)
                        delegate.mError(data);
                }
            }
        });
    }


    public void searchByTreeNodeId(String content,String treeNodeId){

        // treeNodeId may be an item id or a chapter id, depending on which one the view has
        // selected.
        SearchMsgManager.searchByTreeNodeId(content, treeNodeId, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {

                if (!isFail){

                    try {

                        // Same handling as searchHS: status 1 yields mSuccess with the parsed
                        // HSSearchResult, other statuses report the server's msg, and exceptions
                        // report their text.
                        JSONObject object = JSON.parseObject(data);

                        if (object.getIntValue("status") == 1){

                            HSSearchResult result = JSON.parseObject(data,HSSearchResult.class);

                            if (delegate != null)
                                delegate.mSuccess(result);

                        }else {
                            if (delegate != null)
                                delegate.mError(object.getString("msg"));
                        }

                    }catch (Exception e){
                        if (delegate != null)
                            delegate.mError(e.toString());
                    }

                }else {
                    if (delegate != null)
                        delegate.mError(data);
                }


            }
        });
    }
}
