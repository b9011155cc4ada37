// Stand-in for the tariff server (tariff.example:12991, replies {status: 1, ...}) and the main server's
// tariff lookups. Seeded: tariffs (headings P_CODE1 of 4 digits with an HTML NOTE, subheadings with rates in
// percent and an optional NOTE), chapters {id, name} and hs_products (goods names with their HS code).
package com.pririvan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TariffApi {
    static void register(StubServer s) {
        s.raw("/app/tariff.do?method=search", r -> {
            String q = r.str("number").trim().replace(".", "");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : s.table("tariffs")) {
                String c = t.getString("P_CODE");
                if (!q.isEmpty() && (c.startsWith(q) || q.startsWith(c) || t.getString("HS_NAME").contains(q))) out.add(rates(t));
            }
            out.sort(Comparator.comparing(t -> t.getString("P_CODE")));
            return ok("dataList", out);
        });
        s.raw("/app/tariff.do?method=searchById", r -> {
            JSONObject t = s.find("tariffs", "ID", r.str("id"));
            return t == null ? ok("status", 0) : ok("entity", rates(t));
        });
        s.raw("/app/tariff.do?method=searchByCode", r -> {
            JSONObject t = s.find("tariffs", "P_CODE", r.str("number"));
            return t == null || t.getString("NOTE") == null ? ok("status", 0) : ok("result", t.getString("NOTE"));
        });
        // goods-name search; treeNodeId (a chapter or heading code) narrows the list, groupData lists the chapters of all hits
        s.raw("/app/hs.do?method=search", r -> {
            String node = r.str("treeNodeId");
            List<JSONObject> hits = hits(s, r.str("hsname").trim()), list = new ArrayList<>();
            Map<String, JSONObject> chapters = new LinkedHashMap<>();
            for (JSONObject p : hits) {
                String c = p.getString("P_CODE");
                JSONObject ch = s.find("chapters", "id", c.substring(0, 2));
                if (ch != null) chapters.put(ch.getString("id"), ch);
                if (!c.startsWith(node)) continue;
                JSONObject o = new JSONObject(true);
                JSONObject t = s.find("tariffs", "P_CODE", c), h = s.find("tariffs", "P_CODE", c.substring(0, 4));
                o.put("HS_PRODUCT_ID", p.getString("ID"));
                o.put("P_NAME", p.getString("P_NAME"));
                o.put("P_CODE", c);
                o.put("P_QUERYCOUNT", p.getString("P_QUERYCOUNT"));
                o.put("HS_NAME", t == null ? null : t.getString("HS_NAME"));
                o.put("PM_CODE", c.substring(0, 4));
                o.put("P_PARENT_ID", c.substring(0, 4));
                o.put("PM_NAME", h == null ? null : h.getString("HS_NAME"));
                List<JSONObject> relate = new ArrayList<>();
                for (JSONObject x : s.where("hs_products", x -> x != p && x.getString("P_CODE").startsWith(c.substring(0, 4)))) {
                    JSONObject y = new JSONObject(true);
                    y.put("P_NAME", x.getString("P_NAME"));
                    y.put("P_CODE", x.getString("P_CODE"));
                    relate.add(y);
                }
                o.put("relate", JSON.toJSONString(relate));
                list.add(o);
            }
            JSONObject o = ok("hsname", r.str("hsname").trim());
            o.put("currpage", "1");
            o.put("totalpages", "1");
            o.put("totalrecords", String.valueOf(list.size()));
            o.put("dataList", JSON.toJSONString(list));
            o.put("groupData", JSON.toJSONString(chapters.values()));
            o.put("fc", "[]");
            return o;
        });
        // the headings of a chapter that hold hits for hsname
        s.raw("/app/hs.do?method=findNode", r -> {
            List<JSONObject> hits = hits(s, r.str("hsname").trim()), nodes = new ArrayList<>();
            for (JSONObject t : s.table("tariffs")) {
                String c = t.getString("P_CODE");
                if (c.length() != 4 || !c.startsWith(r.str("chapterId")) || hits.stream().noneMatch(p -> p.getString("P_CODE").startsWith(c))) continue;
                JSONObject n = new JSONObject(true);
                n.put("id", c);
                n.put("name", c + " " + t.getString("HS_NAME"));
                nodes.add(n);
            }
            return Collections.singletonList(ok("nodeTrees", nodes));
        });
        s.on("/order/getProductDesc", r -> {
            JSONObject t = s.find("tariffs", "P_CODE", r.str("p_code"));
            if (t == null || t.getString("NOTE") == null) throw new StubServer.Fail("暂无品目注释");
            JSONObject d = new JSONObject();
            d.put("P_DESC", t.getString("NOTE"));
            return d;
        });
        s.on("/order/getProductTaxRate", r -> {
            JSONObject t = subheading(s, r.str("p_code").trim());
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"P_TF_ZZ", "P_TF_XH", "P_TF_JK_ZD", "P_TF_JK_ZHG", "P_TF_CKDS"}) d.put(k, t.getString(k));
            return d;
        });
        // the HS code the operator gave a pre-classification order (GOODS_CODE), rates in hundredths of a percent
        s.on("/order/getProductTariff", r -> {
            JSONObject o = OrderApi.mine(s, r);
            if (o.getString("GOODS_CODE") == null) throw new StubServer.Fail("该订单尚未出号");
            JSONObject t = subheading(s, o.getString("GOODS_CODE")), d = new JSONObject(true);
            d.put("GOODS_CODE", o.getString("GOODS_CODE"));
            d.put("GOODS_NAME", o.getString("NAME"));
            d.put("HS_NAME", t.getString("HS_NAME"));
            for (String k : new String[]{"P_TF_XH", "P_TF_JK_PT", "P_TF_JK_ZD", "P_TF_JK_ZHG", "P_TF_CK_FD", "P_TF_ZZ"}) {
                String v = t.getString(k);
                d.put(k, v == null || v.isEmpty() ? v : new BigDecimal(v).movePointRight(2).stripTrailingZeros().toPlainString());
            }
            for (String k : new String[]{"P_TF_TJDW1", "P_TF_TJDW2", "P_TF_ZJ_HG", "P_TF_ZJ_SJ", "P_TF_GNYS"}) d.put(k, t.getString(k));
            d.put("P_TF_CKDS", rates(t).getString("P_TF_CKDS"));
            return d;
        });
    }

    static JSONObject ok(String k, Object v) {
        JSONObject o = new JSONObject(true);
        o.put("status", 1);
        o.put(k, v);
        return o;
    }

    static List<JSONObject> hits(StubServer s, String q) {
        return s.where("hs_products", p -> {
            JSONObject t = s.find("tariffs", "P_CODE", p.getString("P_CODE"));
            return !q.isEmpty() && (p.getString("P_NAME").contains(q) || t != null && t.getString("HS_NAME").contains(q));
        });
    }

    static JSONObject subheading(StubServer s, String code) {
        for (JSONObject t : s.table("tariffs")) {
            if (t.getString("P_CODE").length() > 4 && (code.equals(t.getString("P_CODE")) || code.equals(t.getString("P_CODE1")))) return t;
        }
        throw new StubServer.Fail("未查询到该商品编码");
    }

    /** A tariff row as the tariff server shows it: HS_PRODUCT_TARIFF_ID, rates as "13%", no NOTE. */
    static JSONObject rates(JSONObject t) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : t.entrySet()) {
            String v = String.valueOf(e.getValue());
            o.put(e.getKey(), e.getKey().matches("P_TF_(JK_|CK_|ZZ|XH|CKDS|QT_).*") && !v.isEmpty() ? v + "%" : e.getValue());
        }
        o.put("HS_PRODUCT_TARIFF_ID", t.getString("ID"));
        o.remove("NOTE");
        return o;
    }
}
