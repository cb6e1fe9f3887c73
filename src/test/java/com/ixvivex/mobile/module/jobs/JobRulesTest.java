/*
 * Checks single-screen rules in the jobs module, building each activity directly with the intent
 * extras it needs. setUp starts JobServer and writes a user id and name into shared preferences,
 * so screens that require a login accept these taps. Effects that reach the server are read back
 * from JobServer's records, questions and applications, which shows that a refused tap sent
 * nothing. tap resets ShadowToast before it clicks, so each assertion sees only the toast from
 * that click.
 */
package com.ixvivex.mobile.module.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivex.mobile.App;
import com.ixvivex.mobile.AppTestSupport;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.UserInfoItem;
import com.ixvivex.mobile.entity.res.JdDetailRes;
import com.ixvivex.mobile.module.jobs.activity.JobApplySuccessAct;
import com.ixvivex.mobile.module.jobs.activity.JobConsultListAct;
import com.ixvivex.mobile.module.jobs.activity.JobDetailAct;
import com.ixvivex.mobile.module.jobs.activity.JobListAct;
import com.ixvivex.mobile.module.jobs.activity.JobResumeEditAct;
import com.ixvivex.mobile.module.jobs.activity.JobResumeSubmitAct;
import com.ixvivex.mobile.module.jobs.activity.JobStartAct;
import com.ixvivex.mobile.util.GsonMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubserver.JobServer;

