/*
 * Exercises the feedback conversation: opening it from the More menu loads messages from the
 * server, sending checks the text, email and mobile fields before posting, and a successful send
 * clears the form and reloads the list. Replies added on the server appear as service-side rows on
 * the next open, the device registers once per app version, and the email field offers domain
 * completions. Helpers open the screen and wait for its first adapter, fill and post the form, and
 * render a row as speaker plus message so one assertion checks both.
 */
package com.zentaFen.wz.sc.activity.more;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zentaFen.wz.sc.AppTestBase;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.obj.Suggestion;
import com.zentaFen.wz.sc.view.AutoCompleteEmailEdit;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SuggestionListActivityTest extends AppTestBase {

	private static SuggestionListActivity openFeedback() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		click(more, R.id.moreSuggestionBtn);
		final SuggestionListActivity feedback = startNext(more, SuggestionListActivity.class);
		// The adapter is set only once the conversation has loaded, so waiting for it keeps tests
		// from reading an empty list.
		waitFor(() -> list(feedback).getAdapter() != null);
		return feedback;
	}

	private static ListView list(SuggestionListActivity feedback) {
		return (ListView) feedback.findViewById(R.id.suggestionListV);
	}

	private static void send(SuggestionListActivity feedback, String content, String email, String mobile) {
		((EditText) feedback.findViewById(R.id.sug_ed_content)).setText(content);
		((EditText) feedback.findViewById(R.id.sug_et_email)).setText(email);
		((EditText) feedback.findViewById(R.id.sug_et_phone)).setText(mobile);
		click(feedback, R.id.sug_bt_post);
	}

	private static void sendAndReload(final SuggestionListActivity feedback, String content, String email, String mobile)
			throws Exception {
		// A finished reload installs a new adapter, so comparing against the old instance is how
		// the test knows the send round trip completed.
		final ListAdapter before = list(feedback).getAdapter();
		send(feedback, content, email, mobile);
		waitFor(() -> list(feedback).getAdapter() != before);
	}

	private static String row(SuggestionListActivity feedback, int position) {
		Suggestion suggestion = (Suggestion) list(feedback).getAdapter().getItem(position);
		// Service rows get one prefix and the user's own rows another, so a single string shows
		// who said what.
		return (suggestion.isZentaFen() ? "客服：" : "我：") + suggestion.getMessage();
	}

	@Test
	public void sentMessageAndRepliesShowInTheConversation() throws Exception {
		SuggestionListActivity feedback = openFeedback();
		assertEquals(1, list(feedback).getAdapter().getCount());
		assertEquals("客服：您好，欢迎使用示例应用！有任何意见或建议请在下面留言，我们会尽快回复您。", row(feedback, 0));

		((EditText) feedback.findViewById(R.id.sug_ed_content)).setText("查询很快");
		// The counter follows the content field as text is set, here four characters.
		assertEquals("已输入 4 字", text(feedback, R.id.wordCountTV));
		sendAndReload(feedback, "查询很快", "tom@qq.com", "13800138000");
		assertEquals("发送成功，谢谢您的意见！", latestToast());
		assertEquals("", text(feedback, R.id.sug_ed_content));
		assertEquals("", text(feedback, R.id.sug_et_email));
		assertEquals(2, list(feedback).getAdapter().getCount());
		assertEquals("我：查询很快", row(feedback, 1));

		server.addReply(IMEI, "谢谢支持！");
		// Reopening fetches the conversation again, which is how the added reply becomes visible.
		feedback = openFeedback();
		assertEquals(3, list(feedback).getAdapter().getCount());
		assertEquals("客服：谢谢支持！", row(feedback, 2));
	}

	@Test
	public void emptyTextInvalidEmailOrMobileAreRefusedAndNothingIsSent() throws Exception {
		SuggestionListActivity feedback = openFeedback();
		// Whitespace-only content is refused like empty content; next, "tom" lacks a domain and
		// the seven-digit "1380013" fails the mobile format.
		send(feedback, " ", "", "");
		assertEquals("给点意见吧，亲", latestToast());
		send(feedback, "好用", "tom", "");
		assertEquals("电子邮箱格式不对哦", latestToast());
		send(feedback, "好用", "tom@qq.com", "1380013");
		assertEquals("手机号码格式不对哦", latestToast());

		// Empty email and mobile are accepted, so both are optional; the list grows from the
		// welcome message to two rows.
		sendAndReload(feedback, "好用", "", "");
		assertEquals(2, list(feedback).getAdapter().getCount());
	}

	@Test
	public void registrationIsSentOncePerVersion() throws Exception {
		SuggestionListActivity feedback = openFeedback();
		sendAndReload(feedback, "第一条", "", "");
		sendAndReload(feedback, "第二条", "", "");
		// Two sends still leave one registration record, carrying the app version and market id.
		assertEquals(1, server.getRegistrations(IMEI).size());
		assertEquals("1.2", server.getRegistrations(IMEI).get(0).getString("app_ver"));
		assertEquals("3", server.getRegistrations(IMEI).get(0).getString("n_market_id"));
	}

	@Test
	public void emailFieldOffersCompletions() throws Exception {
		SuggestionListActivity feedback = openFeedback();
		AutoCompleteEmailEdit email = (AutoCompleteEmailEdit) feedback.findViewById(R.id.sug_et_email);
		email.setText("tom@1");
		// Typing "tom@1" keeps the completions whose domain starts with 1, in the order the field
		// lists them.
		assertEquals(3, email.getAdapter().getCount());
		assertEquals("tom@163.com", email.getAdapter().getItem(0).toString());
		assertEquals("tom@126.com", email.getAdapter().getItem(1).toString());
		assertEquals("tom@139.com", email.getAdapter().getItem(2).toString());
		// The field sets the email input type on itself.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.getInputType());
		// one built in code completes the same way
		AutoCompleteEmailEdit inCode = new AutoCompleteEmailEdit(feedback);
		inCode.setText("tom@1");
		assertEquals(3, inCode.getAdapter().getCount());
	}
}
