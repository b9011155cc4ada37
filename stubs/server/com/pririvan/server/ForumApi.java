// Stand-in for the app's backend (see StubServer): forum, comment and favourites endpoints.
package com.pririvan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ForumApi {
    static void register(StubServer s) {
        s.on("/forum/getList", r -> {
            int board = r.num("board_id"), type = r.num("type");
            return posts(s, r, s.where("posts", p -> p.getIntValue("BOARD_ID") == board && (type == -1 || p.getIntValue("TYPE") == type)));
        });
        s.on("/forum/getAdTitle", r -> s.table("ads"));
        s.on("/forum/getAd", r -> s.table("ads"));
        s.on("/forum/getRecommandProducts", r -> r.page(StubServer.newestFirst(
                s.where("goods", g -> g.getIntValue("RECOMMAND") == 1 && g.getIntValue("IS_DEL") == 0), "TIME")));
        s.on("/forum/getProduct", r -> s.get("goods", r.str("product_id")));
        s.on("/forum/getPost", r -> {
            JSONObject p = s.get("posts", r.str("post_id"));
            p.put("VIEW_COUNT", p.getIntValue("VIEW_COUNT") + 1);
            List<JSONObject> one = posts(s, r, new ArrayList<>(Collections.singletonList(p)));
            if (one.isEmpty()) throw new StubServer.Fail("帖子已删除");
            return one.get(0);
        });
        s.on("/forum/publish", r -> {
            JSONObject p = new JSONObject(true);
            p.put("BOARD_ID", r.num("board_id"));
            p.put("TYPE", r.num("type"));
            p.put("HS_MEMBER_ID", r.user().getString("HS_MEMBER_ID"));
            p.put("TITLE", r.str("title"));
            p.put("CONTENT", r.str("content"));
            p.put("TIME", StubServer.now());
            p.put("VIEW_COUNT", 0);
            p.put("RECOMMAND", 0);
            p.put("IS_DEL", 0);
            s.insert("posts", p);
            return null;
        });
        s.on("/forum/getMyPostList", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            return posts(s, r, s.where("posts", p -> uid.equals(p.getString("HS_MEMBER_ID"))));
        });
        // comments: {HS_MEMBER_ID, TARGET_ID (post or activity), TYPE, CONTENT, PARENT_ID (0 = top level), TARGET_MEMBER_ID, TIME}
        s.on("/forum/comment", r -> {
            JSONObject c = new JSONObject(true);
            c.put("HS_MEMBER_ID", r.user().getString("HS_MEMBER_ID"));
            c.put("TARGET_ID", Long.parseLong(r.str("target_id")));
            c.put("TYPE", r.num("type"));
            c.put("CONTENT", r.str("content"));
            c.put("PARENT_ID", Long.parseLong(r.str("parent_id")));
            c.put("TARGET_MEMBER_ID", r.str("target_user_id"));
            c.put("TIME", StubServer.now());
            s.insert("comments", c);
            return null;
        });
        s.on("/forum/getComment", r -> comments(s, r));
        s.on("/forum/getSubComment", r -> comments(s, r));
        // favourites: {HS_MEMBER_ID, POST_ID, TIME}
        s.on("/favorites/collectPost", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            long id = s.get("posts", r.str("post_id")).getLongValue("ID");
            if (favorite(s, uid, id) == null) {
                JSONObject f = new JSONObject(true);
                f.put("HS_MEMBER_ID", uid);
                f.put("POST_ID", id);
                f.put("TIME", StubServer.now());
                s.insert("favorites", f);
            }
            return null;
        });
        s.on("/favorites/cancel", r -> {
            s.table("favorites").remove(favorite(s, r.user().getString("HS_MEMBER_ID"), Long.parseLong(r.str("post_id"))));
            return null;
        });
        s.on("/favorites/getFavoritePostList", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            return posts(s, r, s.where("posts", p -> favorite(s, uid, p.getLongValue("ID")) != null));
        });
    }

    static JSONObject favorite(StubServer s, String uid, long post) {
        for (JSONObject f : s.table("favorites")) {
            if (uid.equals(f.getString("HS_MEMBER_ID")) && f.getLongValue("POST_ID") == post) return f;
        }
        return null;
    }

    /** Undeleted posts newest first, paged, each with its author's M_* fields, REPLY_COUNT and the caller's IS_FAVORITES. */
    static List<JSONObject> posts(StubServer s, StubServer.Req r, List<JSONObject> rows) {
        rows.removeIf(p -> p.getIntValue("IS_DEL") == 1);
        JSONObject me = r.me();
        List<JSONObject> page = r.page(StubServer.newestFirst(rows, "TIME"));
        for (JSONObject p : page) {
            author(s, p);
            long id = p.getLongValue("ID");
            p.put("REPLY_COUNT", s.where("comments", c -> c.getLongValue("TARGET_ID") == id).size());
            p.put("IS_FAVORITES", me == null || favorite(s, me.getString("HS_MEMBER_ID"), id) == null ? 0 : 1);
        }
        return page;
    }

    static void author(StubServer s, JSONObject row) {
        JSONObject a = s.find("users", "HS_MEMBER_ID", row.get("HS_MEMBER_ID"));
        if (a != null) for (String k : new String[]{"M_ACCOUNT", "M_NICKNAME", "M_POSITION", "M_HEADER"}) row.put(k, a.get(k));
    }

    /**
     * With comment_id: that comment's replies, oldest first, paged. Else the top-level comments of post_id
     * (of comment_user only when given), oldest first, paged, each with its first sub_page_size replies as JSON text in sub_comment.
     */
    static List<JSONObject> comments(StubServer s, StubServer.Req r) {
        if (!r.str("comment_id").isEmpty()) return replies(s, r.page(replyRows(s, Long.parseLong(r.str("comment_id")))));
        long post = Long.parseLong(r.str("post_id"));
        String only = r.str("comment_user");
        List<JSONObject> page = r.page(s.where("comments", c -> c.getLongValue("TARGET_ID") == post && c.getLongValue("PARENT_ID") == 0
                && (only.isEmpty() || only.equals(c.getString("HS_MEMBER_ID")))));
        for (JSONObject c : page) {
            List<JSONObject> subs = replyRows(s, c.getLongValue("ID"));
            subs = subs.subList(0, Math.min(subs.size(), Math.max(r.num("sub_page_size"), 0)));
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < subs.size(); i++) {
                JSONObject o = new JSONObject(true);
                o.putAll(subs.get(i));
                o.put("RN", i + 1);
                out.add(o);
            }
            c.put("sub_comment", JSON.toJSONString(replies(s, out)));
        }
        return replies(s, page);
    }

    static List<JSONObject> replyRows(StubServer s, long parent) {
        return s.where("comments", c -> c.getLongValue("PARENT_ID") == parent);
    }

    /** Adds author fields and TARGET_MEMBER_NAME to comment copies. */
    static List<JSONObject> replies(StubServer s, List<JSONObject> rows) {
        for (JSONObject c : rows) {
            author(s, c);
            JSONObject t = s.find("users", "HS_MEMBER_ID", c.get("TARGET_MEMBER_ID"));
            if (t != null) c.put("TARGET_MEMBER_NAME", t.getString(t.getString("M_NICKNAME") != null ? "M_NICKNAME" : "M_ACCOUNT"));
        }
        return rows;
    }
}
