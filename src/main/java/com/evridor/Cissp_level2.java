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

public class Cissp_level2 extends Activity{
	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();

	RadioGroup answerGroup;
	Button finishButton,skipButton,extraButton;
	RadioButton optionButton1;
	RadioButton optionButton2;
	RadioButton optionButton3;
	RadioButton optionButton4;
	RadioButton checkedOption;
	TextView questionText;
	int questionNumber;

	ArrayList<HashMap<String, String>> questionlist;

	// url to get the question list
	private static String url_get_question = "http://training.example/quiz/get_question_level2.php";

	// JSON Node names
	private static final String TAG_ANS = "ans";
	private static final String TAG_QNO = "qno";
	private static final String TAG_QUESTION = "question";
	private static final String TAG_OP1 = "opt1";
	private static final String TAG_OP2 = "opt2";
	private static final String TAG_OP3 = "opt3";
	private static final String TAG_OP4 = "opt4";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_QUESTIONS = "questions";

	int skip=0;
	// questions JSONArray
	JSONArray questions = null;
	String[] question = new String[100];
	String[] opt1 = new String[100];
	String[] opt2 = new String[100];
	String[] opt3 = new String[100];
	String[] opt4 = new String[100];
	String[] qno = new String[100];
	String[] ans = new String[100];
	Integer[] indexPool = new Integer[100];


	int currentIndex;

	// shuffled question indexes
	final List<Integer> list = new LinkedList<Integer>();

	int questionPosition=0;

