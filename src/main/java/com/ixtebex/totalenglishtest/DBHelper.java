/*
 * Reads and updates the quiz database file that ControllerActivity copies into place. onCreate and
 * onUpgrade do nothing, so every table must already exist in that file. Each method opens the
 * database, reads or writes, and closes the cursor and the database before returning. It hands
 * back a plain list of Question or Title objects, an int or a string. passQuestion and
 * resetSubLevel set Passed flags, and nextSubLevel reads those flags to choose a sublevel.
 */
package com.ixtebex.totalenglishtest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	public static int DB_VERSION = 1;
	
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public ArrayList<Question> getQuestions(int pTitleID){
		// Column order matches the Question constructor. The LEFT JOIN keeps questions whose
		// TitleID has no Titles row; for those, the title comes back null.
		String query = "SELECT T.ROWID,T.Content,T.AnswerA,T.AnswerB,T.AnswerC,T.AnswerD,T.AnswerE,T.CorrectAnswer,S.Title FROM Tests T LEFT JOIN Titles S ON T.TitleID=S.ROWID WHERE T.TitleID="+ pTitleID;
		SQLiteDatabase db = this.getReadableDatabase();
		
		ArrayList<Question> questions = new ArrayList<Question>();
		Cursor cursor = db.rawQuery(query, null); 
		
		while (cursor.moveToNext()){
			questions.add(new Question(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8)));	
		}
		cursor.close();
		
		db.close();
		return questions;
	}
	
	public ArrayList<Question> getRandomQuestions(){
		// Draws 30 rows across all titles in random order, or every row if there are fewer than
		// 30.
		String query = "SELECT T.ROWID,T.Content,T.AnswerA,T.AnswerB,T.AnswerC,T.AnswerD,T.AnswerE,T.CorrectAnswer,S.Title FROM Tests T LEFT JOIN Titles S ON T.TitleID=S.ROWID ORDER BY RANDOM() LIMIT 30";
		SQLiteDatabase db = this.getReadableDatabase();
		
		ArrayList<Question> questions = new ArrayList<Question>();
		Cursor cursor = db.rawQuery(query, null); 
		
		while (cursor.moveToNext()){
			questions.add(new Question(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8)));	
		}
		cursor.close();
		
		db.close();
		return questions;
	}
	
	public ArrayList<Title> getTitles(String pMenuID){
		// The menu ID is bound as a query argument. There is no ORDER BY, so rows come back in
		// whatever order SQLite returns them.
		String query = "SELECT ROWID,Title FROM Titles WHERE MenuID=?";
		SQLiteDatabase db = this.getReadableDatabase();
		
		ArrayList<Title> titles = new ArrayList<Title>();
		Cursor cursor = db.rawQuery(query, new String[]{pMenuID}); 
		
		while (cursor.moveToNext()){
			titles.add(new Title(cursor.getInt(0),cursor.getString(1)));	
		}
		cursor.close();
		
		db.close();
		return titles;
	}
	
	public void resetSubLevel(int pLevel, int pSubLevel){
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "UPDATE Test SET Passed = '0' WHERE Level="+ pLevel +" AND SubLevel=" + pSubLevel;
		db.execSQL(query);
		db.close();
	}
	
	public void passQuestion(int QID){
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "UPDATE Tests SET Passed = '1' WHERE ROWID="+ QID;
		db.execSQL(query);
		db.close();
	}
	
	public int nextSubLevel(int pLevel){
		// Finds the highest sublevel of the level in which at least half the rows are passed, or
		// leaves 0 if there is none. With sublevels 1 to 5, where half are passed up to sublevel
		// 3, this reads 3 and the step below returns 4.
		String query = "select sublevel, sum(Passed), count(SubLevel) from Test where level = " + pLevel + " group by SubLevel having sum(Passed) >= count(SubLevel) * 0.5 order by SubLevel desc limit 1";
		SQLiteDatabase db = this.getReadableDatabase();
		int currentSubLevel = 0;
		int maxSubLevel = 0;
		Cursor cursor = db.rawQuery(query, null); 
		if(cursor.moveToFirst()){
			currentSubLevel = cursor.getInt(0);
		}
		cursor.close();
		
		//get max sub level
		query = "select max(SubLevel) from Test where level=" + pLevel;
		cursor = db.rawQuery(query, null);
		if(cursor.moveToFirst()){
			maxSubLevel = cursor.getInt(0);
		}
		cursor.close();

		// After the top sublevel the result wraps to 0. If sublevel 5 of 5 is half passed, the
		// method returns 0. If nothing is half passed, 0 < 5 gives 1.
		if(currentSubLevel < maxSubLevel){
			currentSubLevel++;
		}
		else{
			currentSubLevel = 0;
		}
		
		db.close();
		return currentSubLevel;
	}

	public int getMaxSubLevel(int pLevel){
		String query = "select max(SubLevel) from Test where level=" + pLevel;
		SQLiteDatabase db = this.getReadableDatabase();
		int maxSubLevel = 0;
		Cursor cursor = db.rawQuery(query, null); 
		// An aggregate query always returns one row. If the level has no rows, max is NULL and
		// getInt reads it as 0.
		if(cursor.moveToFirst()){
			maxSubLevel = cursor.getInt(0);
		}
		cursor.close();
		
		db.close();
		return maxSubLevel;
	}
	
	public String getSubject(int pLevel, int pSubLevel){
		String query = "select Subject from LevelSubject where level=" + pLevel + " and sublevel=" + pSubLevel;
		SQLiteDatabase db = this.getReadableDatabase();
		// The empty string is returned when no LevelSubject row matches.
		String subject = "";
		Cursor cursor = db.rawQuery(query, null); 
		if(cursor.moveToFirst()){
			subject = cursor.getString(0);
		}
		cursor.close();
		
		db.close();
		return subject;
	}
}
