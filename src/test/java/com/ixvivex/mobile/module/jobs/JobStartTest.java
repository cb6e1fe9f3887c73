/*
 * Tests JobStartAct's launch work: registering a device id, sending a one-time shortcut broadcast,
 * loading the city dictionary, and choosing the next screen. setUp clears App's static dictionary
 * fields, so assertions show what this launch filled in. launch() runs the start screen until it
 * finishes and returns the intent it fired. Tests that change static Configure values restore them
 * in finally.
 */
package com.ixvivex.mobile.module.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixvivex.mobile.App;
import com.ixvivex.mobile.AppTestSupport;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.module.jobs.activity.JobListAct;
import com.ixvivex.mobile.module.jobs.activity.JobStartAct;
import com.ixvivex.mobile.module.usercenter.activity.ActiveCodeAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobStartTest {

	@Before
	public void setUp() {
		AppTestSupport.server();
		// These App fields are static, so they are cleared here for each test to start with
		// nothing loaded.
		App.city = null;
		App.area = null;
		App.jdTypes = null;
		App.orderby = null;
	}

	/** Starts the launcher screen and returns the intent of the screen it opens. */
	private static Intent launch() {
		Activity start = Robolectric.buildActivity(JobStartAct.class).setup().get();
		// The start screen finishes only after choosing its next screen, so finishing is the sign
		// its work is done.
		AppTestSupport.waitFor(start::isFinishing);
		return shadowOf(start).getNextStartedActivity();
	}

	private static int shortcutBroadcasts() {
		int n = 0;
		// Counts only broadcasts sent through the application with the launcher's INSTALL_SHORTCUT
		// action.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void firstLaunchRegistersLoadsDictionaryAndOpensTheCityList() {
		Intent next = launch();
		// A first launch stores a device id in WXID with the prefix "a_".
		assertTrue(App.getSharedPreferences().getString(ShareKeys.WXID, "").startsWith("a_"));
		assertEquals(1, shortcutBroadcasts());
		// The dictionary maps the city code "tj" to its Chinese name.
		assertEquals("天津", App.city.get("tj"));
		assertEquals(JobListAct.class.getName(), next.getComponent().getClassName());

		JobListAct list = Robolectric.buildActivity(JobListAct.class, next).setup().get();
		ListView rows = list.findViewById(R.id.job_act_joblist_listview);
		// The first page of 10 rows shows the intent leads to a working list.
		AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);

		launch();
		// The second launch reads what the first stored, so it must not broadcast again.
		assertEquals("a second launch adds no second shortcut", 1, shortcutBroadcasts());
	}

	@Test
	public void launchWithoutServerStillOpensTheList() {
		String saved = Configure.url_dic;
		// A local address on port 1, where the dictionary request fails.
		Configure.url_dic = "http://127.0.0.1:1/job_website/client/dic.do";
		try {
			Intent next = launch();
			assertEquals(JobListAct.class.getName(), next.getComponent().getClassName());
			// The dictionary never loaded, so App.city stays null, yet the start screen still
			// opens the list.
			assertEquals(null, App.city);
		} finally {
			Configure.url_dic = saved;
		}
	}

	@Test
	public void channelBuildNotYetActiveOpensActivation() {
		// v_type 1 marks a channel build, which is checked for activation before the list opens.
		Configure.v_type = 1;
		try {
			Intent next = launch();
			assertEquals(ActiveCodeAct.class.getName(), next.getComponent().getClassName());
			// The activation screen is told where it was opened from.
			assertNotNull(next.getStringExtra("from"));
			App.getSharedPreferences().edit().putInt(ShareKeys.IS_ACTIVE, 1).commit();
			// Once IS_ACTIVE is 1, a launch no longer goes to activation.
			assertFalse(ActiveCodeAct.class.getName().equals(launch().getComponent().getClassName()));
		} finally {
			Configure.v_type = 0;
		}
	}
}
