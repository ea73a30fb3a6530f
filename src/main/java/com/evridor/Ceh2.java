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

public class Ceh2 extends Activity {
	//here we are about to start a test....
	Button secondButton,finishButton,skipButton;
	int currentIndex,questionNumber;
	private ProgressDialog pDialog;
	 int pendingCount;
	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
    int skip=0;
	// url to get questions list
	private static String url_get_question = "http://www.quizhost.example/quiz/question_ceh2.php";  
	
	ArrayList<HashMap<String, String>> questionlist; //one map per question received from the server
	
	//JSON Node names
	
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_QUESTIONS = "questions";// questions list here is an array
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_ANS = "ans";
	RadioButton selectedOption;
	
	//now we want to get our questions to a variable
	String [] question = new String[100];
	String [] opt1 = new String[100];
	String [] opt2 = new String[100];
	String [] opt3 = new String[100];
	String [] opt4 = new String[100];
	String [] qno = new String[100];
	String [] ans = new String[100];
	Integer[] indexPool = new Integer[100];
	final List<Integer> list = new LinkedList<Integer>();
	int answeredCount=0,min=1,max=10,flagcorrect=0;
	Random random = new Random();
	TextView questionText;
	RadioButton option1Button, option2Button, option3Button, option4Button;
	RadioGroup answerGroup;
	
	
	// questions JSONArray
	JSONArray questions = null;
	
	// The quiz timer, cancelled when the screen is destroyed.
	CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ceh2);
		// questionlist must exist before the task starts because doInBackground appends to it.
		questionlist = new ArrayList<HashMap<String, String>>();                                     //question starts here             
		new LoadQuestion().execute();	                                                            //background thread which fetches information from server        
		 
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
		getMenuInflater().inflate(R.menu.ceh2, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case R.id.help:
			AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);  //Alert Box for help
			
			
			// set title
			alertDialogBuilder2.setTitle("Brightpath Academy");

			// set dialog message
			alertDialogBuilder2
				.setMessage("welcome to Brightpath Academy module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
				.setCancelable(false)
				.setNegativeButton("ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog2 = alertDialogBuilder2.create();
	           	// show it
				alertDialog2.show();
			break;
		case R.id.exit:
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);  //Alert Boxes for exit
			
			
			// set title
			alertDialogBuilder.setTitle("Brightpath Academy");

			// set dialog message
			alertDialogBuilder
				.setMessage("Click yes to exit!")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, close
						// current activity
						 finish();	
						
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
				AlertDialog alertDialog = alertDialogBuilder.create();
	          

				// show it
				alertDialog.show();
			break;
			default:
				Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();
			break;
			
		}
		// Returning true marks every item, including unknown ones, as handled.
		return true;
	}

/**
 * Not calling super leaves the back key with no effect during the test.
 */
