/*
 * Checks DBHelper's level queries against the database that building ControllerActivity copies.
 * Each test starts from a fresh copy and marks rows passed directly in SQL. Then it reads what
 * nextSubLevel, getMaxSubLevel, resetSubLevel and getSubject return.
 */
package com.ixtebex.totalenglishtest;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level calls over the Test and LevelSubject tables of the copied data.db. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	private DBHelper dbHelper;

	@Before
	public void start() {
		Robolectric.buildActivity(ControllerActivity.class).setup();
		// Only usable after the activity above is set up, since building ControllerActivity is
		// what fills General.dbHelper.
		dbHelper = General.dbHelper;
	}

	/** Marks the first count rows of a sublevel as passed. */
	private void pass(int level, int subLevel, int count) {
		// The LIMIT sits in a subquery over ROWID because plain SQLite UPDATE takes no LIMIT. Rows
		// already passed are counted again, so pass(1, 1, 2) after pass(1, 1, 1) leaves two rows
		// passed.
		dbHelper.getWritableDatabase().execSQL("UPDATE Test SET Passed = 1 WHERE ROWID IN (SELECT ROWID FROM Test WHERE Level=? AND SubLevel=? LIMIT ?)", new Object[]{level, subLevel, count});
	}

	@Test
	public void nextSubLevelFollowsHighestHalfPassedAndWrapsAtMaximum() {
		assertEquals(2, dbHelper.getMaxSubLevel(1));
		assertEquals(1, dbHelper.getMaxSubLevel(2));
		assertEquals(1, dbHelper.nextSubLevel(1));

		pass(1, 1, 1);
		assertEquals(1, dbHelper.nextSubLevel(1));
		pass(1, 1, 2);
		// Sublevel 1 ends at 2 for one passed row and 2 for two, so two passed rows are enough to
		// move past sublevel 1.
		assertEquals(2, dbHelper.nextSubLevel(1));
		pass(1, 2, 4);
		// With every sublevel up to the maximum of 2 passed, the expected answer wraps to 0.
		assertEquals(0, dbHelper.nextSubLevel(1));

		dbHelper.resetSubLevel(1, 2);
		assertEquals(2, dbHelper.nextSubLevel(1));
	}

	@Test
	public void getSubjectGivesSubjectOrEmptyString() {
		assertEquals("Present Simple", dbHelper.getSubject(1, 1));
		// A level and sublevel pair with no row gives an empty string rather than null.
		assertEquals("", dbHelper.getSubject(3, 0));
	}
}
