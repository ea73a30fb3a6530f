/*
 * Runs a timed multiple-choice quiz. Questions are fetched once from a server as JSON in a
 * background task, copied into parallel arrays indexed by question, and then shown one at a time
 * in a shuffled order. The shared field position walks through the shuffled list, while
 * flagcorrect and skip count correct answers and skipped questions. The submit and skip handlers
 * both advance position and, after fifteen questions or the end of the loaded set, pass the counts
 * to Gameover as string extras. A fifteen-minute countdown started with the first question sends
 * the same extras when it runs out.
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

public class Ccnp_level1 extends Activity {
    int var;
    TextView questionView;
	Button submitButton,spareButton,skipButton;
	RadioButton option1Radio, option2Radio, option3Radio, option4Radio,selectedRadio;
	RadioGroup answerGroup;
    private ProgressDialog pDialog;
    JSONParser jParser = new JSONParser();
    /**
     * Number of questions passed with the skip button; it is sent to Gameover as the sp extra.
     */
    int skip=0;
    // url to get question list
    private static String url_get_question = "http://www.quiz-server.example/quiz/question_ccnp1.php";
    // JSON IDs
    private static final String TAG_SUCCESS = "success";
    /**
     * Keys read from the server's reply: questions names the array, and each element carries qno,
     * question, opt1 to opt4 and ans.
     */
    private static final String TAG_QUESTIONS = "questions";
    private static final String TAG_QNO = "qno";
    private static final String TAG_QUESTION = "question";
    private static final String TAG_OP1 = "opt1";
    private static final String TAG_OP2 = "opt2";
    private static final String TAG_OP3 = "opt3";
    private static final String TAG_OP4 = "opt4";
    private static final String TAG_ANS = "ans";
    // questions JSONArray
    JSONArray questions = null;
    /**
     * One map per loaded question with its number, text and four options; the correct answer is
     * kept only in the ans array, not in these maps.
     */
    ArrayList<HashMap<String, String>> questionlist;
    /**
     * Parallel arrays filled by doInBackground, where entry i of each holds one field of the i-th
     * question in the reply. Their length of 100 caps how many questions are loaded, since qlen is
     * the smaller of the reply size and this length.
     */
    String question[] = new String[100];
    String opt1[] = new String[100];
    String opt2[] = new String[100];
    String opt3[] = new String[100];
    String opt4[] = new String[100];
    String qno[] = new String[100];
    String ans[] = new String[100];

    Integer[] unusedIndexes = new Integer[100];

    /**
     * Shuffled play order, filled on the main thread once the questions arrive and read with
     * list.get(position) by the first display and by both button handlers.
     */
    final List<Integer> list = new LinkedList<Integer>();

    /**
     * questionIndex is the array index of the question on screen, taken from list; questionNumber
     * is the one-based number shown to the player.
     */
    int questionNumber,questionIndex;
	/**
	 * position counts questions already answered or skipped and also indexes list, starting at 0
	 * for the first question.
	 */
	int position = 0,min=1;
	/**
	 * flagcorrect counts correct submissions and is sent to Gameover as the ans extra.
	 */
	int max = 10,flagcorrect=0;
	Random random = new Random();
	
	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer timer;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the loader posts its display code, because that code looks
        // up views by id. Loading starts at once, and the quiz begins only after the reply is
        // parsed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccnp_level1);
        questionlist = new ArrayList<HashMap<String, String>>();
        // Loading questions in background thread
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
            getMenuInflater().inflate(R.menu.ccnp_level1, menu);
            return true;
        }

        /**
         * Help shows a one-button information dialog, and exit asks for confirmation and finishes
         * only on Yes; any other item shows a toast. Both dialogs are non-cancelable, so they
         * close only through their buttons. Every item returns true.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
        	AlertDialog alertDialog;
        	AlertDialog.Builder alertDialogBuilder ;
        	switch(item.getItemId())
        	{
        	case R.id.help:
        		    alertDialogBuilder = new AlertDialog.Builder(this);
        	        alertDialogBuilder.setTitle("Acme Academy");
     
        			// set help dialog message
        			alertDialogBuilder
        				.setMessage("welcome to Acme Academy module" +
        						" \nWe wish that we increase your learning." +
        						"\nWe provide five courses each with one level each." +
        						" The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
        				.setCancelable(false)
        				
        				.setNegativeButton("ok",new DialogInterface.OnClickListener() {
        					public void onClick(DialogInterface dialog,int id) {
        						dialog.cancel();
        					}
        				});
        				

        				// create alert dialog
        				alertDialog = alertDialogBuilder.create();
        	 
        				// show it
        				alertDialog.show();
        			break;
        			
        	case R.id.exit:
        		alertDialogBuilder = new AlertDialog.Builder(this);
	        	alertDialogBuilder.setTitle("Acme Academy");
				// set alert dialog message
				alertDialogBuilder
					.setMessage("Click yes to exit!")
					.setCancelable(false)
					.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// Closing the activity here ends the quiz without opening Gameover.
							finish();
						}
					  })
					.setNegativeButton("No",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							
								dialog.cancel();
						}
					});
		 
						// create alert dialog
						alertDialog = alertDialogBuilder.create();
		 
						// show it
						alertDialog.show();
        		break;
        		default:
        			Toast.makeText(getApplicationContext(), "hello",Toast.LENGTH_LONG).show();
        	}
        	return true;
        }
       

    /**
     * With this body empty, the only ways out are the exit menu item, button4 once its handler is
     * set, and the end of the quiz.
     */
    @Override
    public void onBackPressed() {
    	// back button is disabled during the quiz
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
            // The dialog is non-cancelable, so it covers the screen until onPostExecute dismisses
            // it.
            pDialog = new ProgressDialog(Ccnp_level1.this);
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
            // Runs off the main thread. json is the reply parsed by JSONParser, and a success
            // value other than 1 means no questions were found.
            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    // questions found
                	Log.e("success", "success");
                    
                    // Getting Array of questions
                    questions = json.getJSONArray(TAG_QUESTIONS);
                    // Worked example: a reply with 120 questions gives qlen = 100, and one with 20
                    // gives 20. The loop and the play order both use this count, so no index goes
                    // past the arrays.
                    final int qlen=Math.min(questions.length(), question.length);
                    
                    // looping through all questions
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
                    
                 // main UI change code goes in here
                    Handler refresh = new Handler(Looper.getMainLooper());
                    // Everything below touches views and the play order, so it is posted to the
                    // main thread's looper; qlen is final so the runnable can read it.
                    refresh.post(new Runnable() {
                        public void run()
                        {
                        	try{
                            // The play order holds indexes 0 through qlen-1, shuffled once per
                            // load. For qlen = 20 that is 20 entries; list.get(position) maps the
                            // player's position to a question index.
                            for (int i = 0; i <= qlen-1; i++) {
                			   
                    			list.add(i);
                    			
                    		}
                    			// random order of the questions
                    			Collections.shuffle(list);
                    		
            				// With an empty reply qlen is 0, so nothing is shown, no timer starts
            				// and neither button handler is set.
            				if (position < qlen) {
                				questionIndex = list.get(position);
                				questionView = (TextView) findViewById(R.id.textView1);
                				questionNumber = position + 1;
                				// The header uses the one-based position, not qno from the server,
                				// so numbers run 1, 2, 3 in play order.
                				String ques = "Q no: " + questionNumber + " "  + question[questionIndex];
                        		final TextView t1 = (TextView) findViewById(R.id.t1);
                        		// 15 minute quiz timer
                        		timer = new CountDownTimer(900000,1000) {
                        		    public void onTick(long millisUntilFinished) {
                        		        // Worked example: 125000 ms left gives x = 125, mins = 2
                        		        // and sec = 5, which is shown as 2:5 because seconds are
                        		        // not zero-padded.
                        		        int x = (int) (millisUntilFinished/1000);
                        		        int mins = x/60;
                        		        int sec = x%60;
                        		        Log.e("time: ", mins+" "+sec);
                        		         t1.setText("Time remaining: " + mins +":"+sec + " minutes");
                        		    }

                        		    public void onFinish() {
                        		    	// When time runs out, the quiz ends with the counts so
                        		    	// far; q is qlen, the number of questions loaded, not the
                        		    	// number asked.
                        		    	Intent i=new Intent(Ccnp_level1.this,Gameover.class);
                        		    	String ans=flagcorrect+"";
                        		    	String q=qlen+"";
                        		    	Log.e("ans is",""+ans);
                        		    	i.putExtra("ans",ans);
                        		    	i.putExtra("q",q);
                        		    	String sp=skip+"";
                        		    	i.putExtra("sp",sp);
                                    	    	startActivity(i);
                                    	    	finish();
                        		    }
                        		}.start();
                        		
                				questionView.setText(ques);
                				option1Radio = (RadioButton) findViewById(R.id.radioButton1);
                				option2Radio = (RadioButton) findViewById(R.id.radioButton2);
                				option3Radio = (RadioButton) findViewById(R.id.radioButton3);
                				option4Radio = (RadioButton) findViewById(R.id.radioButton4);
                				option1Radio.setText(opt1[questionIndex]);
                				option2Radio.setText(opt2[questionIndex]);
                				option3Radio.setText(opt3[questionIndex]);
                				option4Radio.setText(opt4[questionIndex]);
                				
                				answerGroup = (RadioGroup) findViewById(R.id.answers);
                				submitButton = (Button) findViewById(R.id.finish);
                				submitButton.setOnClickListener(new View.OnClickListener() {
                				@Override
                				public void onClick(View arg0) {
                					// An unchecked group returns -1, for which findViewById gives
                					// null. In that case the button text becomes a prompt and
                					// position does not move.
                					int selectedId = answerGroup.getCheckedRadioButtonId();
                					selectedRadio = (RadioButton) findViewById(selectedId);
                					if (selectedRadio == null){
                						submitButton.setText("please select an option");
                					}
                							else {
                								submitButton.setText("SUBMIT");
                								
                				                 int id1=option1Radio.getId();
                				                 int id2=option2Radio.getId();
                				                 int id3=option3Radio.getId();
                				                 int id4=option4Radio.getId();
                				                 int sid=selectedRadio.getId();
                				                 // The stored answer is the one-based number of the
                				                 // correct option, compared with the id of the
                				                 // checked button, so a wrong choice advances without
                				                 // a point. Example: ans 3 with radioButton3 checked
                				                 // adds one to flagcorrect.
                				                 int anss = Integer.parseInt(ans[questionIndex]);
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
                				                 // At most 15 questions are shown even when more are
                				                 // loaded. Example with qlen = 20: positions 0 to 14
                				                 // are asked, and the fifteenth submit makes position
                				                 // 15 and opens Gameover with q = 20. With qlen = 8,
                				                 // the quiz ends after eight.
                				                 position++;
                				     			questionNumber = position + 1;
                				     			if (position < 15 && position < qlen) {
                				     				// clearCheck resets the selection so the previous
                				     				// choice does not carry into the next question.
                				     				answerGroup.clearCheck();
                				     				questionIndex = list.get(position);
                				     				questionView = (TextView) findViewById(R.id.textView1);
                				     				String ques = "Q no: " + questionNumber + " "  
                				     				+ question[questionIndex];
                				     				questionView.setText(ques);
                				     				option1Radio = (RadioButton) findViewById(R.id.radioButton1);
                				     				option2Radio = (RadioButton) findViewById(R.id.radioButton2);
                				     				option3Radio = (RadioButton) findViewById(R.id.radioButton3);
                				     				option4Radio = (RadioButton) findViewById(R.id.radioButton4);
                				     				option1Radio.setText(opt1[questionIndex]);
                				     				option2Radio.setText(opt2[questionIndex]);
                				     				option3Radio.setText(opt3[questionIndex]);
                				     				option4Radio.setText(opt4[questionIndex]);
                				     			}
                				     			else
                				     			{
                				     				// Counts are sent as strings under ans, q and sp,
                				     				// and finish() keeps the player from returning to
                				     				// the quiz with the back button.
                				     				Intent i=new Intent(Ccnp_level1.this,Gameover.class);
                				     				String ans=flagcorrect+"";
                				     				String q=qlen+"";
                				     				Log.e("ans and q ",""+ans);
                				     				i.putExtra("ans",ans);
                				     				i.putExtra("q",q);
                				     				String sp=skip+"";
                                                	i.putExtra("sp",sp);
                				     				startActivity(i);
                				     				finish();
                				     			}
                				                
                							}
                				}
                				});
                				skipButton = (Button) findViewById(R.id.button1);
                				skipButton.setOnClickListener(new View.OnClickListener() {
                				@Override
                				public void onClick(View arg0) {
                					// Skipping adds to skip rather than flagcorrect and needs no
                					// checked option, but otherwise follows the same advance and
                					// fifteen-question limit as submit.
                					skip++;
                					position++;
                					questionNumber = position + 1;
        				     			if (position < 15 && position < qlen) {
        				     				answerGroup.clearCheck();
        				     				questionIndex = list.get(position);
        				     				questionView = (TextView) findViewById(R.id.textView1);
        				     				String ques = "Q no: " + questionNumber + " "  
        				     				+ question[questionIndex];
        				     				questionView.setText(ques);
        				     				option1Radio = (RadioButton) findViewById(R.id.radioButton1);
        				     				option2Radio = (RadioButton) findViewById(R.id.radioButton2);
        				     				option3Radio = (RadioButton) findViewById(R.id.radioButton3);
        				     				option4Radio = (RadioButton) findViewById(R.id.radioButton4);
        				     				option1Radio.setText(opt1[questionIndex]);
        				     				option2Radio.setText(opt2[questionIndex]);
        				     				option3Radio.setText(opt3[questionIndex]);
        				     				option4Radio.setText(opt4[questionIndex]);
        				     			}
        				     			else
        				     			{
        				     				Intent i=new Intent(Ccnp_level1.this,Gameover.class);
        				     				String ans=flagcorrect+"";
        				     				String q=qlen+"";
        				     				Log.e("ans is",""+ans);
        				     				i.putExtra("ans",ans);
        				     				i.putExtra("q",q);
        				     				String sp=skip+"";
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
                        			// Any exception thrown while building the first screen is only
                        			// logged, leaving the screen as far as it got.
                        			Log.e("Printing",""+e.toString());
                        		}
                        }
                        		});
                    
                } else {
                    // no questions found
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "error error",Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // button4 is wired whether or not questions were found; its handler finishes the
                // activity and sends the task to the background.
                Button b4=(Button) findViewById(R.id.button4);
                b4.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View arg0) {
    					finish();
    					moveTaskToBack(true);
    	                moveTaskToBack(true);
    				}
    				});
            }catch (JSONException e1) {
            	// A parse failure lands here after any earlier questions were stored, but the
            	// display runnable is never posted, so the quiz does not start.
            	Log.e("in for", "catch"+e1.toString());
            	runOnUiThread(new Runnable() {
            	    public void run() {
            	        Toast.makeText(getApplicationContext(), "error errore.printStackTrace();",Toast.LENGTH_LONG).show();
            	    }
            	});
                e1.printStackTrace();
            }
             
            // The result is not used; onPostExecute only closes the dialog.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all question
            pDialog.dismiss();
            }
        }
    }
