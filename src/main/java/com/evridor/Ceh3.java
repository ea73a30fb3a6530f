/*
 * Runs a timed multiple-choice quiz. An AsyncTask fetches questions as JSON over HTTP GET and
 * copies up to 100 of them into parallel arrays. It then posts a Runnable to the main thread that
 * shuffles the question indices, starts a 15-minute countdown and wires the submit and skip
 * buttons. Both buttons move qq forward through the shuffled list, while flagcorrect counts right
 * answers and skip counts skipped questions. The quiz ends after 15 steps, when the fetched
 * questions run out, or when the timer finishes, and each of these paths starts Gameover with the
 * score, the fetched count and the skip count as string extras.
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

public class Ceh3 extends Activity 
{
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();

	/**
	 * Number of skipped questions; only the skip button raises it, and it is sent to Gameover as
	 * the "sp" extra.
	 */
	int skip=0;
	// url to get the question list
	private static String url_get_question = "http://www.quizserver.example/quiz/question_ceh3.php";

	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	/**
	 * Keys read from each element of the "questions" array; the answer key is stored in ans but
	 * never put into the per-question map.
	 */
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1="opt1";
	private static final String TAG_OP2="opt2";
	private static final String TAG_OP3="opt3";
	private static final String TAG_OP4="opt4";
	private static final String TAG_ANS="ans";

	// questions JSONArray
	JSONArray questions = null;

	/**
	 * Parallel arrays where index i holds field i of the i-th fetched question; their size of 100
	 * also caps how many questions are read.
	 */
	String question[]=new String[100];
	String opt1[]=new String[100];
	String opt2[]=new String[100];
	String opt3[]=new String[100];
	String opt4[]=new String[100];
	String qno[]=new String[100];
	String ans[]=new String[100];
	/**
	 * One map per fetched question, created in onCreate before the task starts, because
	 * doInBackground adds to it.
	 */
	ArrayList<HashMap<String,String>> questionlist;
	Button spareButton, skipButton, finishButton;
	RadioGroup answerGroup;
	RadioButton selectedOption, option1Button, option2Button, option3Button, option4Button;
	TextView questionText;
	int questionNumber;
	Integer unusedIds[] = new Integer[100];
	/**
	 * Array indices 0 to qlen-1 in shuffled order; entry qq is the index of the question currently
	 * on screen.
	 */
	final List<Integer> list = new LinkedList<Integer>();


	/**
	 * Array index of the displayed question; the submit handler uses it to look up the answer.
	 */
	int currentIndex;
	/**
	 * Count of questions answered or skipped so far, which is also the read position in list.
	 */
	int qq=0;
	int min=1,max=10;
	/**
	 * Number of correct submissions; sent to Gameover as the "ans" extra.
	 */
	int flagcorrect=0;
	Random random=new Random();
	int var;

	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must contain every view looked up later: textView1, t1, radioButton1 to
		// radioButton4, answers, finish, button1 and button4.
		setContentView(R.layout.activity_ceh3);
		questionlist = new ArrayList<HashMap<String, String>>();
		// loading questions in Background Thread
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
		getMenuInflater().inflate(R.menu.ceh3, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId()) 
		{
		// Help dialog; setCancelable(false) means only its ok button closes it.
		case R.id.help:      
			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
			alertDialogBuilder2.setTitle("Cyber Quiz");
			alertDialogBuilder2
			.setMessage("welcome to Cyber Quiz module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
			.setCancelable(false)
			.setNegativeButton("ok",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int id) {

					dialog.cancel();
				}
			});

			AlertDialog alertDialog2 = alertDialogBuilder2.create();
			alertDialog2.show();
			break;

		case R.id.exit: 
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Cyber Quiz");
			alertDialogBuilder
			.setMessage("Click yes to exit!")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int id) {

					// Leaves without opening Gameover; onDestroy then cancels any running timer.
					Ceh3.this.finish();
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
			// Any other menu id just shows a toast.
			Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();
		}
		return true;
	}

	// Back is ignored while the quiz runs
	public void onBackPressed( )
	{
		// Not calling super drops the default finish, so the screen is left only through the exit
		// menu, button4 or a quiz ending.
		return;
	}

	/**
	 * Background Async Task to Load all questions by making HTTP Request
	 * */
	class LoadQuestion extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread
		 * Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancelable dialog blocks input until onPostExecute dismisses it after the
			// background work returns.
			pDialog = new ProgressDialog(Ceh3.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all questions from url
		 * */
		protected String doInBackground(String... args) 
		{		
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_get_question, "GET", params);

			try 
			{
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any success value other than 1 shows a toast and loads no questions.
				if (success == 1) 
				{
					Log.e("success","success");
					// questions found
					// Getting Array of Questions
					questions = json.getJSONArray(TAG_QUESTIONS);
					// Caps reading at the array size; for example, 120 fetched gives qlen 100, and
					// 8 fetched gives qlen 8.
					final int qlen=Math.min(questions.length(), question.length);
					// looping through All Questions
					for (int i = 0; i < qlen; i++) 
					{
						// A missing key makes getJSONObject or getString throw JSONException,
						// which skips the rest of the loop and the Handler post, so no question is
						// shown.
						JSONObject c = questions.getJSONObject(i);
						Log.e("in for","success");
						// Storing each json item in variable
						qno[i] = c.getString(TAG_QNO);
						question[i] = c.getString(TAG_QUESTION);
						opt1[i]=c.getString(TAG_OP1);
						opt2[i]=c.getString(TAG_OP2);
						opt3[i]=c.getString(TAG_OP3);
						opt4[i]=c.getString(TAG_OP4);
						ans[i]=c.getString(TAG_ANS);
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						Log.e("hash map","success");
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

					// Views may only be touched on the main thread, so all screen setup is posted
					// to the main looper; qlen is final so the Runnable can capture it.
					Handler refresh = new Handler(Looper.getMainLooper());
					refresh.post(new Runnable() {
						public void run()
						{ 
							try
							{
								// Every index 0 to qlen-1 is queued and shuffled.
								for(int i=0; i<=qlen-1; i++)
								{ 
									list.add(i);
								}
								Collections.shuffle(list);

								// qq is still 0 here, so when qlen is 0 nothing is displayed and
								// no timer starts.
								if(qq<qlen)
								{
									currentIndex=list.get(qq);
									questionText = (TextView) findViewById(R.id.textView1);
									questionNumber=qq+1;
									String ques="Q no: "+questionNumber+" "+question[currentIndex];
				    			
									final TextView t1=(TextView) findViewById(R.id.t1);

									// 900000 ms is a 15-minute limit, ticking once per second.
									timer = new CountDownTimer(900000, 1000)
									{
										public void onTick(long millisUntilFinished)
										{
											// For example, 754321 ms left gives x=754, mins=12 and
											// sec=34; seconds are not zero-padded, so 5 seconds
											// left shows as 0:5.
											int x=(int) (millisUntilFinished/1000);
											int mins=x/60;
											int sec=x%60;
											Log.e("time: ", mins+" "+sec);
											t1.setText("Time remaining: "+mins+":"+sec+" minutes");
										}

										public void onFinish()
										{
											// Timeout ending; it sends the same three extras as
											// the submit and skip endings.
											Intent i=new Intent(Ceh3.this, Gameover.class);
											String ans=""+flagcorrect;
											String q=""+qlen;
											Log.e("ans is", ans);
											i.putExtra("ans", ans);
											i.putExtra("q", q);
											String sp=""+skip;
											i.putExtra("sp", sp);
											startActivity(i);
											finish();
										}
									}.start();


									questionText.setText(ques);
				            
									option1Button = (RadioButton) findViewById(R.id.radioButton1);
									option2Button = (RadioButton) findViewById(R.id.radioButton2);
									option3Button = (RadioButton) findViewById(R.id.radioButton3);
									option4Button = (RadioButton) findViewById(R.id.radioButton4);

									option1Button.setText(opt1[currentIndex]);
									option2Button.setText(opt2[currentIndex]);
									option3Button.setText(opt3[currentIndex]);
									option4Button.setText(opt4[currentIndex]);


									// Initialise the answers
									answerGroup = (RadioGroup) findViewById(R.id.answers);
									// Initialise and configure the first button
									finishButton = (Button) findViewById(R.id.finish);
									finishButton.setOnClickListener(new View.OnClickListener() 
									{
										public void onClick(View arg0) 
										{
											// With nothing checked this returns -1, findViewById
											// finds no view, and the prompt is shown without
											// advancing qq.
											int selectedId = answerGroup.getCheckedRadioButtonId();
											selectedOption = (RadioButton) findViewById(selectedId);	
											if(selectedOption == null)
											{

											finishButton.setText("please select an option");
								                
											}
											else
											{

												finishButton.setText("SUBMIT");
												// Check the selected answer
												int id1=option1Button.getId();
												int id2=option2Button.getId();
												int id3=option3Button.getId();
												int id4=option4Button.getId();
												int sid=selectedOption.getId();
												// The answer key is expected to be 1 to 4, naming a
												// button; because the four ids differ, at most one
												// branch matches, and any other value scores
												// nothing.
												int anss=Integer.parseInt(ans[currentIndex]);

												if(anss==1 && sid==id1)
												{
													flagcorrect++;
												}

												if(anss==2 && sid==id2)
												{
													flagcorrect++;
												}
												if(anss==3 && sid==id3)
												{
													flagcorrect++;
												}
												if(anss==4 && sid==id4)
												{
													flagcorrect++;
												}
												// Advance only after scoring, so currentIndex still
												// pointed at the question just answered.
												qq++;

												questionNumber=qq+1;
												// The quiz ends after 15 answered or skipped
												// questions, or sooner when the qlen fetched run out,
												// so list.get(qq) stays inside the queued entries.
												if(qq<15 && qq<qlen)
												{
													// Clearing the check keeps the previous selection
													// from carrying over to the next question.
													answerGroup.clearCheck();
													currentIndex=list.get(qq);
													questionText = (TextView) findViewById(R.id.textView1);
													String ques="Q no: "+questionNumber+" "+question[currentIndex];
													questionText.setText(ques);
													option1Button = (RadioButton) findViewById(R.id.radioButton1);
													option2Button = (RadioButton) findViewById(R.id.radioButton2);
													option3Button = (RadioButton) findViewById(R.id.radioButton3);
													option4Button = (RadioButton) findViewById(R.id.radioButton4);
													option1Button.setText(opt1[currentIndex]);
													option2Button.setText(opt2[currentIndex]);
													option3Button.setText(opt3[currentIndex]);
													option4Button.setText(opt4[currentIndex]);

												}
												else
												{
													Intent i=new Intent(Ceh3.this, Gameover.class);
													String ans=""+flagcorrect;
													// "q" is the number fetched, not the number shown;
													// with 40 fetched and the quiz stopping at 15, q is
													// "40".
													String q=""+qlen;
													Log.e("ans and q ", ans);
													i.putExtra("ans", ans);
													i.putExtra("q", q);
													String sp=""+skip;
													i.putExtra("sp", sp);

													startActivity(i);
													// Finishing removes this screen, so Back from
													// Gameover cannot return to the quiz.
													finish();

												}
											}}
									});

									skipButton = (Button) findViewById(R.id.button1);
									skipButton.setOnClickListener(new View.OnClickListener() 
									{
										public void onClick(View arg0) 
										{
											// A skip uses up one of the 15 steps just like a
											// submit; for example, 10 answers and 5 skips end the
											// quiz with sp "5".
											skip++;
											qq++;
											questionNumber=qq+1;
											if(qq<15 && qq<qlen)
											{
												answerGroup.clearCheck();
												currentIndex=list.get(qq);
												questionText = (TextView) findViewById(R.id.textView1);
												String ques="Q no: "+questionNumber+" "+question[currentIndex];
												questionText.setText(ques);
												option1Button = (RadioButton) findViewById(R.id.radioButton1);
												option2Button = (RadioButton) findViewById(R.id.radioButton2);
												option3Button = (RadioButton) findViewById(R.id.radioButton3);
												option4Button = (RadioButton) findViewById(R.id.radioButton4);
												option1Button.setText(opt1[currentIndex]);
												option2Button.setText(opt2[currentIndex]);
												option3Button.setText(opt3[currentIndex]);
												option4Button.setText(opt4[currentIndex]);

											}
											else
											{
												Intent i=new Intent(Ceh3.this, Gameover.class);
												String ans=""+flagcorrect;
												String q=""+qlen;
												Log.e("ans is", ans);
												i.putExtra("ans", ans);
												i.putExtra("q", q);
												String sp=""+skip;
												i.putExtra("sp", sp);
												startActivity(i);
												finish();

											}
										}});


								}
							}
							catch(Exception e)
							{
								// Any exception during setup is only logged, leaving the quiz
								// screen without a question.
								Log.e("Printing",""+e.toString());
							}

						}
					});


				} else {
				   // doInBackground runs off the main thread, so the Toast is posted with
				   // runOnUiThread.
				   runOnUiThread(new Runnable() {
					   public void run() {
						   Toast.makeText(getApplicationContext(), "error error", Toast.LENGTH_LONG).show();
					   }
				   });
				}
				// button4 gets its listener whether or not success was 1, but not when a
				// JSONException is thrown before this point.
				Button b4=(Button)findViewById(R.id.button4);
				b4.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View arg0) 
					{
						finish();

						// After finish, the task is moved to the background so the app leaves the
						// foreground.
						moveTaskToBack(true);

						moveTaskToBack(true);
					}
				});

			} catch (JSONException e) {
				// Parse failures are logged and reported with a toast, and no questions are shown.
				Log.e("in for","catch"+e.toString());
				runOnUiThread(new Runnable() {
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
		 * After completing background task
		 * Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all questions
			pDialog.dismiss();
		}

	}

}
