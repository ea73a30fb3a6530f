package com.evridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void launcherListsEveryScreen() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.evridor");
		Set<String> screens = new TreeSet<>();
		for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0)) {
			screens.add(entry.activityInfo.name.replace("com.evridor.", ""));
		}
		assertEquals("[Ccna_level1, Ccna_level2, Ccna_level3, Ccna_level3_free, Ccnp_level1, Ccnp_level2,"
				+ " Ccnp_level3, Ceh1, Ceh2, Ceh3, Cissp_level1, Cissp_level2, Cissp_level3, Nse1, Nse2, Nse3]",
				screens.toString());
	}

	@Test
	public void gameoverShowsTheCountsItIsGiven() {
		Intent results = new Intent(RuntimeEnvironment.getApplication(), Gameover.class)
				.putExtra("ans", "7").putExtra("q", "17").putExtra("sp", "2");
		Activity gameover = Robolectric.buildActivity(Gameover.class, results).setup().get();

		assertEquals("Correct answers: 7", ((TextView) gameover.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Questions: 17", ((TextView) gameover.findViewById(R.id.textView2)).getText().toString());
		assertEquals("Skipped: 2", ((TextView) gameover.findViewById(R.id.textView3)).getText().toString());
	}

	@Test
	public void freeScreenOpensWithItsMenu() {
		Activity free = Robolectric.buildActivity(Ccna_level3_free.class).setup().get();
		Menu menu = new RoboMenu(free);

		ViewGroup content = free.findViewById(android.R.id.content);
		assertEquals("Hello world!", ((TextView) content.getChildAt(0)).getText().toString());
		assertTrue(free.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
