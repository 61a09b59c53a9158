/*
 * Pairs a row id with the title text shown in the titles list.
 */
package com.ixtebex.totalenglishtest;

public class Title {
	public int ROWID;
	public String Title;

	public Title(int pROWID, String pTitle) {
		ROWID = pROWID;
		Title = pTitle;
	}
}
