/*
 * Drives the course detail screen against the stub server, whose store the tests both seed and
 * inspect. The open() helper starts the screen for course 21 and waits for its content. The reply
 * helpers work through the comment list's expandable adapter, with comments as groups and replies
 * as children. Server answers to likes and collects are counted through ShadowLog entries under
 * the tags "goodMsg" and "lessonCollect", so each wait reads a log count before the store rows are
 * asserted.
 */
package com.melsaria.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.BrowsePersonActivity;
import com.melsaria.activity.stu.CourseListActivity;
import com.melsaria.activity.stu.CourseListPeopleActivity;
import com.melsaria.bean.stu.ReplyChildBean;
import com.melsaria.stubserver.Store;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A course's detail (course 21 of data/courses.tsv): likes, collects, comments, replies. */
public class CourseDetailTest extends AppTestBase {

	/** Opens course 21 as its feed row does, and waits for its detail and comments. */
	private CourseListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
		// Passed as an int extra; the store lookups below use the same course as the string "21".
		intent.putExtra("class_id", 21);
		CourseListActivity screen = start(CourseListActivity.class, intent);
		// Both conditions are needed: a non-empty name means the detail has arrived, and the
		// comment label's prefix means its count has been filled in. The tests read both right
		// after.
		await("course detail", () -> text(screen, R.id.courselist_name).length() > 0
				&& text(screen, R.id.courseist_comment).startsWith("评论"));
		return screen;
	}

	private static ExpandableListAdapter comments(CourseListActivity screen) {
		return ((ExpandableListView) view(screen, R.id.stuCourseList)).getExpandableListAdapter();
	}

	/** Taps Reply on a comment row, writes and sends the reply. */
	private static void reply(CourseListActivity screen, int group, String words) {
		ExpandableListView list = view(screen, R.id.stuCourseList);
		// Passing null as convertView makes the adapter build a fresh row for the group, whose
		// rl_comment area is tapped to reply to that comment.
		View row = comments(screen).getGroupView(group, true, null, list);
		row.findViewById(R.id.rl_comment).performClick();
		// Checking the reply bar before typing makes a tap that did nothing fail here rather than
		// at send.
		assertEquals(View.VISIBLE, view(screen, R.id.courselist_rrbottom).getVisibility());
		type(screen, R.id.courselist_msg, words);
		click(screen, R.id.courselist_send);
	}

	/** The replies of a comment as the server answered them (a reply only shown locally has no id yet). */
	private static boolean repliesLoaded(CourseListActivity screen, int group, int count) {
		ExpandableListAdapter a = comments(screen);
		// Also false while the group does not exist yet, so the wait can begin before the comments
		// have loaded.
		if (a.getGroupCount() <= group || a.getChildrenCount(group) != count) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (((ReplyChildBean) a.getChild(group, i)).getId() == null) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void likeCollectCommentReplyAndSeeTheLiker() {
		Store.User me = loggedIn("13800000001", false);
		// Set on the stored user before the screen opens, so the comment row later shows this
		// school under courselist_sayCollege.
		me.f.put("school", "Tsinghua");
		CourseListActivity detail = open();
		assertEquals("一份让HR眼前一亮的简历", text(detail, R.id.courselist_name));
		assertEquals("王老师", text(detail, R.id.courselist_stuname));
		// The expected time is derived from the first courses.tsv row's add_time through
		// shownTime, so the check follows the data file instead of a fixed string.
		assertEquals(shownTime(server.store.table("courses.tsv").get(0).get("add_time")), text(detail, R.id.courselist_time));
		assertEquals("评论(0)", text(detail, R.id.courseist_comment));

		click(detail, R.id.courselist_good);
		// One "goodMsg" log entry marks the server's answer to the like; the store row is checked
		// only after it.
		await("like reply", () -> ShadowLog.getLogsForTag("goodMsg").size() == 1);
		assertNotNull(server.store.first("lessongood", "course_id", "21", "uid", me.id));
		click(detail, R.id.courselist_collectRR);
		await("collect reply", () -> ShadowLog.getLogsForTag("lessonCollect").size() == 1);
		assertNotNull(server.store.first("lessoncollect", "course_id", "21", "uid", me.id));

		click(detail, R.id.courselist_sayRR);
		assertEquals(View.VISIBLE, view(detail, R.id.courselist_rrbottom).getVisibility());
		type(detail, R.id.courselist_msg, "Very useful");
		click(detail, R.id.courselist_send);
		// The label's count moves from 0 to 1 once the comment has been stored and the list has
		// reloaded.
		await("comment", () -> "评论(1)".equals(text(detail, R.id.courseist_comment)));
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(detail, R.id.courselist_rrbottom).getVisibility());

		// Group 0 is the only comment, the one just written.
		reply(detail, 0, "Thanks");
		await("reply", () -> repliesLoaded(detail, 0, 1));
		assertEquals("Thanks", ((ReplyChildBean) comments(detail).getChild(0, 0)).getRe_comment());
		View row = comments(detail).getGroupView(0, true, null, view(detail, R.id.stuCourseList));
		assertEquals("Very useful", text(row, R.id.courselist_tvsay));
		assertEquals("Tsinghua", text(row, R.id.courselist_sayCollege));
		// The comment's time is still formatted by the app.
		assertEquals("刚刚", text(row, R.id.courselist_sayTime));

		// A second look at the course shows it collected, and the tap takes it back out on the server.
		CourseListActivity again = open();
		click(again, R.id.courselist_collectRR);
		// The uncollect toast carries a custom view, found here by its inner id.
		assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.stuprodetails_ucollect_toast));
		// The second "lessonCollect" entry is the server's answer to the uncollect.
		await("uncollect reply", () -> ShadowLog.getLogsForTag("lessonCollect").size() == 2);

		// The tap goes to the first detail screen, which is still running after the second one was
		// opened.
		click(detail, R.id.courselist_head1);
		CourseListPeopleActivity people = follow(detail, CourseListPeopleActivity.class);
		ListView likers = view(people, R.id.othersee_listview);
		await("likers", () -> rows(likers) == 1);
		// Checked after the likers have loaded, by which time the uncollect has removed this
		// user's collect row.
		assertEquals(0, server.store.where("lessoncollect", "uid", me.id).size());
		View liker = row(likers, 0);
		assertEquals("Sam Student", text(liker, R.id.othersee_Name));
		likers.performItemClick(liker, 0, 0);
		// The liker row opens the person screen with that user's id as its "id" extra.
		assertEquals(me.id, awaitStarted(people, BrowsePersonActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void likingTwiceCountsOnce() {
		Store.User me = loggedIn("13800000001", false);
		CourseListActivity detail = open();
		// The count shown is the likes stored (none yet), not the course's two banner images.
		assertEquals("赞(0)|0", text(detail, R.id.courselist_praise) + "|" + text(detail, R.id.courselist_collect_praise));
		click(detail, R.id.courselist_good);
		await("first like reply", () -> ShadowLog.getLogsForTag("goodMsg").size() == 1);
		// The like count reads 1 only after the server's answer.
		assertEquals("1", text(detail, R.id.courselist_collect_praise));
		// Taking the like back is only shown on the phone; liking again asks the server again.
		click(detail, R.id.courselist_good);
		assertEquals("0", text(detail, R.id.courselist_collect_praise));
		click(detail, R.id.courselist_good);
		await("both like replies", () -> ShadowLog.getLogsForTag("goodMsg").size() == 2);
		// The second logged answer is the server's reply to the repeated like. The store still
		// holds one like row for the course.
		assertEquals("您已经赞过该课程", ShadowLog.getLogsForTag("goodMsg").get(1).msg);
		assertEquals(1, server.store.where("lessongood", "course_id", "21").size());
		assertNotNull(server.store.first("lessongood", "uid", me.id));
		CourseListActivity again = open();
		// A fresh screen reads both counts back from the server, now 1.
		assertEquals("赞(1)|1", text(again, R.id.courselist_praise) + "|" + text(again, R.id.courselist_collect_praise));
	}

	@Test
	public void anEmptyCommentIsRefused() {
		loggedIn("13800000001", false);
		CourseListActivity detail = open();
		click(detail, R.id.courselist_sayRR);
		// Whitespace-only text counts as empty: no lescmt row is written, and the label stays at
		// 0.
		type(detail, R.id.courselist_msg, "   ");
		click(detail, R.id.courselist_send);
		awaitToast("回复失败");
		assertTrue(server.store.rows("lescmt").isEmpty());
		assertEquals("评论(0)", text(detail, R.id.courseist_comment));
	}

	@Test
	public void aReplyLandsUnderItsComment() {
		loggedIn("13800000001", false);
		Store.User other = student("13800000002", "Ann Other");
		// Two comments are on course 21 and one is on course 22. The count of 2 below shows that
		// the other course's comment is left out.
		server.store.insert("lescmt", "course_id", "21", "uid", other.id, "comment", "First");
		Map<String, String> second = server.store.insert("lescmt", "course_id", "21", "uid", other.id, "comment",
				"Second");
		server.store.insert("lescmt", "course_id", "22", "uid", other.id, "comment", "Elsewhere");
		CourseListActivity detail = open();
		assertEquals("评论(2)", text(detail, R.id.courseist_comment));

		// Group 1 is the comment inserted second, as the comment_id check below confirms.
		reply(detail, 1, "Agreed");
		await("reply", () -> repliesLoaded(detail, 1, 1));
		// The first comment gets no reply, so the reply went under the right group only.
		assertEquals(0, comments(detail).getChildrenCount(0));
		Map<String, String> re = server.store.first("lescmtre", "comment", "Agreed");
		// The reply row links to the second comment's id and to course 21, and no reply row exists
		// for course 22.
		assertEquals(second.get("id"), re.get("comment_id"));
		assertEquals("21", re.get("course_id"));
		assertNull(server.store.first("lescmtre", "course_id", "22"));
	}
}
