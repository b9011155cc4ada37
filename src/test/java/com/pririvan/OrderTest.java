/*
 * Robolectric tests that drive the order screens against a stub server and check what they show,
 * start and store. Each test begins with the stub reset to its seeded rows and a user logged in,
 * and ends signed out. Helpers find a list row by its order number, read text fields, wait for a
 * screen's reply, and read stored order rows back from the stub. Most tests tap a view and then
 * call open, which checks that the tap started the named screen before following it. pick answers
 * the image picker with a temp copy of a bundled image.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pririvan.More.MoreShippingOrder.MoreShippingOrderActivity;
import com.pririvan.Order.OrderExportDetail.OrderExportDetailController;
import com.pririvan.Order.OrderExportState.OrderExportStateController;
import com.pririvan.Order.OrderImportDetail.OrderImportDetailController;
import com.pririvan.Order.OrderImportState.OrderImportStateController;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.Order.OrderOtherDetail.OrderOtherDetailController;
import com.pririvan.Order.OrderSubmitDocuments.OrderSubmitDocumentsController;
import com.pririvan.Order.OrderYuguileiDetail.OrderYuguileiDetailController;
import com.pririvan.Order.Orderb2bDetail.Orderb2bDetailController;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.activity.PayActivity;
import com.pririvan.activity.PhotoPreviewActivity;
import com.pririvan.dialog.OrderTipDialog;
import com.pririvan.dialog.SuccessTipsDialog;
import com.pririvan.model.Order;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** My orders, order details and states, documents, and paying for an order (seeded orders 701-709). */
@RunWith(AppTestRunner.class)
public class OrderTest {
    @Before
    public void setUp() {
        // Resetting first matters because tests add orders, change order states and queue refused
        // uploads or prepay rows, and later tests expect only the seeded rows.
        StubServer.start().reset();
        Activity login = StartTest.typeLogin("13800000000", "123456");
        // The login screen finishing is the sign that the login reply arrived; the wait gives up
        // after 8000 ms.
        AppHost.waitFor("login", login::isFinishing, 8000);
        // Takes the intent the login started, so it is out of the way before the test taps
        // anything.
        AppHost.nextStarted();
    }

    @After
    public void tearDown() {
        // Signs out so the next setUp's typed login starts from a logged-out app.
        AppHost.signOut();
    }

    // ------------------------------------------------------------ helpers

    static OrderMyOrderActivity orders(Intent intent) {
        // Launches the list screen with the given intent. The tests show how the "type" extra
        // picks the first tab: none gives export (CK), 1 import (JK), 2 classification (GL) and 3
        // other (DY).
        return AppHost.launch(OrderMyOrderActivity.class, intent);
    }

