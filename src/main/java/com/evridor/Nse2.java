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
 * Timed multiple-choice quiz. It loads the questions over an HTTP GET, shows them one at a time in
 * shuffled order and passes the score to Gameover when the quiz ends or the time runs out.
 */
public class Nse2 extends Activity {
	
	// creating progress dialog to show 
	// till the questions are loaded from the database
	private ProgressDialog pDialog;
	
	// creating json parser
	JSONParser jParser = new JSONParser();
	/**
	 * This field is filled on the background thread in doInBackground.
	 */
	JSONArray questions = null;
	
	// creating a arraylist to hold the questions
	ArrayList<HashMap<String, String>> questionlist;
	
	// creating buttons
	Button finishButton;
	Button skipButton;
	Button spareButton;
	
	// number of skipped questions
	int skip = 0;
	
	// creating string to hold the question and options
	// then adding all to a map
	String[] question = new String[100];
	String[] opt1 = new String[100];
	String[] opt2 = new String[100];
	String[] opt3 = new String[100];
	String[] opt4 = new String[100];
	String[] qno = new String[100];
	String[] ans = new String[100];
    
	// index cache (unused)
	Integer[] indexCache = new Integer[100];
	
	// question indices, shuffled so that questions are shown in random order
	final List<Integer> list = new LinkedList<Integer>();
	
	
	// json tags
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_ANS = "ans";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	
	
	// php script path
	private static String url_get_question =  "http://www.training-server.example/learn/question_nse2.php";
	
	
	int answeredCount = 0;
	int var;
	
	
	// range bounds (unused)
	int min = 1, max = 10;
	
