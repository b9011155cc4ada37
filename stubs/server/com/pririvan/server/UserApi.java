// Stand-in for the app's backend (see StubServer): config, user and friend endpoints.
package com.pririvan.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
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
            String sid = UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(sid, u.getString("HS_MEMBER_ID"));
            JSONObject o = view(u);
            o.put("SESSION_ID", sid);
            return o;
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
        // friends rows: {HS_MEMBER_ID: owner, FRIEND_ID, ALIAS}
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
    }

    /** A user as the app reads it: the stored row without its password. */
    static JSONObject view(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.putAll(u);
        o.remove("PASSWORD");
        return o;
    }
}