	int var;
	int min = 1, max = 10;
	int  flagcorrect=0;
	Random randomizer = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cissp_level1);


		questionlist = new ArrayList<HashMap<String, String>>();
		new LoadQuestion().execute();
		
	}
	
	// back press option disabled by using this method.
		
		public void onBackPressed() {

		}


		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.cissp_level2, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			switch(item.getItemId())
			{
			case R.id.help:

				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);

				// set title
				alertDialogBuilder2.setTitle("acme training");

				// set dialog message
				alertDialogBuilder2
				.setMessage("welcome to acme training module \nWe wish that we increase your learning.\nWe provide five courses each with one level each. The courses are CISSP, CCNA, CCNP, CEH & NSE.\n HAPPY LEARNING :)")
				.setCancelable(false)
				.setNegativeButton("ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});

				AlertDialog alertDialog2 = alertDialogBuilder2.create();

				// show it
				alertDialog2.show();

				break;

			case R.id.exit:

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

				// set title
				alertDialogBuilder.setTitle("acme training");

				// set dialog message
				alertDialogBuilder
				.setMessage("Click yes to exit!")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, close
						// current activity
						Cissp_level2.this.finish();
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


			default :Toast.makeText(getApplicationContext(), "hello", Toast.LENGTH_LONG).show();
			break;

			}

			return true;
		}

	class LoadQuestion extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Cissp_level2.this);
			pDialog.setMessage(" Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All questions from url
		 * */
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject json = jParser.makeHttpRequest(url_get_question, "GET",params);
			try {

				int success = json.getInt(TAG_SUCCESS);

				if (success == 1) {
					Log.e(TAG_SUCCESS, "success");
					questions = json.getJSONArray(TAG_QUESTIONS);

					final int qlen = Math.min(questions.length(), question.length);

					// looping through all questions

					for (int i = 0; i < qlen; i++) 
					{
						JSONObject c = questions.getJSONObject(i);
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

						// putting question values into map
						map.put(TAG_QNO, qno[i]);
						map.put(TAG_QUESTION, question[i]);
						map.put(TAG_OP1, opt1[i]);
						map.put(TAG_OP2, opt2[i]);
						map.put(TAG_OP3, opt3[i]);
						map.put(TAG_OP4, opt4[i]);
						questionlist.add(map);
					}

					Handler refresh = new Handler(Looper.getMainLooper());

					refresh.post(new Runnable() {
						public void run() {

							try {
								for (int i = 0; i <= qlen-1; i++) {
									list.add(i);
								}

				

								Collections.shuffle(list);

								
								if (questionPosition<qlen) {

									currentIndex = list.get(questionPosition);

									questionText = (TextView) findViewById(R.id.textView1);
									questionNumber = questionPosition+1;
									String ques =  "Q no: "+questionNumber+" "+question[currentIndex];
									questionText.setText(ques);

									optionButton1 = (RadioButton) findViewById(R.id.radioButton1);
									optionButton2 = (RadioButton) findViewById(R.id.radioButton2);
									optionButton3 = (RadioButton) findViewById(R.id.radioButton3);
									optionButton4 = (RadioButton) findViewById(R.id.radioButton4);

									optionButton1.setText(opt1[currentIndex]);
									optionButton2.setText(opt2[currentIndex]);
									optionButton3.setText(opt3[currentIndex]);
									optionButton4.setText(opt4[currentIndex]);

									answerGroup = (RadioGroup) findViewById(R.id.answers);

									finishButton = (Button) findViewById(R.id.finish);
									finishButton.setOnClickListener(new View.OnClickListener() {
										
										
										public void onClick(View arg0) {

											int selectedId = answerGroup.getCheckedRadioButtonId();
											checkedOption = (RadioButton) findViewById(selectedId);
											
											if (checkedOption == null) {
												finishButton.setText("please select an option");
											}
											else
											{

												finishButton.setText("SUBMIT");
												int id1=optionButton1.getId();
												int id2=optionButton2.getId();
												int id3=optionButton3.getId();
												int id4=optionButton4.getId();

												int sid = checkedOption.getId();
												int anss = Integer.parseInt(ans[currentIndex]);
												

												if (anss==1) {
										            if(sid==id1)
										            {
										            	flagcorrect++;
										            }
												}
												if (anss==2) {
										            if(sid==id2)
										            {
										            	flagcorrect++;
										            }
												}

												if (anss==3) {
										            if(sid==id3)
										            {
										            	flagcorrect++;
										            }
												}
												if (anss==4) {
										            if(sid==id4)
										            {
										            	flagcorrect++;
										            }
												}

												
												
												questionPosition++;
												questionNumber=questionPosition+1;

												
												if (questionPosition<15 && questionPosition<qlen) {
													answerGroup.clearCheck();
													currentIndex = list.get(questionPosition);

													questionText = (TextView) findViewById(R.id.textView1);

													String ques =  "Q no: "+questionNumber+" "+question[currentIndex];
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
												else 
												{

													Intent i = new Intent(Cissp_level2.this, Gameover.class);

													String ans =""+flagcorrect;
													String q = ""+qlen;

													Log.e("ans and q ", ans);

													i.putExtra(TAG_ANS, ans);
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
									skipButton.setOnClickListener(new View.OnClickListener() {

										
										public void onClick(View arg0) {

											skip++;

									
												questionPosition++;
												questionNumber=questionPosition+1;

												if (questionPosition<15 && questionPosition<qlen) {
													answerGroup.clearCheck();
													currentIndex = list.get(questionPosition);

													questionText = (TextView) findViewById(R.id.textView1);

													String ques =  "Q no: "+questionNumber+" "+question[currentIndex];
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
												else 
												{

													Intent i = new Intent(Cissp_level2.this, Gameover.class);
													String ans =""+flagcorrect;
													String q = ""+qlen;
													Log.e("ans is", ans);

													i.putExtra(TAG_ANS, ans);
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
								Log.e("Printing", e.toString()+"");
							}
						}
					});


				} 
				else {
					// toasts must be shown on the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "error error",Toast.LENGTH_LONG).show();
						}
					});
				}
				
				final Button b4 = (Button) findViewById(R.id.button4);
				b4.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View arg0) {
						Cissp_level2.this.finish();
						  moveTaskToBack(true);
						  moveTaskToBack(true);
					}});

			} catch (JSONException e1) {
				Log.e("in for", "catch" + e1.toString());
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "error errore.printStackTrace();",Toast.LENGTH_LONG).show();
					}
				});
				e1.printStackTrace();
			}

			return null;
		}

		  /**
		   * After completing background task Dismiss the progress dialog
		   * **/
		  protected void onPostExecute(String file_url) {
		   // dismiss the dialog once got all details
		   pDialog.dismiss();

		  }
		 }
	}
