/*
 * Robolectric tests that build the Help, About and Share screens as they are launched and check
 * what they show or send. They then drive the settings toggle view and the yes/no dialog through
 * real clicks. Each test builds its own activities, so no state carries over between them.
 */
package com.obbetia.irredkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ktqnk.jndf.R;
import com.obbetia.irredkey.activity.more.MoreHelp;
import com.obbetia.irredkey.activity.more.MoreIntroduction;
import com.obbetia.irredkey.activity.more.MoreShare;
import com.obbetia.irredkey.activity.views.MoreItemViewToggle;
import com.obbetia.irredkey.verdy.remotesetting.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help, About and Share as the app opens them, and the toggle and yes/no views. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	@Test
	public void helpListsTenQuestionsWithTheirAnswers() {
		// Question and answer string ids in row order, so row i is checked against entry i of each
		// array.
		int[] questions = { R.string.str_question_1, R.string.str_question_2, R.string.str_question_3,
				R.string.str_question_4, R.string.str_question_5, R.string.str_question_6, R.string.str_question_7,
				R.string.str_question_8, R.string.str_question_9, R.string.str_question_10 };
		int[] answers = { R.string.str_answer_1, R.string.str_answer_2, R.string.str_answer_3, R.string.str_answer_4,
				R.string.str_answer_5, R.string.str_answer_6, R.string.str_answer_7, R.string.str_answer_8,
				R.string.str_answer_9, R.string.str_answer_10 };
		// setup() runs create, start and resume, so the list and its adapter exist before the
		// lookup.
		Activity help = Robolectric.buildActivity(MoreHelp.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.listView_help);
		ListAdapter adapter = list.getAdapter();
		assertEquals(10, adapter.getCount());
		for (int i = 0; i < 10; i++) {
			View row = adapter.getView(i, null, list);
			assertEquals(help.getString(questions[i]), ((TextView) row.findViewById(R.id.textView_question)).getText());
			// Comparing toString() ignores spans, so the adapter's image getter does not affect
			// this equality even though Html.fromHtml here gets none.
			assertEquals(Html.fromHtml(help.getString(answers[i]), null, null).toString(),
					((TextView) row.findViewById(R.id.textView_answer)).getText().toString());
		}
		// The first answer shows help_add through the adapter's image getter, at help_add's own size.
		Spanned first = (Spanned) ((TextView) adapter.getView(0, null, list).findViewById(R.id.textView_answer)).getText();
		ImageSpan[] images = first.getSpans(0, first.length(), ImageSpan.class);
		assertEquals(1, images.length);
		// The cast truncates the dimension to whole pixels, matching the integer drawable bounds.
		assertEquals((int) help.getResources().getDimension(R.dimen.DIMEN_424PX), images[0].getDrawable().getBounds().width());
	}

	@Test
	public void aboutShowsVersionAndShareSendsTheTypedText() {
		Activity about = Robolectric.buildActivity(MoreIntroduction.class).setup().get();
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.textView_versions)).getText().toString());
		assertEquals(about.getString(R.string.str_app_about1),
				((TextView) about.findViewById(R.id.textView_about1)).getText().toString());

		Activity share = Robolectric.buildActivity(MoreShare.class).setup().get();
		((TextView) share.findViewById(R.id.more_share_etContent)).setText("Try this remote");
		share.findViewById(R.id.more_share_commit).performClick();
		// Share must start a chooser wrapping the actual send intent, so the send intent is read
		// from the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The typed text must travel unchanged as EXTRA_TEXT.
		assertEquals("Try this remote", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void toggleReportsFlipsAndDialogButtonsReachTheirHandlers() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		// Built straight from an empty attribute set, with no parent layout.
		MoreItemViewToggle toggle = new MoreItemViewToggle(activity, Robolectric.buildAttributeSet().build());
		toggle.setAdapter(new MoreItemViewToggle.ToggleViewCallback() {
			@Override
			public void toggleChecked(boolean checkState) {
				calls.add("toggle " + checkState);
			}
		});
		View switcher = toggle.findViewById(R.id.more_itemtoggle_switch);
		// Expected trace: the first click reports true and the second false.
		// setSwitchChecked(true) adds no callback, and the next click reports false, so setting
		// the state in code is silent and a click flips the current state.
		switcher.performClick();
		switcher.performClick();
		toggle.setSwitchChecked(true);
		switcher.performClick();

		// The anonymous subclass records which of the two overridden handlers each button reaches.
		MyDialog dialog = new MyDialog(activity, R.style.MyDialog) {
			@Override
			public void Yesclick() {
				calls.add("yes");
			}

			@Override
			public void Noclick() {
				calls.add("no");
			}
		};
		// Showing the dialog runs its creation, so its buttons are looked up afterwards.
		dialog.show();
		dialog.findViewById(R.id.button_yes).performClick();
		dialog.findViewById(R.id.button_no).performClick();
		// One list records both views in call order, so this single comparison checks the toggle
		// values, that each dialog button reached only its own handler, and the order of all
		// calls.
		assertEquals("[toggle true, toggle false, toggle false, yes, no]", calls.toString());
	}
}