public void onBackPressed(){ //this is to diable back press..!
		
		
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
			pDialog = new ProgressDialog(Ceh2.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so it stays up until onPostExecute dismisses it after doInBackground
			// returns, including after a JSONException.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all questions from url
		 * */
		@Override
		protected String doInBackground(String... args) {
			// retrieve question Using URL
			List<NameValuePair>	params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_get_question, "GET", params);

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// Any success value other than 1 is treated as no questions found.
				if (success == 1) { // status from the server 1 we start questioning
					Log.e("success","success");
					// questions found
					// Getting Array of questions
					questions = json.getJSONArray(TAG_QUESTIONS); //differentiating json to array of json for processing it

					// looping through all questions
					final int qlen = Math.min(questions.length(), question.length);                             //Count for the number of questions, final as we need this value in the runnable
					for (int i = 0; i < qlen; i++) {
						JSONObject q = questions.getJSONObject(i);
						Log.e("in for", "success");

						// Storing each json item in variable
						 qno [i]= q.getString(TAG_QNO);
						question[i] = q.getString(TAG_QUESTION);
						opt1[i]= q.getString(TAG_OP1);
						opt2[i]= q.getString(TAG_OP2);
						opt3[i]= q.getString(TAG_OP3);
						opt4[i] =q.getString(TAG_OP4);
						ans[i] =q.getString(TAG_ANS);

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
						
						// The map carries no answer; scoring reads only ans[].
						questionlist.add(map); //map made from each and every question
						
					}
					// Views may be touched only on the main thread, so all screen setup is posted
					// to the main looper; qlen is final so this runnable can capture it.
					Handler h =  new Handler(Looper.getMainLooper());
			          h.post(new Runnable()
			          {
			              @Override 
			              public void run()
			              { 
			            	  
			              
			           try {
			        	   
			         
			        	   // Every index 0 to qlen-1 enters the pool; with qlen 20 the list holds
			        	   // 20 indices.
			        	   for(int i=0;i<=(qlen-1);i++)	    // we are using qlen here but it needs to be a finalized...
			    	{//for each in list...
			    			list.add(i);//adds question indices to the list

			    		}//for list ends
			    			
			    	
			       	//question randomize
			    			Collections.shuffle(list);
			    			// answeredCount is still 0 here, so this holds whenever at least one
			    			// question arrived.
			    			if(answeredCount<qlen) //final varibale qlen
				    		{//question display starts..
				    			currentIndex = list.get(answeredCount);   //getting arrayaList(LIST) one by one in Current Index
				    		
			    			questionText = (TextView)findViewById(R.id.textView1);    //question Object Handler
			    			// questionNumber is 1-based for display while answeredCount counts
			    			// from 0.
			    			questionNumber = answeredCount+1; 
							final	String q = "Q no: "+ questionNumber +" "+ question[(currentIndex)];
							//timer //count
							final TextView t1 = (TextView)findViewById(R.id.t1);
							// 900000 ms is 15 minutes, ticking every 1000 ms; when it runs out the
							// same results go to Gameover as after the last question, and this
							// activity is finished as well.
							timer = new CountDownTimer(900000,1000) {
							    
							    public void onTick(long millisUntilFinished) {
							    	// Example: 125000 ms left gives x = 125, shown as 2:5, since
							    	// seconds are not zero-padded.
							    	int x=(int) (millisUntilFinished / 1000);
									int mins = x / 60;
									int sec = x % 60;
									Log.e("time: ",mins +" "+sec);
							        t1.setText("Time remaining: " + mins +":" + sec+" minutes");
							    }

							    public void onFinish() {
							    	Intent i = new Intent(Ceh2.this, Gameover.class);
								    String ans =  flagcorrect +  "";
								    String qu = qlen +"";//q is the variable asking for the total number of questions
								    Log.e("ans is",ans);
									// Results are passed as strings under "ans", "q" and "sp"; "q"
									// is qlen, the number received, not the number asked.
									i.putExtra("ans", ans);
								    i.putExtra("q", qu);
								    String sp =  skip +  "";
								    i.putExtra("sp", sp);
								  startActivity(i);
								  finish();
							    }
							 }.start();
			   //timer ends
							
			    			questionText.setText(q); //question set
			    			
			    			// connect the radio buttons from the layout and give them the option texts

			    			option1Button = (RadioButton)findViewById(R.id.radioButton1);
			    		 
			    			option2Button = (RadioButton)findViewById(R.id.radioButton2);
			    			option3Button = (RadioButton)findViewById(R.id.radioButton3);
			    			option4Button = (RadioButton)findViewById(R.id.radioButton4);
			    		 
			    			//radiobuttons get the option texts of the current question
			    			option1Button.setText(opt1[(currentIndex)]);
			    			option2Button.setText(opt2[(currentIndex)]);
			    			option3Button.setText(opt3[(currentIndex)]);
			    			option4Button.setText(opt4[(currentIndex)]);
			    			answerGroup = (RadioGroup)findViewById(R.id.answers);
			    			finishButton = (Button)findViewById(R.id.finish);	    		 
			    			finishButton.setOnClickListener(
			    	              		new View.OnClickListener(){ 	 
			    					@Override
			    					public void onClick(View arg0) {
			    						
			    						// With nothing checked this returns -1, for which
			    						// findViewById gives null, so the null test below catches
			    						// a submit without a chosen option.
			    						int selectedId = answerGroup.getCheckedRadioButtonId();// here the id is the id from xml layout
			    		    			selectedOption = (RadioButton)findViewById(selectedId); 
			    		    			
			    		    			
			    		    			if(selectedOption== null)
			    		    			{finishButton.setText("please select an option");}
			    						else
			    		    			{
			    						finishButton.setText("SUBMIT");	
			    		    			
			    		    			int id1 = option1Button.getId();                //this stores the required id of button which is reflected in xml .xml is layout
			    		    			int id2 = option2Button.getId();
			    		    			int id3 = option3Button.getId();
			    		    			int id4 = option4Button.getId();
			    		    			int sid = selectedOption.getId();
			    		    			// ans holds "1" to "4" for the correct radio button; at
			    		    			// most one of the four tests below can match, so each
			    		    			// submit adds at most one to flagcorrect.
			    		    			int anss = Integer.parseInt(ans[(currentIndex)]);
			    		    			if(anss == 1 && sid == id1)                                    // score goes up when the selected option is the correct one
			    		    			{
			    		    			 flagcorrect++;                                         
			    		    			}
			    		    			if(anss == 2 && sid == id2)
			    		    			{
			    		    			flagcorrect++;
			    		    			}
			    		    				
			    		    			if(anss == 3 && sid == id3)
			    		    			{
			    		    			flagcorrect++;
			    		    			}
			    		    			
			    		    			if(anss == 4 && sid == id4)
			    		    			{
			    		    			flagcorrect++;
			    		    			}
			    		   		 
			    		    			answeredCount++;
			    		    				questionNumber = answeredCount+1;
					    					// The test ends after 15 submits and skips combined;
					    					// it ends sooner when the qlen fetched run out, so
					    					// list.get(answeredCount) stays inside the shuffled
					    					// list.
					    					if(answeredCount<(15) && answeredCount<qlen)
					    		    		{
					    		    			answerGroup.clearCheck();
					    		    			currentIndex = list.get(answeredCount);
					    				    		
					    		    			questionText = (TextView)findViewById(R.id.textView1);
					    						String q = "Q no: "+ questionNumber +" "+ question[(currentIndex)];
					    		    			questionText.setText(q);                                 //set Text
					    		    			option1Button = (RadioButton)findViewById(R.id.radioButton1);
					    		    			option2Button = (RadioButton)findViewById(R.id.radioButton2);
					    		    			option3Button = (RadioButton)findViewById(R.id.radioButton3);
					    		    			option4Button = (RadioButton)findViewById(R.id.radioButton4);
					    		    			option1Button.setText(opt1[(currentIndex)]);
					    		    			option2Button.setText(opt2[(currentIndex)]);
					    		    			option3Button.setText(opt3[(currentIndex)]);
					    		    			option4Button.setText(opt4[(currentIndex)]);
					    		    		}	    	
			    		    		
					    					else
			    		    			{
			    		    				
			    		    				 //LAUNCHING NEW ACTIVITY and sending result.........
							    		   	  Intent i = new Intent(Ceh2.this, Gameover.class);
							    		   	  String ans =  flagcorrect +  "";
							    		   	  String qu = qlen +"";//q is the variable asking for the total number of questions
							    		   	 Log.e("ans and q ",ans);
			    		   				  i.putExtra("ans", ans);
			    		   				  i.putExtra("q", qu);
			    		   			   	  String sp =  skip +  "";
										  i.putExtra("sp", sp);
			    		   				  startActivity(i);
			    		   				  // Finishing after starting Gameover keeps this screen
			    		   				  // off the back stack.
			    		   				  finish();
							    		    		}
									}//correct answer	
									} 
							});
							
			    			skipButton = (Button)findViewById(R.id.button1); 
			    			skipButton.setOnClickListener(
			    					new View.OnClickListener(){ 	 
			    						@Override
			    						public void onClick(View arg0) {
			    						
			    							skip++;
			    							
			    							answeredCount++;
			       		    				questionNumber = answeredCount+1;
			    		    				// A skip also advances answeredCount, so skipped
			    		    				// questions count toward the 15-question limit and
			    		    				// never add to flagcorrect.
			    		    				if(answeredCount<(15) && answeredCount<qlen)
			    		    		    		
			    			    		    {
			    			    		    			answerGroup.clearCheck();
			    			    		    			currentIndex = list.get(answeredCount);
			    			    				    		
			    			    		    			questionText = (TextView)findViewById(R.id.textView1);
			    			    						String q = "Q no: "+ questionNumber +" "+ question[(currentIndex)];
			    			    		    			questionText.setText(q);                                 //set Text
			    			    		    			option1Button = (RadioButton)findViewById(R.id.radioButton1);
			    			    		    			option2Button = (RadioButton)findViewById(R.id.radioButton2);
			    			    		    			option3Button = (RadioButton)findViewById(R.id.radioButton3);
			    			    		    			option4Button = (RadioButton)findViewById(R.id.radioButton4);
			    			    		    			option1Button.setText(opt1[(currentIndex)]);
			    			    		    			option2Button.setText(opt2[(currentIndex)]);
			    			    		    			option3Button.setText(opt3[(currentIndex)]);
			    			    		    			option4Button.setText(opt4[(currentIndex)]);
			    			    		    	}
			    		    		
			    		    				else
			        		    			
			        		    			{
			        		    				//LAUNCHING NEW ACTIVITY and sending result.........
			    		                   	  Intent i = new Intent(Ceh2.this, Gameover.class);
			    		                   	  String ans =  flagcorrect +  "";
			    		                   	  String qu = qlen +"";//q is the variable asking for the total number of questions
			    		                   	 Log.e("ans is",ans);
			    							  i.putExtra("ans", ans);
			    							  i.putExtra("q", qu);
			    		  			   	  String sp =  skip +  "";
			    							  i.putExtra("sp", sp);
			    							  startActivity(i);
			    							  finish();
			                             	}//else ends
			    							} 
			    			});
			    	} 
							  }//try ends
			        	   catch (Exception e) {
			        	     Log.e("Printing", "" + e.toString());
			        	   }//catch
			              } //run
			       });  //handler ends 
					
			} else {
					// no questions found
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "error error", Toast.LENGTH_LONG).show();
						}
					});
				
			}
			Button b4 = (Button)findViewById(R.id.button4);
			b4.setOnClickListener(
	                new View.OnClickListener(){
	                        
	                         public void onClick(View arg0) {
	                 
	                                         Ceh2.this.finish();
	                                         moveTaskToBack(true);
	                                        moveTaskToBack(true);
	                              
	                         }
	                  });    
			} catch (JSONException e) {
				Log.e("in for", "catch" + e.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "error errore.printStackTrace();", Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void  onPostExecute(String file_url) {
			// dismiss the dialog after getting all questions
			pDialog.dismiss();
		}
	}
	}
