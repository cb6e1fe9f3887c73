/*
 * Drives the job list screen from the app's launch: each test starts JobStartAct, follows the
 * intent it fires into JobListAct, and waits for the first page from the server that
 * AppTestSupport.server() sets up. startApp fills the shared controller, activity and ListView
 * fields, so it must run before any other helper. Scrolling is done with setSelection plus a
 * forced measure and layout, then a direct idle call to the list's scroll listener.
 * Pull-to-refresh is a run of raw touch events, and filters are dropdown ListViews opened by their
 * buttons and chosen with performItemClick. Assertions read the adapter's JdItem rows.
 */
package com.ixvivex.mobile.module.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivex.mobile.AppTestSupport;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.module.jobs.activity.JobCityAct;
import com.ixvivex.mobile.module.jobs.activity.JobListAct;
import com.ixvivex.mobile.module.jobs.activity.JobStartAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The job list, its filters and the city choice, from the app's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class JobListTest {
	/**
	 * Kept as the controller, not only the activity, so the city test can pause and stop this same
	 * list and later bring it back through restart, start and resume.
	 */
	private ActivityController<JobListAct> list;
	private JobListAct act;
	private ListView rows;

	@Before
	public void setUp() {
		// Every helper below talks to this server, so it is started before each test.
		AppTestSupport.server();
	}

	/** 启动页加载字典后打开职位列表，等第一页 */
	private void startApp() {
		Activity start = Robolectric.buildActivity(JobStartAct.class).setup().get();
		// The start screen fires its next intent only after its asynchronous dictionary load, so
		// waitFor polls for the intent instead of reading it at once.
		AppTestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(JobListAct.class.getName(), next.getComponent().getClassName());
		// The list is built from the exact intent the start screen fired, so it sees whatever that
		// intent carries.
		list = Robolectric.buildActivity(JobListAct.class, next).setup();
		act = list.get();
		rows = act.findViewById(R.id.job_act_joblist_listview);
		// A non-empty adapter is the sign that the first page has arrived; every test relies on
		// this before it asserts.
		AppTestSupport.waitFor(() -> rows.getAdapter().getCount() > 0);
	}

	private List<String> titles() {
		List<String> l = new ArrayList<String>();
		// Reads straight from the adapter, whose items are JdItem, so the order is the order the
		// list shows.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			l.add(((JdItem) rows.getAdapter().getItem(i)).getJdTitle());
		return l;
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** 滚到第 n 行并重新布局，不放行主线程上排着的请求结果 */
	private void scrollTo(int n) {
		rows.setSelection(n);
		// Measures at the current width and height with EXACTLY and lays out in the same bounds,
		// so only the children move to the selected row and the list's visible positions are
		// updated.
		rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
	}

	/** 滚到最后一行（或第一行）停下 */
	private void scrollStops(boolean atEnd) {
		// An index of rows.getCount() - 1 puts the last row on screen, which is the case the
		// list's paging check treats as reaching the end.
		scrollTo(atEnd ? rows.getCount() - 1 : 0);
		// The listener is taken from the shadow and called directly with IDLE, the state in which
		// the list decides whether to request another page.
		shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** 等在途的请求都回来，行数不再变 */
	private void settled(int count) throws InterruptedException {
		// The sleep gives any in-flight request time to come back, and idle() then runs its posted
		// result, so a page requested by mistake would change the count before the assertion.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(count, rows.getAdapter().getCount());
	}

	private void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now; x is fixed at 100 and metaState is 0, so only the
		// action and y vary between calls.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	/** 打开下拉框，返回其中标成选中色的一项 */
	private String openAndMarked(int button, int listId) {
		act.findViewById(button).performClick();
		ListView lv = act.findViewById(listId);
		// The dropdown must be visible after the click, or the colour check would read a closed
		// list.
		assertEquals(View.VISIBLE, lv.getVisibility());
		int blue = act.getResources().getColor(R.color.color_blue);
		String marked = null;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row is rendered fresh through getView with no recycled view, so its text colour
			// reflects the adapter's current choice.
			TextView t = lv.getAdapter().getView(i, null, lv).findViewById(android.R.id.text1);
			// Compares against color_blue; if several rows matched, the last one would be
			// returned, and null is returned if none does.
			if (t.getCurrentTextColor() == blue) marked = t.getText().toString();
		}
		return marked;
	}

	/** 打开下拉框（再点一次收起），返回第 n 项的文字 */
	private String label(int button, int listId, int n) {
		act.findViewById(button).performClick();
		ListView lv = act.findViewById(listId);
		String s = ((TextView) lv.getAdapter().getView(n, null, lv).findViewById(android.R.id.text1)).getText().toString();
		// The second click closes the dropdown again, so the next helper starts with every
		// dropdown closed.
		act.findViewById(button).performClick();
		return s;
	}

	private void choose(int button, int listId, String label) {
		act.findViewById(button).performClick();
		ListView lv = act.findViewById(listId);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (label.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
				// Clicks the matching row. Position and id are both i, so the adapter's row id is
				// not relied on.
				lv.performItemClick(row, i, i);
				// The shared category_layout container must hide after a choice, and the button
				// must take the chosen label as its text.
				assertEquals(View.GONE, act.findViewById(R.id.category_layout).getVisibility());
				assertEquals(label, ((Button) act.findViewById(button)).getText().toString());
				return;
			}
		}
		// Reached only when no row's text equals the label.
		throw new AssertionError("no " + label);
	}

	private void reloaded() {
		// A filter reload ends in one of two ways: the tips view hides because rows are shown, or
		// the tips text begins with the no-data message.
		AppTestSupport.waitFor(() -> act.findViewById(R.id.tips).getVisibility() == View.GONE
				|| text(R.id.tips_context).startsWith("没有"));
	}

	/** 回到顶部下拉过头部再松手 */
	private void pull() {
		// The pull has to start from the top row, since the refresh view reacts to a drag that
		// begins at the head of the list.
		scrollTo(0);
		View pull = act.findViewById(R.id.job_act_joblist_pull_refresh_view);
		// The drag goes from y 50 through 150 to 300 and is released at 300, which is 250 pixels
		// down, past the header.
		touch(pull, MotionEvent.ACTION_DOWN, 50);
		touch(pull, MotionEvent.ACTION_MOVE, 150);
		touch(pull, MotionEvent.ACTION_MOVE, 300);
		touch(pull, MotionEvent.ACTION_UP, 300);
	}

	@Test
	public void listPagesRefreshesAndEndsOnLastPage() throws Exception {
		startApp();
		assertEquals("天津", text(R.id.job_act_joblist_title));
		assertEquals(10, rows.getAdapter().getCount());
		// The first row is Tianjin's newest job, which shows that the list is sorted newest first.
		assertEquals("装配普工", titles().get(0)); // 天津最新的一条

		scrollStops(false); // 没滚到底：不加载
		// Ten rows still, so stopping anywhere other than the last row did not request a page.
		settled(10);
		pull();
		scrollStops(true); // 刷新中：不另要一页
		// Ten rows still, so stopping at the end while a refresh runs did not request another
		// page.
		settled(10);

		scrollStops(true); // 第二页：天津共 14 条
		scrollStops(true); // 加载中再停一次，不重复要
		// The first page has 10 rows and Tianjin has 14 jobs in all, so the second page adds 4.
		// The second stop while that page loads must not add a duplicate, which settled(14)
		// confirms.
		AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 14);
		settled(14);
		assertEquals(View.GONE, act.findViewById(R.id.tips).getVisibility());
		assertEquals("小时工保洁", titles().get(13));
		// A third stop after the last page only shows a toast.
		scrollStops(true); // 已是最后一页
		assertEquals("最后一页", ShadowToast.getTextOfLatestToast());

		pull();
		// A pull reloads from page one, so the list drops back to 10 rows.
		AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 10);
		assertEquals("装配普工", titles().get(0));
		// Once it has refreshed, the list's next page counter starts again at 2, so the same 4
		// rows come back.
		scrollStops(true); // 刷新后接着要的又是第 2 页
		AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 14);
		assertEquals("小时工保洁", titles().get(13));
	}

	@Test
	public void filtersMarkChoiceRelabelAndReload() throws Exception {
		startApp();
		// The first entry of both the region list and the category list is the no-limit choice,
		// and the order dropdown starts marked on newest.
		assertEquals("不限", label(R.id.btn_filter_region, R.id.other_list1, 0));
		assertEquals("不限", label(R.id.btn_filter_category, R.id.other_list2, 0));
		assertEquals("最新发布", openAndMarked(R.id.btn_more_filter, R.id.other_list));
		act.findViewById(R.id.btn_more_filter).performClick(); // 再点一次收起

		choose(R.id.btn_filter_region, R.id.other_list1, "河西区");
		reloaded();
		// Only two Tianjin jobs fall in this district.
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(titles().contains("保洁员"));
		choose(R.id.btn_filter_region, R.id.other_list1, "不限");
		reloaded();
		HashSet<String> areas = new HashSet<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			areas.add(((JdItem) rows.getAdapter().getItem(i)).getJdAddrArea());
		// The set is printed on failure; more than one distinct area shows that the district
		// filter was really lifted.
		assertTrue(areas.toString(), areas.size() > 1);
		choose(R.id.btn_filter_region, R.id.other_list1, "河西区");
		reloaded();
		// The order choice keeps the district filter, so the two district rows come back sorted by
		// pay.
		choose(R.id.btn_more_filter, R.id.other_list, "薪资最高");
		reloaded();
		assertEquals("[宴会服务员（兼职）, 保洁员]", titles().toString());
		// Every dropdown keeps marking its current choice after the reload.
		assertEquals("河西区", openAndMarked(R.id.btn_filter_region, R.id.other_list1));
		assertEquals("薪资最高", openAndMarked(R.id.btn_more_filter, R.id.other_list));

		choose(R.id.btn_filter_category, R.id.other_list2, "司机");
		reloaded();
		// This category has no rows in the district, so the list is empty and the no-data tip
		// shows.
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals("没有相关的数据...", text(R.id.tips_context));
		assertEquals("司机", openAndMarked(R.id.btn_filter_category, R.id.other_list2));
	}

	@Test
	public void cityChoiceReloadsListWithThatCitysAreas() throws Exception {
		startApp();
		act.findViewById(R.id.job_act_joblist_city_rl).performClick();
		// Clicking the city row starts JobCityAct. The list is then paused and stopped, as it
		// would be while covered.
		Intent i = shadowOf(act).getNextStartedActivity();
		list.pause().stop();
		JobCityAct city = Robolectric.buildActivity(JobCityAct.class, i).setup().get();
		ListView cities = city.findViewById(R.id.listview_jobcity);
		List<String> names = new ArrayList<String>();
		for (int n = 0; n < cities.getAdapter().getCount(); n++)
			names.add(((TextView) cities.getAdapter().getView(n, null, cities).findViewById(R.id.city_name)).getText().toString());
		assertEquals("[天津, 深圳, 东莞]", names.toString());
		// Picks position 1, the second city. A null row view is accepted by performItemClick.
		cities.performItemClick(null, 1, 1);
		assertTrue(city.isFinishing());

		// Bringing the list back to the front makes it reload for the chosen city, which has 6
		// jobs.
		list.restart().start().resume();
		AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 6);
		assertEquals("深圳", text(R.id.job_act_joblist_title));
		assertEquals("电子厂普工", titles().get(0));
		// Index 0 is the no-limit entry, so index 1 is the chosen city's first area. The list
		// holds that entry plus four areas, five in all.
		assertEquals("福田区", label(R.id.btn_filter_region, R.id.other_list1, 1));
		assertEquals(5, ((ListView) act.findViewById(R.id.other_list1)).getAdapter().getCount());
	}
}
