/*
 * Checks two helpers of General: that shuffleArray keeps one index fixed, and that showDialog
 * shows its message with a button that dismisses it.
 */
package com.ixtebex.totalenglishtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** General's public helpers. */
@RunWith(RobolectricTestRunner.class)
public class GeneralTest {
	@Test
	public void shuffleArrayKeepsItemAtIndexAndMovesOthers() {
		int[] original = {10, 20, 30, 40, 50, 60};
		boolean moved = false;
		// Fifty runs make it very unlikely that every shuffle leaves the order unchanged, and
		// moved needs only one changed run to pass.
		for (int run = 0; run < 50; run++) {
			int[] array = original.clone();
			General.shuffleArray(array, 2);
			assertEquals(30, array[2]);
			moved |= !Arrays.equals(original, array);
			// Sorting and comparing to the original proves the shuffle only permuted the values,
			// losing and duplicating none.
			Arrays.sort(array);
			assertArrayEquals(original, array);
		}
		assertTrue(moved);
	}

	@Test
	public void showDialogShowsMessageAndItsButtonClosesIt() {
		General.showDialog(Robolectric.buildActivity(ControllerActivity.class).setup().get(), "Well done");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Well done", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so work posted by the click, such as the dismissal, runs before
		// isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
