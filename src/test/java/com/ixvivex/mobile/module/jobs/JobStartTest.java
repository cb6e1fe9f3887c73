package com.ixvivex.mobile.module.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Collection;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JobStartTest {

	@Before
	public void setUp() {
		AppTestSupport.server();
		App.city = null;
		App.area = null;
		App.jdTypes = null;
		App.orderby = null;
	}

	/** Starts the launcher screen and returns the intent of the screen it opens. */
	private static Intent launch() {
		Activity start = Robolectric.buildActivity(JobStartAct.class).setup().get();
		AppTestSupport.waitFor(start::isFinishing);
		return shadowOf(start).getNextStartedActivity();
	}

	private static int shortcutBroadcasts() {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}

	/** Every name of the server's dictionary entry shows as a row of the drop-down the button opens. */
	private static void assertDropDown(JobListAct act, int button, int list, Collection<String> names) {
		act.findViewById(button).performClick();
		ListView lv = act.findViewById(list);
		ListAdapter adapter = lv.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.append(((TextView) adapter.getView(i, null, lv).findViewById(android.R.id.text1)).getText()).append('|');
		}
		for (String name : names) {
			assertTrue(rows + " lacks " + name, rows.toString().contains(name + "|"));
		}
		assertEquals(names.size(), adapter.getCount());
	}

	@Test
	public void firstLaunchRegistersLoadsDictionaryAndOpensTheCityList() {
		Intent next = launch();
		assertTrue(App.getSharedPreferences().getString(ShareKeys.WXID, "").startsWith("a_"));
		assertEquals(1, shortcutBroadcasts());
		assertEquals("天津", App.city.get("tj"));
		assertEquals(JobListAct.class.getName(), next.getComponent().getClassName());

		JobListAct list = Robolectric.buildActivity(JobListAct.class, next).setup().get();
		ListView rows = list.findViewById(R.id.job_act_joblist_listview);
		AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
		Map<String, String> areas = App.area.get("tj");
		assertDropDown(list, R.id.btn_filter_region, R.id.other_list1, areas.values());
		assertDropDown(list, R.id.btn_filter_category, R.id.other_list2, App.jdTypes.values());
		assertDropDown(list, R.id.btn_more_filter, R.id.other_list, App.orderby.values());

		launch();
		assertEquals("a second launch adds no second shortcut", 1, shortcutBroadcasts());
	}

	@Test
	public void launchWithoutServerStillOpensTheList() {
		String saved = Configure.url_dic;
		Configure.url_dic = "http://127.0.0.1:1/job_website/client/dic.do";
		try {
			Intent next = launch();
			assertEquals(JobListAct.class.getName(), next.getComponent().getClassName());
			assertEquals(null, App.city);
		} finally {
			Configure.url_dic = saved;
		}
	}

	@Test
	public void channelBuildNotYetActiveOpensActivation() {
		Configure.v_type = 1;
		try {
			Intent next = launch();
			assertEquals(ActiveCodeAct.class.getName(), next.getComponent().getClassName());
			assertNotNull(next.getStringExtra("from"));
			App.getSharedPreferences().edit().putInt(ShareKeys.IS_ACTIVE, 1).commit();
			assertFalse(ActiveCodeAct.class.getName().equals(launch().getComponent().getClassName()));
		} finally {
			Configure.v_type = 0;
		}
	}
}
