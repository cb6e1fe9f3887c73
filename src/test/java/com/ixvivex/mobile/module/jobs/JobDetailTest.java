/*
 * End-to-end tests that walk the app from its start activity to the job list, into a job's detail,
 * and from there to the company page, the company's jobs, the map, the questions and the
 * application. Each activity is built with Robolectric from the intent the previous one started
 * (next). AppTestSupport.waitFor covers the network calls made to the shared JobServer, and the
 * tests read back the questions and applications that server recorded. Results between activities
 * are handed back with receiveResult. Row 0 of the list is job 101 and row 2 is job 111.
 */
package com.ixvivex.mobile.module.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixvivex.mobile.AppTestSupport;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.entity.ConsultItem;
import com.ixvivex.mobile.entity.JdItem;
import com.ixvivex.mobile.module.jobs.activity.JobApplySuccessAct;
import com.ixvivex.mobile.module.jobs.activity.JobComAllJobAct;
import com.ixvivex.mobile.module.jobs.activity.JobCompanyDetailAct;
import com.ixvivex.mobile.module.jobs.activity.JobCompanyLocationAct;
import com.ixvivex.mobile.module.jobs.activity.JobConsultListAct;
import com.ixvivex.mobile.module.jobs.activity.JobDetailAct;
import com.ixvivex.mobile.module.jobs.activity.JobListAct;
import com.ixvivex.mobile.module.jobs.activity.JobResumeEditAct;
import com.ixvivex.mobile.module.jobs.activity.JobStartAct;
import com.ixvivex.mobile.module.usercenter.activity.LoginAct;
import com.ixvivex.mobile.module.usercenter.activity.LoginPsdAct;
import com.ixvivex.mobile.view.custom.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.JobServer;

