/*
 * Runs a timed multiple-choice quiz: a background task fetches a JSON question list over HTTP,
 * copies up to 100 entries into parallel arrays, then on the main thread shuffles their indexes
 * and shows one question at a time. The submit and skip handlers share the position counter, score
 * and skip count, and each click moves on to the next shuffled index. The quiz ends after 15
 * questions, when the fetched questions run out, or when the 15 minute timer expires, and each of
 * these paths opens Gameover with the score, the fetched question count and the skip count as
 * string extras.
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

public class Ccna_level2 extends Activity {
	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	/**
	 * Count of skipped questions, sent to Gameover as the "sp" extra; skipped questions add
	 * nothing to the score.
	 */
	int skip=0;
	// url to get the question list
	private static String url_get_question = "http://www.quiz-host.example/quiz/question_ccna2.php";
	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_QUESTIONS = "questions";
	Button submitButton,skipButton,extraButton;
	RadioButton option1Radio, option2Radio, option3Radio,option4Radio,selectedRadio;
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	
	/**
	 * Parallel arrays indexed by a question's position in the fetched JSON array, so slot i of
	 * each holds one question; their size of 100 caps how many questions are kept.
	 */
	String[] question = new String[100];
	String[] opt1 = new String[100];
	String[] opt2 = new String[100];
	String[] opt3 = new String[100];
	String[] opt4 = new String[100];
	String[] qno = new String[100];
	int var;
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_ANS = "ans";
	Integer[]indexes= new Integer[100];
    int currentIndex;
    /**
     * Holds the indexes 0 to qlen-1 in shuffled order, so entry questionIndex names the array slot
     * shown at that step.
     */
    final List<Integer> list = new LinkedList<Integer>();
	/**
	 * Number of questions already answered or skipped, which is also the position in the shuffled
	 * list of the one on screen.
	 */
	int questionIndex=0;

	JSONArray questions = null;
	// Progress Dialog
	private ProgressDialog pDialog;
	TextView questionView;
	int min=1;
	int max=10;
	/**
	 * flagcorrect counts correct submissions and is sent to Gameover as the "ans" extra.
	 */
	int questionNumber,flagcorrect=0;
	Random random = new Random();
	ArrayList<HashMap<String, String>> questionlist;
	RadioGroup answerGroup;
	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer timer;

	/**
	 * The layout is set before the task starts because the task's main-thread code looks up the
	 * question, option and button views by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ccna_level1);
		questionlist = new ArrayList<HashMap<String, String>>();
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
	 * Loading runs off the main thread while a non-cancelable progress dialog blocks input; parsed
	 * questions are then handed to a runnable on the main looper, which builds the quiz screen and
	 * its handlers.
	 */
	class LoadQuestion extends AsyncTask<String, String, String> {

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Ccna_level2.this);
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
			JSONObject json = jParser.makeHttpRequest(url_get_question, "GET",
					params);

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					Log.e("success","success");
					// questions found
					// Getting Array of Questions
					questions = json.getJSONArray(TAG_QUESTIONS);
					// For example, a reply with 130 questions keeps only the first 100, because
					// the arrays hold 100 slots.
					final int qlen=Math.min(questions.length(), question.length);
					// looping through all questions
					for(int i = 0; i < qlen; i++){
						
						JSONObject c = questions.getJSONObject(i);
						Log.e("in for","success");
						qno[i] = c.getString(TAG_QNO);
						question[i] = c.getString(TAG_QUESTION);
						opt1[i] = c.getString(TAG_OP1);
						opt2[i] = c.getString(TAG_OP2);
						opt3[i] = c.getString(TAG_OP3);
						opt4[i] = c.getString(TAG_OP4);
						ans[i] = c.getString(TAG_ANS);
						
						// The map copies each field except the answer, which is read only from the
						// ans array.
						HashMap<String,String> map=new HashMap<String,String>();
						Log.e("hash map","success");
						map.put(TAG_QNO, qno[i]);
						map.put(TAG_QUESTION, question[i]);
						map.put(TAG_OP1,opt1[i] );
						map.put(TAG_OP2,opt2[i] );
						map.put(TAG_OP3,opt3[i] );
						map.put(TAG_OP4,opt4[i] );
						
						questionlist.add(map);
					}
					// Views and the CountDownTimer must be created on the main thread, so the
					// screen setup is posted to the main looper instead of running in
					// doInBackground.
					Handler refresh = new Handler(Looper.getMainLooper());
					refresh.post(new Runnable() {
						 public void run()
						 { 
							
							try {
								
					            // shuffled order of question indexes, starting from 0
					            for(int i = 0; i<=qlen-1; i++)
								    list.add(i);
								 Collections.shuffle(list);
								
									
						// With zero fetched questions nothing is shown and no timer starts, which
						// is why onDestroy checks timer for null.
						if (questionIndex < qlen) {
						// currentIndex turns the display position into an array slot;
						// questionNumber is the one-based number shown to the user.
						currentIndex = list.get(questionIndex);
						questionView = (TextView) findViewById(R.id.textView1);
						questionNumber=questionIndex+1;
						String ques = "Q no: "+questionNumber+" "+question[currentIndex] ;
						
						final TextView t1= (TextView) findViewById(R.id.t1);
						
						
						// 15 minute quiz timer, ticking every second
						timer=new CountDownTimer(900000,1000) {
							
							@Override
							public void onTick(long millisUntilFinished) {
								// For example, 754321 ms left gives x = 754, mins = (754 - 34) /
								// 60 = 12 and sec = 34, shown as 12:34; seconds are not
								// zero-padded, so 605000 ms shows 10:5.
								int x = (int)(millisUntilFinished/1000);
								int mins = (x-(x%60))/60;
								int sec = x%60;
								Log.e("time: ", mins+" "+sec);
								t1.setText("Time remaining: "+""+mins+":"+sec+" minutes");
								
								}
							
							@Override
							public void onFinish() {
								// When time runs out the result is sent exactly as on the last
								// click, using whatever score and skip count were reached.
								Intent i = new Intent(Ccna_level2.this, Gameover.class);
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
						}.start();
						
						questionView.setText(ques);

						option1Radio = (RadioButton) findViewById(R.id.radioButton1);
						option2Radio = (RadioButton) findViewById(R.id.radioButton2);
						option3Radio=(RadioButton)findViewById(R.id.radioButton3);
						option4Radio=(RadioButton)findViewById(R.id.radioButton4);
						
						
						option1Radio.setText(opt1[currentIndex]);
						option2Radio.setText(opt2[currentIndex]);
						option3Radio.setText(opt3[currentIndex]);
						option4Radio.setText(opt4[currentIndex]);
						
						
						answerGroup = (RadioGroup) findViewById(R.id.answers);	
						submitButton = (Button) findViewById(R.id.finish);
						submitButton.setOnClickListener(new View.OnClickListener() {
									
							@Override
								public void onClick(View arg0) {
									// With no option checked the group returns -1, and looking up
									// that id gives null, which the next check relies on.
									int selectedId = answerGroup.getCheckedRadioButtonId();
									 selectedRadio = (RadioButton) findViewById(selectedId);
								
									
								// The button's own label doubles as the prompt, and a later click
								// with a selection sets it back to SUBMIT.
								if (selectedRadio == null)
								submitButton.setText("please select an option");
								
								else {
								submitButton.setText("SUBMIT");
								
									int id1=option1Radio.getId();
									int id2=option2Radio.getId();
									int id3=option3Radio.getId();
									int id4=option4Radio.getId();
									int sid=selectedRadio.getId();
									// ans holds the correct option's number from 1 to 4, matched
									// against the id of the radio button in that position; any
									// other number scores nothing, and text that is not a number
									// makes parseInt throw.
									int anss=Integer.parseInt(ans[currentIndex]);
									if(anss==1 && sid==id1)
										flagcorrect++;
									if(anss==2 && sid==id2)
										flagcorrect++;
									if(anss==3 && sid==id3)
										flagcorrect++;
									if(anss==4 && sid==id4)
										flagcorrect++;
									questionIndex++;
									questionNumber=questionIndex+1;
										// The quiz ends after 15 questions, counting both answered
										// and skipped ones, or sooner when the qlen fetched run out. For example, the
										// fifteenth click makes questionIndex 15 and ends the
										// quiz.
										if (questionIndex < 15 && questionIndex < qlen) {
											
											// Clearing the check stops the previous answer from
											// staying selected for the next question.
											answerGroup.clearCheck();
											currentIndex= list.get(questionIndex);
											questionView = (TextView) findViewById(R.id.textView1);
									String question1 = "Q no: "+questionNumber+" "+question[currentIndex];
											questionView.setText(question1);

											option1Radio = (RadioButton) findViewById(R.id.radioButton1);
											option2Radio = (RadioButton) findViewById(R.id.radioButton2);
											option3Radio = (RadioButton) findViewById(R.id.radioButton3);
											option4Radio = (RadioButton) findViewById(R.id.radioButton4);
										
											option1Radio.setText(opt1[currentIndex]);
											option2Radio.setText(opt2[currentIndex]);
											option3Radio.setText(opt3[currentIndex]);
											option4Radio.setText(opt4[currentIndex]);
										
										}
										
										else {
									// Cancelling first keeps the timer's onFinish from opening a
									// second Gameover after this one.
									timer.cancel();
									Intent i = new Intent(Ccna_level2.this, Gameover.class);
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
						skipButton=(Button)findViewById(R.id.button1);
						skipButton.setOnClickListener(new View.OnClickListener() {
							@Override
								public void onClick(View arg0) {
									// A skip moves to the next question just like a submit, but
									// adds to skip instead of checking an answer.
									skip++;
									questionIndex++;
									questionNumber=questionIndex+1;
									if (questionIndex < 15 && questionIndex < qlen) {
										answerGroup.clearCheck();
										currentIndex= list.get(questionIndex);
										questionView = (TextView) findViewById(R.id.textView1);
										String question1 = "Q no: "+questionNumber+" "+question[currentIndex];
										questionView.setText(question1);

										option1Radio = (RadioButton) findViewById(R.id.radioButton1);
										option2Radio = (RadioButton) findViewById(R.id.radioButton2);
										option3Radio = (RadioButton) findViewById(R.id.radioButton3);
										option4Radio = (RadioButton) findViewById(R.id.radioButton4);
									
										option1Radio.setText(opt1[currentIndex]);
										option2Radio.setText(opt2[currentIndex]);
										option3Radio.setText(opt3[currentIndex]);
										option4Radio.setText(opt4[currentIndex]);
									
									}
										
										else {
									timer.cancel();
									Intent i = new Intent(Ccna_level2.this, Gameover.class);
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
							
							}
							catch(Exception e)
							{
								Log.e("Printing", ""+e.toString());
								
								
						 }
						 }
						});
	
						} 
						
				else {
					// no questions found
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),"error error",1).show();
						}
					});
				}
			    
				
				// The button with id button4 closes this screen and sends the task to the
				// background.
				final Button b4=(Button)findViewById(R.id.button4);
		          b4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
						moveTaskToBack(true);
						moveTaskToBack(true);
					
     }
 });
			} catch (JSONException e) {
				// A missing or malformed success flag, question array or field lands here, so no
				// questions are shown and only a toast reports it.
				Log.e("in for","catch"+e.toString());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),"error errore.printStackTrace();",1).show();
					}
				});
				e.printStackTrace();}
			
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

	@Override
	
	public void onBackPressed() {
		// back button is disabled during the quiz
	}

	/**
	 * Inflates the menu that holds the exit and help items handled below.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ccna_level2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Take appropriate action for each action item click
		switch (item.getItemId()) {
		// Exit asks for confirmation first, and only Yes closes the screen; No just closes the
		// dialog.
		case R.id.exit:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		    
		    	alertDialogBuilder.setTitle("exam academy");
		    	
		    	alertDialogBuilder
		    			.setMessage("Click yes to exit!")
		    			.setCancelable(false)
		    			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog,int id) {
		    				// if this button is clicked, close the current activity
		    					Ccna_level2.this.finish();
		    				}
		    			  })
		    			.setNegativeButton("No",new DialogInterface.OnClickListener() {
		    		  		public void onClick(DialogInterface dialog,int id) { dialog.cancel();
		    				}
		    			});
		    		// create alert dialog
		    	AlertDialog alertDialog = alertDialogBuilder.create();
		    	// show it
		    	alertDialog.show();
		    break;
		 case R.id.help:
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
			    
			    	alertDialogBuilder2.setTitle("exam academy");
			    	
			    	alertDialogBuilder2
			    			.setMessage("welcome to exam academy module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
			    			.setCancelable(false)
			    			.setNegativeButton("ok",new DialogInterface.OnClickListener() {
			    		  		public void onClick(DialogInterface dialog,int id) { dialog.cancel();
			    				}
			    			});
			    		// create alert dialog
			    	AlertDialog alertDialog2 = alertDialogBuilder2.create();
			    	// show it
			    	alertDialog2.show();
			    break;
		 default:
	            // Any other menu item only shows a toast.
	            Toast.makeText(getApplicationContext(),"hello",Toast.LENGTH_LONG).show();
	            break;
	                
		}
		// Returning true marks every item as handled, including ones that fall to the default
		// case.
		return true;
	}


/**
 * Correct option numbers, filled per slot alongside the other question arrays and read by the
 * submit handler.
 */
String ans[]=new String [100];

}
