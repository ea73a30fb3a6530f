package com.evridor;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizServerTest {

	private static final String[] FIELDS = {"qno", "question", "opt1", "opt2", "opt3", "opt4", "ans"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Path sets;
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		sets = folder.getRoot().toPath();
		server = StubServer.serve(sets);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static JSONObject fetch(String script) {
		return new JSONParser().makeHttpRequest("http://www.quizserver.example/quiz/" + script, "GET",
				new ArrayList<>());
	}

	@Test
	public void answersAScriptWithTheRowsOfItsSet() throws Exception {
		List<String> rows = Arrays.asList("1\tWhat does \"ACL\" stand for?\tAccess control list\tA\\B\tC\tD\t1",
				"2\tWhich port does SSH use?\t23\t22\t80\t443\t2");
		Files.write(sets.resolve("question_ccna1.tsv"), rows);

		JSONObject reply = fetch("question_ccna1.php");

		assertEquals(1, reply.getInt("success"));
		JSONArray questions = reply.getJSONArray("questions");
		assertEquals(rows.size(), questions.length());
		for (int i = 0; i < rows.size(); i++) {
			String[] row = rows.get(i).split("\t");
			for (int field = 0; field < FIELDS.length; field++) {
				assertEquals(row[field], questions.getJSONObject(i).getString(FIELDS[field]));
			}
		}
	}

	@Test
	public void answersAnEmptyOrUnknownSetWithSuccessZero() throws Exception {
		Files.createFile(sets.resolve("question_ccna2.tsv"));

		for (String script : new String[] {"question_ccna2.php", "question_none.php"}) {
			JSONObject reply = fetch(script);
			assertEquals(script, 0, reply.getInt("success"));
			assertEquals("No questions found", reply.getString("message"));
		}
	}
}
