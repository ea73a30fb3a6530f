/*
 * Runs one quiz level on Android: it downloads a question set as JSON, shows up to 15 questions in
 * random order with four radio options each, and then hands the score to the Gameover screen.
 * onCreate starts LoadQuestion, whose onPreExecute shows a blocking progress dialog, whose
 * doInBackground fetches and parses the questions on a worker thread and then posts the view setup
 * to the main thread, and whose onPostExecute dismisses the dialog. The parsed questions live in
 * parallel arrays that share one index, and the shuffled list of those indices decides the order
 * of display. The submit and skip handlers both advance answeredCount, which is the shared
 * position in that list.
 */
package com.evridor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

/*
 *          this class fetches questions from the server and displays them.
 */
public class Cissp_level3 extends Activity {
	// JSON Node names
	private static final String TAG_QUESTIONS = "questions";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_ANS = "ans";
	private static final String TAG_SUCCESS = "success";
	/**
	 * Holds one map per question, keyed by the JSON tag names; the answer is not put into these
	 * maps.
	 */
	ArrayList<HashMap<String, String>> questionlist;
	JSONParser jParser = new JSONParser();
	/**
	 * Number of skipped questions; it is sent to Gameover as the "sp" extra.
	 */
	int skip = 0;
	private ProgressDialog pDialog;
	/**
	 * Array index of the question now on screen, taken from the shuffled list.
	 */
	int currentIndex;
	JSONArray questions = null;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // The view ids looked up later (textView1, radioButton1 to radioButton4, answers, finish,
  // button1 and button4) must exist in this layout.
  setContentView(R.layout.activity_cissp_level1);
  questionlist = new ArrayList<HashMap<String, String>>();
	  // Only starts the download; every button and text view is set up once the response has been
	  // parsed.
	  new LoadQuestion().execute();
  
 }
 
 private static String url_get_question = "http://quiz-server.example/quiz/get_question_level3.php";
