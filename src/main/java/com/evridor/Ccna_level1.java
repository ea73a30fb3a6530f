/*
 * Runs a timed multiple-choice quiz whose questions are downloaded as JSON when the screen is
 * created. LoadQuestion fetches and parses the questions off the main thread into parallel arrays,
 * then posts work to the main thread that shuffles the question order, starts a 15-minute
 * countdown and wires the submit and skip buttons. Those handlers share questionPosition,
 * currentIndex, flagcorrect and skip: each press moves one step through the shuffled list. The
 * quiz ends at the first of three points: 15 questions answered or skipped, the fetched questions
 * running out, or the timer finishing. At that point the correct count, the fetched count and the
 * skip count are passed as strings to Gameover and this screen closes.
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

public class Ccna_level1 extends Activity {

	/**
	 * Shown in onPreExecute and dismissed in onPostExecute, so it covers the whole download.
	 */
	private ProgressDialog pDialog;
	JSONParser jParser = new JSONParser();
	private static String url_get_question = "http://www.quizserver.example/quiz/question_ccna1.php";

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_ANS = "ans";
	TextView questionText;
	RadioButton optionRadio1;
	RadioButton optionRadio2;
	RadioButton optionRadio3;
	RadioButton optionRadio4;
	RadioGroup answerGroup;
	Button skipButton;
	RadioButton selectedRadio;
	Button spareButton;
	Button finishButton;

	int var;
	int skip = 0;
	/**
	 * Parallel arrays indexed by a question's position in the server response; the 100 slots cap
	 * how many questions are kept.
	 */
	String[] question = new String[100];
	String[] opt1 = new String[100];
	String[] opt2 = new String[100];
	String[] opt3 = new String[100];
	String[] opt4 = new String[100];
	String[] qno = new String[100];
	String[] ans = new String[100];

	Integer[] unusedIds = new Integer[100];

	/**
	 * Holds the indices 0 to qlen-1 in shuffled order; questionPosition indexes this list, and the
	 * value found there is the currentIndex into the arrays.
	 */
	final List<Integer> list = new LinkedList<Integer>();
	int questionPosition = 0;
	int min = 1;
	int max = 10;

	/**
	 * Count of submitted answers that matched ans; skipped questions never change it.
	 */
	int flagcorrect = 0;

	int currentIndex, questionNumber;

	Random random = new Random();

	// questions JSONArray
	JSONArray questions = null;

	ArrayList<HashMap<String, String>> questionlist;

	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccna_level1);

		questionlist = new ArrayList<HashMap<String, String>>();

		// The download and all later quiz setup start from here; until that work reaches the main
		// thread, the buttons have no listeners.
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
	 * Runs the network request and parsing in doInBackground, and hands all view work to the main
	 * thread through a Handler or runOnUiThread.
	 */
	class LoadQuestion extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Ccna_level1.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the user cannot reach the quiz views until the download finishes
			// and onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_get_question, "GET",
					params);

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					Log.e("success", "success");
					questions = json.getJSONArray(TAG_QUESTIONS);
					// Limits the loop to the 100-slot arrays; for example, a response with 120
					// questions stores only the first 100, and qlen is 100 from then on.
					final int qlen = Math.min(questions.length(), question.length);

					// looping through all questions
					for (int i = 0; i < qlen; i++) {

						JSONObject c = questions.getJSONObject(i);

						// Storing each json item in variable
						Log.e("in for", "success");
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

					// Views may only be touched on the main thread, so everything that reads or
					// sets them runs inside this posted Runnable.
					Handler refresh = new Handler(Looper.getMainLooper());
					refresh.post(new Runnable() {
						public void run() {
							try {

								// Every fetched index, 0 to qlen-1, is shuffled into the draw order.
								for (int i = 0; i <= qlen - 1; i++) {
									list.add(i);
								}

								// After this, list holds each index from 0 to qlen-1 once, in
								// random order; with qlen 3 it might read 2, 0, 1.
								Collections.shuffle(list);

								// When no questions were fetched, qlen is 0 and this is false, so
								// no question, timer or button listeners are set up.
								if (questionPosition < qlen) {
									currentIndex = list.get(questionPosition);
									questionText = (TextView) findViewById(R.id.textView1);
									questionNumber = questionPosition + 1;
									String ques = "Q no: " + questionNumber + " "
											+ question[currentIndex];
									final TextView t1 = (TextView) findViewById(R.id.t1);
									// 15*60*1000 = 900000 ms in total, with onTick called every
									// 1000 ms; the reference is kept so onDestroy can cancel it.
									timer = new CountDownTimer((15*60*1000), 1000) {

										public void onTick(long millisUntilFinished) {
											// For example, 754321 ms remaining gives x = 754, then
											// mins = 12 and sec = 34, shown as "12:34".
											int x = (int) (millisUntilFinished / 1000);

											int mins = x / 60;
											int sec = x % 60;
											Log.e("time: ", mins + " " + sec);
											t1.setText("Time remaining: " + mins + ":" + sec +" minutes");
										}

										public void onFinish() {
											Intent i = new Intent(Ccna_level1.this,
													Gameover.class);
											String ans = flagcorrect + "";
											// q carries the number of fetched questions, qlen, not
											// the number shown, which is at most 15.
											String q = qlen + "";
											Log.e("ans is", ans);
											i.putExtra("ans", ans);
											i.putExtra("q", q);
											String sp = skip+"";
											i.putExtra("sp", sp);
											startActivity(i);
											finish();
										}
									}.start();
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
									finishButton
											.setOnClickListener(new View.OnClickListener() {
												public void onClick(View arg0) {

													int selectedId = answerGroup
															.getCheckedRadioButtonId();
													// getCheckedRadioButtonId gives -1 when nothing is
													// checked, and findViewById then returns null; this
													// handles that case by asking the user to pick an
													// option.
													selectedRadio = (RadioButton) findViewById(selectedId);
													if (selectedRadio == null) {
														finishButton
																.setText("please select an option");
													} else {
														finishButton.setText("SUBMIT");
														int id1 = optionRadio1.getId();
														int id2 = optionRadio2.getId();
														int id3 = optionRadio3.getId();
														int id4 = optionRadio4.getId();
														int sid = selectedRadio.getId();
														// ans holds the 1-based number of the correct
														// option; for example, "3" scores only if the
														// checked button is radioButton3.
														int anss = Integer
																.parseInt(ans[currentIndex]);
														if (anss == 1 && sid == id1)
															flagcorrect++;
														if (anss == 2 && sid == id2)
															flagcorrect++;
														if (anss == 3 && sid == id3)
															flagcorrect++;
														if (anss == 4 && sid == id4)
															flagcorrect++;
														questionPosition++;
														questionNumber = questionPosition + 1;
														// The quiz ends after 15 answered or skipped
														// questions, or sooner when the qlen fetched run out.
														if (questionPosition < 15 && questionPosition < qlen) {
															// Clears the previous choice so it does not carry
															// over as an answer to the next question.
															answerGroup.clearCheck();
															currentIndex = list
																	.get(questionPosition);
															questionText = (TextView) findViewById(R.id.textView1);
															String ques = "Q no: "
																	+ questionNumber
																	+ " "
																	+ question[currentIndex];
															questionText
																	.setText(ques);
															optionRadio1 = (RadioButton) findViewById(R.id.radioButton1);
															optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
															optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
															optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);

															optionRadio1.setText(opt1[currentIndex]);
															optionRadio2.setText(opt2[currentIndex]);
															optionRadio3.setText(opt3[currentIndex]);
															optionRadio4.setText(opt4[currentIndex]);
														} else {
															// Same hand-off as the timer's onFinish, using the
															// same extra keys, so Gameover receives the same
															// values however the quiz ends.
															Intent i = new Intent(
																	Ccna_level1.this,
																	Gameover.class);
															String ans = flagcorrect
																	+ "";
															String q = qlen + "";
															Log.e("ans and q ", ans);
															i.putExtra("ans", ans);
															i.putExtra("q", q);
															String sp = skip+"";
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
													// A skip moves forward exactly like a submission,
													// using the same 15 and qlen limits, but records
													// nothing in flagcorrect.
													skip++;
													questionPosition++;
													questionNumber = questionPosition + 1;
													if (questionPosition < 15 && questionPosition < qlen) {
														answerGroup.clearCheck();
														currentIndex = list
																.get(questionPosition);
														questionText = (TextView) findViewById(R.id.textView1);
														String ques = "Q no: "
																+ questionNumber
																+ " "
																+ question[currentIndex];
														questionText.setText(ques);
														optionRadio1 = (RadioButton) findViewById(R.id.radioButton1);
														optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
														optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
														optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);

														optionRadio1
																.setText(opt1[currentIndex]);
														optionRadio2
																.setText(opt2[currentIndex]);
														optionRadio3
																.setText(opt3[currentIndex]);
														optionRadio4
																.setText(opt4[currentIndex]);
													} else {
														Intent i = new Intent(
																Ccna_level1.this,
																Gameover.class);
														String ans = flagcorrect + "";
														String q = qlen + "";
														Log.e("ans is", ans);
														i.putExtra("ans", ans);
														i.putExtra("q", q);
														String sp = skip+"";
														i.putExtra("sp", sp);
														startActivity(i);
														finish();
													}
												}

											});
								}
							} catch (Exception e) {
								Log.e("Printing", "" + e.toString());
							}
						}
					});

				} else {
					// toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),
									"error error", Toast.LENGTH_LONG).show();
						}
					});
				}

				// This listener is set whether or not success was 1, as long as no JSONException
				// was thrown before this point.
				Button b4 = (Button) findViewById(R.id.button4);
				b4.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// Closes this screen and then moves the task to the background instead of
						// returning to the previous screen.
						finish();
						moveTaskToBack(true);
						moveTaskToBack(true);
					}
				});

			} catch (JSONException e) {
				// A missing key or wrongly typed field in the response ends parsing here; any
				// questions already stored stay in the arrays, but none are shown because the
				// Runnable was never posted.
				Log.e("in for", "catch" + e.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
								"error errore.printStackTrace();", Toast.LENGTH_LONG)
								.show();
					}
				});
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the main thread after doInBackground returns, on every path through it that
		 * returns normally.
		 */
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all questions
			pDialog.dismiss();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ccna_level1, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		// Shows a help dialog with one button that only closes the dialog.
		case R.id.help:
			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
					this);
			alertDialogBuilder2.setTitle("Netquiz Academy");

			alertDialogBuilder2
					.setMessage(
							"welcome to Netquiz Academy module \n"
									+ "We wish that we increase your learning.\n"
									+ "We provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")

					.setCancelable(false)
					.setNegativeButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alertDialog2 = alertDialogBuilder2.create();
			alertDialog2.show();
			break;

		// Asks for confirmation; only "Yes" finishes this screen, and the quiz state is lost.
		case R.id.exit:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("Netquiz Academy");

			alertDialogBuilder.setMessage("Click yes to exit!")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							})

					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			break;

		default:
			Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG)
					.show();
		}

		// Returns true for every item, including unknown ones that only show a toast.
		return true;
	}

	@Override
	public void onBackPressed() {

		// Returns without calling super, so the back key does nothing; the quiz can only be left
		// through the timer, the end of the questions, button4 or the exit menu.
		return;
	}
}
