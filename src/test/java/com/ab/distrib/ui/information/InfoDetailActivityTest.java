/*
 * Exercises the article detail page on articles 3 and 4. It covers loading the title, comments and
 * suggestions, liking and unliking, commenting and replying, liking a comment, sharing, and a
 * comment the backend refuses. Each test first calls open, which creates the account and builds
 * the activity. It then acts through the UI and checks results both on screen and in the backend,
 * either through News.store or through the News/getZanInfo call. The activity controller is kept
 * in a field so that close can tear the page down after every test.
 */
package com.ab.distrib.ui.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.CommentItem;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.News;
import shopserver.Store;

/**
 * 资讯详情(栏目列表 → InfoDetailActivity)：文章、评论、相关推荐；点赞、评论、回复、给评论点赞；分享
 */
public class InfoDetailActivityTest extends JobTest {

	/**
	 * Holds the controller created by open; close drives it through pause, stop and destroy.
	 */
	private ActivityController<InfoDetailActivity> c;
	private InfoDetailActivity a;
	/**
	 * A fresh account for each test, also set as GlobalData.user, so likes and comments from one
	 * test never count in another.
	 */
	private User user;

	private InfoDetailActivity open(long id) throws Exception {
		user = newAccount();
		GlobalData.user = user;
		c = Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("id", id)).setup();
		a = c.get();
		return a;
	}

	/** 关掉页面：它不再收别的测试发出的评论事件 */
	@After
	public void close() {
		c.pause().stop().destroy();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 评论列表：每条 "名字:内容" */
	private String comments() {
		ListView list = (ListView) a.findViewById(R.id.lv_infor_list_comment);
		StringBuilder sb = new StringBuilder();
		// A missing adapter yields an empty string, which is why the first wait also requires a
		// non-empty result. Rows that are not CommentItem are skipped, and the comma after each
		// entry lets tests compare the whole list in order, with the newest comment first.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof CommentItem) {
				sb.append(((CommentItem) row).getName()).append(':').append(((CommentItem) row).getComment()).append(',');
			}
		}
		return sb.toString();
	}

	/** 在评论框里写下 text 并发送 */
	private void send(String text) {
		// Takes the most recently shown dialog as the comment input, so it must run right after
		// the click that opens it.
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.cmt_input)).setText(text);
		input.findViewById(R.id.commit_btn).performClick();
	}

	private int drawable(ImageView iv) {
		// Returns the resource id the drawable was built from, which tells the checked like icon
		// apart from the plain one.
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void readsLikesCommentsRepliesAndLikesAComment() throws Exception {
		open(3);
		// The title alone is not enough; the comments must also be present before their exact text
		// is asserted.
		waitFor("the article", () -> "三招提升店铺转化率".equals(text(R.id.detail_title)) && comments().length() > 0);
		assertEquals("李姐:很实用,", comments());
		ListView suggest = (ListView) a.findViewById(R.id.lv_infor_list_suggest);
		assertEquals(5 + 2, suggest.getAdapter().getCount());
		// The like counter frame is hidden while the count is zero, shown at 1, and hidden again
		// when the like is taken back.
		assertEquals(View.GONE, a.findViewById(R.id.agree_ll_frame).getVisibility());

		// 点赞：赞数加一，再点一次取消
		a.findViewById(R.id.agree).performClick();
		waitFor("the like", () -> a.findViewById(R.id.agree_ll_frame).getVisibility() == View.VISIBLE);
		assertEquals("1", text(R.id.agree_txt));
		assertEquals(R.drawable.agree_checked, drawable((ImageView) a.findViewById(R.id.agree)));
		// zanInfo reads the count from the backend, which confirms the click was saved and not
		// only drawn.
		assertEquals("1", zanInfo(3).get("nums").getAsString());
		a.findViewById(R.id.agree).performClick();
		waitFor("the like taken back", () -> a.findViewById(R.id.agree_ll_frame).getVisibility() == View.GONE);
		assertEquals("0", zanInfo(3).get("nums").getAsString());

		// 评论，再回复这条评论
		a.findViewById(R.id.comments).performClick();
		send("好文章");
		final String me = user.getUsername();
		waitFor("the comment", () -> comments().equals(me + ":好文章,李姐:很实用,"));
		ListView list = (ListView) a.findViewById(R.id.lv_infor_list_comment);
		// The reply goes to the test's own comment, as the parent_id check below confirms; send
		// then fills the input that this click opens.
		list.performItemClick(null, 1, list.getAdapter().getItemId(1));
		send("谢谢支持");
		// startsWith is used because the new reply is listed first and the rest of the list is not
		// checked here.
		waitFor("the reply", () -> comments().startsWith(me + ":谢谢支持,"));
		Store store = News.store;
		JsonObject mine = store.find("news_comments", "comment", "好文章");
		// The reply's parent_id must equal the id of the comment it answers.
		assertEquals(Store.str(mine, "id"), Store.str(store.find("news_comments", "comment", "谢谢支持"), "parent_id"));

		// 给李姐的评论点赞
		final int row = 3;
		final View cmt = list.getAdapter().getView(row, null, list);
		assertEquals("很实用", ((TextView) cmt.findViewById(R.id.dt_des)).getText().toString());
		cmt.findViewById(R.id.img_right).performClick();
		waitFor("the comment like", () -> drawable((ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.img_right)) == R.drawable.agree_checked);
		// Target type 2 is how likedComment tells a like on a comment from other likes.
		assertTrue(likedComment("3"));
	}

	@Test
	public void sharingAnArticleIsCounted() throws Exception {
		open(4);
		waitFor("the article", () -> "如何用好朋友圈分享".equals(text(R.id.detail_title)));
		a.findViewById(R.id.iv_title_setting).performClick();
		// Item 0 of the chooser is the platform expected in the share row's share field below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Polled because the share row appears only after the share completes.
		waitFor("the share count", () -> News.store.find("news_shares", "user_id", user.getId()) != null);
		JsonObject share = News.store.find("news_shares", "user_id", user.getId());
		assertEquals("4", Store.str(share, "aid"));
		assertEquals("Wechat", Store.str(share, "share"));
	}

	/** 文章在写评论时下架了：后台不收这条评论，用户看到没有发出 */
	@Test
	public void aRefusedCommentIsReported() throws Exception {
		open(4);
		waitFor("the article", () -> "如何用好朋友圈分享".equals(text(R.id.detail_title)));
		// The article is taken out of the store's live row list so the backend refuses the
		// comment. The finally block puts it back at the same index so that other tests still find
		// it.
		List<JsonObject> news = News.store.rows("news");
		JsonObject article = News.store.get("news", "4");
		int at = news.indexOf(article);
		news.remove(at);
		try {
			a.findViewById(R.id.comments).performClick();
			// Toasts are reset after the input opens, so only a toast caused by sending can end
			// the wait.
			ShadowToast.reset();
			send("好文章");
			waitFor("the reply", () -> ShadowToast.getLatestToast() != null);
			assertEquals("发表评论失败", ShadowToast.getTextOfLatestToast());
		} finally {
			news.add(at, article);
		}
	}

	private JsonObject zanInfo(int id) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", user.getId());
		p.put("id", String.valueOf(id));
		return call("News/getZanInfo", p).getAsJsonObject("data");
	}

	private boolean likedComment(String commentId) {
		// Scans this user's likes for one with target type 2 and the given target id; both are
		// compared as strings.
		for (JsonObject like : News.store.where("likes", "user_id", user.getId())) {
			if ("2".equals(Store.str(like, "target_type")) && commentId.equals(Store.str(like, "target_id"))) {
				return true;
			}
		}
		return false;
	}
}
