/*
 * Shows a fixed screen from a layout resource and adds the ccna_level3_free options menu, with no
 * quiz logic or state.
 */
package com.evridor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class Ccna_level3_free extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cissp_level3_free);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ccna_level3_free, menu);
		return true;
	}

}
