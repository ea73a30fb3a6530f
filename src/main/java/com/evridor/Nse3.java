/*
 * Runs a timed multiple-choice quiz. On creation an AsyncTask fetches questions as JSON over HTTP
 * GET and copies up to 100 of them into parallel arrays. It then posts a setup step to the main
 * thread that shuffles the question indices, shows the first question, starts a 15-minute
 * countdown and wires the submit and skip buttons. Both buttons advance one shared position
 * through the shuffled list. The quiz ends after 15 combined advances, when the fetched questions
 * run out, or when the timer finishes, and every ending opens Gameover with the correct count,
 * fetched count and skip count as string extras.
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

public class Nse3 extends Activity {

	JSONParser jParser = new JSONParser();
	/**
	 * Number of skipped questions, sent to Gameover as the "sp" extra.
	 */
	int skip=0;
	/**
	 * Parallel arrays indexed by a question's position in the server response. Their length of 100
	 * caps how many fetched questions are kept.
	 */
	String question[] = new String[100];
	String opt1[] = new String[100];
	String opt2[] = new String[100];
	String opt3[] = new String[100];
	String opt4[] = new String[100];
	String qno[] = new String[100];
	/**
	 * Correct option number as text, parsed at submit and compared against options 1 to 4.
	 */
	String ans[] = new String[100];
	Integer unusedIds[] = new Integer[100];
	/**
	 * Shuffled array indices; entry questionPosition gives the array index of the question on
	 * screen.
	 */
	final List<Integer> list = new LinkedList<Integer>();
	int questionPosition=0,currentIndex,min=1,max=10;
	int questionNumber,var;
	/**
	 * Count of correctly answered questions, sent to Gameover as the "ans" extra.
	 */
	int flagcorrect=0;
	Random random = new Random();
	ArrayList<HashMap<String, String>> questionlist;
	JSONArray questions = null;
	TextView questionText;
	RadioGroup answerGroup;
	RadioButton optionRadio1,optionRadio2,optionRadio3,optionRadio4,selectedRadio;
	Button finishButton,spareButton,skipButton;

	private ProgressDialog pDialog;
	/**
	 * GET endpoint whose JSON reply must carry an integer "success" and a "questions" array.
	 */
	private static String url_get_question = "http://www.examprep.example/ilearn/question_nse3.php";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_ANS = "ans";

	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer cdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nse3);
		questionlist = new ArrayList<HashMap<String, String>>();
		// The fetch runs off the main thread, so the views stay unset until the task posts its
		// setup runnable.
		new LoadQuestion().execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a quiz that ended or was left from opening Gameover when its time runs out.
		if (cdt != null) {
			cdt.cancel();
		}
	}



	/**
	 * Shows a blocking progress dialog, fetches and parses the questions in the background, and
	 * dismisses the dialog afterwards.
	 */
	class LoadQuestion extends AsyncTask<String, String, String>{
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Nse3.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so the user waits until loading completes.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The parameter list is empty, so the request carries no query parameters.
			JSONObject json = jParser.makeHttpRequest(url_get_question, "GET", params);
			try {
				// A missing "success" key throws JSONException, which is handled by the catch at
				// the end of this method.
				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					Log.e("success","success");
					questions = json.getJSONArray(TAG_QUESTIONS);
					// The count is clamped to the array capacity: 120 questions from the server
					// give qlen 100, and 20 give 20.
					final int qlen = Math.min(questions.length(), question.length);
					for (int i = 0; i < qlen; i++) {

						JSONObject c = questions.getJSONObject(i);
						Log.e("in for","success");
						// A question missing any key throws JSONException, which jumps past the
						// setup post below, so no question is shown.
						qno[i] = c.getString(TAG_QNO);
						question[i] = c.getString(TAG_QUESTION);
						opt1[i] = c.getString(TAG_OP1);
						opt2[i] = c.getString(TAG_OP2);
						opt3[i] = c.getString(TAG_OP3);
						opt4[i] = c.getString(TAG_OP4);
						ans[i] = c.getString(TAG_ANS);


						HashMap<String, String> hm = new HashMap<String, String>();
						Log.e("hash map","success");
						hm.put(TAG_QNO, qno[i]);
						hm.put(TAG_QUESTION, question[i]);
						hm.put(TAG_OP1, opt1[i]);
						hm.put(TAG_OP2, opt2[i]);
						hm.put(TAG_OP3, opt3[i]);
						hm.put(TAG_OP4, opt4[i]);
						questionlist.add(hm);
					}
					// Views and the CountDownTimer are created inside this runnable on the main
					// looper rather than on the background thread running doInBackground.
					Handler refresh = new Handler(Looper.getMainLooper());
					refresh.post(new Runnable() {

						public void run() {

							try {
								// Indices 0 to qlen-1 go into the shuffled list. With qlen 20 the
								// list holds 20 entries in random order.
								for (int j = 0; j <= qlen-1; j++) {
									list.add(j);
								}
								Collections.shuffle(list);
								// With qlen 0 this test fails, so no question is shown and no
								// timer starts.
								if(questionPosition<qlen){
                                       
									currentIndex=list.get(questionPosition);
									questionText = (TextView) findViewById(R.id.textView1);
									// questionNumber is the 1-based number shown to the user, one
									// above the list position.
									questionNumber=questionPosition+1;
									String ques="Q no: "+questionNumber+" "+question[currentIndex];
									final TextView t1 = (TextView) findViewById(R.id.t1);

									// 15*60*1000 gives 900000 ms in total, with a tick every 1000
									// ms.
									cdt = new CountDownTimer(15*60*1000,1000){


										@Override
										public void onFinish() {

											// Sends the same extras as the buttons. "q" is the
											// fetched count, not the number answered: 20 fetched,
											// 7 correct and 2 skipped give "7", "20" and "2".
											Intent i = new Intent(Nse3.this, Gameover.class);
											String ans = flagcorrect+"";
											String q = qlen+"";
											Log.e("ans is",ans);
											i.putExtra("ans", ans);
											i.putExtra("q", q);
											String sp=skip+"";
											i.putExtra("sp", sp);
											startActivity(i);
											finish();

										}

										@Override
										public void onTick(long millisUntilFinished) {
											// 125000 ms left gives x=125, mins 2 and sec 5, shown
											// as "2:5" because the seconds are not zero-padded.
											int x=(int)(millisUntilFinished/1000); 
											int mins=x/60; 
											int sec=x%60; 
											Log.e("time: ",mins+" "+sec);
											t1.setText("Time remaining: "+mins+":"+sec+" minutes");

										}

									};
									cdt.start();

									questionText.setText(ques);

									optionRadio1 = (RadioButton) findViewById(R.id.radioButton1);
									optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
									optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
									optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);
									optionRadio1.setText(opt1[currentIndex]);
									optionRadio2.setText(opt2[currentIndex]);
									optionRadio3.setText(opt3[currentIndex]);
									optionRadio4.setText(opt4[currentIndex]);
									answerGroup = (RadioGroup)findViewById(R.id.answers);
									finishButton=(Button)findViewById(R.id.finish);
									finishButton.setOnClickListener(new View.OnClickListener(){

										@Override
										public void onClick(View arg0) {

											int selectedId = answerGroup.getCheckedRadioButtonId();
											selectedRadio=(RadioButton)findViewById(selectedId);
											// getCheckedRadioButtonId gives -1 when nothing is
											// checked, so selectedRadio is null and the question stays open
											// until an option is picked.
											if(selectedRadio==null)
											{
												// The button text doubles as the prompt and is set
												// back to SUBMIT once an option is picked.
												finishButton.setText("please select an option");
											}
											else {
												finishButton.setText("SUBMIT");

												int id1=optionRadio1.getId();
												int id2=optionRadio2.getId();
												int id3=optionRadio3.getId();
												int id4=optionRadio4.getId();
												int sid=selectedRadio.getId();
												// Each condition below pairs one answer number with
												// one radio id. Since the four ids differ, at most
												// one condition can match. For example, anss 3 with
												// radioButton3 checked adds one, and any other
												// pairing adds nothing.
												int anss=Integer.parseInt(ans[currentIndex]);
												if((anss==1)&&(sid==id1))
												{
													flagcorrect++;
												}
												if((anss==2)&&(sid==id2))
												{
													flagcorrect++;
												}
												if((anss==3)&&(sid==id3))
												{
													flagcorrect++;
												}
												if((anss==4)&&(sid==id4))
												{
													flagcorrect++;
												}
												// questionPosition counts questions answered or skipped. The skip
												// button shares it, so both buttons advance the same
												// sequence.
												questionPosition++;
												questionNumber=questionPosition+1;
												// The quiz ends after 15 submits and skips combined,
												// or sooner when the qlen fetched run out.
												if(questionPosition<15 && questionPosition<qlen) {
													// Clears the previous choice so it does not carry
													// over to the next question.
													answerGroup.clearCheck();


													// Position questionPosition is the list index and questionNumber the shown
													// number. questionPosition stays below qlen here, so list.get
													// stays inside the list.
													currentIndex=list.get(questionPosition);
													questionText = (TextView) findViewById(R.id.textView1);
													String ques="Q no: "+questionNumber+" "+question[currentIndex];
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
												else{
													// Reached after the 15th advance or when the
													// shuffled list is exhausted. Calling finish()
													// removes the quiz from the back stack.
													Intent i = new Intent(Nse3.this, Gameover.class);
													String ans = flagcorrect+"";
													String q = qlen+"";
													Log.e("ans and q ",ans);
													i.putExtra("ans", ans);
													i.putExtra("q", q);
													String sp=skip+"";
													i.putExtra("sp", sp);
													startActivity(i);
													finish();

												}
											}
										}
									});
									skipButton=(Button)findViewById(R.id.button1);
									skipButton.setOnClickListener(new View.OnClickListener(){

										@Override
										public void onClick(View arg0) {
											// A skip advances the position like a submit but
											// leaves flagcorrect unchanged.
											skip++;
											questionPosition++;
											questionNumber=questionPosition+1;
											// Uses the same limit as submit, so skips count toward
											// the 15.
											if(questionPosition<15 && questionPosition<qlen) {
												answerGroup.clearCheck();

												currentIndex=list.get(questionPosition);
												questionText = (TextView) findViewById(R.id.textView1);
												String ques="Q no: "+questionNumber+" "+question[currentIndex];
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
											else{
												Intent i = new Intent(Nse3.this, Gameover.class);
												String ans = flagcorrect+"";
												String q = qlen+"";
												Log.e("ans is",ans);
												i.putExtra("ans", ans);
												i.putExtra("q", q);
												String sp=skip+"";
												i.putExtra("sp", sp);
												startActivity(i);
												finish();

											}
										}

									});

								}

							} catch (Exception e) {
								// Any exception during setup is only logged, which leaves the
								// screen partly populated.
								Log.e("Printing", "" + e.toString());
							}

						}
					});


				} else {

					// toasts must be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							// Shown when the server reports a success value other than 1.
							Toast.makeText(getApplicationContext(), "error error", Toast.LENGTH_LONG).show();
						}
					});
				}


				Button b4=(Button)findViewById(R.id.button4);
				b4.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// Finishes this activity and then sends the whole task to the background.
						Nse3.this.finish();
						moveTaskToBack(true);
						moveTaskToBack(true);       
					}
				});

			} catch (JSONException e) {
				Log.e("in for","catch"+e.toString());
				// JSON errors also surface as a toast, posted to the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "error errore" +
								".printStackTrace();", Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}
			// The result is unused; onPostExecute only dismisses the dialog.
			return null;
		}


		protected void onPostExecute(String file_url) {
			pDialog.dismiss();

		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the nse3 menu, whose help and exit items are handled below.
		getMenuInflater().inflate(R.menu.nse3, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Help shows an info dialog, exit asks for confirmation, and any other item shows a toast.
		switch (item.getItemId()) { 
		case R.id.help:
			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
			alertDialogBuilder2.setTitle("examprep academy");
			alertDialogBuilder2
			.setMessage("welcome to "+ "examprep academy module \n" +
					"We wish that we increase your learning.\n" +
					"We provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n" +
					" HAPPY LEARNING :)")
					.setCancelable(false)
					.setNegativeButton("ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog2 = alertDialogBuilder2.create();

			alertDialog2.show();
			break;
		case R.id.exit:    	
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("examprep academy");
			alertDialogBuilder
			.setMessage("Click yes to exit!")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {

					// Finishes only this activity and returns to whatever screen is below it.
					finish();
				}
			})
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			break;
		default:
			Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();
		}
		// Returns true for every item, so the selection is always treated as consumed.
		return true;
	}//end of menu function


	@Override
	public void onBackPressed() {
		// back navigation is disabled during the quiz
		return;
	}






}
