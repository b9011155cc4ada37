/*
 * Serves a post detail screen: loads the post and its paged comments, adds and removes favorites,
 * and sends comments, reporting each to a ForumPostDetailModelDelegate. successData carries a code
 * saying which request finished: 0 for the post, 3 for a sent comment, 4 for a favorite, and
 * getComment echoes its caller's type. Most callbacks use the delegate without a null check, so
 * setDelegate must come first.
 */
package com.pririvan.doucument;

import com.alibaba.fastjson.JSONObject;
import com.pririvan.delegate.network.ForumPostDetailModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.Comment;
import com.pririvan.msgs.FavoritesMsgManager;
import com.pririvan.msgs.ForumMsgManager;
import com.pririvan.util.HttpPostSender;

import java.util.ArrayList;
import java.util.List;

public class ForumPostDetailModel {

    private ForumPostDetailModelDelegate delegate;

    public void setDelegate(ForumPostDetailModelDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Success passes the server data with code 4.
     */
    public void collect(long post_id) {
        FavoritesMsgManager.CollectPost(post_id, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    delegate.successData(data, 4);
                } else {
                    delegate.errorData((String) data);
                }
            }
        });
    }

    /**
     * Unlike the other callbacks, these check the delegate for null.
     */
    public void cancelFavorites(long post_id) {
        FavoritesMsgManager.CancelFavorites(post_id, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    if (delegate != null)
                        delegate.mCancelFav();
                } else {
                    if (delegate != null)
                        delegate.errorData((String) data);
                }
            }
        });
    }

    public void getPost(long post_id) {
        ForumMsgManager.forumGetPost(post_id, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError)
                    delegate.successData(data, 0);
                else {
                    delegate.errorData((String) data);
                }
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @param post_id
     * @param page_num
     * @param page_size
     * @param sub_page_size
     * @param comment_user
     */
    public void getComment(long post_id, final int page_num,
                           final int page_size, int sub_page_size, String comment_user, final int type) {
        ForumMsgManager.forumGetComment(post_id, page_num, page_size, sub_page_size, comment_user,
                new ReadChenMsgListener() {
                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        // type 1 stops the refresh indicator and 2 the load-more indicator, before
                        // the result is checked.
                        if (type == 1) {
                            delegate.stopRefresh();
                        } else if (type == 2) {
                            delegate.stopLoadMore();
                        }
                        if (!isError) {
                            List<Comment> c = (List<Comment>) data;
                            // Load-more stays enabled only for a full page; e.g. page_size 20 with
                            // 12 comments disables it.
                            if (c.size() >= page_size)
                                delegate.setPullLoadEnable(true);
                            else
                                delegate.setPullLoadEnable(false);

                            delegate.successData(data, type);
                        } else {
                            // Comment-list failures go to mErrorComment instead of errorData.
                            delegate.mErrorComment((String) data);
                        }
                    }
                });
    }

    /**
     * parent_id 0 marks a top-level comment, whose text is wrapped in a JSON object with comment
     * and imgs; any other parent_id sends the plain text as a reply and ignores paths. paths must
     * be non-null for a top-level comment.
     */
    public void sendComment(final String target_user_id,final long target_id,final int type,final String comment
            ,List<String> paths,final long parent_id) {
        if (parent_id == 0) {
            // 父评论
            if (paths.size() != 0) {
                // Pictures are uploaded before the comment is posted, and the returned list fills
                // imgs; if the upload fails, no comment is sent.
                HttpPostSender.getInstance().uploadPics(paths, 800, 800, new ReadChenMsgListener() {
                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        if (!isError) {
                            List<String> imgs = (List<String>) data;
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("comment", comment);
                            jsonObject.put("imgs", imgs);
                            String content = jsonObject.toJSONString();
                            // mSetContent gets the exact string before it is posted; e.g. the text
                            // hi with no pictures gives an object with comment "hi" and an empty
                            // imgs array.
                            delegate.mSetContent(content);
                            forumComment(target_user_id, target_id, type, content, parent_id);
                        } else {
                            delegate.errorData((String) data);
                        }
                    }
                });
            } else {

                // An empty imgs array keeps top-level content in the same shape whether or not
                // pictures were attached.
                List<String> imgs = new ArrayList<>();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("comment", comment);
                jsonObject.put("imgs", imgs);
                String content = jsonObject.toJSONString();
                delegate.mSetContent(content);
                forumComment(target_user_id, target_id, type, content, parent_id);
            }
        } else {
            // 子评论
            String content = comment;
            forumComment(target_user_id, target_id, type, content, parent_id);
        }

    }

    private void forumComment(String target_user_id,long target_id
            ,int type,String content,long parent_id) {
        ForumMsgManager.forumComment(target_user_id, target_id, type, content, parent_id, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    // A sent comment is reported with code 3 and empty data.
                    delegate.successData("", 3);
                } else {
                    delegate.errorData((String) data);
                }
            }
        });
    }

    public void savePost() {

    }

    public void loadPost() {

    }
}
