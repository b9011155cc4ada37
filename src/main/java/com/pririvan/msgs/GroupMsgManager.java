/*
 * Wraps group operations for a chat app along two paths: HTTP calls to the app's group service and
 * direct calls into the Hyphenate SDK's group manager. Each HTTP method fills an AjaxParams with
 * string form fields and posts it through the shared client from MyApp. It then hands the listener
 * either the raw response body or a fixed network-error text, with the boolean argument acting as
 * an error flag. The SDK methods run on the caller's thread and report through
 * ReadChenMsgListener: an empty string on success, or a short Chinese error text on
 * HyphenateException. No state is kept between calls, and every method is static and independent.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.tools.L;

/**
 * 群组管理类
 */

public class GroupMsgManager {
    /**
     * 加入群组
     */
    public static void groupJoinGroup(String group_id, String m_account, ReadChenMsgListener listener){
        // Every field is sent as text, so callers must convert numbers themselves; here group_id
        // already arrives as a String.
        AjaxParams params = new AjaxParams();
        // String.valueOf on a String argument resolves to the Object overload, so a null group_id
        // is posted as the literal text "null" instead of throwing.
        params.put("group_id", String.valueOf(group_id));
        params.put("m_account", m_account);
        // The post is asynchronous, so this method returns before either callback runs and the
        // listener receives its result later.
        MyApp.getApiClient().post("http://group-service.example:31758/group/joinGroup", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                // The response body is passed on untouched with the error flag false, so any
                // status inside it must be parsed by the listener. A null listener simply drops
                // the result.
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The throwable, errorNo and strMsg are all ignored, so every transport failure
                // reaches the listener as the same poor-signal message with the error flag true.
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 申请加入群组
     */
    public static void appliedJoinGroup(String groupId,String reason,ReadChenMsgListener listener){
        try {
            // applyJoinToGroup is called directly and signals failure by throwing
            // HyphenateException. The listener therefore fires before this method returns, and an
            // empty string means success.
            EMClient.getInstance().groupManager().applyJoinToGroup(groupId,reason);
            if(listener != null){
                listener.retuenResult("", false);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            // The SDK message is logged through L.i, but the listener gets only the fixed text, so
            // the detailed cause is not passed upward.
            L.i(e.getMessage());
            if(listener != null){
                listener.retuenResult("申请加群失败", true);
            }
        }
    }

    /**
     * 拒绝加入群组
     *
     * @param reason    拒绝理由
     */
    public static void refuseJoinGroup(final String applier, final String groupName, final String reason, final ReadChenMsgListener listener) {
        try {
            // applier and groupName are both Strings, so swapping them would still compile; the
            // SDK receives applicant, group and reason in exactly this order.
            EMClient.getInstance().groupManager().declineApplication(applier, groupName, reason);
            if(listener != null){
                listener.retuenResult("", false);
            }
        } catch (HyphenateException e) {
            // Unlike the apply path, only the stack trace is printed here; the exception message
            // is not sent to L.
            e.printStackTrace();
            if(listener != null){
                listener.retuenResult("拒绝失败", true);
            }
        }
    }

    /**
     * 屏蔽群组消息
     */
    public static void shieldGroupMessage(String groupId,ReadChenMsgListener listener){
        try {
            // This goes only through the SDK's group manager; no request is made through MyApp's
            // HTTP client.
            EMClient.getInstance().groupManager().blockGroupMessage(groupId);
            if(listener != null){
                listener.retuenResult("", false);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            if(listener != null){
                listener.retuenResult("屏蔽群消息失败", true);
            }
        }
    }

    /**
     * 接收群组消息
     */
    public static void receivedGroupMessage(String groupId,ReadChenMsgListener listener){
        try {
            // Reverses shieldGroupMessage with the same empty-string success and fixed-error
            // pattern, so one listener can handle both toggles.
            EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
            if(listener != null){
                listener.retuenResult("", false);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            if(listener != null){
                listener.retuenResult("接收群消息失败", true);
            }
        }
    }

    /**
     * 判断群是否屏蔽消息
     */
    public static boolean hasBlockGroupMessage(String groupId){
        // getGroup may return null, which the branch below turns into a false result instead of a
        // NullPointerException.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if(group != null){
            return group.isMsgBlocked();
        }else{
            // An unknown group reports false, so callers cannot tell "not blocked" from "group not
            // found".
            return  false;
        }
    }

    /**
     * 获取群组明细
     */
    public static void groupGetGroup(long group_id,  final NetStringListener listener){
        // group_id is a long here, unlike the String id in groupJoinGroup; String.valueOf gives
        // its decimal text, so 1024 is sent as "1024".
        AjaxParams params = new AjaxParams();
        params.put("group_id", String.valueOf(group_id));
        // Returns the group's detail as the raw response body, with the same success and failure
        // handling as the other HTTP methods.
        MyApp.getApiClient().post("http://group-service.example:31758/group/getGroup", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 获取群组列表
     */
    public static void groupGetGroupList(int page_num, int page_size, final NetStringListener listener){
        AjaxParams params = new AjaxParams();
        // Paging values are sent exactly as given; no range check is done here, and whether
        // page_num starts at 0 or 1 is not decided on this side.
        params.put("page_num", String.valueOf(page_num));
        params.put("page_size", String.valueOf(page_size));
        MyApp.getApiClient().post("http://group-service.example:31758/group/getGroupList", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 获取群组成员
     * @param group_id 群id
     */
    public static void groupGetGroupMember(long group_id, int page_num,int page_size, final NetStringListener listener){
        // Combines a group filter with the same page_num and page_size paging fields used by the
        // list methods.
        AjaxParams params = new AjaxParams();
        params.put("group_id", String.valueOf(group_id));
        params.put("page_num", String.valueOf(page_num));
        params.put("page_size", String.valueOf(page_size));
        MyApp.getApiClient().post("http://group-service.example:31758/group/getGroupMembers", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 获取加入的群组数量
     */
    public static void groupGetJoinCount(final NetStringListener listener){
        // The params object is left empty, so the request body carries no fields; which user's
        // count comes back is not chosen by this code.
        AjaxParams params = new AjaxParams();
        MyApp.getApiClient().post("http://group-service.example:31758/group/getJoinedCount", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 群商品列表
     */
    public static void groupGetProducts(long group_id, int type, int page_num, int page_size, final NetStringListener listener){
        AjaxParams params = new AjaxParams();
        params.put("group_id", String.valueOf(group_id));
        // type is forwarded as a plain integer; its meaning is not interpreted on this side.
        params.put("type", String.valueOf(type));
        params.put("page_num", String.valueOf(page_num));
        params.put("page_size", String.valueOf(page_size));
        MyApp.getApiClient().post("http://group-service.example:31758/group/getProducts", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 获取加入的群组列表
     */
    public static void groupGetJoinGroups(int page_num, int page_size, final NetStringListener listener){
        // Sends the same paging fields as groupGetGroupList, so the two requests differ only by
        // path.
        AjaxParams params = new AjaxParams();
        params.put("page_num", String.valueOf(page_num));
        params.put("page_size", String.valueOf(page_size));
        MyApp.getApiClient().post("http://group-service.example:31758/group/getJoinedGroups", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 获取群组公告
     */
    public static void groupGetNoticeList(long group_id,int page_num, int page_size, final NetStringListener listener){
        // Notices are paged per group with the same three fields as groupGetGroupMember.
        AjaxParams params = new AjaxParams();
        params.put("group_id", String.valueOf(group_id));
        params.put("page_num", String.valueOf(page_num));
        params.put("page_size", String.valueOf(page_size));
        MyApp.getApiClient().post("http://group-service.example:31758/group/getNoticeList", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 加入群组
     */
    public static void joinGroup(long group_id, final NetStringListener listener){
        // Posts to the same join path as groupJoinGroup but sends only group_id with no m_account
        // field. It also reports through NetStringListener instead of ReadChenMsgListener.
        AjaxParams params = new AjaxParams();
        params.put("group_id", String.valueOf(group_id));
        MyApp.getApiClient().post("http://group-service.example:31758/group/joinGroup", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 搜索群组
     * @param keyword 关键字查询
     */
    public static void searchGroup(String keyword,int page_num, int page_size, final NetStringListener listener){
        AjaxParams params = new AjaxParams();
        // keyword is put in as given, so empty or null handling is left to AjaxParams and the
        // server.
        params.put("keyword", keyword);
        params.put("page_num",String.valueOf(page_num));
        params.put("page_size",String.valueOf(page_size));
        MyApp.getApiClient().post("http://group-service.example:31758/group/srhGroup", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 退出群组
     */
    public static void quitGroup(long group_id, String m_account,final NetStringListener listener){
        // Leaving goes through the group service's exit path rather than the SDK, so the SDK-side
        // group state is not touched here.
        AjaxParams params = new AjaxParams();
        params.put("m_account", m_account);
        params.put("group_id", String.valueOf(group_id));
        MyApp.getApiClient().post("http://group-service.example:31758/group/exitGroup", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 删除群成员
     */
    public static void delMember(long group_id, String members, final NetStringListener listener){
        AjaxParams params = new AjaxParams();
        params.put("group_id", String.valueOf(group_id));
        // members is one string passed through unchanged, so any multi-member format must be built
        // by the caller.
        params.put("members", members);
        MyApp.getApiClient().post("http://group-service.example:31758/group/removeMembers", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }

    /**
     * 保存群发送的签到消息
     * @param content 消息摘要
     * @param groupId 群ID
     */
    public static void saveSignMsg(String m_account,String content,String groupId,ReadChenMsgListener listener){
        AjaxParams params = new AjaxParams();
        params.put("m_account", m_account);
        params.put("content", content);
        // The group id is sent under the chatroom_id key, not group_id as in the other requests,
        // so renaming the key would change what the server receives.
        params.put("chatroom_id", groupId);
        MyApp.getApiClient().post("http://group-service.example:31758/group/saveSignMsg", params, new BaseAjaxCallBack<String>() {
            @Override
            protected void onMySuccess(String t) {
                if(listener != null){
                    listener.retuenResult(t, false);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // As in the other HTTP methods, failure yields the fixed text with the error flag
                // true. Success returns the raw body, leaving the caller to judge whether the save
                // took effect.
                String msg = "信号不好，请稍后重试";
                if(listener != null){
                    listener.retuenResult(msg, true);
                }
            }
        });
    }
}
