/*
 * Runs one quiz session: onCreate loads a question list, either for one title or a random set
 * depending on the "Random" extra, and createQuestion shows the questions one at a time by
 * advancing currentIndex. Each answer button carries a tag: "1" marks the correct choice and "0"
 * marks the others. answer_Click reads these tags to score the answer, colour the buttons and lock
 * them until the next question. The running score in correctAnswers feeds the HTML heading and the
 * score dialogs, and both ways of finishing return to ControllerActivity through goMain. A banner
 * ad is attached at the end of onCreate and follows the activity's resume, pause and destroy
 * calls.
 */
package com.ixtebex.totalenglishtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class QuizActivity extends Activity {
	/**
	 * Questions for this session, set once in onCreate; its size is the denominator of every score
	 * shown.
	 */
	private ArrayList<Question> data;
	/**
	 * The question on screen; it stays null if the list is empty, which updateScreenHeader checks.
	 */
	private Question question;
	private Button cmdAnswer1, cmdAnswer2, cmdAnswer3, cmdAnswer4, cmdAnswer5;
	
	private RelativeLayout relHeader;
    private TextView txtHeader, txtQuiz;
    private ScrollView scroller;
    
    /**
     * currentIndex starts at -1 so the first createQuestion lands on 0; correctAnswers counts the
     * questions answered right.
     */
    private int currentIndex, correctAnswers;
    
    private AdView adView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);      // HIDE window header
		setContentView(R.layout.activity_quiz);
		
		relHeader = findViewById(R.id.relHeader);
	    scroller = findViewById(R.id.SCROLLER_ID);
		txtQuiz = findViewById(R.id.txtQuiz);
		txtHeader = findViewById(R.id.txtHeader);
		
        cmdAnswer1 = findViewById(R.id.cmdAnswer1);
        cmdAnswer2 = findViewById(R.id.cmdAnswer2);
        cmdAnswer3 = findViewById(R.id.cmdAnswer3);
        cmdAnswer4 = findViewById(R.id.cmdAnswer4);
        cmdAnswer5 = findViewById(R.id.cmdAnswer5);
		
		currentIndex = -1;
		correctAnswers = 0;
		General.createDBHelper(this);
		
		// A "Random" extra of 0 loads the questions of the title given by "TitleID", as
		// TitlesListActivity sends; any other value loads a random set.
		if (getIntent().getExtras().getInt("Random") == 0)
		    data = General.dbHelper.getQuestions(getIntent().getExtras().getInt("TitleID"));
		else
		    data = General.dbHelper.getRandomQuestions();
		
		createQuestion();
		loadAd();
	}
	
	private void updateScreenHeader() {
	    if (question != null)
	        txtHeader.setText(question.Title);
	}
	
    /**
     * Advances unless the current question is the last one; with 10 questions, index 9 opens the
     * finish dialog instead of moving past the end.
     */
    public void next_Click(View v) {
        if (currentIndex >= data.size() - 1) {
            finish_Click(null);
        } else {
            createQuestion();
        }
    }
	
    /**
     * Shows the score and asks for confirmation: Yes returns to the menu, and No only closes the
     * dialog and keeps the quiz open. The back button and goMainClick also come here.
     */
    public void finish_Click(View v) {
			    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	                //Yes button clicked
	                goMain();
	                dialog.dismiss();
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	                //No button clicked
	                dialog.dismiss();
	                break;
	            }
	        }
	    };
	
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("Your score: " + correctAnswers + " / " + data.size() + "\n\nAre you sure to finish this level?")
			              .setPositiveButton("Yes", dialogClickListener)
			              .setNegativeButton("No", dialogClickListener).show();
    }
	
	/**
	 * Prepends a bold counter line to the question text: with currentIndex 2 of 10 and 1 correct,
	 * it gives "Question 3 / 10" and "Correct: 1". It reads correctAnswers, so it is run again
	 * after each answer.
	 */
	private String processDesc(String pStr) {
		return "<b><font color='Blue'>Question " + (currentIndex + 1) + " / " + data.size() +
		       "</font>&nbsp;&nbsp;&nbsp;<font color='#33b61e'>Correct: " + correctAnswers + "</font></b><br><br>" + pStr.trim();
	}

	/**
	 * Moves to the next question, clears the colours and re-enables the buttons left from the
	 * previous answer, then fills in the texts and tags.
	 */
	private void createQuestion() {
		try {
			currentIndex++;
			resetAnswerButtons();
			enableAnswerButtons();
			
			// Past the end nothing is redrawn, so the previous question stays on screen.
			if (currentIndex < data.size()) {
				question = data.get(currentIndex);
				
				txtQuiz.setText(Html.fromHtml(processDesc(question.QContent)));
				cmdAnswer1.setText(question.AnswerA);
				cmdAnswer2.setText(question.AnswerB);
				cmdAnswer3.setText(question.AnswerC);
				
				// An answer of "@" means the option does not exist; its button keeps its old text
				// but is hidden below.
				if (!question.AnswerD.equals("@"))
					cmdAnswer4.setText(question.AnswerD);
				if (!question.AnswerE.equals("@"))
					cmdAnswer5.setText(question.AnswerE);
				
				// Every tag is cleared first so a "1" from the previous question cannot mark a
				// wrong button; if CorrectAnswer is not a to e, no button is marked.
				cmdAnswer1.setTag("0");
				cmdAnswer2.setTag("0");
				cmdAnswer3.setTag("0");
				cmdAnswer4.setTag("0");
				cmdAnswer5.setTag("0");
				
				if (question.CorrectAnswer.equalsIgnoreCase("a"))
					cmdAnswer1.setTag("1");
				else if (question.CorrectAnswer.equalsIgnoreCase("b"))
					cmdAnswer2.setTag("1");
				else if (question.CorrectAnswer.equalsIgnoreCase("c"))
					cmdAnswer3.setTag("1");
				else if (question.CorrectAnswer.equalsIgnoreCase("d"))
					cmdAnswer4.setTag("1");
				else if (question.CorrectAnswer.equalsIgnoreCase("e"))
					cmdAnswer5.setTag("1");
				
				if (!question.AnswerD.equals("@"))
					cmdAnswer4.setVisibility(View.VISIBLE);
				else
					cmdAnswer4.setVisibility(View.GONE);
				if (!question.AnswerE.equals("@"))
					cmdAnswer5.setVisibility(View.VISIBLE);
				else
					cmdAnswer5.setVisibility(View.GONE);
			}
			
			updateScreenHeader();
		}
		catch (Exception ex) {
		}
	}
	
	/**
	 * Undoes the green and red colouring left by answer_Click.
	 */
	private void resetAnswerButtons() {
		cmdAnswer1.setTextColor(Color.BLACK);
		cmdAnswer2.setTextColor(Color.BLACK);
		cmdAnswer3.setTextColor(Color.BLACK);
		cmdAnswer4.setTextColor(Color.BLACK);
		cmdAnswer5.setTextColor(Color.BLACK);
	}
	
	/**
	 * Colours green the one button tagged "1" by createQuestion, so a wrong pick also reveals the
	 * right answer.
	 */
	private void showCorrectAnswer() {
		if (cmdAnswer1.getTag().toString() == "1")
			cmdAnswer1.setTextColor(Color.rgb(18, 140, 12));
		else if (cmdAnswer2.getTag().toString() == "1")
			cmdAnswer2.setTextColor(Color.rgb(18, 140, 12));
		else if (cmdAnswer3.getTag().toString() == "1")
			cmdAnswer3.setTextColor(Color.rgb(18, 140, 12));
		else if (cmdAnswer4.getTag().toString() == "1")
			cmdAnswer4.setTextColor(Color.rgb(18, 140, 12));
		else if (cmdAnswer5.getTag().toString() == "1")
			cmdAnswer5.setTextColor(Color.rgb(18, 140, 12));
	}
	
	/**
	 * Locks all five buttons after one answer so a question can be scored at most once.
	 */
	private void disableAnswerButtons() {
		cmdAnswer1.setEnabled(false);
		cmdAnswer2.setEnabled(false);
		cmdAnswer3.setEnabled(false);
		cmdAnswer4.setEnabled(false);
		cmdAnswer5.setEnabled(false);
	}
	
	private void enableAnswerButtons() {
		cmdAnswer1.setEnabled(true);
		cmdAnswer2.setEnabled(true);
		cmdAnswer3.setEnabled(true);
		cmdAnswer4.setEnabled(true);
		cmdAnswer5.setEnabled(true);
	}
	
	/**
	 * Scores the tapped button from its tag. A correct pick is counted, turns green and is
	 * reported through passQuestion with the question's id; a wrong pick turns red and the correct
	 * one is shown.
	 */
	public void answer_Click(View v) {
		if (v.getTag().toString() == "1") {
			correctAnswers++;
			((Button)v).setTextColor(Color.rgb(18, 140, 12));
			General.dbHelper.passQuestion(question.QuestionID);
		}
		else {
			((Button)v).setTextColor(Color.RED);
			showCorrectAnswer();
		}
		
		disableAnswerButtons();
		// Redraws the question so the heading's Correct count includes this answer.
		txtQuiz.setText(Html.fromHtml(processDesc(question.QContent)));
		
		// After the last question, the score dialog has only OK, which goes back to the menu.
		if (currentIndex >= data.size() - 1) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						//Yes button clicked
						goMain();
						dialog.dismiss();
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Your score: " + correctAnswers + " / " + data.size()).setPositiveButton("OK", dialogClickListener).show();
		}
	}
	
    private void goMain() {
        Intent intent = new Intent(this, ControllerActivity.class);
        // Finishes the screens above the menu, so they leave the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
    public void goMainClick(View v) {
    	finish_Click(null);
    }
	
    /**
     * Adds a banner to the layout's container; the listener shows it when an ad arrives and
     * removes it from the layout when loading fails.
     */
    private void loadAd() {
        // Create an ad.
        LinearLayout adViewContainer = findViewById(R.id.adViewContainerQuiz);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
            
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.setVisibility(View.VISIBLE);
        adViewContainer.addView(adView);

        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
	
	/**
	 * Back opens the finish confirmation instead of leaving the quiz directly.
	 */
	public void onBackPressed() {
        finish_Click(null);
	}
	
	/**
	 * Called when returning to the activity
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    if (adView != null)
	        adView.resume();
	}

	/**
	 * Called when leaving the activity
	 */
	@Override
	public void onPause() {
	    // The ad is paused, and in onDestroy destroyed, before the activity's own handling runs.
	    if (adView != null)
	        adView.pause();
	    super.onPause();
	}

	/**
	 * Called before the activity is destroyed
	 */
	@Override
	public void onDestroy() {
	    if (adView != null)
	        adView.destroy();
	    super.onDestroy();
	}
}
