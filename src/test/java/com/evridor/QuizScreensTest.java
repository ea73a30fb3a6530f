package com.evridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class QuizScreensTest {

	private static final Path SHIPPED_SETS = Paths.get("stubs", "sets");
	private static final int[] OPTIONS = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};

	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {
				{"Ccna_level1", Ccna_level1.class, "question_ccna1", true},
				{"Ccna_level2", Ccna_level2.class, "question_ccna2", true},
				{"Ccna_level3", Ccna_level3.class, "question_ccna3", true},
				{"Ccnp_level1", Ccnp_level1.class, "question_ccnp1", true},
				{"Ccnp_level2", Ccnp_level2.class, "question_ccnp2", true},
				{"Ccnp_level3", Ccnp_level3.class, "question_ccnp3", true},
				{"Ceh1", Ceh1.class, "question_ceh1", true},
				{"Ceh2", Ceh2.class, "question_ceh2", true},
				{"Ceh3", Ceh3.class, "question_ceh3", true},
				{"Cissp_level1", Cissp_level1.class, "get_question", true},
				{"Cissp_level2", Cissp_level2.class, "get_question_level2", false},
				{"Cissp_level3", Cissp_level3.class, "get_question_level3", false},
				{"Nse1", Nse1.class, "question_nse1", true},
				{"Nse2", Nse2.class, "question_nse2", true},
				{"Nse3", Nse3.class, "question_nse3", true}});
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Class<? extends Activity> screen;
	private final String set;
	private final boolean timed;
	private HttpServer server;
	private ActivityController<? extends Activity> controller;

	public QuizScreensTest(String name, Class<? extends Activity> screen, String set, boolean timed) {
		this.screen = screen;
		this.set = set;
		this.timed = timed;
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private Activity open(Path sets) throws Exception {
		if (server == null) {
			server = StubServer.serve(sets);
		}
		controller = Robolectric.buildActivity(screen).setup();
		return controller.get();
	}

	/** Opens the screen and waits until its first question shows and the fetch has ended. */
	private Activity openQuiz(Path sets) throws Exception {
		Activity activity = open(sets);
		StubServer.await(() -> text(activity, R.id.textView1).startsWith("Q no: 1 ")
				&& !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	private String toastShown(Path sets) throws Exception {
		open(sets);
		StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertGameover(Intent started, String ans, String q, String sp) {
		assertEquals(Gameover.class.getName(), started.getComponent().getClassName());
		assertEquals(ans, started.getStringExtra("ans"));
		assertEquals(q, started.getStringExtra("q"));
		assertEquals(sp, started.getStringExtra("sp"));
	}

	@Test
	public void asksEachQuestionOfAFifteenQuestionSetOnceAndScoresIt() throws Exception {
		List<String> rows = Files.readAllLines(SHIPPED_SETS.resolve(set + ".tsv")).subList(0, 15);
		Files.write(folder.getRoot().toPath().resolve(set + ".tsv"), rows);
		Map<String, String[]> unasked = new HashMap<>();
		for (String row : rows) {
			String[] fields = row.split("\t");
			unasked.put(fields[1], fields);
		}
		Activity activity = openQuiz(folder.getRoot().toPath());
		Button submit = activity.findViewById(R.id.finish);
		String first = text(activity, R.id.textView1);

		submit.performClick();
		assertEquals("please select an option", submit.getText().toString());
		assertEquals(first, text(activity, R.id.textView1));

		for (int step = 0; step < 15; step++) {
			String prefix = "Q no: " + (step + 1) + " ";
			String shown = text(activity, R.id.textView1);
			assertTrue(shown, shown.startsWith(prefix));
			String[] row = unasked.remove(shown.substring(prefix.length()));
			assertNotNull("asked again: " + shown, row);
			for (int option = 0; option < 4; option++) {
				assertEquals(row[2 + option], text(activity, OPTIONS[option]));
			}
			int right = Integer.parseInt(row[6]) - 1;
			if (step == 1) {
				activity.findViewById(R.id.button1).performClick();
			} else {
				activity.findViewById(OPTIONS[step == 0 ? right : (right + 1) % 4]).performClick();
				submit.performClick();
			}
		}

		assertGameover(shadowOf(activity).getNextStartedActivity(), "1", "15", "1");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSetOfFewerThanFifteenQuestionsEndsWhenItsQuestionsRunOut() throws Exception {
		List<String> rows = Files.readAllLines(SHIPPED_SETS.resolve(set + ".tsv")).subList(0, 10);
		Files.write(folder.getRoot().toPath().resolve(set + ".tsv"), rows);
		Activity activity = openQuiz(folder.getRoot().toPath());

		for (int step = 0; step < 9; step++) {
			activity.findViewById(R.id.button1).performClick();
		}
		assertTrue(text(activity, R.id.textView1).startsWith("Q no: 10 "));
		activity.findViewById(OPTIONS[0]).performClick();
		activity.findViewById(R.id.finish).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("10", started.getStringExtra("q"));
		assertEquals("9", started.getStringExtra("sp"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aSetOfMoreThanAHundredQuestionsStillRunsAQuiz() throws Exception {
		List<String> shipped = Files.readAllLines(SHIPPED_SETS.resolve(set + ".tsv"));
		List<String> rows = new ArrayList<>();
		for (int n = 0; n < 101; n++) {
			rows.add(shipped.get(n % shipped.size()));
		}
		Files.write(folder.getRoot().toPath().resolve(set + ".tsv"), rows);
		Activity activity = openQuiz(folder.getRoot().toPath());

		for (int step = 0; step < 15; step++) {
			activity.findViewById(R.id.button1).performClick();
		}
		assertGameover(shadowOf(activity).getNextStartedActivity(), "0",
				screen == Cissp_level3.class ? "101" : "100", "15");
	}

	@Test
	public void timerCountsDownOnceAndEndsTheQuizAfterFifteenMinutes() throws Exception {
		Activity activity = openQuiz(SHIPPED_SETS);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());

		looper.idleFor(Duration.ofSeconds(60));
		activity.findViewById(R.id.button1).performClick();
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(timed ? "Time remaining: 13:59 minutes" : "", text(activity, R.id.t1));

		looper.idleFor(Duration.ofMinutes(16));
		if (timed) {
			assertGameover(shadowOf(activity).getNextStartedActivity(), "0", "17", "1");
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Takes a finishing quiz through the rest of its lifecycle, as Android does after finish(). */
	private void destroyFinished() {
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}

	@Test
	public void aQuizThatIsOverOpensNothingWhenItsFifteenMinutesRunOut() throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		Activity left = openQuiz(SHIPPED_SETS);
		left.findViewById(R.id.button4).performClick();
		destroyFinished();
		looper.idleFor(Duration.ofMinutes(16));
		assertNull(shadowOf(left).getNextStartedActivity());

		Activity ended = openQuiz(SHIPPED_SETS);
		for (int step = 0; step < 15; step++) {
			ended.findViewById(R.id.button1).performClick();
		}
		destroyFinished();
		assertGameover(shadowOf(ended).getNextStartedActivity(), "0", "17", "15");
		looper.idleFor(Duration.ofMinutes(16));
		assertNull(shadowOf(ended).getNextStartedActivity());
	}

	@Test
	public void showsErrorErrorWhenTheServerFindsNoQuestions() throws Exception {
		Files.createFile(folder.getRoot().toPath().resolve(set + ".tsv"));

		assertEquals("error error", toastShown(folder.getRoot().toPath()));
		// No timer was started, and leaving the screen must still not crash.
		controller.get().finish();
		destroyFinished();
	}

	@Test
	public void showsItsParseErrorWhenTheReplyIsNotJson() throws Exception {
		// A set that cannot be read makes the server answer with a plain-text error page.
		Files.createDirectory(folder.getRoot().toPath().resolve(set + ".tsv"));

		assertEquals("error errore.printStackTrace();", toastShown(folder.getRoot().toPath()));
	}

	@Test
	public void menuOffersHelpAndExit() throws Exception {
		Activity activity = openQuiz(SHIPPED_SETS);
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Help", menu.findItem(R.id.help).getTitle().toString());
		assertEquals("Exit", menu.findItem(R.id.exit).getTitle().toString());

		activity.onOptionsItemSelected(menu.findItem(R.id.help));
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(help).getMessage().toString().contains("HAPPY LEARNING"));
		clickButton(help, AlertDialog.BUTTON_NEGATIVE, "ok");
		assertFalse(help.isShowing());

		activity.onOptionsItemSelected(menu.findItem(R.id.exit));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Click yes to exit!", shadowOf(exit).getMessage().toString());
		clickButton(exit, AlertDialog.BUTTON_NEGATIVE, "No");
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());

		activity.onOptionsItemSelected(menu.findItem(R.id.exit));
		clickButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE, "Yes");
		assertTrue(activity.isFinishing());
	}

	private static void clickButton(AlertDialog dialog, int which, String label) {
		Button button = dialog.getButton(which);
		assertEquals(label, button.getText().toString());
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void quitButtonLeavesTheQuiz() throws Exception {
		Activity activity = openQuiz(SHIPPED_SETS);

		activity.findViewById(R.id.button4).performClick();

		assertTrue(activity.isFinishing());
	}
}