    /** The row of that order on the list shown now, bound as the list binds it (waits for it). */
    static View row(Activity orders, String sn) {
        // Polls because the list fills after the server replies. It returns a fresh view from
        // getView with no recycled view, bound by the same adapter code the list uses, so taps on
        // it run the adapter's listeners.
        ListView list = orders.findViewById(R.id.listView);
        View[] found = new View[1];
        AppHost.waitFor("row " + sn, () -> {
            Adapter a = list.getAdapter();
            // Items that are not Order are skipped. If two items share the number, the later one
            // wins. found persists across polls because the lambda can only write through an
            // array.
            for (int i = 0; i < a.getCount(); i++) {
                if (a.getItem(i) instanceof Order && sn.equals(((Order) a.getItem(i)).getORDER_SN())) found[0] = a.getView(i, null, list);
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }

    static String text(View v, int id) {
        // The id must name a TextView on that view; the text is copied to a String so assertEquals
        // compares by value.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the whole window, so ids inside any of the activity's layouts are found.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Opens the screen the last tap asked for, which must be of that class. */
    static Activity open(Class<?> cls) {
        // Fails with the class's simple name when the last tap started a different screen or none.
        assertTrue(cls.getSimpleName(), AppHost.started(cls));
        return AppHost.follow();
    }

    /** Waits until the field shows a text (the screen's reply arrived). */
    static void loaded(Activity a, int id) {
        // An empty field means the reply has not been bound yet. Any field the screen fills only
        // from the reply will do.
        AppHost.waitFor("data", () -> text(a, id).length() > 0, 8000);
    }

    static String toast() {
        // Robolectric returns the text of the most recent toast, or null when none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static JSONObject order(String id) {
        // Parses the stub's whole "orders" table on each call and matches the ID as a string, so
        // order("701") finds seeded order 701. It returns null when no row matches.
        for (Object o : JSON.parseArray(StubServer.start().rows("orders"))) if (((JSONObject) o).getString("ID").equals(id)) return (JSONObject) o;
        return null;
    }

    /** Picks a copy of a seeded image as the document (the picker's answer). */
    static void pick(Activity a) throws Exception {
        // The image is copied to a new temp file on every call, so each pick hands the screen a
        // distinct path.
        File f = File.createTempFile("doc", ".png");
        try (InputStream in = OrderTest.class.getClassLoader().getResourceAsStream("data/img/goods1.png")) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // tv_send must start LoaderImgActivity. The answer then goes back with result code 1 and
        // an activityClass extra naming the picker, the same shape PayActivity returns on back
        // press.
        a.findViewById(R.id.tv_send).performClick();
        Intent picker = AppHost.nextStarted();
        assertEquals(LoaderImgActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(a).receiveResult(picker, 1, new Intent().putExtra("activityClass", "LoaderImgActivity").putExtra("imgs", new String[]{f.getPath()}));
    }

    // ------------------------------------------------------------ job 1: my orders

    @Test
    public void myOrdersFromQueryTabPagesEachTabAndRoutesRows() {
        // Type 2 opens on the classification tab. Order 706's row shows "处理结束" with "出号", and
        // tapping the row passes 706 as order_id.
        OrderMyOrderActivity orders = orders(new Intent().putExtra("type", 2));
        View classify = row(orders, "GL20240615706");
        assertEquals("处理结束", text(classify, R.id.tv_order_state));
        assertEquals("出号", text(classify, R.id.tv_order_my_state));
        classify.performClick();
        assertEquals(706, AppHost.nextStarted().getLongExtra("order_id", 0));

        orders.findViewById(R.id.ll_export).performClick();
        View rejected = row(orders, "CK20240612703");
        assertEquals("审核不通过", text(rejected, R.id.tv_order_state));
        // On a rejected export order, the state text opens an OrderTipDialog with the rejection
        // reason instead of a new screen.
        rejected.findViewById(R.id.tv_order_my_state).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason instanceof OrderTipDialog && reason.isShowing());
        assertEquals("缺少产品检测报告", text(reason.getWindow().getDecorView(), R.id.tv_desc));
        row(orders, "CK20240611702").performClick();
        // A plain row tap on export order 702 opens the export detail screen for that id.
        assertEquals(702, open(OrderExportDetailController.class).getIntent().getLongExtra("order_id", 0));

        // Switches through the remaining tabs in turn. Each must show its own seeded order with
        // its own state labels, for example "订单支付" on unpaid order 707.
        orders.findViewById(R.id.ll_b2b).performClick();
        View event = row(orders, "HD20240420709");
        assertEquals("处理结束", text(event, R.id.tv_order_state));
        assertEquals("已支付", text(event, R.id.tv_order_my_state));
        orders.findViewById(R.id.ll_other).performClick();
        assertEquals("订单支付", text(row(orders, "DY20240616707"), R.id.tv_order_my_state));
        orders.findViewById(R.id.ll_import).performClick();
        assertEquals("确定合作", text(row(orders, "JK20240613704"), R.id.tv_order_state));
    }

    @Test
    public void eachTabKeepsItsPageAndLoadMore() {
        // Adds 16 import orders for member 10001, the logged-in user, with distinct TIME values.
        // The test then finds JKP1 on the first page and seeded import order 704 only after
        // loadMore, so the extra rows fill that first page.
        for (int i = 0; i < 16; i++) StubServer.start().add("orders", "{\"ORDER_SN\":\"JKP" + i + "\",\"HS_MEMBER_ID\":\"10001\",\"TYPE\":1,\"STATE\":4,\"TIME\":" + (1719000000000L + i) + "}");
        OrderMyOrderActivity orders = orders(new Intent());
        row(orders, "CK20240610701");
        orders.findViewById(R.id.ll_import).performClick();
        row(orders, "JKP1");
        orders.findViewById(R.id.ll_yuguilei).performClick();
        row(orders, "GL20240615706");
        orders.findViewById(R.id.ll_import).performClick();
        GroupTest.loadMore(orders.findViewById(R.id.listView));
        // After leaving and coming back, the import tab must keep the page it had and load the
        // next one from there.
        row(orders, "JK20240613704");
        orders.findViewById(R.id.ll_other).performClick(); // left before its orders arrive
        orders.findViewById(R.id.ll_b2b).performClick();
        row(orders, "HD20240420709");
        // Coming back to a tab left mid-load must still show its orders.
        orders.findViewById(R.id.ll_other).performClick();
        row(orders, "DY20240616707");
    }

    // ------------------------------------------------------------ jobs 2, 3: export and import orders

    @Test
    public void exportOrderDetailAndStatusWithGoodsAndFees() {
        OrderMyOrderActivity orders = orders(new Intent());
        row(orders, "CK20240611702").performClick();
        // Export detail for 702 must show state, goods name, customs progress and advance-pay
        // status from the reply.
        Activity detail = open(OrderExportDetailController.class);
        loaded(detail, R.id.tv_order_num);
        assertEquals("订单处理中", text(detail, R.id.tv_state));
        assertEquals("陶瓷餐具", text(detail, R.id.tv_order_name));
        assertEquals("报关完成", text(detail, R.id.tv_export_over));
        assertEquals("已完成垫付", text(detail, R.id.tv_is_palyout));

        // Tapping the state text on the same row opens the status screen instead of the detail.
        row(orders, "CK20240611702").findViewById(R.id.tv_order_my_state).performClick();
        Activity state = open(OrderExportStateController.class);
        loaded(state, R.id.tv_goods_name);
        assertEquals("13%", text(state, R.id.tv_drawback_rate));
        assertEquals("$  300", text(state, R.id.tv_agent_fee));
        assertEquals("$  450.0", text(state, R.id.tv_sum_pay));
        assertEquals("$  12000", text(state, R.id.tv_sum_price));
        // Tapping step 4 shows that step's panel and hides step 1's, so only one step panel is
        // visible at a time.
        state.findViewById(R.id.tv_step4).performClick();
        assertEquals(View.VISIBLE, state.findViewById(R.id.ll_step4).getVisibility());
        assertEquals(View.GONE, state.findViewById(R.id.ll_step1).getVisibility());
    }

    @Test
    public void importOrderDetailAndStatusSumTaxesAndFees() {
        OrderMyOrderActivity orders = orders(new Intent().putExtra("type", 1));
        row(orders, "JK20240614705").performClick();
        // Import order 705 opens the import detail screen with its service way.
        Activity detail = open(OrderImportDetailController.class);
        loaded(detail, R.id.tv_order_num);
        assertEquals("订单处理中", text(detail, R.id.tv_state));
        assertEquals("货物已送达客户指定地点", text(detail, R.id.tv_service_way));

        row(orders, "JK20240614705").findViewById(R.id.tv_order_my_state).performClick();
        Activity state = open(OrderImportStateController.class);
        loaded(state, R.id.tv_goods_name);
        // The goods total is shown in dollars, while taxes and fees are shown summed in yuan.
        assertEquals("$  8000", text(state, R.id.tv_total_fee));
        assertEquals("￥ 9980.0", text(state, R.id.tv_sum_tax));
        assertEquals("￥ 1400.0", text(state, R.id.tv_sum_fee));

        // exchange, shipping and other fees not set yet count as 0
        String id = StubServer.start().add("orders", "{\"ORDER_SN\":\"JK0001\",\"HS_MEMBER_ID\":\"10001\",\"TYPE\":1,\"STATE\":4,\"TIME\":1,\"NAME\":\"红酒\",\"CLEAR_FEE\":300.0}");
        // Launched directly with the new row's id, which the stub returns as a string.
        state = AppHost.launch(OrderImportStateController.class, new Intent().putExtra("order_id", Long.parseLong(id)));
        loaded(state, R.id.tv_goods_name);
        assertEquals("￥ 300.0", text(state, R.id.tv_sum_fee));
    }

    @Test
    public void exportStatusShowsYuanAmounts() {
        // AGENT_FEE here is given as amount:currency text. With CNY, the status screen prefixes
        // the yuan sign where seeded orders show "$".
        String id = StubServer.start().add("orders", "{\"ORDER_SN\":\"CK0001\",\"HS_MEMBER_ID\":\"10001\",\"TYPE\":0,\"STATE\":4,\"TIME\":1,\"NAME\":\"茶叶\",\"AGENT_FEE\":\"300:CNY\"}");
        Activity state = AppHost.launch(OrderExportStateController.class, new Intent().putExtra("order_id", Long.parseLong(id)));
        loaded(state, R.id.tv_goods_name);
        assertEquals("￥  300", text(state, R.id.tv_agent_fee));
        Activity detail = AppHost.launch(OrderExportDetailController.class, new Intent().putExtra("order_id", Long.parseLong(id)));
        loaded(detail, R.id.tv_order_num);
        // The detail screen shows the same fee as amount followed by currency.
        assertEquals("支付代理费用: 300CNY", text(detail, R.id.tv_agent_fee)); // no advance pay yet
    }

    @Test
    public void someoneElsesOrderIsRefused() {
        // Member 10000 is not the logged-in user. The reply must be refused with "订单不存在" and the
        // order-number field must stay empty.
        String id = StubServer.start().add("orders", "{\"ORDER_SN\":\"CK0000\",\"HS_MEMBER_ID\":\"10000\",\"TYPE\":0,\"STATE\":4,\"TIME\":1}");
        Activity detail = AppHost.launch(OrderExportDetailController.class, new Intent().putExtra("order_id", Long.parseLong(id)));
        AppHost.waitFor("toast", () -> "订单不存在".equals(toast()), 8000);
        assertEquals("", text(detail, R.id.tv_order_num));
    }

    // ------------------------------------------------------------ job 4: other order details

    @Test
    public void classificationDetailOpensTheTariffSheetOfItsOrder() {
        OrderMyOrderActivity orders = orders(new Intent().putExtra("type", 2));
        row(orders, "GL20240615706").performClick();
        Activity detail = open(OrderYuguileiDetailController.class);
        loaded(detail, R.id.tv_order_num);
        assertEquals("500.0RMB", text(detail, R.id.tv_money));
        assertEquals("预归类服务", text(detail, R.id.tv_cooperate_way));
        detail.findViewById(R.id.rl_out_num).performClick();
        Activity sheet = open(MoreShippingOrderActivity.class);
        assertEquals(706, sheet.getIntent().getLongExtra("order_id", 0));
        loaded(sheet, R.id.tv_goods_code);
        assertEquals("0402210000", text(sheet, R.id.tv_goods_code));
    }

    @Test
    public void subscriptionAndEventDetails() throws Exception {
        OrderMyOrderActivity orders = orders(new Intent().putExtra("type", 3));
        // Type 3 opens on the other tab; subscription 708 opens the general detail screen.
        row(orders, "DY20240601708").performClick();
        Activity reader = open(OrderOtherDetailController.class);
        loaded(reader, R.id.tv_order_num);
        assertEquals("处理结束", text(reader, R.id.tv_state));
        assertEquals("0.0 元", text(reader, R.id.tv_pay));
        // Only the shape of the period is pinned, and the day digits may vary.
        assertTrue(text(reader, R.id.tv_time).matches(" 2024-06-0\\d至2024-07-0\\d"));

        orders.findViewById(R.id.ll_b2b).performClick();
        row(orders, "HD20240420709").performClick();
        Activity event = open(Orderb2bDetailController.class);
        loaded(event, R.id.tv_order_num);
        assertEquals("出口退税政策解读会", text(event, R.id.tv_order_name));
        assertEquals("已有80人报名", text(event, R.id.tv_activity_menber));
        // Reads the QR image's ARGB pixels into an array and decodes them with ZXing. The code
        // must carry event order 709's id.
        Bitmap code = ((BitmapDrawable) ((ImageView) event.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), px);
        assertEquals("709", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    // ------------------------------------------------------------ job 5: submit documents

    @Test
    public void exportDocumentsPreviewRemoveUploadAndMoveTheOrderOn() throws Exception {
        OrderMyOrderActivity orders = orders(new Intent());
        View row = row(orders, "CK20240610701");
        // Order 701 is waiting for documents, so its state text offers "提交单证" and opens the
        // document screen.
        assertEquals("提交单证", text(row, R.id.tv_order_my_state));
        row.findViewById(R.id.tv_order_my_state).performClick();
        Activity docs = open(OrderSubmitDocumentsController.class);
        LinearLayout content = docs.findViewById(R.id.ll_content);
        pick(docs);
        assertEquals(1, content.getChildCount());
        // Tapping a picked image's icon opens the preview, and its cancel control removes that
        // image from the list.
        content.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        assertTrue(AppHost.started(PhotoPreviewActivity.class));
        content.getChildAt(0).findViewById(R.id.fl_cancel).performClick();
        assertEquals(0, content.getChildCount());
        docs.findViewById(R.id.tv_next).performClick();
        // Next with no images is refused with a toast and uploads nothing.
        assertEquals("请添加单证", toast());

        pick(docs);
        docs.findViewById(R.id.tv_next).performClick();
        // A finished upload closes the screen. Order 701 then moves to state 3 with stored image
        // URLs, and its detail shows "单证审核中".
        AppHost.waitFor("upload", docs::isFinishing, 10000);
        assertEquals("上传成功", toast());
        JSONObject o = order("701");
        assertEquals(3, o.getIntValue("STATE"));
        assertTrue(o.getString("CETI_IMGS").startsWith("http://"));
        Activity detail = AppHost.launch(OrderExportDetailController.class, new Intent().putExtra("order_id", 701L));
        loaded(detail, R.id.tv_order_num);
        assertEquals("单证审核中", text(detail, R.id.tv_state));
    }

    @Test
    public void importDocumentsGoToTheImportOrder() throws Exception {
        OrderMyOrderActivity orders = orders(new Intent().putExtra("type", 1));
        // Import order 704 uses the same document screen; its upload must move the import order,
        // not an export one.
        row(orders, "JK20240613704").findViewById(R.id.tv_order_my_state).performClick();
        Activity docs = open(OrderSubmitDocumentsController.class);
        pick(docs);
        docs.findViewById(R.id.tv_next).performClick();
        AppHost.waitFor("upload", docs::isFinishing, 10000);
        assertEquals(3, order("704").getIntValue("STATE"));
    }

    @Test
    public void failedUploadShowsItsMessage() throws Exception {
        Activity docs = AppHost.launch(OrderSubmitDocumentsController.class, new Intent().putExtra("order_id", 701L).putExtra("type", 1));
        pick(docs);
        // Queued after the pick and before next, so the refusal hits the upload itself. The
        // order's state must stay at 1.
        StubServer.start().refuseUploads(1);
        docs.findViewById(R.id.tv_next).performClick();
        AppHost.waitFor("toast", () -> "上传图片失败".equals(toast()), 10000);
        assertEquals(1, order("701").getIntValue("STATE"));
    }

    // ------------------------------------------------------------ job 6: pay for an order

    static Activity payFromRow() {
        // Opens unpaid order 707 from the other tab and waits for the pay screen to show its
        // amount.
        OrderMyOrderActivity orders = orders(new Intent().putExtra("type", 3));
        row(orders, "DY20240616707").findViewById(R.id.tv_order_my_state).performClick();
        Activity pay = open(PayActivity.class);
        loaded(pay, R.id.tv_pay);
        return pay;
    }

    @Test
    public void unpaidRowPaysWithWechatRequest() {
        Activity pay = payFromRow();
        assertEquals("订阅提醒", text(pay, R.id.tv_service_title));
        assertEquals("税则变更订阅", text(pay, R.id.tv_desc));
        assertEquals("￥50.0", text(pay, R.id.tv_pay));
        pay.findViewById(R.id.btn_confirm).performClick();
        // The confirm sends a prepay request, and the wait ends once the stub's prepay table is
        // non-empty. Its first row carries the order number and the total as text.
        AppHost.waitFor("prepay", () -> !StubServer.start().rows("prepays").equals("[]"), 8000);
        JSONObject req = JSON.parseArray(StubServer.start().rows("prepays")).getJSONObject(0);
        assertEquals("DY20240616707", req.getString("order_sn"));
        assertEquals("50.0", req.getString("total"));

        // Back press returns result code 1 with activityClass "PayActivity" to whoever started the
        // screen.
        pay.onBackPressed();
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals("PayActivity", shadowOf(pay).getResultIntent().getStringExtra("activityClass"));
    }

    @Test
    public void alipayUnpaidThenPaidShowsTheSuccessTip() {
        Activity pay = payFromRow();
        pay.findViewById(R.id.ll_alipay).performClick();
        // With no result queued for PayTask, the Alipay attempt fails with a toast and no success
        // dialog.
        pay.findViewById(R.id.btn_confirm).performClick();
        AppHost.waitFor("unpaid", () -> "支付失败".equals(toast()), 8000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SuccessTipsDialog);

        // Queues a reply whose resultStatus 9000 is Alipay's success code, so the next confirm
        // reaches the success tip.
        PayTask.setNextResultForTest("resultStatus={9000};memo={};result={success=\"true\"}");
        pay.findViewById(R.id.btn_confirm).performClick();
        AppHost.waitFor("paid", () -> ShadowDialog.getLatestDialog() instanceof SuccessTipsDialog, 8000);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("感谢您的订阅，相关详情可查看“我的订单”", text(tip, R.id.tv_desc2));
        // The tip's order link opens my orders on tab 3, where the paid order lives; settle lets
        // the click's start run first.
        tip.findViewById(R.id.tv_order).performClick();
        AppHost.settle(100);
        Intent next = AppHost.nextStarted();
        assertEquals(OrderMyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", -1));
    }

    @Test
    public void classificationConfirmPaysTheAmountItGives() {
        // Amount, type and name come straight from extras. Type 2 titles the screen "预归类" and the
        // price shows as "￥800.0".
        Activity pay = AppHost.launch(PayActivity.class, new Intent().putExtra("ORDER_SN", "GL20240615706")
                .putExtra("PAY", 800.0).putExtra("TYPE", 2).putExtra("NAME", "加急预归类(3个工作日)"));
        assertEquals("预归类", text(pay, R.id.tv_service_title));
        assertEquals("加急预归类(3个工作日)", text(pay, R.id.tv_desc));
        assertEquals("￥800.0", text(pay, R.id.tv_pay));
    }

    @Test
    public void unknownOrderNumberIsReported() {
        // Only an order number is given, so the screen asks the server, which has no such order
        // and replies with "订单不存在".
        AppHost.launch(PayActivity.class, new Intent().putExtra("ORDER_SN", "DY0000"));
        AppHost.waitFor("toast", () -> "订单不存在".equals(toast()), 8000);
    }
}
