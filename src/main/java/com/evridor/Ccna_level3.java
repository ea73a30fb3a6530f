/*
 * Runs a timed, shuffled multiple-choice quiz. On creation, LoadQuestion fetches question records
 * as JSON on a background thread and copies at most 100 of them into parallel arrays indexed by
 * their position. It then posts to the main thread to shuffle those positions, show the first
 * question, start a 15-minute countdown and wire the Submit and Skip buttons. Both buttons advance
 * questionPosition through the shuffled list; Submit can add to flagcorrect and Skip adds to skip.
 * After 15 questions, when the fetched ones run out, or when time expires, Gameover is started
 * with the correct, fetched and skipped counts as string extras, and this screen finishes.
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

public class Ccna_level3 extends Activity {
	
	// Progress Dialog
			private ProgressDialog pDialog;

			// Creating JSON Parser object
			JSONParser jParser = new JSONParser();

			/**
			 * Number of questions passed with Skip, sent to Gameover as the "sp" extra.
			 */
			int skip=0;
			
			/**
			 * Number of correct submissions, sent to Gameover as the "ans" extra.
			 */
			int flagcorrect = 0;
			
			/**
			 * The 1-based number shown in the "Q no:" prefix; every handler sets it to
			 * questionPosition + 1.
			 */
			int questionNumber;
			/**
			 * questionPosition counts the questions already submitted or skipped and indexes list;
			 * currentIndex is the array slot that list holds at that position, so it picks the
			 * question and options on screen.
			 */
			int currentIndex,questionPosition=0;
			int min = 1;
			int max = 10;
			Random random = new Random();
			int var;

			/**
			 * Holds the array positions 0 to qlen-1 in shuffled order; each position appears once,
			 * so no question repeats within a run.
			 */
			final List<Integer> list = new LinkedList<Integer>();
			
			TextView questionText;

			RadioButton optionRadio1, optionRadio2, optionRadio3, optionRadio4,selectedRadio;

			Button finishButton, spareButton, skipButton;

			RadioGroup answerGroup;

			JSONArray questions = null;
			/**
			 * Gets one map per fetched question, with the number, text and four options but
			 * without the answer.
			 */
			ArrayList<HashMap<String, String>> questionlist;	
			
			/**
			 * Parallel arrays where slot i holds field values of the i-th JSON question; their
			 * length of 100 caps how many questions are read. ans keeps the correct option number
			 * as text until a submit parses it.
			 */
			String question[]=new String[100], opt1[]=new String[100], opt2[]=new String[100], opt3[]=new String[100], opt4[]=new String[100], qno[]=new String[100],ans[]=new String[100];
			Integer unusedIds[]=new Integer[100];
			
			
			// url to get all question list
			private static String url_get_question = "http://www.academy.example/quiz/question_ccna3.php";

			// JSON Node names
			private static final String TAG_SUCCESS = "success";
			/**
			 * Field names looked up in the response and in each question object.
			 */
			private static final String TAG_QUESTIONS = "questions";
			private static final String TAG_QNO = "qno";
			private static final String TAG_QUESTION = "question";
			private static final String TAG_ANS = "ans";
				
			private static final String TAG_OP1 = "opt1";
			private static final String TAG_OP2 = "opt2";
			private static final String TAG_OP3 = "opt3";
			private static final String TAG_OP4 = "opt4";
						
	

			// The quiz timer, cancelled when the screen is destroyed.
			CountDownTimer timer;

			/**
			 * questionlist must exist before the task starts, because doInBackground appends to
			 * it.
			 */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_ccna_level3);
				questionlist=new ArrayList<HashMap<String, String>>();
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
			
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				getMenuInflater().inflate(R.menu.ccna_level3, menu);
				return true;
			}

			/**
			 * Help shows an info dialog and Exit asks for confirmation before finishing; any other
			 * item shows a toast. Returning true marks the menu event as handled in every case.
			 */
			public boolean onOptionsItemSelected(MenuItem item)
			{
				AlertDialog alertDialog;
				AlertDialog alertDialog2;
				
				
				switch (item.getItemId())
				{
					 case R.id.help:
						 android.app.AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
									this);
							// set title
							alertDialogBuilder2.setTitle("Example Academy");
							// set dialog message
							alertDialogBuilder2
									.setMessage("welcome to Example Academy module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
									.setCancelable(false)
									.setNegativeButton("ok",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											dialog.cancel();
										
										}
									});
							
							alertDialog2 = alertDialogBuilder2.create();
							// show it
							alertDialog2.show();
						 
						 break;
						 
					 case R.id.exit:
						 
						 android.app.AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									this);
							// set title
							alertDialogBuilder.setTitle("Example Academy");
							// set dialog message
							alertDialogBuilder
									.setMessage("Click yes to exit!")
									.setCancelable(false)
									.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											// if this button is clicked, close
											// current activity
											Ccna_level3.this.finish();
										}
									})
									.setNegativeButton("No",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											// if this button is clicked, just close
											// the dialog box and do nothing
											dialog.cancel();
										}
									});
	 
								// create alert dialog
								 alertDialog = alertDialogBuilder.create();
	 
								// show it
								alertDialog.show();
					
						
						 break;
		
					     default:
						Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();
						 break;
				}
				return true;
			}
			
			/**
			 * Overrides without calling super, so the back key does nothing; the screen is left
			 * only through Exit, button4, or the end of the quiz.
			 */
			public void onBackPressed() 
			{
				
			}
			
			/**
			 * Background Async Task to Load all question by making HTTP Request
			 * */
			class LoadQuestion extends AsyncTask<String, String, String> {

				/**
				 *Before starting background thread Show Progress Dialog
				 * */
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// The dialog cannot be cancelled, so the screen stays blocked until
					// onPostExecute dismisses it after the background work returns.
					pDialog = new ProgressDialog(Ccna_level3.this);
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
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// getting JSON string from URL
					JSONObject json = jParser.makeHttpRequest(url_get_question, "GET", params);
					
					
					// Checking for SUCCESS TAG
					try {
						// A missing or non-numeric success field throws JSONException and goes
						// straight to the catch below, so no question is shown.
						int success = json.getInt(TAG_SUCCESS);
						
						// Any value other than 1 takes the else branch, which only shows a toast;
						// the arrays stay empty and no timer starts.
						if (success == 1) 
						{
							Log.e(TAG_SUCCESS, "success");
							// questions found
							// Getting Array of questions
							questions = json.getJSONArray(TAG_QUESTIONS);
						
							// looping through all questions
							int qlen=Math.min(questions.length(), question.length);
							
							// qlen bounds the loop to the array size: with 130 questions fetched,
							// qlen is 100 and the last 30 are ignored.
							for (int i = 0; i < qlen; i++) 
							{
								JSONObject c = questions.getJSONObject(i);
								Log.e("in for", TAG_SUCCESS);
								// Storing each json item in variable
								qno[i] = c.getString(TAG_QNO);
								// A missing field throws JSONException, which ends the loop and
								// skips the post below, so earlier entries stay stored but none is
								// displayed.
								question[i] = c.getString(TAG_QUESTION);
								opt1[i] = c.getString(TAG_OP1);
								opt2[i] = c.getString(TAG_OP2);
								opt3[i] = c.getString(TAG_OP3);
								opt4[i] = c.getString(TAG_OP4);
								ans[i] = c.getString(TAG_ANS);
								// creating new HashMap
								HashMap<String, String> map = new HashMap<String, String>();
								Log.e("hash map",TAG_SUCCESS);
								// adding each child node to HashMap key => value
								map.put(TAG_QNO, qno[i]);
								map.put(TAG_QUESTION, question[i]);
								map.put(TAG_OP1,opt1[i]);
								map.put(TAG_OP2,opt2[i]);
								map.put(TAG_OP3,opt3[i]);
								map.put(TAG_OP4,opt4[i]);
								
									Ccna_level3.this.questionlist.add(map);
							}

							// updating UI from Background Thread
							
							Handler refresh = new Handler(Looper.getMainLooper());
							// Views, listeners and the CountDownTimer are set up on the main
							// looper because this code runs on the background thread; the Runnable
							// reads the arrays only after the loop has filled them.
							refresh.post(new Runnable() {
							@Override
							public void run() {
							 try
								{
								 // Adds positions 0 to qlen-1; for qlen 20 that is 0 to 19.
								 for (int i = 0; i <= qlen-1; i++) 
									 	{
									 		list.add(i);	
									 	}
				
							   // Shuffling the positions, not the arrays, keeps each question's
							   // text, options and answer in the same slot.
							   Collections.shuffle(list);
							   
							   // questionPosition is still 0 here, so this shows the first shuffled entry.
							   if(questionPosition < qlen)
							  {
						  
							   currentIndex = list.get(questionPosition);
							
			                   questionText = (TextView) findViewById(R.id.textView1);
			                   		
		                    	questionNumber = questionPosition + 1;
							    String ques = "Q no: "+questionNumber+" "+question[currentIndex];
							//  need to make an effectively final variable
						        final TextView t1 = (TextView) findViewById(R.id.t1);
							   
						        // 900000 ms with a 1000 ms interval gives a 15-minute limit and
						        // one onTick per second; storing it in timer lets onDestroy cancel
						        // it.
						        timer = new CountDownTimer(900000, 1000)
						          {
							/** This method will be invoked on finishing or expiring of timer */
							@Override
							public void onFinish()
							{
								// On expiry, the score is reported exactly as on a normal finish,
								// using the same string extras.
								Intent i=new Intent(Ccna_level3.this, Gameover.class);
								String ans = ""+flagcorrect;//converting integer to string
								String q=""+qlen;
								Log.e("ans is", ans);
								i.putExtra("ans",ans);
								i.putExtra("q", q);
								String sp=""+skip;
			            		i.putExtra("sp", sp);
						        startActivity(i);
						        finish();
							}

							/** This method will be invoked in every 1000 milli seconds **/
							@Override
							public void onTick(long millisUntilFinished)
							{
								
								// The remaining milliseconds are turned into whole seconds and
								// split into minutes and seconds: 754300 ms gives x = 754, minutes
								// 12, seconds 34, shown as 12:34.
								int x = (int) (millisUntilFinished / 1000);

								int minutes = x / 60;
								int seconds = x % 60;
								Log.e("time: ", minutes+" "+seconds );
								// display the time in minutes and seconds
								
								t1.setText("Time remaining: " + minutes + ":" + seconds +" minutes");
							}

							}.start();

				                    questionText.setText(ques);

				          
				                    // code to get reference to radio buttons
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

								finishButton.setOnClickListener(new View.OnClickListener() {
									public void onClick(View arg0) 
									{
										// When nothing is checked, this id is -1 and the lookup
										// yields null, which the next check handles.
										int selectedId = answerGroup.getCheckedRadioButtonId();
										selectedRadio=(RadioButton) findViewById(selectedId);

										if (selectedRadio== null)
										{
											// Without a choice, the label becomes a prompt and the
											// position stays put, so the same question waits for
											// another try.
											finishButton.setText("please select an option");
										}
										else
										{
											// A valid choice puts the normal label back on the
											// button.
											finishButton.setText("SUBMIT");
											int id1 = optionRadio1.getId();
											int id2 = optionRadio2.getId();
											int id3 = optionRadio3.getId();
											int id4 = optionRadio4.getId();
											
											int sid=selectedRadio.getId();
											// The answer number maps to optionRadio1..optionRadio4 in order, so at
											// most one of these checks can add a point.
											int anss=Integer.parseInt(ans[currentIndex]);
											// For example, ans "3" with optionRadio3 checked
											// passes only the third test, so flagcorrect rises by
											// one; a value outside 1 to 4 scores nothing.
											if (anss == 1 && sid == id1) 
											{
												flagcorrect++;
											}
											if (anss==2 && sid == id2) 
											{
												flagcorrect++;
											}
											if (anss == 3 && sid == id3)
											{
												flagcorrect++;
											}

											if (anss == 4 && sid == id4) 
											{
												flagcorrect++;
											}
											
					                           
					                         // After this step, questionPosition is the list position of the
					                         // next question and questionNumber the number shown for it.
					                         questionPosition++;
					                        
					                         
					                         questionNumber=questionPosition+1;
										
										// The quiz ends after 15 submitted or skipped questions,
										// or sooner when the qlen fetched run out, so list.get(questionPosition)
										// stays inside the list.
										if (questionPosition < 15 && questionPosition < qlen)
                                        {
											// Clearing the group stops the previous choice from
											// carrying over to the next question, where it would
											// be scored without being chosen.
											answerGroup.clearCheck();
											currentIndex = list.get(questionPosition);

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
											
											// The "q" extra is qlen, the number fetched, not the
											// number shown: with 40 fetched, the quiz stops after
											// 15 but q is "40".
											Intent i = new Intent(Ccna_level3.this,Gameover.class);
											String ans = ""+flagcorrect;//converting integer to string
											String q=""+qlen;
											Log.e("ans and q ", ans);
											i.putExtra("ans",ans);
											i.putExtra("q", q);
											String sp=""+skip;
						            		i.putExtra("sp", sp);
											startActivity(i);
											Ccna_level3.this.finish();
											  
										}
									
									} 
								}
							});
								
			                     skipButton = (Button) findViewById(R.id.button1);
								
									skipButton.setOnClickListener(new View.OnClickListener() {
										public void onClick(View arg0) 
										{
											
											
	                                        // Skip advances the same counters as Submit, but needs
	                                        // no checked option and never changes flagcorrect.
	                                        skip++;
	                                        questionPosition++;
	                                        questionNumber=questionPosition+1;
											
											// The same bounds as Submit, so with 15 or more
											// fetched questions, the fifteenth skip or submit ends
											// the quiz.
											if (questionPosition < 15 && questionPosition < qlen)
	                                        {
												answerGroup.clearCheck();
												currentIndex = list.get(questionPosition);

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
												// The same extras as the Submit and timer endings,
												// so Gameover gets the same three counts whichever
												// way the quiz ends.
												Intent i = new Intent(Ccna_level3.this,Gameover.class);
												String ans = ""+flagcorrect;//converting integer to string
												String q=""+qlen;
												Log.e("ans is", ans);
												i.putExtra("ans",ans);
												i.putExtra("q", q);
												String sp=""+skip;
							            		i.putExtra("sp", sp);
												startActivity(i);
												Ccna_level3.this.finish();
											    
											}
										
										}
									});
							
				}
			}
			catch (Exception e) 
			{
			  // Any exception during setup is only logged; whatever views were already filled stay
			  // on screen.
			  Log.e("Printing", e.toString() + "");
			}
		}
			});
				}
						else 
						{
							// toasts must be shown from the UI thread
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Reached when success is not 1; the toast runs on the UI
									// thread, and the screen stays with no question loaded.
									Toast.makeText(getApplicationContext(), "error error", Toast.LENGTH_LONG).show();
								}
							});
						
						}

						// This runs after either success branch, but not when parsing throws.
						Button b4 = (Button)findViewById(R.id.button4);
						b4.setOnClickListener(new View.OnClickListener() 
						{
							public void onClick(View arg0) 
							{
								// Finishing this screen and then moving the task to the back sends
								// the whole app behind other tasks.
								Ccna_level3.this.finish();
								moveTaskToBack(true);
								moveTaskToBack(true);
								
							}
							});
					}
					catch (JSONException e) 
					{
						// The failure is logged and shown as a toast on the UI thread; no question
						// or timer is set up.
						Log.e("in for", "catch"+e.toString());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "error errore.printStackTrace();", Toast.LENGTH_LONG).show();
							}
						});
						e.printStackTrace();
					}
					
			
					// The result is unused; onPostExecute only dismisses the dialog.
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
