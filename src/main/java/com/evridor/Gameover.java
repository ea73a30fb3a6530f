package com.evridor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Results screen. A quiz screen starts it with the String extras "ans" (correct answers), "q"
 * (questions fetched) and "sp" (questions skipped).
 */
public class Gameover extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gameover);
		((TextView) findViewById(R.id.textView1)).setText("Correct answers: " + getIntent().getStringExtra("ans"));
		((TextView) findViewById(R.id.textView2)).setText("Questions: " + getIntent().getStringExtra("q"));
		((TextView) findViewById(R.id.textView3)).setText("Skipped: " + getIntent().getStringExtra("sp"));
	}

}
