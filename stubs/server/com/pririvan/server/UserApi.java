// Stand-in for the app's backend (see StubServer): config, user, feedback and friend endpoints.
package com.pririvan.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class UserApi {
    static void register(StubServer s) {
        s.on("/config/getVersion", r -> {
            JSONObject newest = null;
            for (JSONObject v : s.table("versions")) {
                if (newest == null || v.getDoubleValue("VERSION_CODE") > newest.getDoubleValue("VERSION_CODE")) newest = v;
            }
            return newest;
        });
        s.on("/user/login", r -> {
            JSONObject u = s.find("users", "M_ACCOUNT", r.str("username"));
            if (u == null || !r.str("password").equalsIgnoreCase(u.getString("PASSWORD"))) throw new StubServer.Fail("账号或密码错误");
            return session(s, u);
        });
        // identify codes: rows {PHONE, CODE, TIME}, one per phone; register/new phone need a free number, password reset a known one
        s.on("/user/sendIdentifyCode", r -> sendCode(s, r, true));
        s.on("/user/userSendIdentifyCode", r -> sendCode(s, r, false));
        s.on("/user/checkIdentifyCode", r -> checkCode(s, r));
        s.on("/user/register", r -> {
            checkCode(s, r);
            if (byPhone(s, r.str("phone")) != null) throw new StubServer.Fail("该手机号已注册");
            JSONObject u = new JSONObject(true);
            u.put("M_ACCOUNT", r.str("phone"));
            u.put("M_TEL", r.str("phone"));
            u.put("PASSWORD", r.str("password"));
            u.put("M_LEVEL", 0);
            u.put("M_SEX", 0);
            u.put("M_STATE", 0);
            u.put("CREATE_TIME", StubServer.now());
            s.insert("users", u);
            return session(s, u);
        });
        s.on("/user/forgotPwd", r -> {
            checkCode(s, r);
            JSONObject u = byPhone(s, r.str("phone"));
            if (u == null) throw new StubServer.Fail("该手机号未注册");
            u.put("PASSWORD", r.str("password"));
            return null;
        });
        s.on("/user/modifyInfo", r -> {
            JSONObject u = r.user();
            String[] map = {"headicon", "M_HEADER", "nickname", "M_NICKNAME", "address", "M_ADDR", "position", "M_POSITION",
                    "company", "M_ENTNAME", "phone", "M_TEL", "email", "M_EMAIL", "desc", "M_DESC"};
            for (int i = 0; i < map.length; i += 2) u.put(map[i + 1], r.str(map[i]));
            u.put("M_SEX", r.num("sex"));
            return null;
        });
        s.on("/user/getInfo", r -> {
            JSONObject t = s.user(r.str("target_user_id")), me = r.me();
            if (t == null) throw new StubServer.Fail("用户不存在");
            JSONObject o = view(t);
            JSONObject f = me == null ? null : friendRow(s, me.getString("HS_MEMBER_ID"), t.getString("HS_MEMBER_ID"));
            if (f != null && f.getString("ALIAS") != null) o.put("ALIAS", f.getString("ALIAS"));
            return o;
        });
        s.on("/user/modifyPwd", r -> {
            JSONObject u = r.user();
            if (!r.str("old_password").equalsIgnoreCase(u.getString("PASSWORD"))) throw new StubServer.Fail("原密码错误");
            u.put("PASSWORD", r.str("password"));
            return null;
        });
        s.on("/user/checkPwd", r -> {
            if (!r.str("password").equalsIgnoreCase(r.user().getString("PASSWORD"))) throw new StubServer.Fail("密码错误");
            return null;
        });
        s.on("/user/modifyPhone", r -> {
            JSONObject u = r.user();
            checkCode(s, r);
            if (byPhone(s, r.str("phone")) != null) throw new StubServer.Fail("该手机号已被使用");
            u.put("M_TEL", r.str("phone"));
            return null;
        });
        // order TYPE: 0 export, 1 import, 2 pre-classification (3 subscription, 4 B2B are not counted)
        s.on("/user/getStatus", r -> {
            JSONObject u = r.me();
            int[] n = new int[3];
            if (u != null) {
                for (JSONObject o : s.where("orders", o -> u.getString("HS_MEMBER_ID").equals(o.getString("HS_MEMBER_ID")) && o.getIntValue("TYPE") < 3)) n[o.getIntValue("TYPE")]++;
            }
            JSONObject d = new JSONObject(true);
            d.put("EXPORT_COUNT", n[0]);
            d.put("IMPORT_COUNT", n[1]);
            d.put("CLASSIFY_COUNT", n[2]);
            d.put("M_LEVEL", u == null ? 0 : u.getIntValue("M_LEVEL"));
            return d;
        });
        // feedback: rows {HS_MEMBER_ID, C_TYPE 0 = the user's message, other = reply by the service, C_CONTENT, C_DATE}
        s.on("/user/message", r -> {
            JSONObject m = new JSONObject(true);
            m.put("HS_MEMBER_ID", r.user().getString("HS_MEMBER_ID"));
            m.put("C_TYPE", 0);
            m.put("C_CONTENT", r.str("content"));
            m.put("C_DATE", String.valueOf(StubServer.now()));
            m.put("PLATFORM", r.num("platform"));
            s.insert("messages", m);
            return null;
        });
        s.on("/user/getMsgNReply", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            List<JSONObject> rows = s.where("messages", m -> uid.equals(m.getString("HS_MEMBER_ID")));
            rows.sort((a, b) -> Long.compare(a.getLongValue("C_DATE"), b.getLongValue("C_DATE")));
            return r.page(rows);
        });
        // friends rows: {HS_MEMBER_ID: owner, FRIEND_ID, ALIAS}, one per direction
        s.on("/friend/getFriends", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : s.where("friends", f -> uid.equals(f.getString("HS_MEMBER_ID")))) {
                JSONObject o = view(s.find("users", "HS_MEMBER_ID", f.get("FRIEND_ID")));
                if (f.getString("ALIAS") != null && !f.getString("ALIAS").isEmpty()) o.put("ALIAS", f.getString("ALIAS"));
                out.add(o);
            }
            return out;
        });
        s.on("/friend/srhMembers", r -> {
            String k = r.str("keyword").trim();
            r.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : s.table("users")) {
                if (k.isEmpty()) continue;
                for (String f : new String[]{"M_ACCOUNT", "M_NICKNAME", "M_TEL"}) {
                    if (u.getString(f) != null && u.getString(f).contains(k)) {
                        out.add(view(u));
                        break;
                    }
                }
            }
            return out;
        });
        s.on("/friend/addFriend", r -> {
            String a = r.user().getString("HS_MEMBER_ID"), b = other(s, r);
            for (String[] p : new String[][]{{a, b}, {b, a}}) {
                if (friendRow(s, p[0], p[1]) != null) continue;
                JSONObject f = new JSONObject(true);
                f.put("HS_MEMBER_ID", p[0]);
                f.put("FRIEND_ID", p[1]);
                s.insert("friends", f);
            }
            return null;
        });
        s.on("/friend/removeFriend", r -> {
            String a = r.user().getString("HS_MEMBER_ID"), b = other(s, r);
            s.table("friends").remove(friendRow(s, a, b));
            s.table("friends").remove(friendRow(s, b, a));
            return null;
        });
        s.on("/friend/modifyAlias", r -> {
            JSONObject f = friendRow(s, r.user().getString("HS_MEMBER_ID"), other(s, r));
            if (f == null) throw new StubServer.Fail("对方不是您的好友");
            f.put("ALIAS", r.str("alias"));
            return null;
        });
    }

    static JSONObject session(StubServer s, JSONObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(sid, u.getString("HS_MEMBER_ID"));
        JSONObject o = view(u);
        o.put("SESSION_ID", sid);
        return o;
    }

    static JSONObject byPhone(StubServer s, String phone) {
        JSONObject u = s.find("users", "M_ACCOUNT", phone);
        return u != null ? u : s.find("users", "M_TEL", phone);
    }

    static Object sendCode(StubServer s, StubServer.Req r, boolean newNumber) {
        String phone = r.str("phone");
        if (newNumber == (byPhone(s, phone) != null)) throw new StubServer.Fail(newNumber ? "该手机号已注册" : "该手机号未注册");
        s.table("codes").removeIf(c -> phone.equals(c.getString("PHONE")));
        JSONObject c = new JSONObject(true);
        c.put("PHONE", phone);
        c.put("CODE", String.format("%06d", new Random().nextInt(1000000)));
        c.put("TIME", StubServer.now());
        s.insert("codes", c);
        System.out.println("SMS to " + phone + ": " + c.getString("CODE")); // the SMS gateway's part
        return null;
    }

    static Object checkCode(StubServer s, StubServer.Req r) {
        JSONObject c = s.find("codes", "PHONE", r.str("phone"));
        if (c == null || !c.getString("CODE").equals(r.str("identify_code").trim())) throw new StubServer.Fail("验证码错误");
        return null;
    }

    /** The HS_MEMBER_ID of the user named by friend_id (an id or an account). */
    static String other(StubServer s, StubServer.Req r) {
        JSONObject u = s.user(r.str("friend_id"));
        if (u == null) throw new StubServer.Fail("用户不存在");
        return u.getString("HS_MEMBER_ID");
    }

    static JSONObject friendRow(StubServer s, String owner, String friend) {
        for (JSONObject f : s.table("friends")) {
            if (owner.equals(f.getString("HS_MEMBER_ID")) && friend.equals(f.getString("FRIEND_ID"))) return f;
        }
        return null;
    }

    /** A user as the app reads it: the stored row without its password. */
    static JSONObject view(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.putAll(u);
        o.remove("PASSWORD");
        return o;
    }
}
