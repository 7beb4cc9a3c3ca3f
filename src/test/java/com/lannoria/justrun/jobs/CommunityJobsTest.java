/*
 * Robolectric tests that drive the app's community screens from the main screen against a
 * StubServer that TestServer.start brings up fresh for each test. Each test seeds state through
 * TestServer.get calls on the server's HTTP endpoints and then taps through real views. It checks
 * toasts, shown texts, result intents and the server's own maps (posts, events, accounts, group
 * buys). The helper methods at the end are shared by the tests: function opens a row of the 功能
 * list, pickPhotos feeds pictures through the Pictures provider and the album screen, and answered
 * hands a finished screen's result back to the screen that started it. Most steps wait with
 * TestServer.idleUntil, awaitShown or pass, because server replies arrive asynchronously.
 */
package com.lannoria.justrun.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoria.justrun.R;
import com.lannoria.justrun.TestServer;
import com.lannoria.justrun.time.WheelView;
import com.lannoria.justrun.ui.activity.EventInfoActivity;
import com.lannoria.justrun.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

import static com.lannoria.justrun.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community jobs, from the app's start against the server stand-in. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h2000dp")
public class CommunityJobsTest {

	/**
	 * Phone numbers used as uids; MASTER is logged in without being registered first, so the
	 * server must already know it, while OTHER and THIRD are registered by the tests that need
	 * them.
	 */
	static final String MASTER = "13800000005", USER = "13900000021", OTHER = "13900000022", THIRD = "13900000023";

