/*
 * Opens TitlesListActivity with the intent the main menu's Elementary row starts, then checks its
 * two titles. It also checks the TitleID each tap sends, the case-insensitive filter and clear
 * button, and that Back and Home lead to ControllerActivity.
 */
package com.ixtebex.totalenglishtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The titles of the Elementary entry, their filter, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class TitlesListTest {
	private TitlesListActivity activity;
	private ListView lstList;
	private ShadowActivity shadow;

	@Before
	public void openElementary() {
		// Tapping menu position 1 (MenuID "01") and building TitlesListActivity from that started
		// intent gives it the same extras a real tap would.
		ControllerActivity main = Robolectric.buildActivity(ControllerActivity.class).setup().get();
		((ListView) main.findViewById(R.id.lstList)).performItemClick(null, 1, 0);
		activity = Robolectric.buildActivity(TitlesListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		lstList = activity.findViewById(R.id.lstList);
		shadow = shadowOf(activity);
	}

	private String row(int position) {
		// Each row the adapter returns is itself a TextView holding the title.
		return ((TextView) lstList.getAdapter().getView(position, null, lstList)).getText().toString();
	}

	private Intent tap(int position) {
		lstList.performItemClick(null, position, 0);
		return shadow.getNextStartedActivity();
	}

	@Test
	public void titlesOpenTheirQuizAndBackLeadsToMenu() {
		assertEquals(2, lstList.getCount());
		assertEquals("Present Simple", row(0));
		assertEquals("Articles", row(1));
		// The banner is hidden because every ad load in this project fails.
		assertEquals(View.GONE, ((LinearLayout) activity.findViewById(R.id.adViewContainerMain)).getChildAt(0).getVisibility());

		Intent quiz = tap(1);
		assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
		// Articles, the second row, carries TitleID 2, and Random 0 marks a single-title quiz.
		assertEquals(2, quiz.getIntExtra("TitleID", -1));
		assertEquals(0, quiz.getIntExtra("Random", -1));

		activity.onBackPressed();
		// Back starts the menu rather than only finishing this screen.
		assertEquals(ControllerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.cmdHome).performClick();
		assertEquals(ControllerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void filterIgnoresCaseOpensFilteredRowAndClearShowsAll() {
		EditText search = activity.findViewById(R.id.txtSearch);
		// "ARTIC" matches "Articles" despite the case difference, leaving one row.
		search.setText("ARTIC");
		assertEquals(1, lstList.getCount());
		assertEquals("Articles", row(0));
		// After filtering, position 0 still sends Articles' own TitleID 2, not the first
		// unfiltered title's ID.
		assertEquals(2, tap(0).getIntExtra("TitleID", -1));

		activity.findViewById(R.id.cmdClear).performClick();
		assertEquals("", search.getText().toString());
		assertEquals(2, lstList.getCount());
	}
}
