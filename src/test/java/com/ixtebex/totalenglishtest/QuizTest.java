/*
 * Drives QuizActivity on the "Present Simple" title, which has three questions. The menu activity
 * is built first so General.dbHelper and its database exist. Taps go through performClick, and
 * results are read from button colours, the quiz text, the Passed column through StartTest.passed,
 * and the latest AlertDialog. Dialog buttons are pressed and the main looper idled before the next
 * started intent is read.
 */
package com.ixtebex.totalenglishtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Answering the three questions of "Present Simple", moving on and leaving. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * Compared with getCurrentTextColor: GREEN marks the right answer and RED a wrong pick.
	 */
	private static final int GREEN = Color.rgb(18, 140, 12), RED = Color.rgb(255, 0, 0);
	private QuizActivity activity;

	@Before
	public void openPresentSimple() {
		Robolectric.buildActivity(ControllerActivity.class).setup();
		Intent intent = new Intent().putExtra("TitleID", 1).putExtra("Random", 0);
		activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
	}

	private Button answer(int id) {
		return activity.findViewById(id);
	}

	private String quizText() {
		// Non-breaking spaces in the quiz line become plain spaces, so startsWith can compare
		// against ordinary strings.
		return ((TextView) activity.findViewById(R.id.txtQuiz)).getText().toString().replace('\u00a0', ' ');
	}

	private String click(int id) {
		activity.findViewById(id).performClick();
		return message();
	}

	private String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null means no dialog is open, whether none was ever made or the latest one has been
		// dismissed.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	private Intent pressInDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling runs the button's posted handler, including any startActivity, before the shadow
		// is asked for the next intent.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void answersAreMarkedCountedAndStored() {
		assertEquals("Present Simple", ((TextView) activity.findViewById(R.id.txtHeader)).getText().toString());
		assertTrue(quizText().startsWith("Question 1 / 3   Correct: 0"));
		assertEquals("goes", answer(R.id.cmdAnswer2).getText().toString());
		assertEquals(View.GONE, answer(R.id.cmdAnswer4).getVisibility());
		assertEquals(View.GONE, answer(R.id.cmdAnswer5).getVisibility());
		assertEquals(View.GONE, ((LinearLayout) activity.findViewById(R.id.adViewContainerQuiz)).getChildAt(0).getVisibility());

		// A right answer opens no dialog, and the score rises from 0 to 1.
		assertNull(click(R.id.cmdAnswer2));
		assertEquals(GREEN, answer(R.id.cmdAnswer2).getCurrentTextColor());
		assertTrue(quizText().startsWith("Question 1 / 3   Correct: 1"));
		// Question 1 is stored as passed, read back as "1" from the Passed column.
		assertEquals("1", StartTest.passed(1));
		// After any answer all five buttons stay disabled until Next, so a question is scored
		// once.
		for (int id : new int[]{R.id.cmdAnswer1, R.id.cmdAnswer2, R.id.cmdAnswer3, R.id.cmdAnswer4, R.id.cmdAnswer5})
			assertFalse(answer(id).isEnabled());

		// The second question's correct letter is an upper-case "D"; a wrong pick shows it.
		click(R.id.cmdNext);
		assertTrue(quizText().startsWith("Question 2 / 3   Correct: 1"));
		assertEquals(View.VISIBLE, answer(R.id.cmdAnswer4).getVisibility());
		assertEquals(View.GONE, answer(R.id.cmdAnswer5).getVisibility());
		assertTrue(answer(R.id.cmdAnswer1).isEnabled());
		click(R.id.cmdAnswer1);
		assertEquals(RED, answer(R.id.cmdAnswer1).getCurrentTextColor());
		assertEquals(GREEN, answer(R.id.cmdAnswer4).getCurrentTextColor());
		assertTrue(quizText().startsWith("Question 2 / 3   Correct: 1"));
		// A wrong answer stores "0" and leaves the count at 1.
		assertEquals("0", StartTest.passed(2));
	}

	@Test
	public void lastAnswerShowsScoreAndOkOpensMenu() {
		click(R.id.cmdNext);
		click(R.id.cmdNext);
		assertEquals(View.VISIBLE, answer(R.id.cmdAnswer5).getVisibility());
		// The fifth button is right on question 3. With the first two skipped, the score is 1 of 3
		// and the dialog appears without asking to finish.
		assertEquals("Your score: 1 / 3", click(R.id.cmdAnswer5));
		assertEquals(ControllerActivity.class.getName(), pressInDialog(AlertDialog.BUTTON_POSITIVE).getComponent().getClassName());
	}

	@Test
	public void leavingAsksToFinishAndOnlyYesOpensMenu() {
		String ask = "Your score: 0 / 3\n\nAre you sure to finish this level?";
		for (int id : new int[]{R.id.cmdFinish, R.id.cmdHome}) {
			assertEquals(ask, click(id));
			// No leaves the quiz open and starts nothing.
			assertNull(pressInDialog(AlertDialog.BUTTON_NEGATIVE));
		}
		activity.onBackPressed();
		assertEquals(ask, message());
		assertNull(pressInDialog(AlertDialog.BUTTON_NEGATIVE));
		assertNull(message());

		click(R.id.cmdNext);
		click(R.id.cmdNext);
		assertEquals(ask, click(R.id.cmdNext));
		assertTrue(quizText().startsWith("Question 3 / 3"));
		Intent menu = pressInDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ControllerActivity.class.getName(), menu.getComponent().getClassName());
		// The finished quiz leaves the back stack with the screens above the menu.
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
