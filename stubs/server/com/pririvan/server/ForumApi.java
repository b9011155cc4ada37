// Stand-in for the app's backend (see StubServer): forum and favourites endpoints.
package com.pririvan.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class ForumApi {
    static void register(StubServer s) {
        s.on("/forum/getList", r -> {
            int board = r.num("board_id"), type = r.num("type");
            return posts(s, r, s.where("posts", p -> p.getIntValue("BOARD_ID") == board && (type == -1 || p.getIntValue("TYPE") == type)));
        });
        s.on("/forum/getAdTitle", r -> s.table("ads"));
        s.on("/forum/getRecommandProducts", r -> r.page(StubServer.newestFirst(
                s.where("goods", g -> g.getIntValue("RECOMMAND") == 1 && g.getIntValue("IS_DEL") == 0), "TIME")));
    }

    /** Undeleted posts newest first, paged, each with its author's M_* fields, REPLY_COUNT and the caller's IS_FAVORITES. */
    static List<JSONObject> posts(StubServer s, StubServer.Req r, List<JSONObject> rows) {
        rows.removeIf(p -> p.getIntValue("IS_DEL") == 1);
        JSONObject me = r.me();
        List<JSONObject> page = r.page(StubServer.newestFirst(rows, "TIME"));
        for (JSONObject p : page) {
            JSONObject a = s.find("users", "HS_MEMBER_ID", p.get("HS_MEMBER_ID"));
            if (a != null) for (String k : new String[]{"M_ACCOUNT", "M_NICKNAME", "M_POSITION", "M_HEADER"}) p.put(k, a.get(k));
            long id = p.getLongValue("ID");
            p.put("REPLY_COUNT", s.where("comments", c -> c.getLongValue("TARGET_ID") == id).size());
            p.put("IS_FAVORITES", me == null ? 0 : s.where("favorites", f -> f.getLongValue("POST_ID") == id
                    && me.getString("HS_MEMBER_ID").equals(f.getString("HS_MEMBER_ID"))).size());
        }
        return page;
    }
}
