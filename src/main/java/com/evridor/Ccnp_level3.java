/*
 * Runs a timed multiple-choice quiz whose questions come from a web service. On creation it starts
 * LoadQuestion, whose background step fetches a JSON question set over HTTP and copies up to 100
 * entries into parallel arrays that share one index. It then posts a Runnable to the main thread,
 * which shuffles the indices, shows the first question, starts a 15-minute countdown and wires the
 * submit and skip buttons. Both buttons advance through the shuffled order. After at most 15
 * questions, or when the timer runs out, Gameover starts with the correct count, the loaded
 * question count and the skip count as string extras, and this activity finishes.
 */
package com.evridor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps question data and quiz progress in instance fields so that the loader, the timer and the
 * button listeners all read and update the same state.
 */
public class Ccnp_level3 extends Activity {
	
	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	
	/**
	 * Number of questions passed over with the skip button; it is sent to Gameover as the sp
	 * extra.
	 */
	int skip=0;

	/**
	 * Holds one map per loaded question, keyed by the TAG_ constants, with the number, the text
	 * and four options but not the answer.
	 */
	ArrayList<HashMap<String, String>> questionlist;

	// url to get all questions list
	private static String url_get_question = "http://www.certprep.example/ilearn_quiz/question_ccnp3.php";

	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	/**
	 * Key of the array in the response; each element needs every key below, because getString
	 * throws JSONException when one is missing.
	 */
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_ANS = "ans";

	

	// questions JSONArray
	JSONArray questions = null;

	
		/**
		 * Parallel arrays in which index i holds the fields of the i-th question in the response,
		 * so their length of 100 caps how many questions are stored.
		 */
		String[] question = new String[100];
		String[] opt1 = new String[100];
		String[] opt2 = new String[100];
		String[] opt3 = new String[100];
		String[] opt4 = new String[100];
		String[] qno = new String[100];
		String[] ans = new String[100];
	    Integer[] unusedIds= new Integer[100];
	
	/**
	 * Shuffled question indices; list.get(questionPosition) gives the array index of the question
	 * on screen.
	 */
	final List<Integer> list = new LinkedList<Integer>();
	 /**
	  * Zero-based count of questions already submitted or skipped, used as the position in list.
	  */
	 int questionPosition=0; 
	 int min=1;
	 int max=10;
	 /**
	  * Count of correct submissions, sent to Gameover as the ans extra.
	  */
	 int flagcorrect=0;
	 Random random = new Random();
	/**
	 * currentIndex is the array index of the displayed question, which the submit listener uses to
	 * look up its answer in ans.
	 */
	int currentIndex,questionNumber;
	Button finishButton,spareButton,skipButton;
	TextView questionText;
	RadioButton optionRadio1,optionRadio2,optionRadio3,optionRadio4,selectedRadio;
	RadioGroup answerGroup;
	
	int var;
	
	 
	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer yourCountDownTimer;

	/**
	 * Only sets the layout and starts the loader; views are looked up and listeners attached once
	 * the questions have arrived.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ccnp_level3);

		questionlist = new ArrayList<HashMap<String, String>>();

		// Loading questions in Background Thread
		new LoadQuestion().execute();

	

		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a quiz that ended or was left from opening Gameover when its time runs out.
		if (yourCountDownTimer != null) {
			yourCountDownTimer.cancel();
		}
	}


	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ccnp_level3, menu);
		return true;
	}

	/**
	 * Returns true for every item, so unknown items are treated as handled after showing a toast.
	 */
	public boolean onOptionsItemSelected(MenuItem level) {
		switch (level.getItemId()){
		case (R.id.help):
			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
					Ccnp_level3.this);
			// set title
			alertDialogBuilder2.setTitle("certprep academy");

			// set dialog message
			alertDialogBuilder2
					.setMessage(
							"welcome to certprep academy module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
					.setCancelable(false)
				
					.setNegativeButton("ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// if this button is clicked, just close
							// the dialog box
							dialog.cancel();
						}
					});

			// create alert dialog
			AlertDialog alertDialog2 = alertDialogBuilder2.create();

			// show it
			alertDialog2.show();
			break;
			