// this is to perform online background fetching of question
 class LoadQuestion extends AsyncTask<String, String, String> {
  

  @Override
  protected void onPreExecute() {
   super.onPreExecute();
   // The dialog cannot be cancelled, so the user cannot interact with the screen until
   // onPostExecute dismisses it.
   pDialog = new ProgressDialog(Cissp_level3.this);
   pDialog.setMessage(" Please wait...");
   pDialog.setIndeterminate(false);
   pDialog.setCancelable(false);
   pDialog.show();
  }

  @Override
  protected String doInBackground(String... args) {
   // Empty parameter list: the request is a plain GET to the fixed URL.
   List<NameValuePair> params = new ArrayList<NameValuePair>();
   // getting JSON Object
   JSONObject json = jParser.makeHttpRequest(url_get_question, "GET",params);
   try {
    // The response must carry success equal to 1; any other value shows the error toast instead.
    int success = json.getInt(TAG_SUCCESS);
                  
    if (success == 1) {
     Log.e("success", "success");
     questions = json.getJSONArray(TAG_QUESTIONS);
     
     // Caps the count at the array size of 500; for example, 600 questions from the server give
     // qlen 500, and only the first 500 are read.
     final int qlen = Math.min(questions.length(), question.length);
     // looping through all questions
     for (int i = 0; i < qlen; i++) {
    	 
      JSONObject c = questions.getJSONObject(i); 
      Log.e("in for", "success");
      // Position i is the shared index: qno, question, the four options and ans at i all describe
      // the same question.
      qno[i] = c.getString(TAG_QNO);
      question[i] = c.getString(TAG_QUESTION);
      opt1[i] = c.getString(TAG_OP1);
      opt2[i] = c.getString(TAG_OP2);
      opt3[i] = c.getString(TAG_OP3);
      opt4[i] = c.getString(TAG_OP4);
      ans[i] = c.getString(TAG_ANS);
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
    
	 // views may only be touched on the main thread
	 Handler refresh = new Handler(Looper.getMainLooper());
	 // The posted Runnable runs once on the main thread and builds the display order, shows the
	 // first question and attaches the click handlers.
	 refresh.post(new Runnable() {
		 public void run(){
		
			 try{
				 
				 // Fills the positions 0 to qlen-1, so qlen 20 gives a list of 20 entries in
				 // random order after the shuffle.
				 for(int i=0;i<=qlen-1;i++){
					 list.add(i);
				 }
				 // The display order is fixed here: answeredCount walks through this shuffled
				 // list, so no question repeats within a run.
				 Collections.shuffle(list);
				 // On the first run answeredCount is 0, so the first question shown is
				 // list.get(0); with qlen 0 the list is empty and nothing is set up.
				 if (answeredCount < qlen) {

					 currentIndex = list.get(answeredCount);
					 questionText = (TextView) findViewById(R.id.textView1);
					 // The number shown to the user is one-based, so the first question reads "Q
					 // no: 1".
					 displayNumber = answeredCount + 1;
					 String ques = "Q no: " + displayNumber + " " + question[currentIndex];
					 questionText.setText(ques);
					 option1Button = (RadioButton) findViewById(R.id.radioButton1);
					 option2Button = (RadioButton) findViewById(R.id.radioButton2);
					 option3Button = (RadioButton) findViewById(R.id.radioButton3);
					 option4Button = (RadioButton) findViewById(R.id.radioButton4);
					 option1Button.setText(opt1[currentIndex]);
					 option2Button.setText(opt2[currentIndex]);
					 option3Button.setText(opt3[currentIndex]);
					 option4Button.setText(opt4[currentIndex]);
					 answerGroup = (RadioGroup) Cissp_level3.this
					 .findViewById(R.id.answers);
	 
					 finishButton = (Button) Cissp_level3.this
					 .findViewById(R.id.finish);
					 finishButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// With nothing checked this id is -1, findViewById returns null and
							// the user is asked to pick an option; nothing is counted.
							int selectedId = answerGroup.getCheckedRadioButtonId();
							selectedButton = (RadioButton) findViewById(selectedId);
							if (selectedButton == null) {
							finishButton.setText("please select an option");
							} else {
							finishButton.setText("SUBMIT");
							int id1 = option1Button.getId();
							int id2 = option2Button.getId();
							int id3 = option3Button.getId();
							int id4 = option4Button.getId();
							int sid = selectedButton.getId();
							// The ans field holds the option number 1 to 4, and it is compared
							// with the id of the button the user checked; for example, ans "3"
							// scores only when radioButton3 is selected.
							int anss = Integer.parseInt(ans[currentIndex]);
							if (anss == 1 && sid == id1) {
							flagcorrect++;
							}
							if (anss == 2 && sid == id2) {
							flagcorrect++;
							}
							if (anss == 3 && sid == id3) {
							flagcorrect++;
							}
							if (anss == 4 && sid == id4) {
							flagcorrect++;
							}
							// Every submission advances the position, whether right or wrong.
							answeredCount++;
							displayNumber = answeredCount + 1;
							// 15 challenge questions
							if (answeredCount < 15 && answeredCount < qlen) { 
								// Clears the previous choice so that it does not carry over to the
								// next question.
								answerGroup.clearCheck();
								currentIndex = list.get(answeredCount);
								questionText = (TextView) findViewById(R.id.textView1);
								String ques = "Q no: " + displayNumber + " " + question[currentIndex];
								questionText.setText(ques);
								option1Button = (RadioButton) findViewById(R.id.radioButton1);
								option2Button = (RadioButton) findViewById(R.id.radioButton2);
								option3Button = (RadioButton) findViewById(R.id.radioButton3);
								option4Button = (RadioButton) findViewById(R.id.radioButton4);
								option1Button.setText(opt1[currentIndex]);
								option2Button.setText(opt2[currentIndex]);
								option3Button.setText(opt3[currentIndex]);
								option4Button.setText(opt4[currentIndex]);
							} else {
								// to display result of the user (correct and skipped questions)
								Intent i = new Intent(Cissp_level3.this, Gameover.class);
								// The results travel as strings in the extras "ans" (correct
								// count), "q" (qlen, the number loaded, for example 20 even though
								// 15 are shown) and "sp" (skips).
								String ans = "" + flagcorrect;
								String q = "" + qlen;
								Log.e("ans and q ", ans);
								i.putExtra("ans", ans);
								i.putExtra("q", q);
								String sp = "" + skip;
								i.putExtra("sp", sp);
								startActivity(i);
								// Closes this screen so that the finished quiz is not returned to.
								finish();
							}
						}
					}
				 });
	 
				 skipButton = (Button) findViewById(R.id.button1);
				 skipButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
					// A skip also uses up one of the 15 slots, because answeredCount advances here
					// too.
					skip++;
					answeredCount++;
					displayNumber= answeredCount+1;
			
					// add to skip and go to next one
					if (answeredCount<15 && answeredCount<qlen) {
					answerGroup.clearCheck();
					currentIndex = list.get(answeredCount);
					questionText = (TextView) findViewById(R.id.textView1);
					String ques = "Q no: " +displayNumber + " " + question[currentIndex];
					questionText.setText(ques);
					option1Button = (RadioButton) findViewById(R.id.radioButton1);
					option2Button = (RadioButton) findViewById(R.id.radioButton2);
					option3Button = (RadioButton) findViewById(R.id.radioButton3);
					option4Button = (RadioButton) findViewById(R.id.radioButton4);
					option1Button.setText(opt1[currentIndex]);
					option2Button.setText(opt2[currentIndex]);
					option3Button.setText(opt3[currentIndex]);
					option4Button.setText(opt4[currentIndex]);
					} else {
						Intent i = new Intent(Cissp_level3.this,Gameover.class);
						String ans = "" + flagcorrect;
						String q = "" + qlen;
						Log.e("ans is", ans);
						i.putExtra("ans", ans);
						i.putExtra("q", q);
						String sp = "" + skip;
						
						i.putExtra("sp", sp);
						startActivity(i);
						finish();
					}
					}
					});
                    
				 }
			 }catch(Exception ie){Log.e("Printing",""+ie.toString());}
		 }});
    }else{
    	// Toasts have to be shown on the UI thread, so the failure message is posted there from
    	// the worker.
    	runOnUiThread(new Runnable() {
    		public void run() {
    			Toast.makeText(getApplicationContext(), "error error",Toast.LENGTH_LONG).show();
    		}
    	});
    }
    // button4 closes this screen and moves the whole task to the background.
    Button b4= (Button)findViewById(R.id.button4);
 	 b4.setOnClickListener(new View.OnClickListener() {
 		@Override
 		public void onClick(View arg0) {
 		finish();
 		moveTaskToBack(true);
 		moveTaskToBack(true);
 		
 		}});
   }
   
   catch (JSONException e) {
    // A missing key or wrong type in the response lands here; the toast is posted to the UI
    // thread, and no question is shown.
    Log.e("in for", "catch"+e.toString());
    runOnUiThread(new Runnable() {
    	public void run() {
    		Toast.makeText(getApplicationContext(), "error errore.printStackTrace();",Toast.LENGTH_LONG).show();
    	}
    });
    e.printStackTrace();
   }
