/*
 * Runs a timed multiple-choice quiz. On creation a background task fetches a JSON list of
 * questions and copies up to 100 of them into parallel arrays. It then posts to the main thread a
 * shuffled order of indices, shows the first question and starts one fifteen-minute countdown. The
 * submit and skip handlers share questionPosition, currentIndex, flagcorrect and skip, and each
 * answer or skip moves one step through the shuffled order. When the position reaches 15 or the
 * number of loaded questions, or the timer ends, Gameover is started with the score, question
 * count and skip count as string extras, and this screen finishes.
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

public class Nse1 extends Activity {
	
	/**
	 * Makes the single GET request in doInBackground and hands back the parsed response object
	 * that the success flag and question array are read from.
	 */
	JSONParser jParser = new JSONParser();
	
	/**
	 * Created in onPreExecute and dismissed in onPostExecute; it is not cancelable, so the screen
	 * cannot be used while the questions load.
	 */
	private ProgressDialog pDialog;

	// url to get questions
	private static String url_get_question = "http://quiz.example/quiz/question_nse1.php";
	
	// JSON Node names
	private static final String TAG_SUCCESS = "success";
	/**
	 * Key of the array of question objects in the response; each object in it is read with the
	 * keys below.
	 */
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	/**
	 * The correct option number, 1 to 4, kept as a string and parsed with Integer.parseInt only
	 * when an answer is submitted.
	 */
	private static final String TAG_ANS = "ans";
	
	// questions JSONArray
	JSONArray questions = null;
	/**
	 * Incremented once per skip press and sent to Gameover as the "sp" extra.
	 */
	int skip = 0;
	
	/**
	 * Index into the parallel arrays of the question now on screen, always taken from list at
	 * questionPosition.
	 */
	int  currentIndex;
    Button submitButton;
    Button skipButton;
    Button extraButton;
    TextView questionText;
    
    RadioGroup answerGroup; 
    RadioButton optionButton1;
	RadioButton optionButton2;
	RadioButton optionButton3;
	RadioButton optionButton4;
	/**
	 * Set from the checked id on each submit; it is null when no option is checked.
	 */
	RadioButton selectedOption;
	
	/**
	 * Gets one map per loaded question holding its number, text and four options; the answer key
	 * is not put into the map.
	 */
	ArrayList<HashMap<String, String>> questionlist;
	/**
	 * These parallel arrays are indexed by position in the JSON array, and their length of 100
	 * caps how many questions are stored.
	 */
	String []question= new String[100];
	String [] opt1= new String[100];
	String [] opt2= new String[100];
	String [] opt3= new String[100];
	String [] opt4= new String[100];
	String [] qno= new String[100];
	String [] ans= new String[100];
	Integer []slots = new Integer[100];
	/**
	 * Shuffled order of question indices, filled once on the main thread; questionPosition indexes
	 * into it.
	 */
	final List<Integer> list = new LinkedList<Integer>();
	
	/**
	 * Count of questions answered or skipped so far; the number shown to the user is this plus
	 * one.
	 */
	int questionPosition = 0;
	int var;
	int displayNumber;
	int min=1;
	int max=10;
	/**
	 * Number of correct submissions, sent to Gameover as the "ans" extra.
	 */
	int flagcorrect=0;
		
	Random random = new Random();
	
		// The quiz timer, cancelled when the screen is destroyed.
		CountDownTimer newtimer;

		/**
		 * Only the layout is set here; the quiz views are looked up and wired after the questions
		 * arrive.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_nse1);
			questionlist = new ArrayList<HashMap<String, String>>();
		
			new LoadQuestion().execute();
	}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Stops a quiz that ended or was left from opening Gameover when its time runs out.
			if (newtimer != null) {
				newtimer.cancel();
			}
		}

	
	
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.nse1, menu);
			return true;
		}

		/**
		 * Help opens an information dialog and exit asks for confirmation; any other item shows a
		 * toast, and true is returned for every item.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    // Handle item selection
		    switch (item.getItemId()) {
			    case R.id.help:
					AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
					
					alertDialogBuilder2.setTitle("Quiz Academy");
					alertDialogBuilder2.setMessage("welcome to Quiz Academy module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
							.setCancelable(false)
							.setNegativeButton("ok", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id)
								{
									dialog.cancel();
								}
							});

					AlertDialog alertDialog2 = alertDialogBuilder2.create();

					alertDialog2.show();
					break;
				case R.id.exit:
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				
					alertDialogBuilder.setTitle("Quiz Academy");
					alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false)
							 .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			
			     public void onClick(DialogInterface dialog,int id) {
			    	 // The activity is finished only on Yes; No just closes the dialog.
			    	 Nse1.this.finish();
			    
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
		        	Toast.makeText(getApplicationContext(),"hello",Toast.LENGTH_LONG).show();
		        	break;
		    }
			return true;
		}
	  
		@Override
		public void onBackPressed() {
			// back navigation is disabled during the quiz
		}

	
	/**
	 * Nothing is passed to execute and doInBackground returns null, so onPostExecute only
	 * dismisses the progress dialog. All quiz setup happens in the Runnable posted from
	 * doInBackground.
	 */
	class LoadQuestion extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Nse1.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Runs on a worker thread, so view work is posted to the main thread, and toasts are shown
		 * through runOnUiThread.
		 */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
		
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_get_question, "GET",params);
			try {
				

			// checking for success TAG
			int success = json.getInt(TAG_SUCCESS);

				// Any value other than 1 is treated as no questions and only shows an error toast.
				if (success == 1) {
					Log.e("success", "success");
					// questions found
					// Getting Array of questions
					questions = json.getJSONArray(TAG_QUESTIONS);

					// Keeps the loop within the arrays: if 120 questions come back, qlen is 100.
					// This qlen is also the question count later sent to Gameover.
					final int qlen=Math.min(questions.length(), question.length);

					// looping through all questions
					for (int i = 0; i < qlen; i++) {							
						
						JSONObject c = questions.getJSONObject(i);
						Log.e("in for","success");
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
	
					//random generation starts here
					Handler refresh = new Handler(Looper.getMainLooper());
					// Views may only be touched on the main thread, so the order list, timer and
					// button listeners are built in a Runnable posted to the main Looper. It can
					// run before or after onPostExecute.
					refresh.post(new Runnable() {

						@Override
						public void run() {
							try {
									// The order list holds indices 0 to qlen-1, so for qlen = 10
									// it is a shuffle of 0..9.
									for(int i=0;i<=(qlen-1);i++){
									list.add(i);	
									}
									Collections.shuffle(list); 
					
							//random generation ends here

									// Updating the view
									if (questionPosition < qlen) {
												
										currentIndex = list.get(questionPosition);
			   				
										questionText = (TextView) findViewById(R.id.textView1);
										displayNumber=questionPosition + 1;
										String ques = "Q no: "+displayNumber+" "+question[currentIndex];
										
										final TextView t1 = (TextView) findViewById(R.id.t1);
										// Counts down 15 minutes and ticks each second. For ms =
										// 754300, x is 754, mins is 12 and sec is 34, giving
										// "12:34". Seconds are not zero-padded, so 605 seconds
										// shows as "10:5".
										newtimer = new CountDownTimer(15 * 60 * 1000, 1000) {
									    	 
									             public void onTick(long ms) {
									                     int x = (int) (ms / 1000);
									                     
									                     int mins = x / 60;
									                     int sec  = x % 60;
									                     Log.e("time: ", mins+" "+sec);
									                     t1.setText("Time remaining: "+mins+":"+sec+ " minutes");
									             } 
		
													// On timeout the score so far is sent, and q is
													// still qlen even if fewer questions were reached.
													public void onFinish() {
														Intent i = new Intent(Nse1.this,Gameover.class);
			        									String ans=""+flagcorrect;
			        									String q=""+qlen;
			        									Log.e("ans is",ans);
			        									i.putExtra("ans",ans);
			        									i.putExtra("q",q);
			        									
			        									String sp=""+skip;
			        									i.putExtra("sp", sp);
			        									
			        									startActivity(i);
			        									finish();
														
													}
									         };
									         newtimer.start(); 
					    							
										questionText.setText(ques);
										
										optionButton1 = (RadioButton) findViewById(R.id.radioButton1);
										optionButton2 = (RadioButton) findViewById(R.id.radioButton2);
										optionButton3 = (RadioButton) findViewById(R.id.radioButton3);
										optionButton4 = (RadioButton) findViewById(R.id.radioButton4);
				        																								
										optionButton1.setText(opt1[currentIndex]);
										optionButton2.setText(opt2[currentIndex]);
										optionButton3.setText(opt3[currentIndex]);
										optionButton4.setText(opt4[currentIndex]);
	
											answerGroup = (RadioGroup)findViewById(R.id.answers);						
				       						submitButton = (Button) findViewById(R.id.finish);
				       						
				       						
										// Each press scores the checked option, advances
										// questionPosition and either shows the next shuffled
										// question or ends the quiz.
										submitButton.setOnClickListener(new View.OnClickListener() {
		
											public void onClick(View arg0) {
												// With nothing checked the id is -1, findViewById
												// finds no view, and the button text asks for a
												// selection instead of advancing.
												int selectedId = answerGroup.getCheckedRadioButtonId();
				      							selectedOption = (RadioButton) findViewById(selectedId);
				      
				      								if (selectedOption == null) {
				      									submitButton.setText("please select an option");							
				      									} else {																
				      										submitButton.setText("SUBMIT");
				      																											
				      										int id1 = optionButton1.getId();
				      										int id2 = optionButton2.getId();
				      										int id3 = optionButton3.getId();
				      										int id4 = optionButton4.getId();
				      			        					
				      										int sid = selectedOption.getId();
				      										// Only the branch matching the stored answer can add
				      										// a point. If ans is "3" and the third button is
				      										// checked, flagcorrect grows by one; a value outside
				      										// 1 to 4 never scores.
				      										int anss = Integer.parseInt(ans[currentIndex]);
		      		
				      										if(anss == 1){
				      											if(sid == id1){
				      												flagcorrect++;
				      											}
				      										}
	      		
				      										if(anss == 2){
				      											if(sid == id2){
				      												flagcorrect++;
				      											}
				      										}

				      										if(anss == 3){
				      											if(sid == id3){
				      												flagcorrect++;

				      											}
				      										}

				      										if(anss == 4){
				      											if(sid == id4){
				      												
				      												flagcorrect++;

				      											}
				      										}
	      										
				      			        					
				      										questionPosition++;
				      										displayNumber = questionPosition + 1;
				      										// At most 15 questions are shown. With qlen 20 the
				      										// quiz ends after the fifteenth answer; with qlen 10
				      										// it ends after the tenth. In both cases q is sent
				      										// as qlen.
				      										if (questionPosition < 15 && questionPosition < qlen) {
				      											// Clears the previous pick so it is not submitted
				      											// again for the next question.
				      											answerGroup.clearCheck();
				      			        						
				      											// The next index is looked up from the shuffled list
				      											// by questionPosition.
				      											currentIndex = list.get(questionPosition);
				      			        						
				      											questionText = (TextView) findViewById(R.id.textView1);
				      			        						
				      											String ques = "Q no: "+displayNumber+" "+question[currentIndex];
		  			          										                
				      											questionText.setText(ques);

				      											optionButton1 = (RadioButton) findViewById(R.id.radioButton1);
				      											optionButton2 = (RadioButton) findViewById(R.id.radioButton2);
				      											optionButton3 = (RadioButton) findViewById(R.id.radioButton3);
				      											optionButton4 = (RadioButton) findViewById(R.id.radioButton4);
				                      		                        	    																	
				      											optionButton1.setText(opt1[currentIndex]);
				      											optionButton2.setText(opt2[currentIndex]);
				      											optionButton3.setText(opt3[currentIndex]);
				      											optionButton4.setText(opt4[currentIndex]);																	
	
				      										}	
				      										else{
				      											Intent i = new Intent(Nse1.this,Gameover.class);
				      											String ans=""+flagcorrect;
				      											String  q=""+qlen;
				      											Log.e("ans and q ",ans);
				      											i.putExtra("ans",ans);
				      											i.putExtra("q",q);

				      											String sp=""+skip;
				      											i.putExtra("sp", sp);
				      											
				      											startActivity(i);
				      											Nse1.this.finish();
				      										}
				      									}	
				      			
												}
			        				});
		
				       							
				       						skipButton=(Button) findViewById(R.id.button1);
				       						skipButton.setOnClickListener(new View.OnClickListener() {
		
		
													// Same advance and end rules as submit, but no
													// answer is scored and only the skip count grows.
													public void onClick(View arg0) {
														skip++;
														questionPosition++;
														displayNumber = questionPosition + 1;								
														if (questionPosition < 15 && questionPosition < qlen) {
															answerGroup.clearCheck();
				      			    	 
															currentIndex = list.get(questionPosition);
				      			         						
															questionText = (TextView) findViewById(R.id.textView1);
			      		
															String ques = "Q no: "+displayNumber+" "+question[currentIndex];
		                   				
     
															questionText.setText(ques);

															optionButton1 = (RadioButton) findViewById(R.id.radioButton1);
															optionButton2 = (RadioButton) findViewById(R.id.radioButton2);
															optionButton3 = (RadioButton) findViewById(R.id.radioButton3);
															optionButton4 = (RadioButton) findViewById(R.id.radioButton4);
			
															optionButton1.setText(opt1[currentIndex]);
															optionButton2.setText(opt2[currentIndex]);
															optionButton3.setText(opt3[currentIndex]);
															optionButton4.setText(opt4[currentIndex]);
	
														}
														else{
															// Ends the quiz with the same three extras as
															// submit, so Gameover gets a consistent score, count
															// and skip total.
															Intent i = new Intent(Nse1.this,Gameover.class);
				       									String ans=""+flagcorrect;
				       									String q=""+qlen;
				       									Log.e("ans is",ans);
				       									i.putExtra("ans",ans);
				       									i.putExtra("q",q);
				       									
				       									String sp=""+skip;
				       									i.putExtra("sp", sp);
				       									
				       									startActivity(i);
				       									Nse1.this.finish();
														}
													
												}
			        				});

									}

								}catch (Exception e) {
								       Log.e("Printing", "" + e.toString());
								     }            
								   }
								  });

							} else {
								// no questions found; toasts must be shown on the UI thread
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(getApplicationContext(),"error error",Toast.LENGTH_LONG).show();
									}
								});
							}
						// Wired after either outcome of the success check; pressing this button
						// finishes the screen and moves the task to the background.
						Button b4=(Button) findViewById(R.id.button4);
						b4.setOnClickListener(new View.OnClickListener() {
		
			
							public void onClick(View arg0) {
		
								Nse1.this.finish();
			        									moveTaskToBack(true);
			        									moveTaskToBack(true);
							}
						});


			} catch (JSONException e) {
									// Reached when the response lacks an expected key or has the
									// wrong type. The error is logged and a toast is shown on the
									// UI thread, and no quiz is set up.
									Log.e("in for","catch"+e.toString());
									runOnUiThread(new Runnable() {
										public void run() {
											Toast.makeText(getApplicationContext(),"error errore.printStackTrace();",Toast.LENGTH_LONG).show();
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
