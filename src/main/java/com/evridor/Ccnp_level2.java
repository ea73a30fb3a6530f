/*
 * Runs a timed multiple-choice quiz. A background task fetches questions from a server and copies
 * them into parallel arrays. Code posted to the main thread then shuffles their indices and shows
 * one question at a time under a fifteen-minute countdown. The finish and skip handlers share
 * questionIndex, currentIndex, flagcorrect and skip. Each press moves to the next shuffled index
 * until 15 questions have passed or the fetched ones run out. At that point, or when the timer
 * ends, Gameover is started with the correct count, the fetched count and the skip count, and this
 * screen finishes.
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

public class Ccnp_level2 extends Activity {
	RadioGroup answerGroup; 
	RadioButton option1Radio, option2Radio, option3Radio, option4Radio,selectedRadio;
	TextView questionText;
	Button finishButton;
	Button spareButton;
	Button skipButton;
    int var;
    /**
     * Index into the parallel arrays of the question now on screen, always read from list at
     * position questionIndex.
     */
    int currentIndex;
    /**
     * One-based number shown after "Q no:", kept equal to questionIndex + 1.
     */
    int questionNumber;
	// Progress Dialog
	private ProgressDialog pDialog;
	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();

	ArrayList<HashMap<String, String>> questionlist;
	/**
	 * Count of skip presses, passed to Gameover as the "sp" extra.
	 */
	int skip = 0;
	// url to get the question list
	private static String url_get_question = "http://www.quizdesk.example/quiz/question_ccnp2.php";

	// JSON Node names
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_ANS = "ans";
	

	private static final String TAG_SUCCESS = "success";

	/**
	 * Parallel arrays indexed by position in the fetched JSON array, so entry i of each belongs to
	 * the same question. At most 100 are filled, because the load loop stops at their length.
	 */
	String[] question = new String[100];
	String[] opt1 = new String[100];
	String[] opt2 = new String[100];
	String[] opt3 = new String[100];
	String[] opt4 = new String[100];
	String[] qno = new String[100];
	String[] ans = new String[100];
	Integer[] indexPool = new Integer[100];
    /**
     * Shuffled order of question indices, filled once after loading. Position questionIndex gives
     * the array index to display.
     */
    final List< Integer > list = new LinkedList< Integer >();
	/**
	 * Number of questions answered or skipped so far, which is also the read position in list.
	 */
	int questionIndex = 0;
	int min = 1;
	int max = 10;
	/**
	 * Count of correct submissions, passed to Gameover as the "ans" extra.
	 */
	int flagcorrect=0;
	

	Random random = new Random();
	JSONArray questions = null;

	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer timer;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccnp_level2);
		questionlist = new ArrayList<HashMap<String, String>>();
		
	

		// Loading questions in Background Thread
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
	 * Background Async Task to load all questions by making HTTP Request
	 * */
	class LoadQuestion extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Ccnp_level2.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all questions from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			final int qlen;
			// The list stays empty, so the GET request carries no parameters.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(	url_get_question, "GET", params);

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Only a success value of 1 loads questions; any other value shows the error toast
				// instead.
				if (success == 1) {
					Log.e("success", "success");
					// questions found
					// Getting Array of Questions
					questions = json.getJSONArray(TAG_QUESTIONS);

					// looping through all questions
					qlen = Math.min(questions.length(), question.length);
					// qlen caps the count at the array size. A response with 120 questions fills
					// indices 0 to 99 and drops the rest.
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
					// Views are changed only from the main thread, so the display setup is posted
					// to a Handler on the main looper. The posted code reads qlen, which is why
					// qlen is final.
					Handler refresh = new Handler(Looper.getMainLooper());
					refresh.post(new Runnable() {
						public void run(){
										// This local min, not the field of the same name, sets the
										// first index added to list.
										int min = 0;
							
						          

							try {

						         // Fill the index list with 0..qlen-1 and shuffle it
						         for (int i = min; i <= qlen-1; i++) {
                                 list.add(i);


						   }
							// Example: with qlen 3 the list [0,1,2] might shuffle to [2,0,1]. The
							// first question shown is then question[2], followed by question[0].
							Collections.shuffle(list);
							// When no questions were fetched (qlen 0), nothing is displayed, no
							// timer starts and no button handlers are attached.
							if (questionIndex < qlen) {
								currentIndex = list.get(questionIndex);
								
								
								
								// Now display the question at current index
								questionText = (TextView) findViewById(R.id.textView1);
								questionNumber = questionIndex + 1;
								String ques = "Q no: "+ questionNumber + " "
										+ question[currentIndex];
								 final TextView t1 = (TextView)findViewById(R.id.t1);
								// The countdown lasts 900000 ms (fifteen minutes) and ticks every
								// 1000 ms. It runs across all questions and is cancelled in
								// onDestroy.
								timer = new CountDownTimer(900000, 1000) {

								     public void onTick(long millisUntilFinished) {
								         // Example: 754300 ms left gives x = 754, which is 12
								         // minutes and 34 seconds. Seconds are not zero-padded, so
								         // 65 s shows as 1:5.
								         int x = (int) (millisUntilFinished / 1000);
								         int mins = x / 60;
								         int sec = x % 60;
								         Log.e("time: ",mins + " " + sec);
								         t1.setText("Time remaining: " + mins + ":" +sec + " minutes");
								         
								         
								     }

								     public void onFinish() {
								    	    // When time runs out the results go out as strings:
								    	    // "ans" is the correct count, "q" is qlen (the fetched
								    	    // count, not the 15-question cap) and "sp" is the skip
								    	    // count.
								    	    Intent i = new Intent(Ccnp_level2.this,Gameover.class);
										      String ans =""+ flagcorrect;
											  String q = ""+ qlen;
											  Log.e("ans is", ans);
											  i.putExtra("ans", ans);
											  i.putExtra("q", q);
											  String sp = ""+skip;
											  i.putExtra("sp", sp);
											  startActivity(i);
											  finish();
								     }
								  }.start();
								questionText.setText(ques);

								// Display the answer options
								option1Radio = (RadioButton) findViewById(R.id.radioButton1);
								option2Radio = (RadioButton) findViewById(R.id.radioButton2);
								option3Radio = (RadioButton) findViewById(R.id.radioButton3);
								option4Radio = (RadioButton) findViewById(R.id.radioButton4);
								option1Radio.setText(opt1[currentIndex]);
								option2Radio.setText(opt2[currentIndex]);
								option3Radio.setText(opt3[currentIndex]);
								option4Radio.setText(opt4[currentIndex]);

								// Retrieve the radio group for answer options
								answerGroup = (RadioGroup) findViewById(R.id.answers);
								finishButton = (Button) findViewById(R.id.finish);
								finishButton
										.setOnClickListener(new View.OnClickListener() {
											// Checks the chosen option against ans, counts a
											// match, then moves to the next question or ends the
											// quiz.
											public void onClick(View arg0) {
												
												// determine which answer has
												// been selected
												int selectedId = answerGroup
														.getCheckedRadioButtonId();
												selectedRadio = (RadioButton) findViewById(selectedId);
												// With no option checked, the button text becomes a
												// prompt and the quiz does not advance.
												if(selectedRadio==null)
												{
													finishButton.setText("please select an option");
												}
												else
												{
													finishButton.setText("SUBMIT");
													int id1 = option1Radio.getId();
													int id2 = option2Radio.getId();
													 int id3 = option3Radio.getId();
													 int id4 = option4Radio.getId();
													 
													 int sid = selectedRadio.getId();
													// ans holds the correct option number from 1 to 4.
													// The matching radio's id is compared with the
													// checked one, so any other value adds nothing to
													// flagcorrect.
													int anss = Integer.parseInt(ans[currentIndex]);
													if(anss==1)
													{
														if(sid==id1)
														{
													flagcorrect++;
														}
													}
													if(anss==2)
													{
														if(sid==id2)
														{
													flagcorrect++;
														}
													}
													if(anss==3)
													{
														if(sid==id3)
														{
													flagcorrect++;
														}
													}
													if(anss==4)
													{
														if(sid==id4)
														{
													flagcorrect++;
														}
													}
													
												questionIndex++;
												questionNumber = questionIndex + 1;
												// The quiz ends after 15 answered or skipped
												// questions, or sooner when the qlen fetched run out.
												if (questionIndex < 15 && questionIndex < qlen) {
													// Clearing the group stops the previous choice from
													// carrying over and being submitted for the next
													// question.
													answerGroup.clearCheck();
													currentIndex = list.get(questionIndex);
													questionText = (TextView) findViewById(R.id.textView1);
													String ques =  "Q no: "
													+ questionNumber
													+ " "
													+ question[currentIndex];
													questionText.setText(ques);

													// Display the answer options
													option1Radio = (RadioButton) findViewById(R.id.radioButton1);
													option2Radio = (RadioButton) findViewById(R.id.radioButton2);
													option3Radio = (RadioButton) findViewById(R.id.radioButton3);
													option4Radio = (RadioButton) findViewById(R.id.radioButton4);
													option1Radio.setText(opt1[currentIndex]);
													option2Radio.setText(opt2[currentIndex]);
													option3Radio.setText(opt3[currentIndex]);
													option4Radio.setText(opt4[currentIndex]);
												} else {
												      // Reached once questionIndex equals 15 or qlen.
												      // Gameover gets the same three extras as on the
												      // timer path.
												      Intent i = new Intent(Ccnp_level2.this,Gameover.class);
												      String ans =""+ flagcorrect;
												      String q = ""+ qlen;
												      Log.e("ans and q ", ans);
												      i.putExtra("ans", ans);
												      i.putExtra("q", q);
												      String sp = ""+skip;
													  i.putExtra("sp", sp);
												      startActivity(i);
												   finish();
												}
												}
											}
										});

								skipButton = (Button) findViewById(R.id.button1);
								skipButton
										.setOnClickListener(new View.OnClickListener() {
											public void onClick(View arg0) {
												// A skip counts toward the 15-question limit like an
												// answer, but it increments skip instead of checking
												// a choice.
												skip++;
												questionIndex++;
												questionNumber = questionIndex + 1;
												if (questionIndex < 15 && questionIndex < qlen) {
													answerGroup.clearCheck();
													currentIndex = list.get(questionIndex);
													questionText = (TextView) findViewById(R.id.textView1);
													String ques = "Q no: "
															+ questionNumber
															+ " "
															+ question[currentIndex];
													questionText.setText(ques);

													// Display the answer options
													option1Radio = (RadioButton) findViewById(R.id.radioButton1);
													option2Radio = (RadioButton) findViewById(R.id.radioButton2);
													option3Radio = (RadioButton) findViewById(R.id.radioButton3);
													option4Radio = (RadioButton) findViewById(R.id.radioButton4);
													option1Radio
															.setText(opt1[currentIndex]);
													option2Radio
															.setText(opt2[currentIndex]);
													option3Radio
															.setText(opt3[currentIndex]);
													option4Radio
															.setText(opt4[currentIndex]);
												} else {
													Intent i = new Intent(Ccnp_level2.this,Gameover.class);
												      String ans =""+ flagcorrect;
												      String q = ""+ qlen;
												      Log.e("ans is", ans);
												      i.putExtra("ans", ans);
												      i.putExtra("q", q);
												      String sp = ""+skip;
													  i.putExtra("sp", sp);
												      startActivity(i);
												      
												      finish();
												}
											}
										});

							}

						} 
							catch (Exception e) {

							// Any exception while setting up the first question is only logged,
							// and the remaining setup steps are not run.
							Log.e("Printing",""+e.toString());
						}
						}
					});
					
				}

				else {
					// Toasts must be shown on the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							Toast error = Toast.makeText(getApplicationContext(),"error error", Toast.LENGTH_LONG);
							error.show(); 
						}
					});
				}
				// Back button registration

				Button b4 = (Button) findViewById(R.id.button4);
				// The on-screen back button finishes this activity and then sends the whole task
				// to the background.
				b4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Ccnp_level2.this.finish();
						moveTaskToBack(true);
						moveTaskToBack(true);
					}
				});
			} catch (JSONException e) {
				// A malformed response or a missing key ends up here. The question screen is then
				// never set up and the back button is not registered.
				Log.e("in for", "catch" + e.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						Toast error = Toast.makeText(getApplicationContext(),
								"error errore.printStackTrace();", Toast.LENGTH_LONG);
						error.show(); 
					}
				});

				e.printStackTrace();

			}

			// The return value is unused; results reach the screen through the shared arrays and
			// the posted Runnable.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all questions
			pDialog.dismiss();
			
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ccnp_level2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {

		// The help dialog can be closed only with its ok button, because setCancelable(false)
		// ignores the back key and taps outside it.
		case R.id.help:
			final AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
					this);

			// set title
			alertDialogBuilder2.setTitle("quizdesk academy");

			// set dialog message
			alertDialogBuilder2
					.setMessage(
							"welcome to quizdesk academy module \n"
									+ "We wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
					.setCancelable(false)

					.setNegativeButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			final AlertDialog alertDialog2 = alertDialogBuilder2.create();

			// show it
			alertDialog2.show();

			break;

		// Exit asks for confirmation: Yes finishes this activity and No just closes the dialog.
		case R.id.exit:
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);

			// set title
			alertDialogBuilder.setTitle("quizdesk academy");

			// set dialog message
			alertDialogBuilder
					.setMessage("Click yes to exit!")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Ccnp_level2.this.finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			final AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

			break;

		// Any other menu item shows a toast.
		default:
			Toast error = Toast.makeText(getApplicationContext(), "hello",
					Toast.LENGTH_LONG);
			error.show();
			
		}

		// Returning true for every item, including unhandled ones, marks each click as consumed.
		return true;
	}

	/**
	 * Because super is never called, the system back key does nothing here. The user leaves
	 * through the exit menu, the on-screen back button or the end of the quiz.
	 */
	@Override
	public void onBackPressed() {
		// Back is disabled during the quiz.
	}
}
