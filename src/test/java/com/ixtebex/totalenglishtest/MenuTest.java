/*
 * Drives the main menu of ControllerActivity through its ListView. Rows are read straight from the
 * adapter, and taps go through performItemClick. What each tap launches is read back as the next
 * intent on the activity's shadow. The Share button, Back and the banner container are checked the
 * same way, each test on a freshly set-up activity.
 */
package com.ixtebex.totalenglishtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The main menu's rows, what a tap on each sends, Share, Back and the banner. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private ControllerActivity activity;
	private ListView lstList;
	private ShadowActivity shadow;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();
		lstList = activity.findViewById(R.id.lstList);
		shadow = shadowOf(activity);
	}

	/**
	 * Returns null when the tap started nothing, which is how the header rows are recognised.
	 */
	private Intent tap(int position) {
		lstList.performItemClick(null, position, 0);
		return shadow.getNextStartedActivity();
	}

	@Test
	public void menuShowsHeadersAndIndentedEntriesAndRecycledRowsAreSetAgain() {
		// Thirteen rows, made of headers, entries and the Random, Rate and More items.
		assertEquals(13, lstList.getCount());
		// A null convertView makes the adapter inflate a fresh row.
		View header = lstList.getAdapter().getView(9, null, lstList);
		TextView top = header.findViewById(R.id.toptext);
		assertEquals("Vocabulary Tests", top.getText().toString());
		assertEquals(Typeface.DEFAULT_BOLD, top.getTypeface());

		// The header is passed back as convertView, so top still points into the reused row. Its
		// plain text and default face prove the adapter resets both instead of keeping the
		// header's bold.
		View entry = lstList.getAdapter().getView(1, header, lstList);
		assertEquals("   Elementary", top.getText().toString());
		assertEquals(Typeface.DEFAULT, top.getTypeface());
		assertEquals(View.GONE, entry.findViewById(R.id.icon).getVisibility());
		assertEquals(View.GONE, entry.findViewById(R.id.bottomtext).getVisibility());

		// The entry row is reused again for position 0, whose icon and description must be made
		// visible again after position 1 hid them.
		lstList.getAdapter().getView(0, entry, lstList);
		ImageView icon = entry.findViewById(R.id.icon);
		TextView desc = entry.findViewById(R.id.bottomtext);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertEquals(R.drawable.grammar, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, desc.getVisibility());
		assertEquals("Each test bases on different grammar topics.", desc.getText().toString());
	}

	@Test
	public void entriesOpenTheirTitlesAndHeadersOpenNothing() {
		// ids[i] is the MenuID expected for the row at positions[i]. Positions 0 and 4 are headers
		// and are left out here.
		String[] ids = {"01", "02", "04", "91", "92", "93", "94", "1"};
		int[] positions = {1, 2, 3, 5, 6, 7, 8, 9};
		for (int i = 0; i < ids.length; i++) {
			Intent intent = tap(positions[i]);
			assertEquals(TitlesListActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(ids[i], intent.getStringExtra("MenuID"));
		}
		assertNull(tap(0));
		assertNull(tap(4));
	}

	@Test
	public void randomTestsOpenAllQuestionsOfAllTitles() {
		Intent intent = tap(10);
		assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("Random", -1));
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
		String text = ((TextView) quiz.findViewById(R.id.txtQuiz)).getText().toString();
		// 23 is the count of questions over all titles, reached through the Random extra of 1
		// instead of a TitleID.
		assertTrue(text, text.startsWith("Question 1 / 23"));
	}

	@Test
	public void storeLinksSendViewIntents() {
		Intent rate = tap(11);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rate and More both open store links as ACTION_VIEW intents rather than starting an app
		// activity.
		assertEquals("market://details?id=com.ixtebex.totalenglishtest", rate.getDataString());
		Intent more = tap(12);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Example Apps", more.getData().toString());
	}

	@Test
	public void shareSendsChooserAroundPlainTextLink() {
		activity.findViewById(R.id.cmdShare).performClick();
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ixtebex.totalenglishtest"));
		assertTrue(send.hasExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void backSendsHomeInsteadOfFinishing() {
		activity.onBackPressed();
		Intent home = shadow.getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// The home intent carries FLAG_ACTIVITY_NEW_TASK, so it can start the home screen's own
		// task. The menu is not finished.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void failedBannerCollapses() {
		LinearLayout container = activity.findViewById(R.id.adViewContainerMain);
		// AdView's loadAd in this project always reports a failed load, so the banner, the
		// container's first child, is expected to be hidden.
		assertEquals(View.GONE, container.getChildAt(0).getVisibility());
	}
}