return null;
  }
  
  /**
   * Runs on the main thread after doInBackground returns null; the result value is not used.
   */
  @Override
  protected void onPostExecute(String file_url) {
   // dismiss the dialog after getting all questions
   pDialog.dismiss();
  }

 }

 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
     // Inflates this level's menu, which holds the help and exit items handled below.
     getMenuInflater().inflate(R.menu.cissp_level3, menu);
     return true;
 }

@Override
 public boolean onOptionsItemSelected(MenuItem item) {
 // Help shows an information dialog; exit asks for confirmation before finishing this activity.
 switch (item.getItemId()) {
 case R.id.help:
     AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);
     alertDialogBuilder2.setTitle("Quizdeck");
     alertDialogBuilder2
             .setMessage("welcome to Quizdeck module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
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
 case R.id.exit:
     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
     alertDialogBuilder.setTitle("Quizdeck");
     alertDialogBuilder
             .setMessage("Click yes to exit!")
             .setCancelable(false)
             .setPositiveButton("Yes",
                     new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog,
                                 int id) {

                             // Only this activity is finished; on the Yes path no result is passed
                             // to Gameover.
                             Cissp_level3.this.finish();
                         }
                     })

             .setNegativeButton("No", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {
                     dialog.cancel();
                 }
             });

     AlertDialog alertDialog = alertDialogBuilder.create();

     alertDialog.show();
     break;
 default:
     // Any other menu item only shows a toast.
     Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();
 }
 // Returns true for every item, so each selection counts as handled.
 return true;

}

// back button is disabled
 @Override
 public void onBackPressed() {
 }
//creating data member to the class for ease of use
 String[] question = new String[500];
 /**
  * The arrays for the options, number, text and answer run parallel to question; each is filled
  * from the same response index, up to 500 entries.
  */
 String[] opt1 = new String[500];
 String[] opt2 = new String[500];
 String[] opt3 = new String[500];
 String[] opt4 = new String[500];
 String[] qno = new String[500];
 String[] ans = new String[500];
 Integer[] indexCache = new Integer[500];
/**
 * The shuffled display order of array indices; the entry at position answeredCount is the next
 * question.
 */
final List<Integer> list = new LinkedList<Integer>();
 /**
  * Number of questions submitted or skipped so far; it is both the position in list and the basis
  * of the displayed number.
  */
 int answeredCount=0;
 RadioGroup answerGroup;
 RadioButton selectedButton;
 Button finishButton;
 Button b2;
 Button skipButton;
 int displayNumber=0;
 TextView questionText;
 RadioButton option1Button;
 RadioButton option2Button;
 RadioButton option3Button;
 RadioButton option4Button;
 Random generator = new Random();
 int min = 1;
 int max = 10;
 int var;
 /**
  * Number of correct submissions; it is sent to Gameover as "ans".
  */
 int flagcorrect=0;
}
