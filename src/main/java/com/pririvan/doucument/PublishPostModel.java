/*
 * Publishes a forum post whose content is a JSON object holding the text under "data" and the
 * images under "imgs". With no local images it publishes at once. Otherwise it first uploads the
 * pictures, pairs each returned URL with its description, and publishes after the upload. Both an
 * upload failure and the publish result reach onPublishPostCompeleted, where true means error.
 */
package com.pririvan.doucument;

import com.alibaba.fastjson.JSONObject;
import com.pririvan.delegate.network.PublishPostModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.PostImgs;
import com.pririvan.msgs.ForumMsgManager;
import com.pririvan.util.HttpPostSender;

import java.util.ArrayList;
import java.util.List;

public class PublishPostModel {
    private PublishPostModelDelegate delegate;

    public PublishPostModel(PublishPostModelDelegate ce) {

        this.delegate = ce;
    }

    public void publishPost(final int board_id, final int type, final String title, final String content, final List<String> localPaths, final List<String> descList){
        // Here "imgs" holds the empty localPaths list, so it serialises as an empty array.
        if(localPaths.size() ==0){
            JSONObject jsonContent = new JSONObject();
            jsonContent.put("data", content);
            jsonContent.put("imgs", localPaths);
            String jsonContentStr = jsonContent.toJSONString();
            forumPublish(board_id, type, title, jsonContentStr);
        }else{
            HttpPostSender.getInstance().uploadPics(localPaths, 800, 800, new ReadChenMsgListener() {
                @Override
                public void retuenResult(Object data, boolean isError) {
                    if(!isError){
                        List<String> paths = (List<String>) data;
                        List<PostImgs> imgsList = new ArrayList<>();
                        // The i-th uploaded path gets descList entry i, so descList needs a
                        // description for every uploaded image, in the same order. For example,
                        // two returned paths use descList entries 0 and 1.
                        for (int i = 0; i < paths.size(); i++) {
                             PostImgs postImgs = new PostImgs();
                             postImgs.setImgUrl(paths.get(i));
                             postImgs.setDesc(descList.get(i));
                             imgsList.add(postImgs);
                        }
                        JSONObject jsonContent = new JSONObject();
                        // This content is still the method parameter, because the local content
                        // declared below is only in scope from its declaration onward.
                        jsonContent.put("data", content);
                        jsonContent.put("imgs", imgsList);
                        String content = jsonContent.toJSONString();
                        forumPublish(board_id, type, title, content);
                    }else{
                        if(delegate !=null){
                            delegate.onPublishPostCompeleted(true, (String)data);
                        }
                    }
                }
            });
        }
    }

    /**
     * 发表贴子
     * @param board_id
     * @param type
     * @param title
     * @param content
     */
    private void forumPublish(final int board_id, final int type, final String title, final String content){
        // Success reports false with an empty message; on error the payload is passed on as the
        // message string.
        ForumMsgManager.forumPublish(board_id, type, title, content, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(!isError){
                    if(delegate !=null){
                        delegate.onPublishPostCompeleted(false, "");
                    }
                }else{
                    if(delegate !=null){
                        delegate.onPublishPostCompeleted(true, (String)data);
                    }
                }
            }
        });
    }
}
