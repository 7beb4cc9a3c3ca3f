/*
 * Drives the app's group-buy screens under Robolectric against a StubServer that each test starts
 * fresh. Each test first seeds users, orders and comments through direct server calls, then opens
 * the fruit group buy's page via open() from the main screen. It then taps views and checks the
 * shown texts, toasts, started intents and the orders the server stored. order() places an order
 * as a given user, and cells() flattens one row of the exported Excel sheet for comparison. setUp
 * mounts external storage, and the export test unmounts it for a while.
 */
package com.lannoria.justrun.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.TestServer;
import com.lannoria.justrun.activity.TheGroupSignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import server.StubServer;

import static com.lannoria.justrun.TestServer.*;
import static com.lannoria.justrun.jobs.CommunityJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group-buy jobs, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h2000dp")
public class GroupBuyJobsTest {

	/**
	 * Restarted for every test; the export test reads the orders it recorded directly from its
	 * fields.
	 */
	private StubServer server;
	/**
	 * The id that groupId returns for the group buy titled 周末新鲜水果团购; it is looked up per test
	 * because the server is new each time.
	 */
	private String fruit;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// The export writes its .xls under the external storage directory, so storage must read as
		// mounted unless a test changes it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		fruit = groupId(server, "周末新鲜水果团购");
	}

	@After
	public void tearDown() {
		// Stopping here keeps one test's users, orders and comments from reaching the next.
		server.stop();
	}

	// 团购 lists both group buys; the fruit one shows its buyer and goods; I liked and
	// collected it before: I unlike, like and unlike it, uncollect and collect it (which empties the cart), comment,
	// see who bought, and share it.
	@Test
	public void groupBuyPage() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		// One orange bought by 老李 gives the page its 已购买1人 count and the goods row its (已团1/还剩49箱)
		// line, and makes 老李 the latest buyer named in the shared text.
		order(OTHER, fruit, "[{\"goodsId\":\"" + goodsId(server, fruit, 0) + "\",\"num\":1}]");
		Activity main = TestServer.main(USER, "小周");
		// Because the like and the collection are set through the server before the page opens,
		// the first tap on like removes it: the count reads 0, then 1, then 0.
		TestServer.get("/praise/addGroupPurchasePraise?uid=" + USER + "&grpPurId=" + fruit);
		TestServer.get("/groupPurchase/userCollectionGroupPurchase?uid=" + USER + "&grpPurId=" + fruit);
		Activity page = open(main);
		ListView rows = rows(page.getWindow().getDecorView());
		assertEquals("周末新鲜水果团购, 邻居们已购买1人", text(rows.getChildAt(0), R.id.tvDetailsTitle) + ", "
				+ text(rows.getChildAt(0), R.id.tv_accu_baoming));
		String goods = TestServer.texts(rows.getChildAt(0).findViewById(R.id.goods_base_listview)).toString();
		assertTrue(goods, goods.contains("赣南脐橙") && goods.contains("(已团1/还剩49箱)") && goods.contains("烟台苹果"));
		page.findViewById(R.id.lllike).performClick();
		awaitShown(page, R.id.tvDetailslike, "0");
		page.findViewById(R.id.lllike).performClick();
		awaitShown(page, R.id.tvDetailslike, "1");
		page.findViewById(R.id.lllike).performClick();
		awaitShown(page, R.id.tvDetailslike, "0");
		// The collection already exists, so this first tap removes it.
		menu(page, R.id.id_shuochang);
		TestServer.awaitToast("收藏删除成功");
		loaded(page.getWindow().getDecorView());
		((ListView) rows.getChildAt(0).findViewById(R.id.goods_base_listview)).getChildAt(0).findViewById(R.id.food_add_view).performClick();
		// An orange was put in the cart just before; after the collect below, the join button
		// finds nothing chosen, which shows that collecting emptied the cart.
		pass(1000);
		menu(page, R.id.id_shuochang);
		TestServer.awaitToast("收藏添加成功");
		loaded(page.getWindow().getDecorView());
		page.findViewById(R.id.llEnroll).performClick();
		assertEquals("您还没有选择要购买的商品哦~", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.llcomment).performClick();
		send("几点到货？");
		// Two rows: the group buy's own header row plus the new comment.
		awaitRows(page, 2);
		assertEquals("几点到货？, 1楼", replies(rows));
		rows.getChildAt(0).findViewById(R.id.lyDetailsBaoming).performClick();
		// The buyers screen lists who ordered, and only 老李 did.
		Activity buyers = TestServer.follow(page);
		assertTrue(buyers instanceof TheGroupSignActivity);
		assertEquals("老李", text(loaded(buyers.getWindow().getDecorView()).getChildAt(0), R.id.tv_item_postinfo_reply_name));
		menu(page, R.id.id_share);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvSharewx).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		// The share text is title, organiser, buyer count and latest buyers, then a link carrying
		// the group buy id; it arrives wrapped in a chooser intent.
		assertEquals("周末新鲜水果团购\n发起人:王站长.已有1人参团.最近参团人：老李,\nhttp://app.example/groupPurchase/getGrpPurInfo?grpPurId="
				+ fruit, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	// Joining with no goods is refused; an orange, more comments loaded (the goods drawn again), an apple
	// and another orange make ￥99.70; the order form lists them and refuses an empty name; the order goes through and
	// shows under 我的订单, whose row opens the group buy.
	@Test
	public void orderGoods() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		// 21 comments are more than the page shows at first, so the later pull-up has more to
		// fetch; together with the header row the list then reaches 22 rows.
		for (int i = 0; i < 21; i++) {
			TestServer.get("/comment/addGroupPurchaseComment?uid=" + OTHER + "&parentId=0&content=" + i + "&grpPurId=" + fruit);
		}
		Activity main = TestServer.main(USER, "小周");
		Activity page = open(main);
		page.findViewById(R.id.llEnroll).performClick();
		assertEquals("您还没有选择要购买的商品哦~", ShadowToast.getTextOfLatestToast());
		ListView rows = rows(page.getWindow().getDecorView());
		// Goods 0 is the orange and goods 1 the apple, so this adds orange, apple, orange. Before
		// the apple it loads the remaining comments, which redraws the goods, then scrolls back so
		// row 0 is laid out again for the click.
		for (int i : new int[] { 0, 1, 0 }) {
			if (i == 1) {
				rows.setSelection(rows.getCount() - 1);
				pass(10);
				TestServer.drag(page.findViewById(R.id.pulllv_postinfo), -450);
				awaitRows(page, 22);
				rows.setSelection(0);
				pass(10);
			}
			((ListView) rows.getChildAt(0).findViewById(R.id.goods_base_listview)).getChildAt(i).findViewById(R.id.food_add_view).performClick();
			pass(10);
		}
		// Two oranges at 29.90 plus one apple at 39.90: 59.80 + 39.90 = 99.70.
		assertEquals("￥99.70", text(page, R.id.food_list_order_fee));
		page.findViewById(R.id.llEnroll).performClick();
		Activity form = TestServer.follow(page);
		ListView chosen = (ListView) form.findViewById(R.id.goods_base_listview);
		assertEquals("[赣南脐橙, ￥29.90(箱), x2, ￥59.80, 烟台苹果, ￥39.90(箱), x1, ￥39.90]", TestServer.texts(chosen).toString());
		assertEquals("3, ￥99.70", text(form, R.id.food_list_order_num) + ", " + text(form, R.id.food_list_order_fee));
		// The form starts filled with the logged-in user's name and phone.
		assertEquals("小周, " + USER, text(form, R.id.EditT_title) + ", " + text(form, R.id.EditT_phone));
		type(form, R.id.EditT_title, "");
		form.findViewById(R.id.llEnroll).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.EditT_title, "周先生");
		type(form, R.id.EditT_danyuan, "3");
		type(form, R.id.EditT_fanghao, "502");
		type(form, R.id.EditT_beizhu, "放门口");
		form.findViewById(R.id.llEnroll).performClick();
		TestServer.awaitToast("参团成功");
		assertTrue(form.isFinishing());
		// The server keeps the edited name, unit and room, not the prefilled values.
		Map<String, Object> o = server.community.groupBuy.orders.get(0);
		assertEquals("3, 周先生, 3, 502", o.get("totalNum") + ", " + o.get("receiverName") + ", " + o.get("receiverUnit") + ", "
				+ o.get("receiverRoomNum"));
		TestServer.back(page);
		// Still one buyer: 老李 only commented in this test, so the order just placed is the only
		// one.
		awaitShown(page, R.id.tv_accu_baoming, "邻居们已购买1人");
		Activity orders = function(main, 11);
		View row = loaded(orders.getWindow().getDecorView()).getChildAt(0);
		assertEquals("共 3 件商品, 合计: ￥99.70, 备注: 放门口", text(row, R.id.tv_item_bbs_plate_order1) + ", "
				+ text(row, R.id.tv_item_bbs_plate_order) + ", " + text(row, R.id.tv_item_bbs_plate_notice_content));
		row.findViewById(R.id.notice_item).performClick();
		assertEquals(fruit, TestServer.follow(orders).getIntent().getExtras().getString("grpPurId"));
	}

	// The organiser sees the buyers' orders, the 21st to 23rd after pulling up; preview before export is
	// refused; the export writes one row per order with each goods' count and income under its own column (an order
	// listing its goods in another order too); preview opens it and share sends it.
	@Test
	public void organiserExportsOrders() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		TestServer.register(THIRD, "123456", "小吴", true);
		// 老李 buys one apple. 小吴 lists the apple before two oranges, so the export has to place
		// counts by goods, not by their position in the order.
		order(OTHER, fruit, "[{\"goodsId\":\"" + goodsId(server, fruit, 1) + "\",\"num\":1}]");
		order(THIRD, fruit, "[{\"goodsId\":\"" + goodsId(server, fruit, 1) + "\",\"num\":1},{\"goodsId\":\""
				+ goodsId(server, fruit, 0) + "\",\"num\":2}]");
		// 21 more buyers, 13900000103 to 13900000123, take one orange each. That makes 23 orders
		// in all, more than the list's first page shows.
		for (long buyer = 13900000103L; buyer <= 13900000123L; buyer++) {
			TestServer.register(String.valueOf(buyer), "123456", "买家", true);
			order(String.valueOf(buyer), fruit, "[{\"goodsId\":\"" + goodsId(server, fruit, 0) + "\",\"num\":1}]");
		}
		Activity page = open(login(MASTER));
		// Storage is unmounted only while the orders list opens, then mounted again before the
		// export.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // the list opens all the same
		rows(page.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.lyDetailsBaoming).performClick();
		Activity sheet = TestServer.follow(page);
		ListView orders = loaded(sheet.getWindow().getDecorView());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals("共 1 件商品, 共 3 件商品", text(orders.getChildAt(0), R.id.tv_item_bbs_plate_order1) + ", "
				+ text(orders.getChildAt(1), R.id.tv_item_bbs_plate_order1));
		TestServer.drag(sheet.findViewById(R.id.pulllv_posts), -450);
		pass(10);
		// Pulling up loads the rest until all 23 orders are rows.
		awaitRows(sheet, 23);
		menu(sheet, R.id.id_excel1);
		assertEquals("先导出才能预览execl用户报名信息表", ShadowToast.getTextOfLatestToast());
		menu(sheet, R.id.id_excel);
		assertEquals("导出Excel成功", ShadowToast.getTextOfLatestToast());
		File xls = new File(Environment.getExternalStorageDirectory(), "justrun/周末新鲜水果团购团购报名信息表.xls");
		Sheet table = Workbook.getWorkbook(xls).getSheet(0);
		// Ten columns: five about the buyer, then each goods' count in goods order, then each
		// goods' income, then the total.
		assertEquals("序号|姓名|手机|单元|房号|赣南脐橙卖量|烟台苹果卖量|赣南脐橙进账(￥)|烟台苹果进账(￥)|总进账(￥)|", cells(table, 0));
		// Name and phone both show the uid, and unit and room show 1, because order() sends those
		// values. Blank cells are goods this buyer didn't take.
		assertEquals("1|" + OTHER + "|" + OTHER + "|1|1||1||39.90|39.90|", cells(table, 1));
		assertEquals("2|" + THIRD + "|" + THIRD + "|1|1|2|1|59.80|39.90|99.70|", cells(table, 2));
		// One header row plus 23 orders.
		assertEquals(24, table.getRows());
		assertEquals("23|13900000123|13900000123|1|1|1||29.90||29.90|", cells(table, 23));
		menu(sheet, R.id.id_excel1);
		Intent view = shadowOf(sheet).getNextStartedActivity();
		// Once the file exists, preview opens it by its file Uri instead of refusing.
		assertEquals(Intent.ACTION_VIEW + " " + Uri.fromFile(xls), view.getAction() + " " + view.getData());
		menu(sheet, R.id.id_share);
		Intent send = shadowOf(sheet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(xls), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	// ---- steps ----

	/** The first ten cells of the row, each followed by "|". */
	static String cells(Sheet table, int row) {
		// Reads columns 0 to 9, the header's width; jxl's getCell takes the column first, then the
		// row. An empty cell adds nothing before its bar, so goods not bought show as "||".
		StringBuilder line = new StringBuilder();
		for (int c = 0; c < 10; c++) {
			line.append(table.getCell(c, row).getContents()).append('|');
		}
		return line.toString();
	}

	/** uid orders goods of the group buy on the server stand-in. */
	static void order(String uid, String grpPurId, String goodsData) throws Exception {
		// goodsData is a JSON array of goodsId and num, URL-encoded as UTF-8. The receiver name
		// and phone are both the uid, unit and room are 1, and the remark is empty.
		TestServer.get("/groupPurchase/submitGrpPurOrder?uid=" + uid + "&grpPurId=" + grpPurId + "&receiverName=" + uid
				+ "&receiverPhone=" + uid + "&unit=1&roomNo=1&remark=&goodsData=" + URLEncoder.encode(goodsData, "UTF-8"));
	}

	/** From the main screen: 更多 → 功能 → 团购 → the fruit group buy; returns its page once loaded. */
	static Activity open(Activity main) throws Exception {
		Activity list = function(main, 10);
		ListView rows = loaded(list.getWindow().getDecorView());
		// Exactly two group buys must be listed before the fruit one is picked out by its title.
		assertEquals(2, rows.getAdapter().getCount());
		row(rows, "周末新鲜水果团购").findViewById(R.id.notice_item).performClick();
		// follow returns the activity the tap started, and loaded waits for its list before the
		// page is returned.
		Activity page = TestServer.follow(list);
		loaded(page.getWindow().getDecorView());
		return page;
	}
}