/** The rules the jobs rest on: list tips and paging, question checks, resume form checks, toResme's routing. */
@RunWith(RobolectricTestRunner.class)
public class JobRulesTest {
	/**
	 * Read to count stored questions and to fetch the last application.
	 */
	private JobServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.server();
		// commit() writes synchronously, so a screen built right after this sees the logged-in
		// user.
		App.getSharedPreferences().edit().putLong(ShareKeys.UID, 1).putString(ShareKeys.UCNAME, "zhangsan").commit();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void tap(Activity a, int id, String expectedTip) {
		// After the reset, getTextOfLatestToast returns null when the click shows no toast,
		// instead of an older toast's text.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		assertEquals(expectedTip, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listShowsLoadingThenErrorAndRetryLoads() throws Exception {
		String saved = Configure.url_joblist;
		// Port 0 picks any free port. The socket accepts the connection but never answers, so the
		// list stays in its loading state for the first assertions.
		ServerSocket silent = new ServerSocket(0); // 接住连接却不答复
		// Configure.url_joblist is static, so the old value is saved and restored in finally for
		// the tests that run later.
		Configure.url_joblist = "http://127.0.0.1:" + silent.getLocalPort() + "/job_website/client/index.do";
		try {
			JobListAct act = Robolectric.buildActivity(JobListAct.class).setup().get();
			assertEquals(View.VISIBLE, act.findViewById(R.id.tips).getVisibility());
			assertEquals("正在获取数据...", text(act, R.id.tips_context));
			// Closing the socket ends the pending request with an error, which the list reports by
			// showing its try-again button.
			silent.close();
			AppTestSupport.waitFor(() -> act.findViewById(R.id.tips_try_agent).getVisibility() == View.VISIBLE);
			// Restored before the retry, so the retry goes to the working server and loads its 10
			// rows.
			Configure.url_joblist = saved;
			act.findViewById(R.id.tips_try_agent).performClick();
			ListView rows = act.findViewById(R.id.job_act_joblist_listview);
			AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 10);
			assertEquals(View.GONE, act.findViewById(R.id.tips).getVisibility());
		} finally {
			Configure.url_joblist = saved;
		}
	}

	@Test
	public void questionChecks() {
		// The jdId is passed as a long extra.
		Activity q = Robolectric.buildActivity(JobConsultListAct.class, new Intent().putExtra("jdId", 104L)).setup().get();
		// A non-null adapter marks the end of the first load of this job's questions.
		AppTestSupport.waitFor(() -> ((ListView) q.findViewById(R.id.listview_consult)).getAdapter() != null);
		// One click before the checks, with no toast asserted. The clicks that follow go through
		// tap and are checked.
		q.findViewById(R.id.btn_consult_iask).performClick();
		EditText ed = q.findViewById(R.id.ed_consult);
		// Baseline count, so the refusals below can be shown to send nothing.
		int before = server.questions().size();
		tap(q, R.id.btn_consult_iask, "请先输入问题");
		ed.setText("上班？");
		tap(q, R.id.btn_consult_iask, "问题请输入4-200字");
		// A 201-character array of zero chars, each replaced by the same Chinese character, is one
		// over the 200 limit.
		ed.setText(new String(new char[201]).replace('\0', '班'));
		tap(q, R.id.btn_consult_iask, "问题请输入4-200字");
		ed.setText("What time?");
		// Ten Latin characters are within the length range, so this refusal comes from the
		// character check alone.
		tap(q, R.id.btn_consult_iask, "提问格式有误，请输入汉字");
		assertEquals(before, server.questions().size());
		ed.setText("几点上班"); // 4 个字，可以
		q.findViewById(R.id.btn_consult_iask).performClick();
		// The valid question reaches the server asynchronously, so the count is polled rather than
		// read once.
		AppTestSupport.waitFor(() -> server.questions().size() == before + 1);
	}

	@Test
	public void resumeFormChecks() {
		Activity start = Robolectric.buildActivity(JobStartAct.class).setup().get(); // 学历、经验来自字典
		// The start screen is run first because the education and experience choices come from its
		// dictionary. Its next intent appearing means the load has ended.
		AppTestSupport.waitFor(() -> shadowOf(start).getNextStartedActivity() != null);
		// jdType 0 is the type that later goes through candidates.do, the same as the routing
		// test.
		Intent i = new Intent().putExtra("jdId", 101L).putExtra("jdType", 0);
		Activity e = Robolectric.buildActivity(JobResumeEditAct.class, i).setup().get();
		EditText name = e.findViewById(R.id.ed_name), tel = e.findViewById(R.id.ed_tel);
		name.setText("王小明");
		tel.setText("13912345678");
		int[] rows = { R.id.ll_birth, R.id.ll_education, R.id.ll_experience, R.id.ll_province };
		// Each of these rows opens an AlertDialog list, and item 1 is picked in every one, so only
		// gender stays empty for the first submit.
		for (int r : rows) {
			e.findViewById(r).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		}
		tap(e, R.id.btn_resume_submit_create, "简历信息请填写完整"); // 性别未选
		e.findViewById(R.id.ll_gender).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Item 1 of the gender dialog is female.
		assertEquals("女", text(e, R.id.ed_gender));
		// Five characters is one more than the 2 to 4 the name allows.
		name.setText("王小明明明");
		tap(e, R.id.btn_resume_submit_create, "姓名请输入2-4位汉字");
		name.setText("王小明");
		// Eleven digits but starting with 2, so it fails the phone check on its prefix, not its
		// length.
		tel.setText("23912345678");
		tap(e, R.id.btn_resume_submit_create, "请填写正确的手机号");
		// Null shows that none of the three refused taps started the submit screen.
		assertNull(shadowOf(e).getNextStartedActivity()); // 没有提交
	}

	private Intent applyFromDetail(int type, UserInfoItem resume) {
		// No resume is stored as an empty string under "resume_info"; otherwise the item's
		// toString() is stored.
		App.getSharedPreferences().edit().putString("resume_info", resume == null ? "" : resume.toString()).commit();
		// GsonMapper reads this JSON with unquoted keys into a detail response carrying jdId 101
		// and the given type.
		JdDetailRes res = GsonMapper.getInstance().fromJson("{code:0,jdDetail:{jdId:101,type:" + type + "}}", JdDetailRes.class);
		Activity d = Robolectric.buildActivity(JobDetailAct.class, new Intent().putExtra("JdDetailRes", res)).setup().get();
		d.findViewById(R.id.btn_yingpin).performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		// The apply button must carry both the job id and its type to whichever screen it opens.
		assertEquals(101L, next.getLongExtra("jdId", 0));
		assertEquals(type, next.getIntExtra("jdType", -1));
		return next;
	}

	@Test
	public void toResmeRouting() {
		UserInfoItem r = new UserInfoItem();
		r.setRealName("李丽");
		r.setSex("女");
		r.setPhone("13912345678");
		r.setEdu("高中");
		r.setExp("1年以下");
		r.setHometownProv("河北");
		// With no stored resume, the apply button opens the edit screen.
		assertEquals(JobResumeEditAct.class.getName(), applyFromDetail(1, null).getComponent().getClassName());
		// Every field but the birth year is filled, and the apply button still opens the edit
		// screen.
		assertEquals(JobResumeEditAct.class.getName(), applyFromDetail(1, r).getComponent().getClassName()); // 无出生年份
		r.setBirthday(1992);
		// With the birth year added the resume is complete, so the apply button opens the submit
		// screen instead.
		Intent submit = applyFromDetail(0, r);
		assertEquals(JobResumeSubmitAct.class.getName(), submit.getComponent().getClassName());

		Activity s = Robolectric.buildActivity(JobResumeSubmitAct.class, submit).setup().get();
		assertEquals("李丽", text(s, R.id.tv_name));
		s.findViewById(R.id.btn_resume_submit).performClick();
		// Submitting reaches the server first. The success screen starts only after the reply, so
		// the test waits for it.
		AppTestSupport.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		assertEquals(JobApplySuccessAct.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		// The newest application is the one just sent; its fields show the stored resume was what
		// went to the server.
		JobServer.Application a = server.applications().get(server.applications().size() - 1);
		assertEquals(0, a.type); // type 0 走 candidates.do
		assertEquals("李丽 女 1992 河北", a.name + " " + a.sex + " " + a.birthday + " " + a.hometownProv);
	}
}
