// Stand-in for the app's backend (see StubServer): group endpoints. Groups, their goods and notices are
// seeded; memberships (group_members {GROUP_ID, HS_MEMBER_ID, TIME}) and sign messages are stored.
package com.pririvan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class GroupApi {
    static void register(StubServer s) {
        s.on("/group/getGroupList", r -> groups(s, r, new ArrayList<>(s.table("groups"))));
        s.on("/group/srhGroup", r -> {
            String k = r.str("keyword").trim();
            return groups(s, r, s.where("groups", g -> g.getString("ID").equals(k) || g.getString("NAME").contains(k)
                    || String.valueOf(g.getString("GROUP_DESC")).contains(k)));
        });
        s.on("/group/getJoinedGroups", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            return groups(s, r, s.where("groups", g -> member(s, g.getLongValue("ID"), uid) != null));
        });
        s.on("/group/getJoinedCount", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            JSONObject d = new JSONObject();
            d.put("GROUP_COUNT", s.where("group_members", m -> uid.equals(m.getString("HS_MEMBER_ID"))).size());
            return d;
        });
        s.on("/group/getGroup", r -> decorate(s, r.me(), copy(s.get("groups", r.str("group_id")))));
        s.on("/group/getGroupMembers", r -> {
            long g = r.num("group_id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : r.page(s.where("group_members", m -> m.getLongValue("GROUP_ID") == g))) {
                out.add(UserApi.view(s.find("users", "HS_MEMBER_ID", m.get("HS_MEMBER_ID"))));
            }
            return out;
        });
        s.on("/group/getProducts", r -> r.page(StubServer.newestFirst(s.where("goods", g -> g.getLongValue("GROUP_ID") == r.num("group_id")
                && g.getIntValue("TYPE") == r.num("type") && g.getIntValue("IS_DEL") == 0), "TIME")));
        s.on("/group/getNoticeList", r -> r.page(StubServer.newestFirst(s.where("notices", n -> n.getLongValue("GROUP_ID") == r.num("group_id")), "TIME")));
        // group_id is the group's ID or its chat id (HX_ID); m_account, when given, is the member the owner lets in
        s.on("/group/joinGroup", r -> {
            JSONObject g = group(s, r.str("group_id"));
            String uid = r.str("m_account").isEmpty() ? r.user().getString("HS_MEMBER_ID") : account(s, r.str("m_account"));
            if (member(s, g.getLongValue("ID"), uid) == null) {
                JSONObject m = new JSONObject(true);
                m.put("GROUP_ID", g.getLongValue("ID"));
                m.put("HS_MEMBER_ID", uid);
                m.put("TIME", StubServer.now());
                s.insert("group_members", m);
            }
            return null;
        });
        s.on("/group/exitGroup", r -> {
            JSONObject g = group(s, r.str("group_id"));
            String uid = r.str("m_account").isEmpty() ? r.user().getString("HS_MEMBER_ID") : account(s, r.str("m_account"));
            if (uid.equals(g.getString("OWNER_ID"))) throw new StubServer.Fail("群主不能退出本群");
            s.table("group_members").remove(member(s, g.getLongValue("ID"), uid));
            return null;
        });
        s.on("/group/removeMembers", r -> {
            JSONObject g = group(s, r.str("group_id"));
            if (!g.getString("OWNER_ID").equals(r.user().getString("HS_MEMBER_ID"))) throw new StubServer.Fail("只有群主可以移除成员");
            for (JSONObject m : JSON.parseArray(r.str("members"), JSONObject.class)) {
                s.table("group_members").remove(member(s, g.getLongValue("ID"), m.getString("user_id")));
            }
            return null;
        });
        s.on("/group/saveSignMsg", r -> {
            JSONObject m = new JSONObject(true);
            m.put("M_ACCOUNT", r.str("m_account"));
            m.put("CONTENT", r.str("content"));
            m.put("CHATROOM_ID", r.str("chatroom_id"));
            m.put("TIME", StubServer.now());
            s.insert("sign_msgs", m);
            return null;
        });
    }

    static JSONObject group(StubServer s, String idOrHx) {
        JSONObject g = s.find("groups", "HX_ID", idOrHx);
        return g != null ? g : s.get("groups", idOrHx);
    }

    static String account(StubServer s, String account) {
        JSONObject u = s.user(account);
        if (u == null) throw new StubServer.Fail("用户不存在");
        return u.getString("HS_MEMBER_ID");
    }

    static JSONObject member(StubServer s, long group, String uid) {
        for (JSONObject m : s.table("group_members")) {
            if (m.getLongValue("GROUP_ID") == group && uid.equals(m.getString("HS_MEMBER_ID"))) return m;
        }
        return null;
    }

    static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        return c;
    }

    static List<JSONObject> groups(StubServer s, StubServer.Req r, List<JSONObject> rows) {
        JSONObject me = r.me();
        List<JSONObject> page = r.page(StubServer.newestFirst(rows, "TIME"));
        for (JSONObject g : page) decorate(s, me, g);
        return page;
    }

    /** Adds MEMBER_COUNT, SHOW_HEAD (up to five member heads), IS_JOINED for me and the owner's name and head. */
    static JSONObject decorate(StubServer s, JSONObject me, JSONObject g) {
        List<JSONObject> ms = s.where("group_members", m -> m.getLongValue("GROUP_ID") == g.getLongValue("ID"));
        List<String> heads = new ArrayList<>();
        for (JSONObject m : ms) {
            JSONObject u = s.find("users", "HS_MEMBER_ID", m.get("HS_MEMBER_ID"));
            if (heads.size() < 5 && u != null && u.getString("M_HEADER") != null) heads.add(u.getString("M_HEADER"));
        }
        g.put("MEMBER_COUNT", ms.size());
        g.put("SHOW_HEAD", heads.isEmpty() ? null : String.join(",", heads));
        g.put("IS_JOINED", me != null && member(s, g.getLongValue("ID"), me.getString("HS_MEMBER_ID")) != null ? 1 : 0);
        JSONObject o = s.find("users", "HS_MEMBER_ID", g.get("OWNER_ID"));
        if (o != null) {
            g.put("OWNER_NAME", o.getString("M_NICKNAME"));
            g.put("OWNER_HEADER", o.getString("M_HEADER"));
        }
        return g;
    }
}