	/**
	 * Replaced in every setUp, so no test sees another test's posts, events or accounts.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Starts a new server per test; tearDown stops it again.
		server = TestServer.start();
		// External storage must read as mounted, or pickPhotos could not write its JPEG files
		// under the external storage directory for the album to list.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// A post with three album photos, uploaded through the storage stand-in, the second (a_1, a burst of a)
	// deleted again in its preview; empty content is refused.
	@Test
	public void publishPostWithPhotos() throws Exception {
		// Row 1 of the 功能 list opens the post form; tapping 发布 before any content is typed must be
		// refused with a toast.
		Activity post = function(TestServer.main(USER, "小周"), 1);
		post.findViewById(R.id.txt_right).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((Spinner) post.findViewById(R.id.spinner)).setSelection(8);
		pickPhotos(post, R.id.gv_post_imgs, 3);
		GridView photos = (GridView) post.findViewById(R.id.gv_post_imgs);
		// Tapping grid item 1 (the second picture, a_1.jpg) opens its preview screen; txt_right
		// there removes that picture, and back returns to the form.
		photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
		TestServer.follow(post).findViewById(R.id.txt_right).performClick();
		TestServer.back(post);
		((EditText) post.findViewById(R.id.et_post_content)).setText("楼下的橘子树开花了");
		post.findViewById(R.id.txt_right).performClick();
		TestServer.awaitToast("发布成功");
		assertTrue(post.isFinishing());
		// After one publish the posts map holds exactly this post, so its first value is the one
		// just sent.
		Map<String, Object> p = server.community.posts.values().iterator().next();
		assertEquals("17", p.get("labelId"));
		assertEquals("楼下的橘子树开花了", p.get("content"));
		List<String> keys = (List<String>) p.get("imgs");
		// Of three uploaded pictures only two keys remain: the key of a_2 is kept and the key of
		// a_1, deleted in the preview, is gone.
		assertTrue(keys.toString(), keys.size() == 2 && keys.toString().contains("_a_2_") && !keys.toString().contains("_a_1_"));
		// Fetches the first stored image over HTTP and decodes it, proving the upload stored real
		// JPEG bytes and not just a key.
		assertTrue(BitmapFactory.decodeStream(new URL(server.imageUrl(keys.get(0))).openStream()) != null);
	}

	// An event: the checks in order, the draft kept on back, the times picked, two sign-up fields (another ticked
	// and unticked first leaves none), custom questions (one with a single option first, a third deleted again, the
	// second previewed under its own title), two photos.
	@Test
	public void publishEvent() throws Exception {
		Activity main = TestServer.main(USER, "小周");
		// Row 2 of the 功能 list is the event form.
		Activity form = function(main, 2);
		form.findViewById(R.id.txt_right).performClick();
		assertEquals("活动标题必须填写", ShadowToast.getTextOfLatestToast());
		type(form, R.id.EditT_activity_title, "周六小区聚餐");
		type(form, R.id.EditT_activity_detail, "每家带一个菜");
		type(form, R.id.EditT_address, "阳光花园会所");
		type(form, R.id.EditT_pople, "20");
		// Leaving with img_back keeps the typed fields as a draft; reopening the form at the next
		// step must show all four again.
		form.findViewById(R.id.img_back).performClick();
		assertTrue(form.isFinishing());
		form = function(main, 2);
		assertEquals("周六小区聚餐, 每家带一个菜, 阳光花园会所, 20", text(form, R.id.EditT_activity_title) + ", "
				+ text(form, R.id.EditT_activity_detail) + ", " + text(form, R.id.EditT_address) + ", " + text(form, R.id.EditT_pople));
		// With the four fields kept, the next required field is the start time.
		form.findViewById(R.id.txt_right).performClick();
		assertEquals("活动开始时间必须填写", ShadowToast.getTextOfLatestToast());
		((Spinner) form.findViewById(R.id.spinner)).setSelection(5);
		// Start and end are picked as hours 18 and 21 of the same day; only the end time is
		// checked on the server, as 21:00:00.
		pickTime(form, R.id.RelativeL_start_time, 18);
		pickTime(form, R.id.RelativeL_end_time, 21);
		assertEquals("2030-06-01 18:00:00", text(form, R.id.TextV_start_time));
		find(form.findViewById(R.id.tagviews), "地址").performClick();
		// 地址 is tapped twice (ticked, then unticked), which must leave no extra field selected.
		find(form.findViewById(R.id.tagviews), "地址").performClick();
		assertEquals(null, Utils.getTextId()); // the fields 发布 would add to userRegFill "1,2,"
		for (String field : new String[] { "性别", "人数" }) {
			find(form.findViewById(R.id.tagviews), field).performClick();
		}
		// Each custom question opens its own screen from the bottom sheet row given as kind;
		// answered hands its result back to the form.
		Activity choice = question(form, R.id.txt_detail);
		type(choice, R.id.edUpdateContent, "口味");
		type(choice, R.id.edUpdateContent1, "辣");
		choice.findViewById(R.id.updateBtn).performClick();
		// A choice question with one answer is refused; adding a second answer lets it through.
		assertEquals("请设置2个以上答案选项", ShadowToast.getTextOfLatestToast());
		type(choice, R.id.edUpdateContent2, "不辣");
		answered(form, choice, R.id.updateBtn);
		Activity line = question(form, R.id.txt_backup);
		type(line, R.id.edUpdateContent, "带什么菜");
		answered(form, line, R.id.updateBtn);
		Activity spare = question(form, R.id.txt_open);
		type(spare, R.id.edUpdateContent, "备用");
		type(spare, R.id.edUpdateContent1, "甲");
		// Options 1 and 3 are filled and option 2 is left empty; the screen still finishes through
		// answered.
		type(spare, R.id.edUpdateContent3, "乙");
		answered(form, spare, R.id.updateBtn);
		ListView questions = (ListView) form.findViewById(R.id.option_base_listview);
		// The assertions fit a list that shows the newest question first: with rows 备用, 带什么菜, 口味,
		// deleting row 0 drops 备用, row 1 then opens 口味, and the sent data lists 带什么菜 before 口味.
		questions.getAdapter().getView(0, null, questions).findViewById(R.id.goods_delete).performClick();
		questions.getAdapter().getView(1, null, questions).findViewById(R.id.goods_item).performClick();
		assertEquals("口味", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		pickPhotos(form, R.id.gv_event_imgs, 2);
		form.findViewById(R.id.txt_right).performClick();
		TestServer.awaitToast("发布成功");
		// New events are appended to the server's list, so the last one is the event just
		// published.
		Map<String, Object> e = server.events.events.get(server.events.events.size() - 1);
		assertEquals("11, 周六小区聚餐, 2030-06-01 21:00:00, 20, 1,2,3,7", e.get("labelId") + ", " + e.get("title") + ", "
				+ e.get("endTime") + ", " + e.get("limitNum") + ", " + e.get("userRegFill"));
		assertEquals("[{\"chooseType\":\"0\",\"chooseTitle\":\"带什么菜\"},{\"chooseType\":\"1\",\"chooseTitle\":\"口味\","
				+ "\"chooseItem1\":\"辣\",\"chooseItem2\":\"不辣\"}]", e.get("customOptionsData"));
		// Two photos picked give two comma-separated entries in uploadfile.
		assertEquals(2, ((String) e.get("uploadfile")).split(",").length);
	}

	// A neighbour's two comments on my post show as 评论我 (2); the notice opens
	// the post with them; I comment (an empty one first) and reply to one; then I delete the post.
	@Test
	public void readCommentReplyAndDeleteMyPost() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		Activity main = TestServer.main(USER, "小周");
		// The post is published by USER, so OTHER's two comments count as comments on USER's post
		// in the message centre.
		String id = post(USER, "谁家的猫在楼道里");
		comment(OTHER, id, "是三楼的", "0");
		comment(OTHER, id, "已经抱回去了", "0");
		// Row 3 of the 功能 list is the message centre; drop2 is the badge of its 评论我 tab and must
		// show 2 for the two comments.
		Activity centre = function(main, 3);
		awaitShown(centre, R.id.drop2, "2");
		ViewPager tabs = (ViewPager) centre.findViewById(R.id.pager);
		centre.findViewById(R.id.tv_tab2).performClick();
		// Notices are listed newest first: child 0 is the later comment 已经抱回去了, and child 1,
		// opened next, is the earlier one.
		ListView notices = loaded(tab(tabs, 1));
		assertEquals("老李, 评论了我: 已经抱回去了", text(notices.getChildAt(0), R.id.tv_item_bbs_plate_notice_user) + ", "
				+ text(notices.getChildAt(0), R.id.tv_item_bbs_plate_notice_content));
		notices.getChildAt(1).findViewById(R.id.notice_item).performClick();
		final Activity page = TestServer.follow(centre);
		// Row 0 of the post page is the post itself; replies starts at row 1 and pairs each
		// reply's content with its floor.
		ListView rows = loaded(page.getWindow().getDecorView());
		assertEquals("谁家的猫在楼道里, 2, 是三楼的, 1楼, 已经抱回去了, 2楼", text(rows.getChildAt(0), R.id.tv_item_bbs_plate_post_content) + ", "
				+ text(page, R.id.tv_item_bbs_plate_post_reply) + ", " + replies(rows));
		page.findViewById(R.id.time_line_comment).performClick();
		// An empty comment is refused by the comment box dialog without a request.
		send("");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		send("谢谢大家");
		// Post row plus the two earlier replies plus the new one make 4 rows.
		awaitRows(page, 4);
		// Row 1 is 老李's first reply; its reply button opens the box addressed to him, shown in the
		// hint.
		rows.getChildAt(1).findViewById(R.id.id_comment).performClick();
		assertEquals("回复@老李...", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_box_content)).getHint());
		send("下次关好门");
		// The reply to 老李 adds the fifth row, floor 4, and the reply counter on the post reads 4.
		awaitRows(page, 5);
		assertEquals("是三楼的, 1楼, 已经抱回去了, 2楼, 谢谢大家, 3楼, 回复@ 老李: 下次关好门, 4楼", replies(rows));
		assertEquals("4", text(page, R.id.tv_item_bbs_plate_post_reply));
		// The server must list the reply among the comments addressed to OTHER.
		assertTrue(TestServer.get("/comment/myMessageComment?uid=" + OTHER).contains("下次关好门"));
		// Deleting from the page menu removes the post on the server and finishes the page.
		menu(page, R.id.id_delete);
		TestServer.awaitToast("删除帖子成功！");
		assertTrue(page.isFinishing());
		assertTrue(server.community.posts.isEmpty());
	}

	// Of a neighbour's two posts, the one I commented on (and liked and collected before) is
	// under 我评论的帖子; I unlike and like it there, open it and unlike and like it, uncollect and collect it, and share
	// it by SMS.
	@Test
	public void likeCollectAndShareAPost() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		Activity main = TestServer.main(USER, "小周");
		String id = post(OTHER, "周末一起去爬山吗");
		comment(USER, id, "算我一个", "0");
		// The like and the collection are made on the server before the app opens, so the row
		// first shows 1 like and the page's first collect tap removes it.
		TestServer.get("/praise/addPostPraise?uid=" + USER + "&postId=" + id);
		TestServer.get("/post/userCollectionPost?uid=" + USER + "&postId=" + id);
		post(OTHER, "出一辆童车");
		// Row 8 of the 功能 list is 我评论的帖子; only the first post has a comment from USER, so the list
		// holds one row although two posts exist.
		Activity list = function(main, 8);
		ListView rows = loaded(list.getWindow().getDecorView());
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getChildAt(0);
		assertEquals("周末一起去爬山吗", text(row, R.id.tv_item_bbs_plate_post_content));
		// Each like tap toggles: 1 becomes 0, then 0 becomes 1 again, waiting for the server reply
		// each time.
		row.findViewById(R.id.time_line_like).performClick();
		awaitShown(row, R.id.iv_item_post_plate_post_tuijian, "0");
		row.findViewById(R.id.time_line_like).performClick();
		awaitShown(row, R.id.iv_item_post_plate_post_tuijian, "1");
		row.findViewById(R.id.post_item).performClick();
		Activity page = TestServer.follow(list);
		loaded(page.getWindow().getDecorView());
		page.findViewById(R.id.time_line_like).performClick();
		awaitShown(page.getWindow().getDecorView(), R.id.iv_item_post_plate_post_tuijian, "0");
		page.findViewById(R.id.time_line_like).performClick();
		awaitShown(page.getWindow().getDecorView(), R.id.iv_item_post_plate_post_tuijian, "1");
		menu(page, R.id.id_shuochang);
		TestServer.awaitToast("收藏删除成功");
		// The page reloads after each collection change; waiting for it keeps the second menu tap
		// from hitting a list that is being rebuilt.
		loaded(page.getWindow().getDecorView());
		menu(page, R.id.id_shuochang);
		TestServer.awaitToast("收藏添加成功");
		loaded(page.getWindow().getDecorView());
		assertTrue(TestServer.get("/post/isCollectionPost?uid=" + USER + "&postId=" + id).contains("true"));
		menu(page, R.id.id_share);
		// The share board is a popup window; tvShareMsg starts a chooser whose title and inner
		// intent text are checked.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvShareMsg).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals("分享到短信", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The shared text is the author's name, the post content and a link, one per line.
		assertEquals("老李\n周末一起去爬山吗\nhttps://www.baidu.com/",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	// Liking two posts under 我评论的帖子 one right after the other likes each of them; the rows keep their likes
	// when they are drawn again.
	@Test
	public void likeTwoPostsAtOnce() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		Activity main = TestServer.main(USER, "小周");
		String[] ids = { post(OTHER, "周末一起去爬山吗"), post(OTHER, "出一辆童车") };
		for (String id : ids) {
			comment(USER, id, "算我一个", "0");
		}
		ListView rows = loaded(function(main, 8).getWindow().getDecorView());
		// Both likes are tapped before either reply is awaited, so the two requests overlap and
		// each row must still end up liked.
		rows.getChildAt(0).findViewById(R.id.time_line_like).performClick();
		rows.getChildAt(1).findViewById(R.id.time_line_like).performClick();
		awaitShown(rows.getChildAt(0), R.id.iv_item_post_plate_post_tuijian, "1");
		awaitShown(rows.getChildAt(1), R.id.iv_item_post_plate_post_tuijian, "1");
		// Redraws every row through the adapter; the like must survive the redraw, so the
		// adapter's data has to hold it and not only the view.
		rows.invalidateViews();
		pass(100);
		assertEquals("1", text(rows.getChildAt(0), R.id.iv_item_post_plate_post_tuijian));
		for (String id : ids) {
			assertTrue(TestServer.get("/praise/isPostPraise?uid=" + USER + "&postId=" + id).contains("\"status\":true"));
		}
	}

	// The station master's message centre counts a neighbour's comment, like, event sign-up and group-buy
	// order on the tabs; 点赞我 lists the like, 通知 the two notices, each opening its new sign-ups, which marks them seen.
	@Test
	public void messageCentreAndNewSignUps() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		// The group buy comes from the server's seed data and is found by title.
		String fruit = groupId(server, "周末新鲜水果团购");
		TestServer.get("/praise/addGroupPurchasePraise?uid=" + OTHER + "&grpPurId=" + fruit);
		TestServer.get("/comment/addGroupPurchaseComment?uid=" + OTHER + "&parentId=0&content=OK&grpPurId=" + fruit);
		TestServer.get("/groupPurchase/submitGrpPurOrder?uid=" + OTHER + "&grpPurId=" + fruit + "&goodsData="
				+ URLEncoder.encode("[{\"goodsId\":\"" + goodsId(server, fruit, 0) + "\",\"num\":1}]", "UTF-8"));
		// MASTER publishes an event directly on the server; OTHER then signs up for it, since it
		// is the last event in the list.
		TestServer.get("/activity/sendActivity?uid=" + MASTER + "&labelId=7&title=run&content=run&address=park&limitNum=10"
				+ "&startTime=2030-01-01%2010:00:00&endTime=2030-01-01%2012:00:00&deadLine=&userRegFill=1,2");
		TestServer.get("/activity/userRegActivity?uid=" + OTHER + "&name=lao&customOptionsResults=[]&activityId="
				+ server.events.events.get(server.events.events.size() - 1).get("activityId"));
		Activity centre = function(login(MASTER), 3);
		// Badges per tab: drop4 (通知) counts the event sign-up and the group-buy order, drop3 (点赞我)
		// the like, drop2 (评论我) the comment.
		awaitShown(centre, R.id.drop4, "2");
		awaitShown(centre, R.id.drop3, "1");
		awaitShown(centre, R.id.drop2, "1");
		ViewPager tabs = (ViewPager) centre.findViewById(R.id.pager);
		centre.findViewById(R.id.tv_tab3).performClick();
		ListView likes = loaded(tab(tabs, 2));
		assertEquals("老李  点赞了我, 周末新鲜水果团购", text(likes.getChildAt(0), R.id.tv_item_bbs_plate_notice_content) + ", "
				+ text(likes.getChildAt(0), R.id.tvItemNoticeConent));
		centre.findViewById(R.id.tv_tab4).performClick();
		ListView notices = loaded(tab(tabs, 3));
		assertEquals("[run, 活动有了新的报名人了  总1人报名, 1, 周末新鲜水果团购, 团购有了新的参团人了  总1人参团, 1]",
				TestServer.texts(notices).toString());
		// Opens each of the two notices in turn; each shows one sign-up, 老李 on floor 1, and follow
		// leaves the centre as the current screen for the next round.
		for (int i = 0; i < 2; i++) {
			notices.getChildAt(i).findViewById(R.id.notice_item).performClick();
			Activity signUps = TestServer.follow(centre);
			assertEquals("老李, 1楼", text(loaded(signUps.getWindow().getDecorView()).getChildAt(0), R.id.tv_item_postinfo_reply_name)
					+ ", " + text(rows(signUps.getWindow().getDecorView()).getChildAt(0), R.id.tv_item_postinfo_reply_floor));
		}
		// Back on the centre, the 通知 badge must disappear because opening the notices marked the
		// new sign-ups as seen.
		TestServer.back(centre);
		final View seen = centre.findViewById(R.id.drop4);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !seen.isShown();
			}
		});
	}

	// The two events I collected (of three) are under 我收藏的活动; a row opens its event.
	@Test
	public void eventsICollected() throws Exception {
		Activity main = TestServer.main(USER, "小周");
		for (int i = 0; i < 2; i++) {
			// Collects seeded events 0 and 1 of three on the server; the third stays uncollected.
			TestServer.get("/activity/userCollectionActivity?uid=" + USER + "&activityId=" + server.events.events.get(i).get("activityId"));
		}
		// Row 9 of the 功能 list is 我收藏的活动.
		Activity list = function(main, 9);
		ListView rows = loaded(list.getWindow().getDecorView());
		String shown = TestServer.texts(rows).toString();
		assertTrue(shown, rows.getAdapter().getCount() == 2 && shown.contains("周末深圳湾晨跑") && shown.contains("羽毛球友谊赛"));
		rows.getChildAt(0).findViewById(R.id.notice_item).performClick();
		Activity event = TestServer.follow(list);
		assertTrue(event instanceof EventInfoActivity);
		// The first row carries seeded event 1, passed to EventInfoActivity as the activityId
		// extra.
		assertEquals(server.events.events.get(1).get("activityId"), event.getIntent().getExtras().getString("activityId"));
	}

	// 我的关注 lists the two I follow with their news; I unfollow both (the one who follows me back shows as a
	// follower) and follow one again.
	@Test
	public void followAndUnfollow() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		Activity main = TestServer.main(USER, "小周");
		post(OTHER, "今晚夜跑");
		// Each pair is {follower, followed}: USER follows OTHER and MASTER, and MASTER follows
		// USER back.
		for (String[] f : new String[][] { { USER, OTHER }, { USER, MASTER }, { MASTER, USER } }) {
			TestServer.get("/follow/userFollow?type=1&uid=" + f[0] + "&followUID=" + f[1]);
		}
		// Row 12 of the 功能 list is 我的关注; a followed user with no post shows a default line instead
		// of news.
		Activity list = function(main, 12);
		ListView rows = loaded(list.getWindow().getDecorView());
		String shown = TestServer.texts(rows).toString();
		assertTrue(shown, shown.contains("老李, 今晚夜跑, 关注") && shown.contains("王站长, 这帅哥有点懒,最近没有发布动态~, 关注"));
		ImageView other = (ImageView) row(rows, "老李").findViewById(R.id.iv_follow_img);
		ImageView master = (ImageView) row(rows, "王站长").findViewById(R.id.iv_follow_img);
		// Both follow icons are tapped before either reply is awaited; 老李 ends with
		// card_icon_attention and 王站长, who follows back, with card_icon_arrow.
		other.performClick();
		master.performClick();
		awaitIcon(other, R.drawable.card_icon_attention);
		awaitIcon(master, R.drawable.card_icon_arrow);
		// A third tap follows 王站长 again and its icon turns to card_icon_addattention; the server
		// list then holds 王站长 but not 老李.
		master.performClick();
		awaitIcon(master, R.drawable.card_icon_addattention);
		String follows = TestServer.get("/follow/getFollowerList?type=1&uid=" + USER);
		assertTrue(follows, follows.contains("王站长") && !follows.contains("老李"));
	}

	// I apply to be identified: no verifier and an empty room are refused; the station master (always)
	// and the admin I tick (still ticked when its row is drawn again) verify; two photos go with it. The station
	// master rejects it (an empty reason first) and approves another neighbour's application.
	@Test
	public void identificationAndReview() throws Exception {
		TestServer.register(OTHER, "123456", "老李", true);
		// Level 4 makes OTHER one of the two admins shown on the verifier picker, beside the
		// station master.
		server.account.user(OTHER).put("level", 4);
		TestServer.register(THIRD, "123456", "小吴", true);
		// THIRD's application is made on the server with MASTER as handler, so MASTER's list later
		// holds two applications.
		TestServer.get("/authentication/applyAuthentication?uid=" + THIRD + "&name=wu&unit=2&roomNum=201&note=hi&uploadfile=&handlers="
				+ MASTER);
		// Row 4 of the 功能 list is the identification form; submitting with no verifier ticked is
		// refused.
		Activity form = function(TestServer.main(USER, "小周"), 4);
		form.findViewById(R.id.txt_right).performClick();
		assertEquals("被认证对象管理员还没有选", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.RelativeL_renzheng_info).performClick();
		Activity pick = TestServer.follow(form);
		ListView admins = (ListView) pick.findViewById(R.id.lv_renzheng);
		awaitRows(admins, 2);
		View admin = row(admins, "老李");
		admin.findViewById(R.id.id_comment).performClick();
		// Redraws the same row through the adapter with itself as convertView; the checkbox must
		// stay ticked, so the tick is kept in the adapter's data.
		admins.getAdapter().getView(admins.indexOfChild(admin), admin, admins);
		assertTrue(((CheckBox) admin.findViewById(R.id.rbtn_renzheng_check)).isChecked());
		answered(form, pick, R.id.txt_right);
		String verifiers = text(form, R.id.renzheng_info);
		assertTrue(verifiers, verifiers.contains("王站长") && verifiers.contains("老李"));
		type(form, R.id.EditT_danyuan, "3");
		// Unit filled but room empty is refused with its own toast.
		type(form, R.id.EditT_fanghao, "");
		form.findViewById(R.id.txt_right).performClick();
		assertEquals("小区房号不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.EditT_fanghao, "502");
		type(form, R.id.EditT_activity_detail, "新搬来的住户");
		pickPhotos(form, R.id.gv_identification_imgs, 2);
		form.findViewById(R.id.txt_right).performClick();
		TestServer.awaitToast("认证申请已提交");
		assertTrue(form.isFinishing());
		// OTHER, a ticked verifier, now finds the application with its unit and room.
		assertTrue(TestServer.get("/authentication/getAuthListData?uid=" + OTHER).contains("3单元 502房"));

		// MASTER logs in on a new main screen; the 通知 tab's first notice is the identification
		// notice for 小周.
		Activity centre = function(login(MASTER), 3);
		centre.findViewById(R.id.tv_tab4).performClick();
		ListView notices = loaded(tab((ViewPager) centre.findViewById(R.id.pager), 3));
		assertEquals("认证通知, 小周 提交了认证申请,赶紧处理下了", text(notices.getChildAt(0), R.id.tv_item_bbs_plate_notice_title) + ", "
				+ text(notices.getChildAt(0), R.id.tv_item_bbs_plate_notice_content));
		notices.getChildAt(0).findViewById(R.id.notice_item).performClick();
		Activity applications = TestServer.follow(centre);
		ListView list = (ListView) applications.findViewById(R.id.lv_renzheng);
		awaitRows(list, 2);
		// Rows are found by shown text: 小周 for USER's application and wu, the name THIRD applied
		// with.
		row(list, "小周").findViewById(R.id.notice_item).performClick();
		Activity review = TestServer.follow(applications);
		awaitShown(review, R.id.EditT_fanghao, "502");
		review.findViewById(R.id.time_line_renzheng1).performClick();
		// Confirming the refusal dialog with an empty reason is refused; a second dialog is opened
		// with a reason.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_materialdialog_positive).performClick();
		assertEquals("拒绝的理由不能为空!", ShadowToast.getTextOfLatestToast());
		review.findViewById(R.id.time_line_renzheng1).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.refuse)).setText("房号与物业登记不符");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_materialdialog_positive).performClick();
		TestServer.awaitToast("已拒绝认证");
		assertTrue(review.isFinishing());
		TestServer.back(applications);
		// The list refreshes on return and must show the refused application as 已拒绝.
		awaitShown(applications, R.id.lv_renzheng, "已拒绝");
		row(list, "wu").findViewById(R.id.notice_item).performClick();
		review = TestServer.follow(applications);
		awaitShown(review, R.id.EditT_fanghao, "201");
		// Approving THIRD's application changes the account's level on the server to 1.
		review.findViewById(R.id.time_line_renzheng2).performClick();
		TestServer.awaitToast("已通过认证");
		assertEquals(1, server.account.user(THIRD).get("level"));
	}

	// The small editors. Interests: right after the event form (a field ticked there), 确认 returns none; a
	// seventh is refused; all taken back, 确认 returns none; two picked return names and ids. Title: too long is
	// refused, then returned. Text: 颜色 shows and hides the colour bar.
	@Test
	public void smallEditors() throws Exception {
		Activity main = TestServer.main(USER, "小周");
		Activity form = function(main, 2);
		// Ticking a field on the event form and leaving first checks that this choice does not
		// leak into the interests editor opened next.
		find(form.findViewById(R.id.tagviews), "性别").performClick();
		form.findViewById(R.id.img_back).performClick();
		// Row 5 of the 功能 list is the interests editor; confirming with nothing picked sets no
		// result intent.
		Activity interests = function(main, 5);
		interests.findViewById(R.id.txt_right).performClick();
		assertEquals(null, shadowOf(interests).getResultIntent());
		interests = function(main, 5);
		String[] six = { "爬山", "羽毛球", "篮球", "足球", "网球", "跑步" };
		for (String tag : six) {
			find(interests.findViewById(R.id.tagviews), tag).performClick();
		}
		// Six tags are the most that can be ticked; a seventh is refused with a toast.
		find(interests.findViewById(R.id.tagviews), "健身").performClick();
		assertEquals("不能再选更多的标签", ShadowToast.getTextOfLatestToast());
		// Tapping the six again unticks them all, and confirming then finishes with no result.
		for (String tag : six) {
			find(interests.findViewById(R.id.tagviews), tag).performClick();
		}
		interests.findViewById(R.id.txt_right).performClick();
		assertTrue(interests.isFinishing());
		assertEquals(null, shadowOf(interests).getResultIntent());
		interests = function(main, 5);
		find(interests.findViewById(R.id.tagviews), "跑步").performClick();
		find(interests.findViewById(R.id.tagviews), "美食").performClick();
		interests.findViewById(R.id.txt_right).performClick();
		Intent picked = shadowOf(interests).getResultIntent();
		// Two picked tags return their names and ids, comma-joined in the order picked.
		assertEquals("跑步,美食, 6,8", picked.getStringExtra("result") + ", " + picked.getStringExtra("result_number"));

		// Row 6 of the 功能 list is the title editor; the first text is 25 characters long and is
		// refused.
		Activity title = function(main, 6);
		type(title, R.id.edit, "这是一个超过二十个字的标题用来试一试字数限制够不够");
		title.findViewById(R.id.txt_right).performClick();
		assertEquals("字数超过限制字数", ShadowToast.getTextOfLatestToast());
		// Surrounding spaces are trimmed from the returned title.
		type(title, R.id.edit, "  周末约跑  ");
		title.findViewById(R.id.txt_right).performClick();
		assertEquals("周末约跑", shadowOf(title).getResultIntent().getStringExtra("result"));

		// Row 7 of the 功能 list is the text editor; button_color toggles the colour bar between
		// VISIBLE and INVISIBLE.
		Activity text = function(main, 7);
		text.findViewById(R.id.button_color).performClick();
		assertEquals(View.VISIBLE, text.findViewById(R.id.color_bar).getVisibility());
		text.findViewById(R.id.button_color).performClick();
		assertEquals(View.INVISIBLE, text.findViewById(R.id.color_bar).getVisibility());
	}

	// ---- steps ----

	/** Publishes a post of uid on the server stand-in; returns its id. */
	String post(String uid, String content) throws Exception {
		// Posts are sent with label 3 and no files; the content is URL-encoded because it is
		// Chinese text.
		TestServer.get("/post/sendPost?uid=" + uid + "&labelId=3&uploadfile=&content=" + URLEncoder.encode(content, "UTF-8"));
		// Returns the last key the posts map iterates over, or null when the map is empty.
		String id = null;
		for (String key : server.community.posts.keySet()) {
			id = key;
		}
		return id;
	}

