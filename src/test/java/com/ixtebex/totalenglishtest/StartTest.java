/*
 * Checks that the launcher resolves to ControllerActivity and that its first start creates data.db
 * in the files directory. A second start must keep the existing copy, and passed() reads the
 * Passed column that QuizTest also uses.
 */
package com.ixtebex.totalenglishtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The launcher's activity copies the bundled database once and keeps that copy. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherStartCopiesDatabaseOnceAndKeepsIt() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		assertEquals(ControllerActivity.class.getName(), context.getPackageManager().resolveActivity(launch, 0).activityInfo.name);

		File db = new File(context.getFilesDir(), "data.db");
		// Each Robolectric test gets a fresh files directory, so no copy exists before the first
		// start.
		assertFalse(db.exists());
		Robolectric.buildActivity(ControllerActivity.class, launch).setup();
		assertTrue(db.exists());
		// The change is made so the second start can show whether the file was copied over again.
		General.dbHelper.passQuestion(1);

		Robolectric.buildActivity(ControllerActivity.class, launch).setup();
		// A fresh copy would have reset this row, so "1" shows the existing file was kept.
		assertEquals("1", passed(1));
	}

	static String passed(int questionID) {
		// The value is read as a string, so a passed row reads "1" and a failed one "0".
		Cursor cursor = General.dbHelper.getReadableDatabase().rawQuery("SELECT Passed FROM Tests WHERE ROWID=?", new String[]{String.valueOf(questionID)});
		// The row must exist; with no such ROWID, getString would fail on the empty cursor.
		cursor.moveToFirst();
		String result = cursor.getString(0);
		cursor.close();
		return result;
	}
}
