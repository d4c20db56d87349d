/*
 * Robolectric tests of the test list and test detail screens, with no server involved.
 * tapSecondQingganTest copies stubs/data/qinggan.xml into files/alltest under the app's files
 * directory, opens the qinggan list, checks the first two row titles and clicks the second row. It
 * returns the Intent that click started, and later tests reuse it to launch the detail screen. The
 * detail tests check the question and option text, the result for a chosen option, the ball images
 * that mark the choice, and a counter kept in the testfile preferences.
 */
package com.beldevik.alltest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldevik.alltest.util.QingGanTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TakingATestTest {

	private TestListActivity openList(int type) {
		// The list screen takes its category from the int extra "type", with values such as
		// TestListActivity.QINGGAN.
		return Robolectric.buildActivity(TestListActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	/** Puts the stand-in's qinggan file where the app keeps it, opens that list and taps its second test. */
	private Intent tapSecondQingganTest() throws Exception {
		// Robolectric mounts no external storage, so the app keeps its files under files/alltest/.
		File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alltest");
		folder.mkdirs();
		// Without a replace option, Files.copy fails if the target exists, so this helper can run
		// only once per test.
		Files.copy(new File("stubs/data/qinggan.xml").toPath(), new File(folder, "qinggan.xml").toPath());
		TestListActivity list = openList(TestListActivity.QINGGAN);
		ListView listView = (ListView) list.findViewById(R.id.foodListView);
		// The casts rely on each row's root view being the TextView; setup has already laid the
		// rows out by this point.
		assertEquals("你的恋爱观", ((TextView) listView.getChildAt(0)).getText().toString());
		assertEquals("你会为爱改变吗", ((TextView) listView.getChildAt(1)).getText().toString());
		shadowOf(listView).performItemClick(1);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void listShowsTheCategoryFileAndOpensTheTappedTest() throws Exception {
		Intent intent = tapSecondQingganTest();
		assertEquals(TestDetailActivity.class.getName(), intent.getComponent().getClassName());
		QingGanTest test = intent.getParcelableExtra("qingGanTest");
		assertEquals("你会为爱改变吗", test.getTitle());
		assertEquals("你很有主见。", test.getSelectShowStrings()[1]);
	}

	@Test
	public void missingCategoryFileGivesTheFailureToast() {
		// No xingge file was copied, so loading fails and the toast text starts with the failure
		// prefix.
		openList(TestListActivity.XINGGE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载失败"));
	}

	/**
	 * Returns the drawable resource id the ImageView was given, which shows which ball marks which
	 * option.
	 */
	private int ball(TestDetailActivity detail, int id) {
		return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Choosing option B and asking for the result hides contentlay, shows B's result at index 1,
	 * puts hongseqiu on ImageB and leaves huiseqiu on ImageA.
	 */
	@Test
	public void chosenOptionGivesItsResultAndResetStartsAgain() throws Exception {
		TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class, tapSecondQingganTest()).setup().get();
		assertEquals("恋人不喜欢你的爱好，你会？", ((TextView) detail.findViewById(R.id.question)).getText().toString());
		assertEquals("坚持", ((TextView) detail.findViewById(R.id.selB)).getText().toString());
		detail.findViewById(R.id.ImageB).performClick();
		detail.findViewById(R.id.resultBtn).performClick();
		assertEquals(View.GONE, detail.findViewById(R.id.contentlay).getVisibility());
		assertEquals("你很有主见。", ((TextView) detail.findViewById(R.id.result)).getText().toString());
		assertEquals(R.drawable.hongseqiu, ball(detail, R.id.ImageB));
		assertEquals(R.drawable.huiseqiu, ball(detail, R.id.ImageA));

		// Reset shows contentlay again, hides resultlay and moves hongseqiu back to ImageA, so
		// asking again shows a result other than B's.
		detail.findViewById(R.id.resetBtn).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.contentlay).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.resultlay).getVisibility());
		assertEquals(R.drawable.hongseqiu, ball(detail, R.id.ImageA));
		assertEquals(R.drawable.huiseqiu, ball(detail, R.id.ImageB));
		detail.findViewById(R.id.resultBtn).performClick();
		assertEquals("你愿意为爱付出。", ((TextView) detail.findViewById(R.id.result)).getText().toString());
	}

	/**
	 * Each start of the detail screen adds one to the int loginNo in testfile, so two starts in a
	 * fresh app give 2.
	 */
	@Test
	public void eachOpeningIsCounted() throws Exception {
		Intent intent = tapSecondQingganTest();
		Robolectric.buildActivity(TestDetailActivity.class, intent).setup();
		Robolectric.buildActivity(TestDetailActivity.class, intent).setup();
		assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("testfile", Context.MODE_PRIVATE).getInt("loginNo", 0));
	}
}
