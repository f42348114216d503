/*
 * Exercises student messaging: opening a chat from another student's résumé, sending or refusing a
 * message, and reading station mail and system notices. Users and messages go straight into
 * server.store. The app is then driven through its views, and await covers each asynchronous load
 * before shown text is compared with stored rows. chatFromProfile builds on
 * ResumePreviewTest.browse, so a user must be logged in before it is called.
 */
package com.melsaria.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.BrowsePersonActivity;
import com.melsaria.activity.ChatMessageActivity;
import com.melsaria.activity.stu.MessageActivity;
import com.melsaria.activity.stu.SystemMessageActivity;
import com.melsaria.stubserver.Store;

import org.junit.Test;

public class MessagesTest extends AppTestBase {

	/** Opens a chat from another student's résumé page. */
	private ChatMessageActivity chatFromProfile(Store.User other) {
		BrowsePersonActivity page = ResumePreviewTest.browse(other);
		click(page, R.id.mylist_rl_insideletter);
		ChatMessageActivity chat = follow(page, ChatMessageActivity.class);
		// The wait needs both an empty thread and the partner's name in the header, so later sends
		// start from a loaded, empty conversation.
		await("empty thread", () -> ((ListView) view(chat, R.id.lv_chat_listView)).getAdapter().getCount() == 0
				&& text(chat, R.id.from_name).equals(other.get("real_name")));
		return chat;
	}

	@Test
	public void viewAnotherStudentAndChat() {
		Store.User me = student("13800000001", "Sam Student");
		Store.User ann = student("13800000002", "Ann Other");
		logIn(me);
		ChatMessageActivity chat = chatFromProfile(ann);
		assertEquals("Tsinghua", text(chat, R.id.university));

		type(chat, R.id.id_chat_msg, "Hello Ann");
		click(chat, R.id.id_chat_send);
		ListView thread = view(chat, R.id.lv_chat_listView);
		await("sent message", () -> thread.getAdapter().getCount() == 1);
		// After a send the input box is cleared, and exactly one matching row from me to ann is
		// stored.
		assertEquals("", text(chat, R.id.id_chat_msg));
		assertEquals(1, server.store.where("message", "from_id", me.id, "to_id", ann.id, "message", "Hello Ann").size());
	}

	@Test
	public void anEmptyMessageIsNotSent() {
		logIn(student("13800000001", "Sam Student"));
		ChatMessageActivity chat = chatFromProfile(student("13800000002", "Ann Other"));
		// Text of spaces only counts as empty, so a toast appears and no message row is stored.
		type(chat, R.id.id_chat_msg, "   ");
		click(chat, R.id.id_chat_send);
		awaitToast("消息内容不能为空");
		assertTrue(server.store.rows("message").isEmpty());
	}

	@Test
	public void readStationMailAndSystemMessages() {
		Store.User me = student("13800000001", "Sam Student");
		Store.User ann = student("13800000002", "Ann Other");
		// is_read 0 makes this mail new, so its row shows the new badge; opening the thread is
		// expected to turn it to 1.
		server.store.insert("message", "from_id", ann.id, "to_id", me.id, "message", "Hi Sam", "is_read", "0");
		logIn(me);
		MessageActivity messages = follow(meTab(R.id.studentcenter_rl_message), MessageActivity.class);
		ListView station = view(messages, R.id.feedback_listview);
		await("station mail", () -> station.getVisibility() == View.VISIBLE && rows(station) == 1);
		assertEquals(View.VISIBLE, row(station, 0).findViewById(R.id.messageitme_iv_new).getVisibility());
		assertFalse(nothingYetShown(station));
		// The stored add_time passed through shownTime is the text expected both in the mail row
		// and in the chat bubble.
		String sent = shownTime(server.store.first("message", "message", "Hi Sam").get("add_time"));
		assertEquals(sent, text(row(station, 0), R.id.messageitme_tv_time));

		// The click position is one past the index that row() takes, so position 1 opens the mail
		// checked at row 0.
		station.performItemClick(null, 1, 1);
		ChatMessageActivity chat = follow(messages, ChatMessageActivity.class);
		ListView thread = view(chat, R.id.lv_chat_listView);
		await("thread", () -> thread.getAdapter().getCount() == 1);
		assertEquals(sent, text(row(thread, 0), R.id.tv_time));
		// Opening the thread marks the mail read on the server.
		assertEquals("1", server.store.first("message", "message", "Hi Sam").get("is_read"));

		click(messages, R.id.message_tv_system);
		// The system tab's fragment has its own list under the same id, so the list is looked up
		// inside messages.systemFragmnet.
		ListView system = find(messages.systemFragmnet, R.id.feedback_listview);
		// The students' notices, newest first.
		await("system messages", () -> rows(system) == 3);
		assertFalse(nothingYetShown(system));
		system.performItemClick(null, 1, 1);
		SystemMessageActivity notice = follow(messages, SystemMessageActivity.class);
		await("system message", () -> text(notice, R.id.tv_topic).length() > 0);
		// The first shown notice must match row 3 of system_messages.tsv in both title and date,
		// so that file's contents fix this check.
		assertEquals(server.store.table("system_messages.tsv").get(3).get("title"), text(notice, R.id.tv_topic));
		assertEquals(server.store.table("system_messages.tsv").get(3).get("date"), text(notice, R.id.tv_time));
	}
}
