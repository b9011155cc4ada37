package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pririvan.Query.QueryHS.QueryHSActivity;
import com.pririvan.Query.QueryTax.QueryTaxActivity;
import com.pririvan.Query.QueryTaxDesc.QueryTaxDescActivity;
import com.pririvan.Query.QueryTaxDetail.QueryTaxDetailController;
import com.pririvan.activity.MainActivity;
import com.pririvan.dialog.DescDialog;
import com.pririvan.dialog.ListViewDialog;
import com.pririvan.dialog.TaxDetailTipDIalog;
import com.pririvan.model.HSSearchDataList;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** HS-code search, tariff search by number, heading notes, tariff line detail. */
@RunWith(AppTestRunner.class)
public class TariffTest {
    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    /** The query tab of the main screen: picks a tab, types, taps search. */
    static void queryTab(int tab, String text) {
        FragmentActivity main = AppHost.launch(MainActivity.class, new Intent());
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        home.findViewById(tab).performClick();
        ((EditText) home.findViewById(R.id.et_content)).setText(text);
        home.findViewById(R.id.rl_search).performClick();
    }

    static Activity loaded(Activity a) {
        AppHost.waitFor("reply", () -> !AppHost.texts(a).contains("加载中"), 8000);
        return a;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits for that dialog to show; taps its list row at position unless it is -1. */
    static Dialog pick(Class<?> dialog, int position) {
        AppHost.waitFor("dialog", () -> dialog.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 8000);
        Dialog d = ShadowDialog.getLatestDialog();
        if (position >= 0) shadowOf((ListView) d.findViewById(R.id.listView)).performItemClick(position);
        return d;
    }

    @Test
    public void hsSearchListsHitsAndFiltersByChapterAndHeading() {
        queryTab(R.id.tv_hsquery, "葡萄");
        Activity a = loaded(AppHost.follow());
        assertTrue(a instanceof QueryHSActivity);
        ListView list = (ListView) a.findViewById(R.id.lv_result);
        assertEquals(8, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("2204210000", text(row, R.id.tv_code));
        assertEquals("【税则品名】 装入2升及以下容器的鲜葡萄酿造的酒", text(row, R.id.tv_hs_name));
        assertEquals("  干白葡萄酒  起泡葡萄酒  盒装葡萄酒", text(row, R.id.tv_relate));

        a.findViewById(R.id.tv_chapter).performClick();
        assertFalse(pick(ListViewDialog.class, 0).isShowing());
        assertEquals("第22章 饮料、酒及醋", text(a.getWindow().getDecorView(), R.id.tv_chapter));
        a.findViewById(R.id.tv_item).performClick();
        Dialog items = pick(ListViewDialog.class, -1);
        assertEquals(2, ((ListView) items.findViewById(R.id.listView)).getAdapter().getCount());
        pick(ListViewDialog.class, 0);
        a.findViewById(R.id.tv_choose).performClick();
        AppHost.waitFor("filtered", () -> list.getAdapter().getCount() == 4, 8000);
        for (int i = 0; i < 4; i++) assertTrue(((HSSearchDataList) list.getAdapter().getItem(i)).getP_CODE().startsWith("2204"));
    }

    @Test
    public void hsNameMatchingNothingShowsEmptyList() {
        queryTab(R.id.tv_hsquery, "不存在的商品");
        Activity a = loaded(AppHost.follow());
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_result)).getAdapter().getCount());
    }

    @Test
    public void hsFiltersNeedASearchAndAChapter() {
        Activity a = loaded(AppHost.launch(QueryHSActivity.class, new Intent().putExtra("content", "奶粉")));
        a.findViewById(R.id.tv_item).performClick();
        assertEquals("请先选择大类", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_choose).performClick();
        assertEquals("请选择条件", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_content)).setText("");
        a.findViewById(R.id.tv_item).performClick();
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taxSearchHighlightsQueryAndOpensNotesAndDetail() {
        queryTab(R.id.tv_taxquery, "0402");
        Activity a = loaded(AppHost.follow());
        assertTrue(a instanceof QueryTaxActivity);
        ListView list = (ListView) a.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        View heading = list.getChildAt(0), line = list.getChildAt(2);
        assertEquals(a.getResources().getColor(R.color.white), ((TextView) heading.findViewById(R.id.tv_tax_num)).getCurrentTextColor());
        assertEquals(View.GONE, heading.findViewById(R.id.tv_zhu).getVisibility());
        assertEquals("税则明细", text(line, R.id.tv_opt));

        line.findViewById(R.id.tv_zhu).performClick();
        Dialog note = pick(DescDialog.class, -1);
        assertEquals("子目注释明细", text(note.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(note.getWindow().getDecorView(), R.id.tv_content).contains("未加糖"));

        heading.findViewById(R.id.tv_opt).performClick();
        Intent notes = AppHost.nextStarted();
        assertEquals(QueryTaxDescActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals("0402", notes.getStringExtra("p_code"));
        line.findViewById(R.id.tv_opt).performClick();
        Intent detail = AppHost.nextStarted();
        assertEquals(QueryTaxDetailController.class.getName(), detail.getComponent().getClassName());
        assertEquals("803", detail.getStringExtra("id"));
    }

    @Test
    public void emptySearchBoxStartsNothing() {
        queryTab(R.id.tv_taxquery, "  ");
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void headingNotesShowHtml() {
        Activity a = loaded(AppHost.launch(QueryTaxDescActivity.class, new Intent().putExtra("p_code", "2204")));
        String notes = text(a.getWindow().getDecorView(), R.id.tv_content);
        assertTrue(notes, notes.startsWith("品目22.04注释") && notes.contains("起泡葡萄酒") && !notes.contains("<p>"));
    }

    @Test
    public void headingWithoutNotesShowsServerMessage() {
        Activity a = AppHost.launch(QueryTaxDescActivity.class, new Intent().putExtra("p_code", "0402100000"));
        AppHost.waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null, 8000);
        assertEquals("暂无品目注释", ShadowToast.getTextOfLatestToast());
        loaded(a);
    }

    @Test
    public void tariffLineDetailShowsRatesAndTips() {
        Activity a = loaded(AppHost.launch(QueryTaxDetailController.class, new Intent().putExtra("id", "805")));
        View v = a.getWindow().getDecorView();
        assertEquals("2204210000", text(v, R.id.tv_code));
        assertEquals("14%", text(v, R.id.tv_jk_zd));
        assertEquals("180%", text(v, R.id.tv_jk_pt));
        assertEquals("10%", text(v, R.id.tv_xh));
        assertEquals("升", text(v, R.id.tv_tjdw1));
        a.findViewById(R.id.tv_6_guo).performClick();
        Dialog tip = pick(TaxDetailTipDIalog.class, -1);
        assertEquals("6国", text(tip.getWindow().getDecorView(), R.id.tv_title));
        a.findViewById(R.id.tv_dm_desc).performClick();
        assertEquals("东盟", text(tip.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void unknownTariffLineClosesLoading() {
        loaded(AppHost.launch(QueryTaxDetailController.class, new Intent().putExtra("id", "999")));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast == null || !toast.startsWith("{"));
    }
}