/** A job's detail, company, map, questions and application, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
	/**
	 * The server comes from AppTestSupport and is shared across tests, so its lists of questions
	 * and applications grow from test to test. The tests read only the last entry.
	 */
	private JobServer server;

	@Before
	public void setUp() {
		// Runs before any activity is built, so the app's base URL already points at this server
		// when an activity first reads it.
		server = AppTestSupport.server();
	}

	/** 从启动页到职位列表，点第 row 行，返回打开的职位详情 */
	private JobDetailAct openFromList(int row) {
		// The start activity opens the list by itself once its startup work is done. waitFor runs
		// the looper until that intent is queued.
		Activity start = Robolectric.buildActivity(JobStartAct.class).setup().get();
		AppTestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		JobListAct list = Robolectric.buildActivity(JobListAct.class, shadowOf(start).getNextStartedActivity()).setup().get();
		ListView rows = list.findViewById(R.id.job_act_joblist_listview);
		// The wait ends only when the requested row exists, that is, the count is greater than
		// row.
		AppTestSupport.waitFor(() -> rows.getAdapter().getCount() > row);
		rows.performItemClick(null, row, row);
		return (JobDetailAct) next(list, JobDetailAct.class);
	}

	/** 等 from 打开下一个页面，按它的 Intent 建起来 */
	private Activity next(Activity from, Class<? extends Activity> cls) {
		AppTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// Unlike peek, get takes the intent off the queue. Building the new activity with that
		// intent passes its extras along.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 登录页 -> 密码登录 zhangsan，把结果交回登录页，返回登录页交给调用者的结果 */
	private Intent login(LoginAct login) {
		login.findViewById(R.id.rl_login_psd).performClick();
		// Peeked before next() consumes it, because receiveResult needs the original request
		// intent.
		Intent psdIntent = shadowOf(login).peekNextStartedActivity();
		LoginPsdAct psd = (LoginPsdAct) next(login, LoginPsdAct.class);
		((EditText) psd.findViewById(R.id.login_username)).setText("zhangsan");
		((EditText) psd.findViewById(R.id.login_psd)).setText("123456");
		psd.findViewById(R.id.rl_login).performClick();
		AppTestSupport.waitFor(psd::isFinishing);
		// The password page's result is delivered back to the login page, which should then finish
		// with result code 328 and pass on its own result intent.
		shadowOf(login).receiveResult(psdIntent, shadowOf(psd).getResultCode(), shadowOf(psd).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(328, shadowOf(login).getResultCode());
		return shadowOf(login).getResultIntent();
	}

	/**
	 * Taps a row that opens a list dialog, then clicks the item at the given index in the most
	 * recent AlertDialog.
	 */
	private static void pick(Activity a, int row, int item) {
		a.findViewById(row).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(d).clickOnItem(item);
	}

	@Test
	public void detailShowsEveryFieldTagsAndRelatedJobs() throws Exception {
		JobDetailAct d = openFromList(0); // 101 装配普工
		assertEquals("装配普工", text(d, R.id.jdtitle));
		assertEquals("职位 : 普工", text(d, R.id.jdchildtype));
		assertEquals("发布 : 2013-10-12 09:30", text(d, R.id.refreshtime));
		assertEquals("3000-4500元/月", text(d, R.id.jdsalary));
		assertEquals("条件 : 男女不限 | 初中以上 | 经验不限 | 18-40岁", text(d, R.id.jdrequire));
		assertEquals("负责机床零部件的装配与检验。\n\n有师傅带，无经验可学。", text(d, R.id.jddescription).trim());
		assertEquals("公司 : 天津滨海精密机械有限公司", text(d, R.id.compname));
		assertEquals("滨海精机集团", text(d, R.id.custname));
		assertEquals("天津市滨海新区黄海路88号", text(d, R.id.jdaddress));
		FlowLayout tags = d.findViewById(R.id.welfare_view);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tags.getChildCount(); i++)
			sb.append(((TextView) tags.getChildAt(i)).getText()).append(' ');
		assertEquals("包吃 包住 五险 加班费 长白班 ", sb.toString());

		// The related list has five rows. Each row is measured with spec 0, which is UNSPECIFIED,
		// and the heights are summed. The list's height must be at least that sum, so every
		// related row is visible without scrolling.
		ListView related = d.findViewById(R.id.job_detail_list);
		assertEquals(5, related.getAdapter().getCount());
		int h = 0;
		for (int i = 0; i < 5; i++) {
			View row = related.getAdapter().getView(i, null, related);
			row.measure(0, 0);
			h += row.getMeasuredHeight();
		}
		assertTrue(h > 0 && related.getHeight() >= h);

		String title = ((JdItem) related.getAdapter().getItem(0)).getJdTitle();
		// Opening a related job starts a new detail page and finishes the current one.
		related.performItemClick(null, 0, 0);
		JobDetailAct other = (JobDetailAct) next(d, JobDetailAct.class);
		assertTrue(d.isFinishing());
		assertEquals(title, text(other, R.id.jdtitle));
	}

	@Test
	public void companyShowsItselfAndItsJobsOfThatType() {
		JobDetailAct d = openFromList(0); // 101，公司 1，type 0
		d.findViewById(R.id.company_info_view).performClick();
		Activity comp = next(d, JobCompanyDetailAct.class);
		assertEquals("天津滨海精密机械有限公司", text(comp, R.id.tv_compName));
		assertEquals("滨海精机集团", text(comp, R.id.tv_custName));
		assertEquals("民营", text(comp, R.id.tv_compType));
		assertEquals("500-999人", text(comp, R.id.tv_compScale));
		assertEquals("机械制造", text(comp, R.id.tv_compIndustry));
		assertEquals("天津市滨海新区黄海路88号", text(comp, R.id.tv_compAddr));
		assertTrue(text(comp, R.id.tv_compIntroduction).startsWith("专业生产数控机床零部件"));
		comp.findViewById(R.id.btn_job_com_search).performClick();
		Activity all = next(comp, JobComAllJobAct.class);
		ListView lv = all.findViewById(R.id.listview_job_comalljob);
		// The adapter is set only after the company's jobs arrive from the server.
		AppTestSupport.waitFor(() -> lv.getAdapter() != null);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(((JdItem) lv.getAdapter().getItem(i)).getJdId()).append(' ');
		assertEquals("101 102 103 ", sb.toString()); // 公司 1 的 type 0 职位，111 是 type 1
	}

	@Test
	public void mapOpensOnTheJobsCoordinates() throws Exception {
		JobDetailAct d = openFromList(0);
		d.findViewById(R.id.company_address_view).performClick();
		Activity map = next(d, JobCompanyLocationAct.class);
		MapController c = ((MapView) map.findViewById(R.id.myLocationMapView1)).getController();
		// The map's center is read from a private field through reflection. Latitude and longitude
		// are in millionths of a degree.
		Field f = MapController.class.getDeclaredField("center");
		f.setAccessible(true);
		GeoPoint p = (GeoPoint) f.get(c);
		assertEquals(39030200, p.getLatitudeE6());
		assertEquals(117710500, p.getLongitudeE6());

		JobDetailAct bare = Robolectric.buildActivity(JobDetailAct.class).setup().get(); // 没带详情
		bare.findViewById(R.id.company_address_view).performClick();
		assertNull(shadowOf(bare).getNextStartedActivity());
	}

	@Test
	public void questionsListLoginThenAsk() {
		JobDetailAct d = openFromList(0);
		d.findViewById(R.id.btn_consult).performClick();
		JobConsultListAct q = (JobConsultListAct) next(d, JobConsultListAct.class);
		ListView lv = q.findViewById(R.id.listview_consult);
		AppTestSupport.waitFor(() -> lv.getAdapter() != null);
		View row = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		assertEquals("李先生：请问包住的宿舍几人一间？", ((TextView) row.findViewById(R.id.tv_ask)).getText().toString());
		assertEquals("公司客服：宿舍4-6人一间，有空调和热水。", ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());

		q.findViewById(R.id.btn_consult_iask).performClick(); // 未登录：先登录
		login((LoginAct) next(q, LoginAct.class));
		q.findViewById(R.id.btn_consult_iask).performClick(); // 露出输入框
		assertEquals(View.VISIBLE, q.findViewById(R.id.ed_consult).getVisibility());
		((EditText) q.findViewById(R.id.ed_consult)).setText("请问晚上需要加班吗");
		q.findViewById(R.id.btn_consult_iask).performClick();
		// The question just posted appears at the top of the list once the server accepts it.
		AppTestSupport.waitFor(() -> ((ConsultItem) lv.getAdapter().getItem(0)).getQuestion().equals("请问晚上需要加班吗"));
		JobServer.Question last = server.questions().get(server.questions().size() - 1);
		assertEquals(101, last.jdId);
		assertEquals("zhangsan", last.user);
		EditText ed = q.findViewById(R.id.ed_consult);
		// The input is cleared only after a successful post.
		assertEquals("", ed.getText().toString());

		// The static URL is pointed at a port nothing listens on, then restored in finally so
		// later tests reach the server again.
		String saved = Configure.url_consult;
		Configure.url_consult = "http://127.0.0.1:1/job_website/client/jd/consult.do"; // 连不上
		try {
			ed.setText("请问周末休息吗");
			q.findViewById(R.id.btn_consult_iask).performClick();
			AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络连接失败"));
			assertEquals("请问周末休息吗", ed.getText().toString()); // 问题还在，可再提交
		} finally {
			Configure.url_consult = saved;
		}
	}

	@Test
	public void applyLogsInFillsResumeAndOpensRecommendedJob() throws Exception {
		// With no resume on the user, the application goes through the resume form.
		server.user("zhangsan").resume = null; // 没有简历的用户
		JobDetailAct d = openFromList(2); // 111 临时包装工（日结），type 1
		d.findViewById(R.id.btn_yingpin).performClick();
		// Peeked so that receiveResult can match the login request while next() consumes it.
		Intent loginIntent = shadowOf(d).peekNextStartedActivity();
		Intent result = login((LoginAct) next(d, LoginAct.class));
		// Delivering the login result to the detail page makes it open the resume form.
		shadowOf(d).receiveResult(loginIntent, 328, result);
		JobResumeEditAct edit = (JobResumeEditAct) next(d, JobResumeEditAct.class);
		((EditText) edit.findViewById(R.id.ed_name)).setText("王小明");
		((EditText) edit.findViewById(R.id.ed_tel)).setText("13912345678");
		// Each index selects a dialog entry; the assertion below reads the choices back as sex,
		// birth year and education.
		pick(edit, R.id.ll_gender, 0);
		pick(edit, R.id.ll_birth, 8);
		pick(edit, R.id.ll_education, 1);
		pick(edit, R.id.ll_experience, 0);
		pick(edit, R.id.ll_province, 0);
		edit.findViewById(R.id.btn_resume_submit_create).performClick();
		JobApplySuccessAct ok = (JobApplySuccessAct) next(edit, JobApplySuccessAct.class);
		// The newest application recorded by the server is the one submitted just above.
		JobServer.Application a = server.applications().get(server.applications().size() - 1);
		assertEquals(111, a.jdId);
		assertEquals(1, a.type); // catch/candidates.do
		assertEquals("王小明 男 1990 高中", a.name + " " + a.sex + " " + a.birthday + " " + a.edu);

		ListView lv = ok.findViewById(R.id.lv_job);
		// Header rows come first in the list, so the first recommended job sits at
		// getHeaderViewsCount().
		JdItem first = (JdItem) lv.getItemAtPosition(lv.getHeaderViewsCount());
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Activity det = next(ok, JobDetailAct.class);
		assertEquals(first.getJdTitle(), text(det, R.id.jdtitle));
	}
}
