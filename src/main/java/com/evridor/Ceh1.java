/*
 * Runs a timed multiple-choice quiz. A background task fetches a JSON list of questions and copies
 * each one into parallel arrays. A task posted to the main thread then shuffles the question
 * indexes and shows one question at a time. The shuffled list, the questionPosition cursor and the
 * counters flagcorrect and skip are shared by the submit and skip handlers, which advance the
 * cursor and either show the next question or open Gameover. A fifteen-minute CountDownTimer
 * started with the first question also opens Gameover when it runs out, passing the same three
 * string extras "ans", "q" and "sp".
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

public class Ceh1 extends Activity {

	Button finishButton, skipButton,secondButton;
	RadioGroup answerGroup;
	RadioButton optionButton1,optionButton2,optionButton3,optionButton4,selectedOption;
	TextView questionView;
	/**
	 * questionIndex is the array slot of the question on screen, taken from the shuffled list;
	 * questionNumber is the one-based number shown to the user, kept as questionPosition+1.
	 */
	int questionIndex,questionNumber;
	// Progress Dialog
	private ProgressDialog pDialog;
	int var;
	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	/**
	 * Holds one map per loaded question with its number, text and four options but not its answer;
	 * the question display reads the parallel arrays instead.
	 */
	ArrayList<HashMap<String, String>> questionlist;
	/**
	 * Counts questions passed with the skip button and is sent to Gameover as "sp".
	 */
	int skip=0;
	// url to get the question list
	private static String url_get_question = "http://quiz.example/quiz/question_ceh1.php";

	// JSON Node names
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	/**
	 * The answer is a number string naming the correct option, 1 to 4, which is parsed when an
	 * answer is submitted.
	 */
	private static final String TAG_ANS = "ans";
	/**
	 * The questions are read only when this field equals 1.
	 */
	private static final String TAG_SUCCESS = "success";

	// questions JSONArray
	JSONArray questions = null;
	/**
	 * Parallel arrays indexed by position in the JSON array; their length of 100 caps how many
	 * questions are read, because the load loop stops at the smaller of the two lengths.
	 */
	String question[]=new String[100];
	String opt1[]=new String[100];
	String opt2[]=new String[100];
	String opt3[]=new String[100];
	String opt4[]=new String[100];
	String qno[]=new String[100];
	String ans[]=new String[100];
	Integer[] spareIndexes=new Integer[100];
	/**
	 * Holds the indexes 0..qlen-1 in shuffled order; questionPosition walks it forward, so each
	 * question appears at most once per quiz.
	 */
	final List<Integer> list = new LinkedList<Integer>();
	int questionPosition=0;
	int min=1;
	int max=10;
	/**
	 * Counts correctly submitted answers and is sent to Gameover as "ans".
	 */
	int flagcorrect=0;
	Random random=new Random();
	
	
	
	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the loader starts, because the loader's handlers look up
		// their views by id in it.
		setContentView(R.layout.activity_ceh1);

		// list of question maps
		questionlist = new ArrayList<HashMap<String, String>>();

		// Loading questions in Background Thread
		new LoadQuestion().execute();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a quiz that ended or was left from opening Gameover when its time runs out.
		if (cd != null) {
			cd.cancel();
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ceh1, menu);
		return true;
	}

	/**
	 * Help shows an information dialog and exit asks for confirmation; any other item shows a
	 * toast. It returns true for every item, so the menu event is always consumed.
	 */
	public boolean onOptionsItemSelected(MenuItem item) 
	{

	    switch (item.getItemId()) 
	    {
	    case R.id.help:
	    {
		    // Set alert dialog and builders.
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		    // Set title.
		    alertDialogBuilder.setTitle("quiz academy");

		    // Set message.
		    alertDialogBuilder
		        .setMessage("welcome to quiz academy module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
		        .setCancelable(false)
		        .setNegativeButton("ok", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog,int id) {
		          dialog.cancel();
		        }
		      });

		    AlertDialog alertDialog = alertDialogBuilder.create();
		    // Show the Alert Dialog box.
		    alertDialog.show();
		    break;
	    }
	    case R.id.exit:
	    {
		    // The dialog is not cancelable, so it can only be closed by choosing Yes, which
		    // finishes the activity, or No, which just closes it.
		    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		    // Set title.
		    alertDialogBuilder.setTitle("quiz academy");

		    // Set message.
		    alertDialogBuilder
		        .setMessage("Click yes to exit!")
		        .setCancelable(false)
		        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog,int id) {
		          Ceh1.this.finish();
		        }
		      })
		        .setNegativeButton("No",new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog,int id) {
		          dialog.cancel();
		        }
		      });

		    AlertDialog alertDialog = alertDialogBuilder.create();
		    // Show the Alert Dialog box.
		    alertDialog.show();
		    break;
	    }
	    default:
	        Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();
	    break;
	    }

	    return true;
	}
	
	
	/**
	 * Leaving super uncalled means the back key does nothing; the screen is left through the exit
	 * menu, the b4 button or the end of the quiz.
	 */
	public void onBackPressed() {
		// back navigation is disabled during the quiz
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
			super.onPreExecute();
			// The dialog cannot be cancelled by the user; it stays up until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(Ceh1.this);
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

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					// Getting Array of questions
					Log.e("success" , "success");
					questions = json.getJSONArray(TAG_QUESTIONS);
					// Bounds the loop by the array capacity: 120 questions from the server give
					// qlen 100, while 12 give 12. qlen is also sent to Gameover as "q", even when
					// the quiz stops after 15 questions.
					final int qlen = Math.min(questions.length(), question.length);
					// looping through All questions
					for (int i = 0; i < qlen; i++) {
						JSONObject c = questions.getJSONObject(i);
						Log.e("in for" , "success");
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
						Log.e("hash map" , "success");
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

					// the quiz views are set up on the main thread
					Handler refresh = new Handler(Looper.getMainLooper());
					 // View work and the timer are handed to the main looper, since doInBackground
					 // runs on a worker thread and views may only be changed from the main thread.
					 refresh.post(new Runnable() {
					    public void run()
					     {
					    	 try
					    	 {
					    		    // Fills the index list once for this load, with one entry per
					    		    // question read.
					    		    for(int i=0;i<=qlen-1;i++)
					    		    {
					    		      list.add(i);
					    		    }

				    		    	// Gives a new order on each run; with qlen 3 the list might
				    		    	// become [2, 0, 1], so "Q no: 1" shows question[2].
				    		    	Collections.shuffle(list);

					    		 	// With no questions loaded, nothing is shown and no timer or
					    		 	// handlers are set up.
					    		 	if(questionPosition<qlen)
					    		 	{
									questionIndex=list.get(questionPosition);
									questionView = (TextView) findViewById(R.id.textView1);
									questionNumber=questionPosition+1;
					    		 	String ques="Q no: "+questionNumber+" "+question[questionIndex];
									final TextView t1 = (TextView)findViewById(R.id.t1);
									// 900000 ms is fifteen minutes, with a tick every 1000 ms.
									cd = new CountDownTimer(900000, 1000) 
									                   {

									              public void onTick(long millisUntilFinished) 
									              {
										                 // For 615000 ms left, x is 615, mins is 10 and sec
										                 // is 15, shown as "10:15"; seconds are not
										                 // zero-padded, so nine minutes five seconds shows as
										                 // "9:5".
										                 int x = (int) (millisUntilFinished / 1000);
										                 int mins = x / 60;
										                 int sec = x % 60;
										                 Log.e("time: ",mins+" "+sec);
										                 t1.setText("Time remaining: " + mins +":"+sec+" minutes");
										         
									              }

									              // Sends Gameover the score reached so far, even if
									              // questions remain unanswered.
									              public void onFinish() 
									              {
										                 Intent i=new Intent(Ceh1.this,Gameover.class);
											         	String ans=""+flagcorrect;
											         	String q=""+qlen;
											         	Log.e("ans is",ans);
											         	i.putExtra("ans",ans);
											         	i.putExtra("q",q);
											         	String sp=""+skip;
											         	i.putExtra("sp",sp);
														startActivity(i);
														finish();
									              }
									           }.start();
									questionView.setText(ques);
									optionButton1=(RadioButton)findViewById(R.id.radioButton1);
									optionButton2=(RadioButton)findViewById(R.id.radioButton2);
									optionButton3=(RadioButton)findViewById(R.id.radioButton3);
									optionButton4=(RadioButton)findViewById(R.id.radioButton4);
									optionButton1.setText(opt1[questionIndex]);
									optionButton2.setText(opt2[questionIndex]);
									optionButton3.setText(opt3[questionIndex]);
									optionButton4.setText(opt4[questionIndex]);
									answerGroup=(RadioGroup) findViewById(R.id.answers);
									 finishButton=(Button)findViewById(R.id.finish);
									 // The finish button works as submit; with no option checked
									 // it only changes its label, and the question is neither
									 // graded nor advanced.
									 finishButton.setOnClickListener(new View.OnClickListener() 
									 {

											@Override
											public void onClick(View arg0)
											{
												// This returns -1 when nothing is checked, and
												// findViewById(-1) gives null, which is the case
												// tested below.
												int selectedId=answerGroup.getCheckedRadioButtonId();
												selectedOption=(RadioButton)findViewById(selectedId);
												if(selectedOption ==  null)
												{
													finishButton.setText("please select an option");
												}
												else
												{

														finishButton.setText("SUBMIT");
														int id1=optionButton1.getId();
														int id2=optionButton2.getId();
														int id3=optionButton3.getId();
														int id4=optionButton4.getId();
														int sid=selectedOption.getId();
														int anss=Integer.parseInt(ans[questionIndex]);
														// Each branch compares the checked button's id with
														// the id of the button the answer names; for
														// example, ans "3" with radioButton3 checked adds
														// one to flagcorrect. Any other pairing adds
														// nothing.
														if(anss == 1)
														{
															if(sid == id1)
															{	
																flagcorrect++;
															}
														}
														if(anss == 2)
														{
															if(sid == id2)
															{
																flagcorrect++;
															}
														
														}
														if(anss == 3)
														{
															if(sid == id3)
															{
																flagcorrect++;
															}
														}
														if(anss == 4)
														{
															if(sid == id4)
															{
																flagcorrect++;
															}
														}
													// The cursor advances whether or not the answer was
													// correct.
													questionPosition++;
													questionNumber=questionPosition+1;
													// The quiz ends after at most 15 questions or when
													// the loaded set runs out. With qlen 20, submitting
													// the fifteenth question sets questionPosition to 15
													// and opens Gameover; with qlen 8 it ends after the
													// eighth.
													if(questionPosition<15 && questionPosition<qlen)
													{
														// Clears the previous choice so it is not carried
														// over and submitted for the next question.
														answerGroup.clearCheck();
														questionIndex=list.get(questionPosition);
														questionView = (TextView) findViewById(R.id.textView1);
														String ques="Q no: "+questionNumber+" "+question[questionIndex];
														questionView.setText(ques);
														optionButton1=(RadioButton)findViewById(R.id.radioButton1);
														optionButton2=(RadioButton)findViewById(R.id.radioButton2);
														optionButton3=(RadioButton)findViewById(R.id.radioButton3);
														optionButton4=(RadioButton)findViewById(R.id.radioButton4);
														optionButton1.setText(opt1[questionIndex]);
														optionButton2.setText(opt2[questionIndex]);
														optionButton3.setText(opt3[questionIndex]);
														optionButton4.setText(opt4[questionIndex]);
													}
													else
													{
														// finish() removes this screen so that back from
														// Gameover does not return to the quiz; the
														// resulting onDestroy also cancels the timer.
														Intent i=new Intent(Ceh1.this,Gameover.class);
														String ans=""+flagcorrect;
														String q=""+qlen;
														Log.e("ans and q ",ans);
														i.putExtra("ans",ans);
														i.putExtra("q",q);
														String sp=""+skip;
														i.putExtra("sp",sp);
														startActivity(i);
														Ceh1.this.finish();
													}
												}
											}
										});
									// The skip button advances exactly like submit but grades
									// nothing and counts the question in skip; the same end rule
									// of 15 questions or qlen applies.
									skipButton=(Button)findViewById(R.id.button1);
									skipButton.setOnClickListener(new View.OnClickListener() 
									{
										@Override
										 public void onClick(View arg0)
										{
											skip++;
											questionPosition++;
											questionNumber=questionPosition+1;
											if(questionPosition<15 && questionPosition<qlen)
											{
													answerGroup.clearCheck();
													questionIndex=list.get(questionPosition);
													questionView = (TextView) findViewById(R.id.textView1);
													String ques="Q no: "+questionNumber+" "+question[questionIndex];
													questionView.setText(ques);
													optionButton1=(RadioButton)findViewById(R.id.radioButton1);
													optionButton2=(RadioButton)findViewById(R.id.radioButton2);
													optionButton3=(RadioButton)findViewById(R.id.radioButton3);
													optionButton4=(RadioButton)findViewById(R.id.radioButton4);
													optionButton1.setText(opt1[questionIndex]);
													optionButton2.setText(opt2[questionIndex]);
													optionButton3.setText(opt3[questionIndex]);
													optionButton4.setText(opt4[questionIndex]);
											}
											else
											{
													Intent i=new Intent(Ceh1.this,Gameover.class);
													String ans=""+flagcorrect;
													String q=""+qlen;
													Log.e("ans is",ans);
													i.putExtra("ans",ans);
													i.putExtra("q",q);
													String sp=""+skip;
													i.putExtra("sp",sp);
													startActivity(i);
													finish();
											}
										}
									});
					    		 	}
					    	 }
					    	 catch(Exception e)
					    	 {
					    		 // Any exception while setting up the first question is only
					    		 // logged, which leaves the screen without a question or timer.
					    		 Log.e("Printing",""+e.toString());
				    		 
					    	 }
					  }
					});

					
				} else {
					// no question found
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "error error",
									Toast.LENGTH_LONG).show();
						}
					});
				}

				// This runs after both the success and the failure branch, so the b4 button
				// finishes the activity and moves the task to the background whatever the load
				// outcome.
				Button b4 = (Button) findViewById(R.id.button4);  

				b4.setOnClickListener(new View.OnClickListener() {
					 
					@Override
					    public void onClick(View arg0) {
					    	  Ceh1.this.finish();
					    	  moveTaskToBack(true);
							  moveTaskToBack(true);
							
					    }
					});

			} catch (JSONException e) {
				// A missing key or a value of the wrong type in the response ends parsing here; it
				// is logged and reported with a toast.
				Log.e("in for" , "catch"+ e.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "error errore.printStackTrace();",
								Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}			
				// The result is unused; onPostExecute only dismisses the progress dialog.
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