	/** uid comments on the post on the server stand-in (parentId "0": not a reply). */
	static void comment(String uid, String postId, String content, String parentId) throws Exception {
		// parentId is passed through as given; the tests here always pass "0".
		TestServer.get("/comment/addPostComment?uid=" + uid + "&postId=" + postId + "&parentId=" + parentId + "&content="
				+ URLEncoder.encode(content, "UTF-8"));
	}

	/** The id of the seeded group buy of that title. */
	static String groupId(StubServer server, String title) {
		// Scans every group buy for an exact title match; null when none has that title.
		for (Map<String, Object> g : server.community.groupBuy.groups.values()) {
			if (title.equals(g.get("title"))) {
				return (String) g.get("grpPurId");
			}
		}
		return null;
	}

	/** The id of goods i of group buy id. */
	static String goodsId(StubServer server, String id, int i) {
		// Reads the goods list of the group buy stored under id and returns the goodsId of entry
		// i.
		return (String) ((List<Map<String, Object>>) server.community.groupBuy.groups.get(id).get("goods")).get(i).get("goodsId");
	}

	/** Types into the comment box now showing and taps 发送. */
	static void send(String text) {
		// The comment box is a dialog, so it is reached as the latest dialog; calling this with no
		// box open fails.
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.et_comment_box_content)).setText(text);
		box.findViewById(R.id.btn_comment_box_send).performClick();
	}

	/** The replies of a post or group-buy page (rows 1…): content, floor. */
	static String replies(ListView rows) {
		List<String> out = new ArrayList<String>();
		// Starts at 1 because row 0 is the post itself, and reads only rows currently laid out.
		for (int i = 1; i < rows.getChildCount(); i++) {
			out.add(text(rows.getChildAt(i), R.id.tv_item_postinfo_reply_content0));
			out.add(text(rows.getChildAt(i), R.id.tv_item_postinfo_reply_floor0));
		}
		// Strips the list's outer brackets, so ["是三楼的", "1楼"] gives "是三楼的, 1楼".
		return out.toString().replaceAll("^\\[|\\]$", "");
	}

	/** The row of the list that shows text. */
	static View row(ListView rows, String text) {
		// Searches only children currently laid out, not every adapter item; returns null when
		// none shows the text.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (find(rows.getChildAt(i), text) != null) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	/** Waits until the image shows the drawable. */
	static void awaitIcon(final ImageView image, final int drawable) throws Exception {
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Robolectric records the resource id a drawable was created from, so the icon is
				// compared by resource id and not by pixels.
				return shadowOf(image.getDrawable()).getCreatedFromResId() == drawable;
			}
		});
	}

	/** The first view under v that shows text. */
	static View find(View v, String text) {
		// Depth-first: a TextView whose whole text equals the text matches before its siblings are
		// searched; partial matches do not count.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Replaces the view's text, an empty string included.
	 */
	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Taps the time row, turns the picker to 2030-06-01 hour:00 and confirms. */
	static void pickTime(Activity a, int row, int hour) {
		// The time row opens a wheel dialog that is read as the latest dialog.
		a.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.year)).setCurrentItem(2030 - 1900);
		((WheelView) d.findViewById(R.id.month)).setCurrentItem(5);
		((WheelView) d.findViewById(R.id.day)).setCurrentItem(0);
		((WheelView) d.findViewById(R.id.hour)).setCurrentItem(hour);
		((WheelView) d.findViewById(R.id.min)).setCurrentItem(0);
		d.findViewById(R.id.btn_materialdialog_positive).performClick();
	}

	/** 添加自定义报名选项 → the kind of question (bottom sheet row); returns the screen that asks for it. */
	static Activity question(Activity form, int kind) throws Exception {
		// Opens the bottom sheet of question kinds; kind is the id of its row, such as txt_detail
		// or txt_backup.
		form.findViewById(R.id.RelativeL_option_info).performClick();
		ShadowDialog.getLatestDialog().findViewById(kind).performClick();
		return TestServer.follow(form);
	}

	/** Taps the button that closes screen with a result and hands that result to from, as Android does. */
	static void answered(Activity from, Activity screen, int button) {
		// Taken before the tap, while the next started activity still peeks as the request that
		// opened screen.
		Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
		screen.findViewById(button).performClick();
		assertTrue(screen.isFinishing());
		// Robolectric does not deliver results between activities by itself, so the result code
		// and intent are passed to from by hand.
		shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/**
	 * Picks n pictures (a.jpg, a_1.jpg, a_2.jpg …, burst names, put in the device's media store) through the photo grid's "+" → 从手机相册选择
	 * → the album, comes back to the screen and waits until each has uploaded (its toast).
	 */
	static void pickPhotos(Activity a, int grid, int n) throws Exception {
		// A new cursor per call, so only this call's pictures are listed; the provider below
		// returns it for every query.
		Pictures.rows = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
		// Registers Pictures under the media store authority, so the album screen's media query
		// reads these rows.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		for (int i = 0; i < n; i++) {
			// Names follow i: 0 gives a.jpg, 1 gives a_1.jpg, 2 gives a_2.jpg.
			File f = new File(Environment.getExternalStorageDirectory(), "DCIM/a" + (i == 0 ? "" : "_" + i) + ".jpg");
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			// Writes a real 80x60 JPEG so the app can decode and upload it.
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// Row ids start at 1; DATA holds the file's path, which the album uses to find the
			// picture.
			Pictures.rows.addRow(new Object[] { String.valueOf(i + 1), f.getPath() });
		}
		GridView g = (GridView) a.findViewById(grid);
		// Lets the grid lay out its items before the last item, the "+" cell, is taken as count -
		// 1.
		pass(100);
		int plus = g.getAdapter().getCount() - 1;
		g.performItemClick(g.getAdapter().getView(plus, null, g), plus, plus);
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.customLayoutListView);
		// Choice 0 of the dialog list is 从手机相册选择, which opens the album screen.
		choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
		Activity album = TestServer.follow(a);
		GridView pictures = (GridView) album.findViewById(R.id.gv_album);
		// Ticks the first n pictures in album order.
		for (int i = 0; i < n; i++) {
			pictures.performItemClick(pictures.getAdapter().getView(i, null, pictures), i, i);
		}
		album.findViewById(R.id.txt_right).performClick();
		assertTrue(album.isFinishing());
		// Each picture shows one toast when its upload ends, so the wait ends after n more toasts
		// than shown so far.
		final int toasts = ShadowToast.shownToastCount() + n;
		TestServer.back(a);
		TestServer.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() == toasts;
			}
		});
		// The latest toast must be an upload success, not an error.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("上传成功!"));
	}

	/** The device's media store: the pictures a test puts there. */
	public static class Pictures extends ContentProvider {
		/**
		 * Shared by all instances and set by pickPhotos; it must be set before any query arrives.
		 */
		static MatrixCursor rows;

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the uri, projection, selection and order and always returns the same rows.
			return rows;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** From the main screen: 更多 → 功能 → the row at position; returns the screen it opens. */
	static Activity function(Activity main, int row) throws Exception {
		// Opens 更多 on the main screen, then waits briefly so the 功能 entry is ready to tap.
		main.findViewById(R.id.rl_profile_more).performClick();
		pass(10);
		main.findViewById(R.id.layout_more_function).performClick();
		Activity functions = TestServer.follow(main);
		ListView rows = (ListView) functions.findViewById(R.id.lv_function);
		// Lets the function list fill before its row is built and clicked; row is a position in
		// that list.
		pass(100);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		// Returns the screen the row started, as found by TestServer.follow.
		return TestServer.follow(functions);
	}
}
