/*
 * Loads up to 100 quiz questions from a web service on a background task, shuffles them, and runs
 * a timed quiz on this screen. The main-thread setup shows one question at a time and lets the
 * user submit or skip. A shared shuffled index list and the questionIndex counter decide what
 * comes next. The quiz ends after 15 questions, when the loaded questions run out, or after 15
 * minutes. It then opens Gameover with the correct count, the loaded count and the skip count. The
 * options menu offers a help dialog and an exit confirmation, and the back key does nothing.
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

public class Cissp_level1 extends Activity {
	/**
	 * Holds one map per loaded question with its number, text and four options; the correct answer
	 * is kept only in the ans array.
	 */
	ArrayList<HashMap<String, String>> questionlist;
	TextView questionText;
	RadioButton option1Button;
	RadioButton option2Button;
	RadioButton option3Button;
	RadioButton option4Button;
	RadioButton selectedOption;
	Button submitButton;
	Button secondButton;
	Button skipButton;
	int var;
	RadioGroup answerGroup;
	/**
	 * One-based number shown to the user, always questionIndex + 1.
	 */
	int questionNumber;
	// Progress Dialog
	private ProgressDialog pDialog;
	/**
	 * Number of skipped questions, sent to Gameover as the "sp" extra.
	 */
	int skip = 0;
	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	// url to get the question list
	private static String url_get_question = "http://www.quiz-academy.example/quiz/get_question.php";



	/**
	 * These arrays run in parallel, indexed by a question's position in the server's array; their
	 * size of 100 caps how many questions are loaded.
	 */
	String[] question = new String[100];

	String[] opt1 = new String[100];
	
	String[] opt2 = new String[100];
	
	String[] opt3 = new String[100];
	
	String[] opt4 = new String[100];
	
	String[] qno = new String[100];
	
	/**
	 * Correct option number as text, "1" to "4", matched to radio buttons 1 to 4 on submit.
	 */
	String[] ans = new String[100];

	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_QUESTIONS= "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_ANS = "ans";
	Integer spareIndices[] = new Integer[100];
	/**
	 * Shuffled question positions; questionIndex selects a slot here and currentIndex holds the
	 * position found there.
	 */
	final List<Integer> list = new LinkedList<Integer>();

	/**
	 * Counts questions answered or skipped so far; both buttons advance it by one.
	 */
	int questionIndex = 0;
	int currentIndex;
	   int min=1, max=10;
	     int qlen = 15;
	    /**
	     * Number of submitted answers that matched ans.
	     */
	    int flagcorrect = 0;
	Random random = new Random();

	// questions JSONArray
	JSONArray questions = null;

	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the load finishes, because the posted setup looks up its
		// views with findViewById.
		setContentView(R.layout.activity_cissp_level1);
		

		questionlist = new ArrayList<HashMap<String, String>>();
		
				// The quiz UI is only built if this load succeeds; otherwise the screen stays
				// without questions.
				new LoadQuestion().execute();
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a quiz that ended or was left from opening Gameover when its time runs out.
		if (timer != null) {
			timer.cancel();
		}
	}


	/**
	 * Background Async Task to Load all questions by making HTTP Request
	 * */
	class LoadQuestion extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Being non-cancelable, the dialog blocks input until onPostExecute dismisses it after
			// the background work returns.
			pDialog = new ProgressDialog(Cissp_level1.this);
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

			// Any JSONException below stops the whole load, including a missing key in one
			// question, so the quiz setup is never posted.
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Only a success value of exactly 1 loads questions; any other value shows an
				// error toast instead.
				if (success == 1) {
					Log.e("success", "success");
					// questions found
					// Getting Array of Questions
					questions = json.getJSONArray(TAG_QUESTIONS);
					// This local qlen shadows the field and is what the setup and Gameover use.
					// For example, 120 questions from the server give 100, and 8 give 8.
					final int qlen = Math.min(questions.length(), question.length);
					// looping through All Questions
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
					
					// Views may only be changed on the main thread, so all setup is posted to the
					// main looper; the Runnable captures the local qlen.
					Handler refresh = new Handler(Looper.getMainLooper());
					refresh.post(new Runnable() {
						public void run() {
							
							
							try {
						
								// Indices 0 to qlen-1 are queued and shuffled. For example, 20
								// loaded questions give 20 indices.
								for (int i = 0; i < qlen; i++) {
							
									list.add(i);
								}
								Collections.shuffle(list);
							    
								// With zero questions loaded this is false, so no question, timer
								// or button listener is set up.
								if (questionIndex < qlen) {
									currentIndex = list.get(questionIndex);

									questionText = (TextView) findViewById(R.id.textView1);
									questionNumber = questionIndex + 1;
									String ques = "Q no: " + questionNumber
											+ " " + question[currentIndex];
									
									final TextView t1=(TextView) findViewById(R.id.t1);
				
							        // 900000 ms gives a 15-minute limit, ticking once a second to
							        // refresh the countdown text.
							        timer = new CountDownTimer(900000, 1000) {
				
							            public void onTick(long millisUntilFinished) {
							
							                // Seconds are not zero-padded. For example, 65000 ms
							                // gives x = 65, mins = 1 and sec = 5, shown as "1:5".
							                int x=(int)(millisUntilFinished/1000);
							                int mins=x/60;
							                int sec=x%60;
							                
							                Log.e("time: " ,  "" + mins + " " + sec);
							               t1.setText("Time remaining: " + mins + ":" + sec
							                        + " minutes");
							            }
				
							            // When time runs out, the scores so far go to Gameover in
							            // the same way as at the normal end, and this screen
							            // closes.
							            public void onFinish() {
							            	Intent i = new Intent(Cissp_level1.this, Gameover.class);
											String ans = "" + flagcorrect;
											// q carries the number of questions loaded, not the
											// number asked. For example, 40 loaded questions send
											// "40" even though at most 15 are shown.
											String q = "" + qlen;
											Log.e("ans is", ans );
											i.putExtra("ans", ans);
											i.putExtra("q", q);
											String sp = "" + skip;
											i.putExtra("sp", sp);
											startActivity(i);
											finish();
								
							            }
				
							         }.start();
							        
							   
									
									
									questionText.setText(ques);

									// The option buttons are looked up once here and again for
									// each later question; their ids are what the submit handler
									// compares against.
									option1Button = (RadioButton) findViewById(R.id.radioButton1);
									option2Button = (RadioButton) findViewById(R.id.radioButton2);
									option3Button = (RadioButton) findViewById(R.id.radioButton3);
									option4Button = (RadioButton) findViewById(R.id.radioButton4);
									option1Button.setText(opt1[currentIndex]);
									option2Button.setText(opt2[currentIndex]);
									option3Button.setText(opt3[currentIndex]);
									option4Button.setText(opt4[currentIndex]);
									answerGroup = (RadioGroup) findViewById(R.id.answers);
								
									submitButton = (Button) findViewById(R.id.finish);
									submitButton
											.setOnClickListener(new View.OnClickListener() {
												public void onClick(View arg0) {

													// With nothing checked the id is -1, and
													// findViewById returns null for it, which the next
													// check catches.
													int selectedId = answerGroup
															.getCheckedRadioButtonId();
													selectedOption = (RadioButton) findViewById(selectedId);
													if(selectedOption == null){
														   // The button label doubles as the prompt; it is set
														   // back to SUBMIT on the next submit with an option
														   // chosen.
														   submitButton.setText("please select an option");
														  }else{
													submitButton.setText("SUBMIT");
													int id1 = option1Button
															.getId();
													int id2 = option2Button
															.getId();
													int id3 = option3Button
															.getId();
													int id4 = option4Button
															.getId();
													int sid = selectedOption
															.getId();
													// For example, ans "3" scores only if the checked
													// button is radioButton3; a number outside 1 to 4
													// never scores.
													int anss = Integer
															.parseInt(ans[currentIndex]);
													if (anss == 1
															&& sid == id1)
														flagcorrect++;

													if (anss == 2
															&& sid == id2)
														flagcorrect++;

													if (anss == 3
															&& sid == id3)
														flagcorrect++;

													if (anss == 4
															&& sid == id4)
														flagcorrect++;

													// An answered question advances the same counter as
													// a skip, so both count toward the 15-question
													// limit.
													questionIndex++;
													questionNumber = questionIndex + 1;
													// The quiz ends after 15 questions are answered or
													// skipped, or sooner when the questions loaded run out.
													if (questionIndex < 15 && questionIndex < qlen) {
														// show the next
														// question and its
														// options
														answerGroup
																.clearCheck();
														// Clearing the check first means the next question
														// starts with no option chosen.
														currentIndex = list.get(questionIndex);

														questionText = (TextView) findViewById(R.id.textView1);
														String ques = "Q no: "
																+ questionNumber
																+ " "
																+ question[currentIndex];
														questionText
																.setText(ques);

														option1Button = (RadioButton) findViewById(R.id.radioButton1);
														option2Button = (RadioButton) findViewById(R.id.radioButton2);
														option3Button = (RadioButton) findViewById(R.id.radioButton3);
														option4Button = (RadioButton) findViewById(R.id.radioButton4);
														option1Button
																.setText(opt1[currentIndex]);
														option2Button
																.setText(opt2[currentIndex]);
														option3Button
																.setText(opt3[currentIndex]);
														option4Button
																.setText(opt4[currentIndex]);

													} else {
														// last question
														// reached, show the
														// result and finish
														// this activity
														
														Intent i = new Intent(Cissp_level1.this, Gameover.class);
														// Results go to Gameover as strings: the correct
														// count, the loaded count and the skip count.
														String ans = "" + flagcorrect;
														String q = "" + qlen;
														Log.e("ans and q ",ans+ "" );
														i.putExtra("ans", ans);
														i.putExtra("q", q);
														String sp = "" + skip;
														i.putExtra("sp", sp);
														startActivity(i);
														// Finishing triggers onDestroy, which cancels the
														// timer so it cannot open Gameover a second time.
														finish();
													}

												}
												}
											});

									skipButton = (Button) findViewById(R.id.button1);
									skipButton
											.setOnClickListener(new View.OnClickListener() {

												public void onClick(View arg0) {
													// A skip adds no score but still uses one of the 15
													// question slots.
													skip++;
													questionIndex++;
													questionNumber = questionIndex + 1;
													if (questionIndex < 15 && questionIndex < qlen) {
														// show the next
														// question and its
														// options
														answerGroup
																.clearCheck();
														// Skipping reuses the same shuffled order as
														// submitting, so the next question is the same
														// whichever button is used.
														currentIndex = list.get(questionIndex);

														questionText = (TextView) findViewById(R.id.textView1);
														String ques = "Q no: "
																+ questionNumber
																+ " "
																+ question[currentIndex];
														questionText
																.setText(ques);

														option1Button = (RadioButton) findViewById(R.id.radioButton1);
														option2Button = (RadioButton) findViewById(R.id.radioButton2);
														option3Button = (RadioButton) findViewById(R.id.radioButton3);
														option4Button = (RadioButton) findViewById(R.id.radioButton4);
														option1Button
																.setText(opt1[currentIndex]);
														option2Button
																.setText(opt2[currentIndex]);
														option3Button
																.setText(opt3[currentIndex]);
														option4Button
																.setText(opt4[currentIndex]);

													} else {
														// last question
														// reached, show the
														// result and finish
														// this activity
														Intent i = new Intent(Cissp_level1.this, Gameover.class);
														// These extras match the ones sent by the submit
														// path and by the timer.
														String ans = "" + flagcorrect;
														String q = "" + qlen;
														Log.e("ans is",ans+ "" );
														i.putExtra("ans", ans);
														i.putExtra("q", q);
														
														String sp = "" + skip;
														i.putExtra("sp", sp);
										
														startActivity(i);
														finish();
													}
												}

											});

								} 

							} catch (Exception e) {
								// Any exception during setup is only logged, which can leave the
								// screen partly set up and without a running timer.
								Log.e("Printing", "" + e.toString());
							}
						}
					});

				}	 else {
					// A Toast must be shown on the main thread, hence runOnUiThread from this
					// background method.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "error error",
									Toast.LENGTH_LONG).show();
						}
					});
				}
				// This listener is attached whether or not loading succeeded; the button closes
				// the quiz and sends the app's task to the background.
				final Button b4 = (Button) findViewById(R.id.button4);
				b4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
						// to put app in background
						moveTaskToBack(true);
						moveTaskToBack(true);
						
				
					}
				});
			} catch (JSONException e) {
				// After a parse failure no quiz is built, but onPostExecute still runs and
				// dismisses the dialog.
				Log.e("in for", "catch" + e.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "error errore.printStackTrace();",
								Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}

			
			// The result is not used; onPostExecute only dismisses the progress dialog.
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

	/* ************************************ */
	/* Menu management methods */
	/* ************************************ */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu visible.
		getMenuInflater().inflate(R.menu.cissp_level1, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item, and the default toast, ends by returning true, so every selection
		// counts as consumed.
		switch (item.getItemId()) {
		case R.id.help:
			// The help dialog cannot be dismissed by tapping outside it; only its ok button closes
			// it.
			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
					this
					);

			// set title
			alertDialogBuilder2.setTitle("Quiz Academy");

			// set dialog message
			alertDialogBuilder2
					.setMessage(
							"welcome to Quiz Academy module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
					.setCancelable(false)

					.setNegativeButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.cancel();

								}
							});

			AlertDialog alertDialog2 = alertDialogBuilder2.create();

			// show it
			alertDialog2.show();
			break;
		case R.id.exit:
			// The exit confirmation is also non-cancelable, so the user must choose Yes or No.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			// set title
			alertDialogBuilder.setTitle("Quiz Academy");

			// set dialog message
			alertDialogBuilder
					.setMessage("Click yes to exit!")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// Yes only closes this screen, and onDestroy then cancels the
									// timer.
									finish();

								}
							})

					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.cancel();

								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
			break;
		default:
			// Any menu item other than help or exit just shows a toast.
			Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG)
					.show();
		}
		return true;
	}
	
	// to disable the back key
		@Override
		public void onBackPressed() {
		}

}