	// number of correct answers
	int flagcorrect = 0;
	
	
	// creating variables
	RadioGroup answerGroup;
	RadioButton optionRadio1;
	RadioButton optionRadio2;
	RadioButton optionRadio3;
	RadioButton optionRadio4;
	RadioButton selectedRadio;
	TextView questionView;
	Random random = new Random();
	int questionIndex;
	int displayNumber;
	
	
	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nse2);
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
	
	
	// question loader
	class LoadQuestion extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Nse2.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be dismissed by the user while loading. It closes only in
			// onPostExecute, which runs whether or not the load succeeded.
			pDialog.setCancelable(false);
			pDialog.show();
		}
	@Override
	protected String doInBackground(String... args) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject json = jParser.makeHttpRequest(url_get_question, "GET", params);
		 
		try {

            // getInt throws JSONException when the key is missing or is not a number. That case
            // ends in the catch below.
            int success = json.getInt(TAG_SUCCESS);
 
            if (success == 1) {
            	Log.e("success", "success");
                // questions found
                // Getting Array of Questions
                questions = json.getJSONArray(TAG_QUESTIONS);
 
                // looping through All Questions
                final int qlen = Math.min(questions.length(), question.length);
                // Each array has 100 slots, so only the first 100 questions of a response are kept. Every
                // field of question i is stored at the same index i in all the arrays.
                for (int i = 0; i < qlen; i++) {
                    JSONObject c = questions.getJSONObject(i);
                    Log.e("in for", "success");
                    // Storing each JSONObject field in a variable
                    qno[i] = c.getString(TAG_QNO);
                    question[i] = c.getString(TAG_QUESTION);
                    opt1[i] = c.getString(TAG_OP1);
                    opt2[i] = c.getString(TAG_OP2);
                    opt3[i] = c.getString(TAG_OP3);
                    opt4[i] = c.getString(TAG_OP4);
                    ans[i] = c.getString(TAG_ANS);
                    // creating HashMap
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
                
                
                // Views may only be touched on the main thread, so the shuffle, the first question
                // and the button listeners are posted to the main looper instead of running in
                // doInBackground. They run after the parsing loop has filled the arrays.
                Handler refresh = new Handler(Looper.getMainLooper());
                refresh.post(new Runnable() {

					@Override
					public void run()
                    {
                        try {
                            
                        	// filling list with question indices 0 to qlen-1
                			for (int i=0; i <= qlen-1; i++) {
                				list.add(i);
                			}
                			
                			// shuffling the list so that questions can be selected randomly
                			Collections.shuffle(list);
                        	
                			// questionIndex variable serves as question passing same index to radio button and question
                			// finishButton serves  to evaluate the correct and incorrect answer and display the appropriate
                			// screen and sets the next question 
                			// skipbutton sets the next question without evaluating correct or wrong answer
                			// and calls the another activity after completion of the test
                        	if(answeredCount < qlen){
                				//questionIndex set from the shuffled list for displaying question
	                			questionIndex = list.get(answeredCount);
	                			
	                			//find the view and display
	                			questionView = (TextView) findViewById(R.id.textView1);
	                			displayNumber=answeredCount+1;
	                			String  ques = "Q no: " +displayNumber +" "+question[questionIndex];
	                			// test countdown
	                			final TextView t1 = (TextView)findViewById(R.id.t1);
	                			// 900000 ms is 15 minutes, with a tick every 1000 ms. The timer is
	                			// started once, when the first question is shown. When it runs out
	                			// it opens Gameover with the counts reached so far.
	                			timer = new CountDownTimer(900000,1000) {
									
									@Override
									public void onTick(long millisUntilFinished) {
										// Worked example: 754321 ms left gives x = 754 seconds,
										// mins = 12 and sec = 34.
										int x = (int)(millisUntilFinished / 1000);
										int mins = x / 60;
										int sec = x % 60;
										Log.e("time: ", mins+" "+sec);
										t1.setText("Time remaining: "+mins+":"+sec+" minutes");
									}
									
									@Override
									public void onFinish() {
										// move to new activity on finish
										Intent i = new Intent(Nse2.this,Gameover.class);
									    // This local string hides the ans array inside the timer.
									    String ans = ""+flagcorrect;
									    String q = ""+qlen;
										Log.e("ans is", ans);
										i.putExtra("ans",ans);
										i.putExtra("q",q);
										String sp = "" + skip;
										i.putExtra("sp", sp);
										startActivity(i);
										finish();
									}
								}.start();
	                			
	                			questionView.setText(ques);
	                			
	                			//set option
	                			
	                			optionRadio1 = (RadioButton) findViewById(R.id.radioButton1);
	                			optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
	                			optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
	                			optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);
	                			
	                			optionRadio1.setText(opt1[questionIndex]);
	                			optionRadio2.setText(opt2[questionIndex]);
	                			optionRadio3.setText(opt3[questionIndex]);
	                			optionRadio4.setText(opt4[questionIndex]);
	                			//get answer group and finish and skip button for first question
	                			answerGroup = (RadioGroup) findViewById(R.id.answers);
	                			finishButton = (Button) findViewById(R.id.finish);
	                			finishButton.setOnClickListener(new View.OnClickListener()
	                			{ 
	                			    @Override
	                			    public void onClick(View v) {
	                			    	 // get selected radio button from radioGroup 
	                			        int selectedId = answerGroup.getCheckedRadioButtonId(); 
	                			        // find the radiobutton by returned id 
	                			        selectedRadio = (RadioButton) findViewById(selectedId); 
	                			        // With no option checked, the button text turns into a
	                			        // prompt. Neither counter moves and the same question
	                			        // stays on screen.
	                			        if(selectedRadio == null){	
		                			        finishButton.setText("please select an option");
		                			        }
                			        
		                			        else{	
		                			        finishButton.setText("SUBMIT");
		                			        // get the id of selected button from radio1 to radio 4
		                			        int id1 = optionRadio1.getId();
		                			        int id2 = optionRadio2.getId();
		                			        int id3 = optionRadio3.getId();
		                			        int id4 = optionRadio4.getId();
		                			        // get the id of the selected button
		                			        int sid = selectedRadio.getId();
		                			      
		                			        //converting the string to integer
		                			        int anss = Integer.parseInt(ans[questionIndex]);
		                			        
		                			        //  1 2 3 4 corresponding each button with option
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
		                			        
		                			        // increment the counter if answer is evaluated(submit button is clicked)
		                			        answeredCount++;
		                			        displayNumber=answeredCount+1;
		                    				// The quiz ends after 15 submits and skips in total,
		                    				// or sooner when the qlen fetched run out. qlen also travels on to Gameover
		                    				// as the "q" extra.
		                    				if(answeredCount < 15 && answeredCount < qlen){
		                    					//clear answer check 
		                    					answerGroup.clearCheck();
		                    					
		                    					//get new questionIndex
		                				        questionIndex = list.get(answeredCount);
		                            			// set question to view again
		                            			questionView = (TextView) findViewById(R.id.textView1);
		                            			String ques = "Q no: " +displayNumber +" "+question[questionIndex];
		                            			questionView.setText(ques);
		                            			//set a new options again
		                            			optionRadio1 = (RadioButton) findViewById(R.id.radioButton1);
		                            			optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
		                            			optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
		                            			optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);

		                            			optionRadio1.setText(opt1[questionIndex]);
		                            			optionRadio2.setText(opt2[questionIndex]);
		                            			optionRadio3.setText(opt3[questionIndex]);
		                            			optionRadio4.setText(opt4[questionIndex]);
		                    				}
		                    				else{
		                    					// All three extras are strings: the number of
		                    					// correct answers, the number of questions loaded
		                    					// and the number of skips. Gameover reads them by
		                    					// the keys "ans", "q" and "sp".
		                    					Intent i = new Intent(Nse2.this,Gameover.class);
		                    					String ans = ""+flagcorrect;
		                    					String q = ""+qlen;
		                    					Log.e("ans and q ", ans);
		                    					i.putExtra("ans",ans);
		                    					i.putExtra("q",q);
		                    					String sp = "" + skip;
		                    					i.putExtra("sp", sp);
		                    					startActivity(i);
		                    					finish();
		                    				}
		                			        }
	                			    } 
	                			}); 
	                			
	                			//skip button on click perform below labeled code
	                			skipButton = (Button) findViewById(R.id.button1);
	                			skipButton.setOnClickListener(new View.OnClickListener()
	                			{ 
	                			    @Override
	                			    public void onClick(View v) {
	                			    	// A skip is counted on its own, and it also advances
	                			    	// answeredCount, so it counts toward the 15 that end the
	                			    	// quiz.
	                			    	skip++;
	                			    	 // increment the counter if answer is not evaluated(skip button is clicked)
	                			        answeredCount++;
	                			        displayNumber=answeredCount+1;
	                    				if(answeredCount < 15 && answeredCount < qlen){
	                    					//clear answer check 
	                    					answerGroup.clearCheck();
	                    					
	                    					//get new questionIndex
	                				        questionIndex = list.get(answeredCount);
	                            			// set question to view again
	                            			questionView = (TextView) findViewById(R.id.textView1);
	                            			String ques = "Q no: " +displayNumber +" "+question[questionIndex];
	                            			questionView.setText(ques);
	                            			//set a new options again
	                            			optionRadio1 = (RadioButton) findViewById(R.id.radioButton1);
	                            			optionRadio2 = (RadioButton) findViewById(R.id.radioButton2);
	                            			optionRadio3 = (RadioButton) findViewById(R.id.radioButton3);
	                            			optionRadio4 = (RadioButton) findViewById(R.id.radioButton4);

	                            			optionRadio1.setText(opt1[questionIndex]);
	                            			optionRadio2.setText(opt2[questionIndex]);
	                            			optionRadio3.setText(opt3[questionIndex]);
	                            			optionRadio4.setText(opt4[questionIndex]);
	                    				}
	                    				else{
	                    					Intent i = new Intent(Nse2.this,Gameover.class);
	                    					String ans = ""+flagcorrect;
	                    					String q = ""+qlen;
	                    					Log.e("ans is", ans);
	                    					i.putExtra("ans",ans);
	                    					i.putExtra("q",q);
	                    					String sp = ""+skip;
	                    					i.putExtra("sp", sp);
	                    					startActivity(i);
	                    					finish();
	                    				}
	                			    } 
	                			}); 
                        	}
                        }
                            catch (Exception e)
                            {
                                Log.e("Printing",""+e.toString());
                            }
                    }
                });
                
                
                }
            
            else{
            	runOnUiThread(new Runnable() {
            		public void run() {
            			Toast x = Toast.makeText(getApplicationContext(),"error error", Toast.LENGTH_LONG); x.show();
            		}
            	});
            }
			
			// exit button
	      		Button b4 = (Button) findViewById(R.id.button4);
	      		b4.setOnClickListener(new View.OnClickListener() 
	      		{ 

	      		@Override 
	      		public void onClick(View v) 
	      		{ 
	      		Nse2.this.finish();
	      		moveTaskToBack(true);
	      		moveTaskToBack(true);
	      		}
	        });
	        
    }
            catch (JSONException e) {
        Log.e("in for","catch"+e.toString());
        runOnUiThread(new Runnable() {
        	public void run() {
        		Toast x = Toast.makeText(getApplicationContext(),"error errore.printStackTrace();", Toast.LENGTH_LONG); x.show();
        	}
        });
        e.printStackTrace();
    }
		return null;
	}

	@Override
	protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all questions
	        		pDialog.dismiss();
		}
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.nse2, menu);
		return true;
	 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item)
	    {
	       
	        switch (item.getItemId()) {
	            case R.id.help:
	            	
	                
	            	AlertDialog.Builder	alertDialogBuilder2 = new AlertDialog.Builder(this);
	         		alertDialogBuilder2.setTitle("Quiz Academy");
	         		alertDialogBuilder2
	         		.setMessage("welcome to Quiz Academy module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
	         		.setCancelable(false)
	         		.setNegativeButton("ok", new DialogInterface.OnClickListener() {
	         			@Override
	         			public void onClick(DialogInterface dialog,int id) {
	         				// if this button is clicked, just close
	         				dialog.cancel();
	         			}
	         		});
	                 AlertDialog alertDialog2 = alertDialogBuilder2.create();
	                 // show it
	                 alertDialog2.show();
	                break;
	            case R.id.exit:
	            	AlertDialog.Builder	alertDialogBuilder = new AlertDialog.Builder(this);
	         		alertDialogBuilder.setTitle("Quiz Academy");
	         		alertDialogBuilder
	         		.setMessage("Click yes to exit!")
	         		.setCancelable(false)
	         		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	         			@Override
	         			public void onClick(DialogInterface dialog,int id) {
	         				// Yes closes this activity. No only dismisses the dialog and leaves
	         				// the quiz running.
	         				Nse2.this.finish();
	         			}
	         		  })
	         		.setNegativeButton("No",new DialogInterface.OnClickListener() {
	         			@Override
	         			public void onClick(DialogInterface dialog,int id) {
	         				dialog.cancel();
	         			}
	         		});
	     			AlertDialog alertDialog = alertDialogBuilder.create();
	     			// show it
	     			alertDialog.show();
	            	
	            	break;
	            default:
					Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();
					break;
				
	        }

	        // Every menu item counts as handled, including ids that only show the default toast.
	        return true;
	    }
	 
	 @Override
	 public void onBackPressed(){
	    	// do nothing
	    }
	
}
