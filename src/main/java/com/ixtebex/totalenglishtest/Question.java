/*
 * One quiz question, filled by DBHelper in its query's column order. CorrectAnswer is kept as
 * text, and Title is null when the question's TitleID matches no Titles row.
 */
package com.ixtebex.totalenglishtest;

public class Question {
	public int QuestionID;
	public String QContent;
	public String AnswerA;	
	public String AnswerB;	
	public String AnswerC;	
	public String AnswerD;	
	public String AnswerE;	
	public String CorrectAnswer;
	public String Title;
	
	public Question(int pQID, String pQContent,String pAnswerA,String pAnswerB,String pAnswerC,String pAnswerD, String pAnswerE,String pCorrectAnswer, String pTitle){
		QuestionID = pQID;
		QContent = pQContent;
		AnswerA = pAnswerA;
		AnswerB = pAnswerB;
		AnswerC = pAnswerC;
		AnswerD = pAnswerD;
		AnswerE = pAnswerE;
		CorrectAnswer = pCorrectAnswer;
		Title = pTitle;
	}
	
}