		case (R.id.exit):
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Ccnp_level3.this);
			// set title
			alertDialogBuilder.setTitle("certprep academy");

			// set dialog message
			alertDialogBuilder
					.setMessage("Click yes to exit!")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// if this button is clicked, close
							// current activity
							Ccnp_level3.this.finish();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// if this button is clicked, just close
							// the dialog box and do nothing
							dialog.cancel();
						}
					});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
			break;
		default:
			Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();	
	}
		return true;
	 
	}
	// back navigation is disabled during the quiz
	public void onBackPressed() {
	}
	

	/**
	 * Background Async Task to Load all question by making HTTP Request
	 * */
	class LoadQuestion extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// The dialog can't be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it after the download and parsing.
			super.onPreExecute();
			pDialog = new ProgressDialog(Ccnp_level3.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All questions from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_get_question, "GET",
					params);

			// A JSONException from a missing key or a wrong type jumps to the catch below, so the
			// quiz Runnable is never posted, even if some entries were already stored.
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any success value other than 1 shows an error toast and starts no quiz.
				if (success == 1) {
					Log.e("success", "success");
					// questions found
					// Getting Array of questions
					questions = json.getJSONArray(TAG_QUESTIONS);
					// For example, a response with 120 questions gives qlen 100, so only the first
					// 100 are stored and offered, while a response with 8 gives qlen 8.
					final int qlen = Math.min(questions.length(), question.length);
					// looping through all questions
					for (int i = 0; i < qlen; i++) {
						JSONObject c = questions.getJSONObject(i);
						Log.e("in for", "success");

						// Storing each json item in variable
						qno[i] = c.getString(TAG_QNO);
						question[i] = c.getString(TAG_QUESTION);
						opt1[i] = c.getString(TAG_OP1);
						opt2[i] = c.getString(TAG_OP2);
						opt3[i] = c.getString(TAG_OP3);
						opt4[i] = c.getString(TAG_OP4);
						ans[i] = c.getString(TAG_ANS);
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						Log.e("hash map", "success");
						// adding each child node to HashMap key => value
						map.put(TAG_QNO, qno[i]);
						map.put(TAG_QUESTION, question[i]);
						map.put(TAG_OP1, opt1[i]);
						map.put(TAG_OP2, opt2[i]);
						map.put(TAG_OP3, opt3[i]);
						map.put(TAG_OP4, opt4[i]);
						
						// adding HashList to ArrayList
						questionlist.add(map);
						
						
				
						
					}
					
					
		// updating UI on the main thread
		Handler refresh = new Handler(Looper.getMainLooper());
		// Posting to the main looper lets the views and the timer be set up on the UI thread. qlen
		// is final so that this Runnable and the listeners inside it can capture it.
		refresh.post(new Runnable() {

			

       			
			public void run()
			{
				try {
		
			// building the shuffled order of question indices
			for(int i=0;i<qlen;i++)
			{
			// This adds positions 0 through qlen-1. Later lookups stop before
			// position 15 and before position qlen.
			list.add(i);
			
			}
			// Randomises the order for each run; with qlen 4, list might become [2,0,3,1], so the
			// first question shown is question[2].
			Collections.shuffle(list);
			// With an empty question array nothing below runs, so no question, timer or button
			// listener is set up.
			if (questionPosition<qlen)
			{
			currentIndex=list.get(questionPosition);	
			questionText = (TextView) findViewById(R.id.textView1);
			// questionPosition counts steps taken from zero, while questionNumber is the one-based number shown to the
			// user.
			questionNumber=questionPosition+1;
			String ques = "Q no: "+questionNumber+" "+question[currentIndex]; 
			final TextView t1 = (TextView)findViewById(R.id.t1);
			// 900000 ms with 1000 ms ticks gives a 15-minute limit for the whole quiz, not for
			// each question.
			yourCountDownTimer = new CountDownTimer(900000, 1000) {

			     public void onTick(long millisUntilFinished) {
			    	 // Example: 754321 ms left gives x 754, mins 12 and sec 34. Seconds are not
			    	 // zero-padded, so 605000 ms shows as 10:5.
			    	 int x = (int)(millisUntilFinished/1000);
                     int mins = x/60;
                     int sec = x%60;
                     
                     Log.e("time: ",mins+" "+sec);
                     
			         t1.setText("Time remaining: "+ mins + ":" + sec + " minutes");
			     }

			     // When time runs out, the quiz ends with the counts reached so far, and q carries
			     // qlen even if fewer questions were shown.
			     public void onFinish() {
			    	 Intent i=new Intent(Ccnp_level3.this,Gameover.class);
						String ans=""+flagcorrect;
						String q=""+qlen;
						Log.e("ans is",ans);
						i.putExtra("ans", ans);
						i.putExtra("q", q);
						String sp=""+skip;
						i.putExtra("sp", sp);

						startActivity(i);
						finish();
			         
			     }
			  };
			  yourCountDownTimer.start();
			questionText.setText(ques);
			optionRadio1 = (RadioButton) findViewById(R.id.radioButton1); 
			 optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
			 optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
			 optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);
			 optionRadio1.setText(opt1[currentIndex]);
			 optionRadio2.setText(opt2[currentIndex]);
			 optionRadio3.setText(opt3[currentIndex]);
			 optionRadio4.setText(opt4[currentIndex]);
			 
			answerGroup = (RadioGroup) findViewById(R.id.answers);
			 finishButton = (Button) findViewById(R.id.finish); 
			 finishButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View arg0) {
			
				int selectedId = answerGroup.getCheckedRadioButtonId();
				// When no option is checked, getCheckedRadioButtonId returns -1 and no view is
				// found, so selectedRadio is null and the prompt is shown instead.
				selectedRadio = (RadioButton) findViewById(selectedId);
				
				if (selectedRadio==null)
				{
					finishButton.setText("please select an option");
				}
				else
				{
					finishButton.setText("SUBMIT");
				
				int id1 = optionRadio1.getId();
				int id2 = optionRadio2.getId();
				int id3 = optionRadio3.getId();
				int id4 = optionRadio4.getId();
				int sid=selectedRadio.getId();
				// The stored answer must parse as an int; a value outside 1 to 4 matches no branch
				// below, so the submission scores nothing.
				int anss=Integer.parseInt(ans[currentIndex]);
				
				// A submission scores only when the checked button is the one whose number equals
				// ans; for example, ans 3 with optionRadio3 checked adds one to flagcorrect.
				if(anss==1 && sid==id1)
					flagcorrect++;
				else if(anss==2 && sid==id2)
					flagcorrect++;
				else if(anss==3 && sid==id3)
					flagcorrect++;
				else if(anss==4 && sid==id4)
					flagcorrect++;
				
				// The position advances whether the answer was right or wrong.
				questionPosition++;
				
				questionNumber=questionPosition+1;
				// The quiz stops after 15 questions or when the loaded ones run out, whichever
				// comes first; with qlen 8 it ends after the eighth.
				if (questionPosition<15 && questionPosition<qlen)
				{
					
					
				// Clearing the check means the next submit needs a fresh choice, or it shows the
				// prompt instead.
				answerGroup.clearCheck();
				currentIndex=list.get(questionPosition);	
				questionText = (TextView) findViewById(R.id.textView1);
				String ques = "Q no: "+questionNumber+" "+question[currentIndex]; 
				questionText.setText(ques);
				optionRadio1 = (RadioButton) findViewById(R.id.radioButton1); 
				 optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
				 optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
				 optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);
				 optionRadio1.setText(opt1[currentIndex]);
				 optionRadio2.setText(opt2[currentIndex]);
				 optionRadio3.setText(opt3[currentIndex]);
				 optionRadio4.setText(opt4[currentIndex]);
				 
		
				}
				else
				{
					// Starts Gameover with the string extras ans (correct count), q (qlen) and sp
					// (skip count), then finishes, and onDestroy then cancels the timer.
					Intent i=new Intent(Ccnp_level3.this,Gameover.class);
					String ans=""+flagcorrect;
					String q=""+qlen;
					Log.e("ans and q ",ans);
					i.putExtra("ans", ans);
					i.putExtra("q", q);
					String sp=""+skip;
					i.putExtra("sp", sp);

					startActivity(i);
					finish();
				}
				}
			
					}
			
		});
			 
			 // Skipping moves through the same shuffled order as submit but scores nothing and
			 // adds one to skip.
			 skipButton = (Button) findViewById(R.id.button1); 
			 skipButton.setOnClickListener( new View.OnClickListener() {
				public void onClick(View arg0) {
				
					skip++;
					questionPosition++;
					
					questionNumber=questionPosition+1;
					// Uses the same end rule as submit, so skipped and answered questions both
					// count toward the limit of 15.
					if (questionPosition<15 && questionPosition<qlen)
					{
						
						
					answerGroup.clearCheck();
					currentIndex=list.get(questionPosition);	
					questionText = (TextView) findViewById(R.id.textView1);
					String ques = "Q no: "+questionNumber+" "+question[currentIndex]; 
					questionText.setText(ques);
					optionRadio1 = (RadioButton) findViewById(R.id.radioButton1); 
					 optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
					 optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
					 optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);
					 optionRadio1.setText(opt1[currentIndex]);
					 optionRadio2.setText(opt2[currentIndex]);
					 optionRadio3.setText(opt3[currentIndex]);
					 optionRadio4.setText(opt4[currentIndex]);
					
					
					}
					else
					{
						Intent i=new Intent(Ccnp_level3.this,Gameover.class);
						String ans=""+flagcorrect;
						String q=""+qlen;
						Log.e("ans is",ans);
						i.putExtra("ans", ans);
						i.putExtra("q", q);
						String sp=""+skip;
						i.putExtra("sp", sp);

						startActivity(i);
						finish();
					}
					}
		});
			}

					
			} catch (Exception e) {
					// Any exception while setting up the quiz, such as a view that isn't found, is
					// logged and the rest of the setup is dropped.
					Log.e("Printing", "" + e.toString());
					}
			
	}
});
					
					
					

				} else {
					// no questions found

					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "error error",
									Toast.LENGTH_LONG).show();
						}
					});
				}

				// Button b4 closes the activity and moves the task to the back; it is wired only
				// when parsing ends without a JSONException, whichever way the success check went.
				Button b4 = (Button) findViewById(R.id.button4 );
				
				b4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					finish();
					moveTaskToBack(true);
					 moveTaskToBack(true);
					
				}

			});
			} catch (JSONException e) {
				// Reached when the success key or a question field is missing or has the wrong
				// type; the toast is posted to the UI thread because this code runs in the
				// background.
				Log.e("in for", "catch"+e.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"error errore.printStackTrace();",
								Toast.LENGTH_LONG).show();
					}
				});

				e.printStackTrace();
			}
			
			// The result is not used; onPostExecute only dismisses the dialog.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all questions
			pDialog.dismiss();
		
			
			
		}

	}



		}
