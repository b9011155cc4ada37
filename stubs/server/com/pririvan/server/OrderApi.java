// Stand-in for the app's backend (see StubServer): orders, subscriptions and activities (seeded events).
// orders: the posted form (keys upper-cased) plus ORDER_ID, ORDER_SN, TYPE (0 export, 1 import,
// 2 pre-classification, 3 subscription, 4 activity sign-up), STATE (0 = new; later states are the
// operator's, see StubServer.update), NAME, AMOUNT, TIME. readers: {HS_MEMBER_ID, SERVICE_TYPE, BEGIN_TIME, END_TIME}.
package com.pririvan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class OrderApi {
    static final String[] READERS = {"税则变更订阅", "归类决定订阅", "进出口限制商品订阅"};

    static void register(StubServer s) {
        s.on("/order/createImport", r -> importForm(create(s, r, 1, "JK"), r));
        s.on("/order/rebuildImport", r -> importForm(rebuild(s, r), r));
        s.on("/order/createExport", r -> exportForm(create(s, r, 0, "CK"), r));
        s.on("/order/rebuildExport", r -> exportForm(rebuild(s, r), r));
        s.on("/order/createClassify", r -> {
            JSONObject o = form(create(s, r, 2, "GL"), r, "goods_name", "NAME");
            o.put("CLASSIFY_TYPE", r.num("type"));
            o.put("IS_PAYOUT", r.num("type"));
            o.put("AMOUNT", 0);
            return null;
        });
        s.on("/order/rebuildClassify", r -> {
            form(rebuild(s, r), r, "goods_name", "NAME");
            return null;
        });
        s.on("/order/updateClassifyAMT", r -> {
            mine(s, r).put("AMOUNT", r.dbl("amount"));
            return null;
        });
        s.on("/order/uploadImportCeti", r -> certificates(s, r));
        s.on("/order/uploadExportCeti", r -> certificates(s, r));
        s.on("/order/getOrderList", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            return r.page(StubServer.newestFirst(s.where("orders", o -> uid.equals(o.getString("HS_MEMBER_ID"))
                    && o.getIntValue("TYPE") == r.num("type")), "TIME"));
        });
        for (String p : new String[]{"getImport", "getImportStatus", "getExport", "getExportStatus", "getReader"}) {
            s.on("/order/" + p, r -> mine(s, r));
        }
        s.on("/order/getClassify", r -> {
            JSONObject o = GroupApi.copy(mine(s, r));
            o.put("TYPE", o.get("CLASSIFY_TYPE"));
            return o;
        });
        s.on("/order/getAmt", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            JSONObject o = s.find("orders", "ORDER_SN", r.str("order_sn"));
            if (o == null || !uid.equals(o.getString("HS_MEMBER_ID"))) throw new StubServer.Fail("订单不存在");
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"TYPE", "NAME", "AMOUNT"}) d.put(k, o.get(k));
            return d;
        });
        s.on("/order/createReader", r -> {
            JSONObject o = create(s, r, 3, "DY");
            o.put("SERVICE_TYPE", r.num("type"));
            o.put("NAME", READERS[r.num("type")]);
            o.put("CIRCLE_TIME", r.num("circle_time"));
            o.put("SEND_TYPE", r.num("send_type"));
            String key = new String[]{"tariff_update_" + new String[]{"m", "hy", "y"}[r.num("circle_time")], "classify", "restriction"}[r.num("type")];
            double price = s.where("configs", c -> c.getIntValue("PTYPE") == 1 && key.equals(c.getString("KEYWORD"))).get(0).getDoubleValue("KEYVALUE");
            o.put("AMOUNT", price);
            if (price == 0) activate(s, o);
            return null;
        });
        s.on("/order/getLocalReader", r -> {
            String uid = r.user().getString("HS_MEMBER_ID");
            return s.where("readers", x -> uid.equals(x.getString("HS_MEMBER_ID")));
        });

        // activities: seeded; a sign-up is an order of TYPE 4 with ACTIVE_ID and TICKET_TYPE
        s.on("/activity/getActivities", r -> {
            List<JSONObject> page = r.page(StubServer.newestFirst(new ArrayList<>(s.table("activities")), "BEGIN_DATE"));
            for (JSONObject a : page) a.put("IS_JOINED", joined(s, r.me(), a));
            return page;
        });
        s.on("/activity/getLastActivity", r -> {
            List<JSONObject> all = StubServer.newestFirst(new ArrayList<>(s.table("activities")), "BEGIN_DATE");
            return all.subList(0, Math.min(1, all.size()));
        });
        s.on("/activity/getActivity", r -> activity(s, r, r.str("activity_id")));
        s.on("/activity/getComment", r -> ForumApi.comments(s, r));
        s.on("/activity/enter", r -> {
            JSONObject a = s.get("activities", r.str("active_id"));
            int t = r.num("ticket_type");
            String left = new String[]{"TICKET", "TICKET_MUL", "FREE_TICKET", "FREE_TICKET_MUL"}[t];
            int persons = t % 2 == 1 ? a.getIntValue("NUM_OF_MUL") : 1;
            if (a.getIntValue("STATUS") != 0) throw new StubServer.Fail("活动已结束");
            if (a.getIntValue(left) <= 0) throw new StubServer.Fail("该票种已售完");
            if (a.getIntValue("JOIN_LIMIT") > 0 && a.getIntValue("JOIN_COUNT") + persons > a.getIntValue("JOIN_LIMIT")) throw new StubServer.Fail("报名人数已满");
            JSONObject o = create(s, r, 4, "HD");
            for (String[] k : new String[][]{{"name", "CONTACT"}, {"phone", "PHONE"}, {"company", "COMPANY"}, {"email", "EMAIL"}, {"goods_desc", "GOODS_DESC"}}) o.put(k[1], r.str(k[0]));
            double amount = t == 0 ? a.getDoubleValue("PRICE_SINGLE") : t == 1 ? a.getDoubleValue("PRICE_MUL") : 0;
            o.put("ACTIVE_ID", a.getLongValue("ID"));
            o.put("TICKET_TYPE", t);
            o.put("NAME", a.getString("NAME"));
            o.put("AMOUNT", amount);
            o.put("STATE", amount > 0 ? 0 : 1);
            a.put(left, a.getIntValue(left) - 1);
            a.put("JOIN_COUNT", a.getIntValue("JOIN_COUNT") + persons);
            JSONObject d = new JSONObject();
            d.put("ORDER_SN", o.getString("ORDER_SN"));
            return d;
        });
        s.on("/order/getActive", r -> {
            JSONObject o = mine(s, r), a = GroupApi.copy(s.get("activities", o.get("ACTIVE_ID")));
            for (String k : new String[]{"STATE", "ORDER_SN", "TIME"}) a.put(k, o.get(k));
            return a;
        });
        // the event page shown in a WebView; it reports the event, the caller's sign-up and share texts to AndroidCall
        s.raw("/activity", r -> { // activity_id 0: the newest event
            JSONObject a = activity(s, r, r.num("activity_id") != 0 ? r.str("activity_id")
                    : StubServer.newestFirst(new ArrayList<>(s.table("activities")), "BEGIN_DATE").get(0).getString("ID"));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return "<html><head><meta charset=\"utf-8\"><title>" + a.getString("NAME") + "</title></head><body><h3>" + a.getString("NAME")
                    + "</h3><p>时间：" + f.format(new Date(a.getLongValue("BEGIN_DATE"))) + " 至 " + f.format(new Date(a.getLongValue("END_DATE")))
                    + "</p><p>地点：" + a.getString("ADDR") + "</p><p>" + a.getString("DESCRIPTION") + "</p><p>已有" + a.getIntValue("JOIN_COUNT")
                    + "人报名，限" + a.getIntValue("JOIN_LIMIT") + "人</p><button onclick=\"AndroidCall.enter()\">我要报名</button><script>if(window.AndroidCall){AndroidCall.getAct("
                    + a.getLongValue("ID") + ");AndroidCall.getJoin(" + a.getIntValue("IS_JOINED") + ");AndroidCall.getPara(" + JSON.toJSONString(a.getString("NAME"))
                    + "," + JSON.toJSONString(a.getString("DESCRIPTION")) + "," + JSON.toJSONString(a.getString("IMG")) + ");}</script></body></html>";
        });
    }

    static JSONObject activity(StubServer s, StubServer.Req r, String id) {
        JSONObject a = GroupApi.copy(s.get("activities", id));
        a.put("IS_JOINED", joined(s, r.me(), a));
        return a;
    }

    static int joined(StubServer s, JSONObject me, JSONObject a) {
        return me == null || s.where("orders", o -> o.getIntValue("TYPE") == 4 && o.getLongValue("ACTIVE_ID") == a.getLongValue("ID")
                && me.getString("HS_MEMBER_ID").equals(o.getString("HS_MEMBER_ID"))).isEmpty() ? 0 : 1;
    }

    static JSONObject create(StubServer s, StubServer.Req r, int type, String prefix) {
        JSONObject o = new JSONObject(true);
        o.put("HS_MEMBER_ID", r.user().getString("HS_MEMBER_ID"));
        o.put("TYPE", type);
        o.put("STATE", 0);
        o.put("TIME", StubServer.now());
        s.insert("orders", o);
        o.put("ORDER_ID", o.get("ID"));
        o.put("ORDER_SUBID", o.get("ID"));
        o.put("ORDER_SN", prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.get("ID"));
        return o;
    }

    static JSONObject mine(StubServer s, StubServer.Req r) {
        JSONObject o = s.get("orders", r.str("order_id"));
        if (!o.getString("HS_MEMBER_ID").equals(r.user().getString("HS_MEMBER_ID"))) throw new StubServer.Fail("订单不存在");
        return o;
    }

    /** A resubmitted (rejected) order goes back to STATE 0. */
    static JSONObject rebuild(StubServer s, StubServer.Req r) {
        JSONObject o = mine(s, r);
        o.put("STATE", 0);
        o.remove("REASON");
        return o;
    }

    /** Stores the posted form upper-cased, then each (param, FIELD) pair of renames. */
    static JSONObject form(JSONObject o, StubServer.Req r, String... renames) {
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().matches("user_id|sessionid|order_id|order_subid|type")) o.put(e.getKey().toUpperCase(), e.getValue());
        }
        for (int i = 0; i < renames.length; i += 2) o.put(renames[i + 1], r.str(renames[i]));
        return o;
    }

    static Object importForm(JSONObject o, StubServer.Req r) {
        form(o, r);
        JSONArray goods = JSON.parseArray(r.str("goods"));
        String first = goods == null || goods.isEmpty() ? "进口商品" : goods.getJSONObject(0).getString("goods_name");
        o.put("NAME", goods != null && goods.size() > 1 ? first + "等" + goods.size() + "种商品" : first);
        return null;
    }

    static Object exportForm(JSONObject o, StubServer.Req r) {
        form(o, r, "name", "CONTACT", "goods_name", "NAME", "goods_spec", "SPEC", "coopration", "COOPRATION_WAY");
        return null;
    }

    /** Certificates submitted: they wait for the operator's check (STATE 3). */
    static Object certificates(StubServer s, StubServer.Req r) {
        JSONObject o = mine(s, r);
        o.put("CETI_IMGS", r.str("images"));
        o.put("STATE", 3);
        return null;
    }

    /** A free or paid subscription order starts (or extends) the user's reader of its SERVICE_TYPE. */
    static void activate(StubServer s, JSONObject o) {
        String uid = o.getString("HS_MEMBER_ID");
        int t = o.getIntValue("SERVICE_TYPE");
        List<JSONObject> rs = s.where("readers", x -> uid.equals(x.getString("HS_MEMBER_ID")) && x.getIntValue("SERVICE_TYPE") == t);
        JSONObject rd = rs.isEmpty() ? null : rs.get(0);
        long begin = rd != null && rd.getLongValue("END_TIME") > StubServer.now() ? rd.getLongValue("END_TIME") : StubServer.now();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(begin);
        c.add(Calendar.MONTH, new int[]{1, 6, 12}[o.getIntValue("CIRCLE_TIME")]);
        if (rd == null) {
            rd = new JSONObject(true);
            rd.put("HS_MEMBER_ID", uid);
            rd.put("SERVICE_TYPE", t);
            rd.put("BEGIN_TIME", begin);
            s.insert("readers", rd);
        }
        rd.put("END_TIME", c.getTimeInMillis());
        o.put("STATE", 1);
        o.put("BEGIN_TIME", begin);
        o.put("END_TIME", c.getTimeInMillis());
    }
}
