// Stand-in for the app's backend (see StubServer): configs, the help page, the WeChat Pay prepay
// request (no payment happens: orders stay unpaid) and the customs declaration lookup of lib.example
// (a form with a captcha; seeded declarations {NO, TIP}).
package com.pririvan.server;

import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

final class OtherApi {
    static void register(StubServer s) {
        s.on("/config", r -> s.where("configs", c -> c.getIntValue("PTYPE") == r.num("type")));
        s.raw("/help", r -> s.get("pages", "help").getString("HTML"));
        s.on("/wxpay/payRequest", r -> {
            JSONObject o = s.find("orders", "ORDER_SN", r.str("order_sn"));
            if (o == null || !o.getString("HS_MEMBER_ID").equals(r.user().getString("HS_MEMBER_ID"))) throw new StubServer.Fail("订单不存在");
            JSONObject d = new JSONObject(true);
            d.put("appid", "YOUR_WX_APP_ID");
            d.put("partnerid", "1900000109");
            // The prepayid is a random value made here, unlike WeChat Pay, where it comes from the
            // unified order request to its servers.
            d.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            d.put("package", "Sign=WXPay");
            d.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            d.put("timestamp", String.valueOf(StubServer.now() / 1000));
            // The sign is the upper-case hex of String.hashCode over order_sn and total, unlike
            // WeChat Pay, whose sign is a digest of the other fields and the merchant's API key.
            d.put("sign", Integer.toHexString((r.str("order_sn") + r.str("total")).hashCode()).toUpperCase());
            s.insert("prepays", new JSONObject(new HashMap<String, Object>(r.p))); // the requests received
            return d;
        });
        // captchas: {ID (the __VIEWSTATE), CODE}
        s.raw("/api", r -> {
            JSONObject c = new JSONObject(true);
            c.put("CODE", String.format("%04d", new Random().nextInt(10000)));
            String id = s.insert("captchas", c).getString("ID");
            JSONObject o = new JSONObject(true);
            o.put("__VIEWSTATE", id);
            o.put("__EVENTVALIDATION", Integer.toHexString(id.hashCode()));
            o.put("__EVENTTARGET", "btnQuery");
            o.put("txtVerifyNumber", "http://lib.example/api/captcha?id=" + id);
            return o;
        });
        s.raw("/api/captcha", r -> png(s.get("captchas", r.str("id")).getString("CODE")));
        s.raw("/api/submit", r -> {
            JSONObject c = s.find("captchas", "ID", r.str("__VIEWSTATE")), o = new JSONObject(true);
            JSONObject d = s.find("declarations", "NO", r.str("txtDeclareFormNo").trim());
            boolean codeOk = c != null && c.getString("CODE").equals(r.str("txtVerifyNumber").trim());
            o.put("status", codeOk && d != null ? 1 : 0);
            o.put("tip", !codeOk ? "验证码错误" : d == null ? "未查询到该报关单信息" : d.getString("TIP"));
            if (c != null) c.put("CODE", String.format("%04d", new Random().nextInt(10000))); // one try per code; the image then shows the next
            return o;
        });
    }

    /** The digits drawn as seven-segment figures, black on white. */
    static byte[] png(String digits) throws Exception {
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] seg = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        BufferedImage img = new BufferedImage(digits.length() * 18 + 6, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < 30; y++) img.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < digits.length(); i++) {
            int m = masks[digits.charAt(i) - '0'];
            for (int k = 0; k < 7; k++) {
                if ((m >> k & 1) == 0) continue;
                for (int x = 0; x < seg[k][2]; x++) for (int y = 0; y < seg[k][3]; y++) img.setRGB(6 + i * 18 + seg[k][0] + x, 4 + seg[k][1] + y, 0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
