/*
 * Runs the user-centre flows from the app's launch against JobServer, then checks single-screen
 * input rules. Navigation is simulated by hand: next reads and consumes the intent a screen
 * started and builds that activity, and back passes a finished screen's result code and data to
 * the screen below it. A login ends with result code 328, which relay carries from the login
 * screen through LoginAct to the job list, which then opens UserCenterAct. Server state (users,
 * sent codes, questions, feedback, activations) is read straight from JobServer. tearDown resets
 * static configuration, QQ sign-in state and the update-version property, since they outlive a
 * test.
 */
package com.ixvivex.mobile.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.task.BaseHandlerAsyncTask;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.AppTestSupport;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.UserInfoItem;
import com.ixvivex.mobile.module.jobs.activity.JobListAct;
import com.ixvivex.mobile.module.jobs.activity.JobStartAct;
import com.ixvivex.mobile.module.jobs.task.JobCandReq;
import com.ixvivex.mobile.module.jobs.task.JobCandTask;
import com.ixvivex.mobile.module.jobs.task.JobConsultQuestionReq;
import com.ixvivex.mobile.module.jobs.task.JobConsultQuestionTask;
import com.ixvivex.mobile.module.usercenter.activity.*;
import com.ixvivex.mobile.util.GsonMapper;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.JobServer;

/** The user-centre jobs from the app's start, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	/**
	 * Random numbers make it unlikely that two tests register the same phone.
	 */
	private static final Random RND = new Random();
	private JobServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.server();
	}

	@After
	public void tearDown() {
		// Clears the QQ sign-in account that a test may have set.
		Tencent.setSignedInAccount(null, null);
		Configure.v_type = 0;
		App.city_name = null;
		// Cleared so the update check falls back to its default in other tests.
		System.clearProperty("stub.update.versionCode");
	}

	// ---- the jobs ----

	@Test
	public void passwordLoginOpensTheUserCentre() {
		JobListAct list = start();
		UserCenterAct uc = passwordLogin(list, "zhangsan", "123456");
		// The account the server already holds has ucid 1, and a password login stores that id.
		assertEquals(1L, prefs().getLong(ShareKeys.UID, 0));
		assertEquals("zhangsan", text(uc, R.id.user_name));
	}

	@Test
	public void smsLoginMakesANewPhoneAUser() {
		JobListAct list = start();
		String phone = newPhone();
		tap(list, R.id.job_act_joblist_usercenter_rl);
		LoginAct login = next(list);
		tap(login, R.id.rl_login_mes);
		LoginMesAct mes = next(login);
		type(mes, R.id.login_checkcode, sendCode(mes, R.id.login_phone, phone, R.id.login_getcode));
		tap(mes, R.id.rl_login);
		AppTestSupport.waitFor(mes::isFinishing);
		// A phone the server had not seen becomes a user with its own ucid, which the login
		// stores.
		assertEquals(server.user(phone).ucid, prefs().getLong(ShareKeys.UID, 0));
		// The user centre shows the phone number as the name of the new user.
		assertEquals(phone, text(relay(list, login, mes), R.id.user_name));
	}

	@Test
	public void qqLoginCancelledWithoutAccountThenSignedIn() {
		JobListAct list = start();
		tap(list, R.id.job_act_joblist_usercenter_rl);
		LoginAct login = next(list);
		tap(login, R.id.rl_login_qq);
		// With no signed-in QQ account, the login reports a cancel toast and stays open, and
		// neither the id nor the name is stored.
		waitToast("登录取消");
		assertFalse(login.isFinishing());
		assertFalse(prefs().contains(ShareKeys.UID) || prefs().contains(ShareKeys.UCNAME));

		// With an account signed in, the same tap creates a server user under this nickname
		// holding the openid.
		Tencent.setSignedInAccount("qq-openid-1", "QQ小王");
		tap(login, R.id.rl_login_qq);
		AppTestSupport.waitFor(login::isFinishing);
		JobServer.User u = server.user("QQ小王");
		assertEquals("qq-openid-1", u.openId);
		assertEquals(u.ucid, prefs().getLong(ShareKeys.UID, 0));
		assertEquals(328, shadowOf(login).getResultCode());
		back(list, login);
		// The list reacts to LoginAct's 328 by opening the user centre with the QQ nickname.
		assertEquals("QQ小王", text(next(list), R.id.user_name));
	}

	@Test
	public void registerThenLoggedIn() {
		JobListAct list = start();
		String phone = newPhone(), name = "u" + phone;
		UserCenterAct uc = register(list, name, "pw4444", phone);
		JobServer.User u = server.user(phone);
		assertEquals(name, u.ucname);
		// The server holds exactly the name and password typed on the registration screen.
		assertEquals("pw4444", u.passwd);
		assertEquals(u.ucid, prefs().getLong(ShareKeys.UID, 0));
		assertEquals(name, text(uc, R.id.user_name));
	}

	@Test
	public void forgottenPasswordResetThenNewOneLogsIn() {
		JobListAct list = start();
		String phone = newPhone();
		// Registers and then logs out, so the forgotten-password path starts from a logged-out
		// list.
		logout(register(list, "u" + phone, "old555", phone));
		tap(list, R.id.job_act_joblist_usercenter_rl);
		LoginAct login = next(list);
		tap(login, R.id.rl_login_psd);
		LoginPsdAct psd = next(login);
		tap(psd, R.id.tv_forgetpsd);
		PsdForgetAct forget = next(psd);
		type(forget, R.id.ed_code, sendCode(forget, R.id.ed_tel, phone, R.id.tv_getcode));
		type(forget, R.id.ed_psd, "new555");
		tap(forget, R.id.rl_bind);
		AppTestSupport.waitFor(forget::isFinishing);
		// The password screen gets the reset screen's result and stays open for the login with the
		// new password.
		back(psd, forget);
		type(psd, R.id.login_username, phone);
		type(psd, R.id.login_psd, "new555");
		tap(psd, R.id.rl_login);
		AppTestSupport.waitFor(psd::isFinishing);
		assertEquals(server.user(phone).ucid, prefs().getLong(ShareKeys.UID, 0));
	}

	@Test
	public void changePasswordFromAccountScreen() {
		JobListAct list = start();
		String phone = newPhone(), name = "u" + phone;
		UserCenterAct uc = register(list, name, "old666", phone);
		tap(uc, R.id.rl_account);
		UserAccountAct account = next(uc);
		tap(account, R.id.rl_eidtpsd);
		PsdEditAct edit = next(account);
		type(edit, R.id.ed_psd1, "wrong6");
		type(edit, R.id.ed_psd2, "new666");
		tap(edit, R.id.rl_confirm);
		// A wrong old password is refused by the server, so the toast comes asynchronously and the
		// test waits for it.
		waitToast("原密码错误");
		type(edit, R.id.ed_psd1, "old666");
		tap(edit, R.id.rl_confirm);
		AppTestSupport.waitFor(edit::isFinishing);
		back(account, edit);
		// The account screen finishes once it gets the password screen's result.
		assertTrue(account.isFinishing());
		logout(uc);
		// Only the new password can log in now, which proves the change was saved on the server.
		passwordLogin(list, name, "new666");
		assertEquals(server.user(phone).ucid, prefs().getLong(ShareKeys.UID, 0));
	}

	@Test
	public void bindPhoneFromAccountScreenThenLoginByIt() {
		JobListAct list = start();
		String phone = newPhone(), name = "u" + phone, phone2 = newPhone();
		UserCenterAct uc = register(list, name, "pw7777", phone);
		tap(uc, R.id.rl_account);
		UserAccountAct account = next(uc);
		tap(account, R.id.rl_bindtel);
		TelBindAct bind = next(account);
		type(bind, R.id.ed_code, sendCode(bind, R.id.ed_tel, phone2, R.id.tv_getcode));
		type(bind, R.id.ed_psd, "pw7777");
		tap(bind, R.id.rl_bind);
		AppTestSupport.waitFor(bind::isFinishing);
		back(account, bind);
		assertTrue(account.isFinishing());
		logout(uc);
		// Logging in by the newly bound number reaches the same user who registered under the
		// name.
		passwordLogin(list, phone2, "pw7777");
		assertEquals(server.user(name).ucid, prefs().getLong(ShareKeys.UID, 0));
	}

	@Test
	public void userCentreEntriesVersionLogoutAndChannelEntry() {
		JobListAct list = start();
		UserCenterAct uc = passwordLogin(list, "zhangsan", "123456");
		// Logged in: the tips line is empty, and the channel row is hidden while v_type is 0.
		assertEquals("", text(uc, R.id.user_tips));
		assertEquals(View.GONE, uc.findViewById(R.id.rl_chanel_check).getVisibility());
		// A complete resume makes the resume row open the view screen rather than the edit screen.
		prefs().edit().putString(ShareKeys.RESUME_INFO, FULL_RESUME).commit();
		int[] rows = { R.id.rl_reume, R.id.rl_records, R.id.rl_messages, R.id.rl_account, R.id.rl_feedback };
		Class<?>[] screens = { ResumeAct.class, JobRecordsAct.class, JobMesListAct.class, UserAccountAct.class, UserFeedBackAct.class };
		// rows and screens are paired by index, so each row must start its matching screen.
		for (int i = 0; i < rows.length; i++) {
			tap(uc, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(uc).getNextStartedActivity().getComponent().getClassName());
		}
		tap(uc, R.id.rl_version);
		// Without the property, the server reports no newer version.
		waitToast("当前为最新版本");
		System.setProperty("stub.update.versionCode", "2"); // the app is versionCode 1
		tap(uc, R.id.rl_version);
		// A reported versionCode of 2 is above the app's 1, so a dialog names the new version.
		assertEquals("新版本：2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		System.setProperty("stub.update.versionCode", "1");
		// The toast is reset so the next wait cannot be met by the earlier toast of the same text.
		ShadowToast.reset();
		tap(uc, R.id.rl_version);
		waitToast("当前为最新版本");
		logout(uc);
		// Logging out removes the user id, name and stored resume.
		assertFalse(prefs().contains(ShareKeys.UID) || prefs().contains(ShareKeys.UCNAME) || prefs().contains(ShareKeys.RESUME_INFO));

		Configure.v_type = 1; // a channel build
		// Built directly as a channel build with no one logged in, so the tips line invites a
		// login.
		UserCenterAct out = Robolectric.buildActivity(UserCenterAct.class).setup().get();
		assertEquals("", text(out, R.id.user_name));
		assertEquals("您还未登录，点击登录", text(out, R.id.user_tips));
		tap(out, R.id.user_tips);
		LoginAct login = next(out);
		back(login, psdLogin(login, "zhangsan", "123456"));
		// The user centre takes LoginAct's result itself and refreshes the name, tips and channel
		// row.
		back(out, login);
		assertEquals("zhangsan", text(out, R.id.user_name));
		assertEquals("", text(out, R.id.user_tips));
		assertEquals(View.VISIBLE, out.findViewById(R.id.rl_chanel_check).getVisibility());
		tap(out, R.id.rl_chanel_check);
		// The channel row opens activation with "ucenter" as its origin.
		assertEquals("ucenter", shadowOf(out).getNextStartedActivity().getStringExtra("from"));
		prefs().edit().putInt(ShareKeys.IS_ACTIVE, 1).commit();
		// Once active, the channel row only shows a toast.
		refused(out, R.id.rl_chanel_check, "您已经激活");
	}

	@Test
	public void resumeCreateViewEditKeptByServer() {
		JobListAct list = start();
		String phone = newPhone(), name = "u" + phone;
		UserCenterAct uc = register(list, name, "pw9999", phone);
		tap(uc, R.id.rl_reume);
		ResumeEditAct create = next(uc);
		// With no resume yet, the resume row opens the edit screen titled for creating.
		assertEquals("创建简历", text(create, R.id.public_title_tv));
		type(create, R.id.ed_name, "王小明");
		type(create, R.id.ed_tel, phone);
		pick(create, R.id.ll_gender, 0);
		pick(create, R.id.ll_birth, 2);
		pick(create, R.id.ll_education, 3);
		pick(create, R.id.ll_experience, 0);
		pick(create, R.id.ll_province, 2);
		tap(create, R.id.btn_resume_create);
		AppTestSupport.waitFor(create::isFinishing);

		tap(uc, R.id.rl_reume);
		ResumeAct view = next(uc);
		// The picked indices come back as shown values: gender item 0 is male, birth item 2 is
		// 1996, education item 3 is junior college, and experience item 0 is none.
		assertEquals("王小明 男 1996 大专 无经验 " + phone, text(view, R.id.tv_name) + " " + text(view, R.id.tv_gender) + " "
				+ text(view, R.id.tv_birth) + " " + text(view, R.id.tv_education) + " " + text(view, R.id.tv_experience)
				+ " " + text(view, R.id.tv_tel));
		String prov = text(view, R.id.tv_province);
		// Province item 2 shows the third entry of the provinces array.
		assertEquals(view.getResources().getStringArray(R.array.provinces)[2], prov);
		tap(view, R.id.btn_resume_edit);
		ResumeEditAct edit = next(view);
		assertEquals("修改简历", text(edit, R.id.public_title_tv));
		pick(edit, R.id.ll_experience, 2);
		tap(edit, R.id.btn_resume_create);
		AppTestSupport.waitFor(edit::isFinishing);
		back(view, edit);
		// Experience item 2 is 1 to 3 years, and both the view screen and the server's stored
		// resume show it.
		assertEquals("1-3年", text(view, R.id.tv_experience));
		assertEquals("1-3年", server.user(phone).resume.exp);

		logout(uc);
		passwordLogin(list, name, "pw9999");
		// After logging out and back in, the stored resume is read from the login reply, which
		// proves the server kept the edit.
		UserInfoItem back = GsonMapper.getInstance().fromJson(prefs().getString(ShareKeys.RESUME_INFO, ""), UserInfoItem.class);
		assertEquals("王小明 1-3年 " + prov, back.getRealName() + " " + back.getExp() + " " + back.getHometownProv());
	}

	@Test
	public void recordsListTheUsersApplications() {
		JobListAct list = start();
		String phone = newPhone();
		UserCenterAct uc = register(list, "u" + phone, "pw1010", phone);
		for (String jd : new String[] { "101", "104" }) {
			JobCandReq req = new JobCandReq();
			req.jdId = jd;
			req.jdType = "0";
			req.ucid = String.valueOf(prefs().getLong(ShareKeys.UID, 0));
			req.candidatesName = "王小明";
			req.candidatesPhone = phone;
			// Applications are sent through JobCandTask directly, as the apply screen would send
			// them, without going through the job screens.
			run(new JobCandTask(), req);
		}
		tap(uc, R.id.rl_records);
		// The records screen lists both applications; its first row shows the job, the company and
		// the not-read state.
		View row = firstRow(next(uc), 2);
		assertEquals("餐厅服务员 天津和平美食餐饮管理有限公司 未查看", text(row, R.id.tv_jdTitle) + " "
				+ text(row, R.id.tv_compName) + " " + text(row, R.id.tv_isRead));
	}

	@Test
	public void myQuestionsWithAnswers() {
		JobListAct list = start();
		String phone = newPhone();
		UserCenterAct uc = register(list, "u" + phone, "pw1111", phone);
		long ucid = prefs().getLong(ShareKeys.UID, 0);
		JobConsultQuestionReq req = new JobConsultQuestionReq();
		req.cpage = "1";
		req.ucid = String.valueOf(ucid);
		req.jdId = "104";
		req.question = "请问周末休息吗？";
		// The question is sent through the task directly, and its answer is then written into the
		// server's record.
		run(new JobConsultQuestionTask(), req);
		for (JobServer.Question q : server.questions())
			if (q.ucid == ucid) { // the company answers (the stub server has no answering call)
				q.answer = "周末双休。";
				q.answerTime = "2013-10-14 09:00";
			}
		tap(uc, R.id.rl_messages);
		View row = firstRow(next(uc), 1);
		// The answer is shown with a customer-service prefix, and the last field joins the job
		// title and company with a dash.
		assertEquals("请问周末休息吗？|公司客服：周末双休。|餐厅服务员-天津和平美食餐饮管理有限公司", text(row, R.id.tv_ask) + "|"
				+ text(row, R.id.tv_answer) + "|" + text(row, R.id.tv_ask_job));
	}

	@Test
	public void feedbackLoggedOutLogsInThenSendsWithTheUsersCity() {
		start();
		App.city_name = "天津"; // the located city (the location stand-in reports one only when a run sets it)
		UserCenterAct uc = Robolectric.buildActivity(UserCenterAct.class).setup().get(); // logged out
		tap(uc, R.id.rl_feedback);
		UserFeedBackAct fb = next(uc);
		String content = "希望多一些东莞的职位 " + newPhone();
		type(fb, R.id.ed_feedback, content);
		// Logged out, the first send opens LoginAct instead of posting.
		tap(fb, R.id.btn_feedback);
		LoginAct login = next(fb);
		back(login, psdLogin(login, "zhangsan", "123456"));
		assertTrue(login.isFinishing());
		// After the login the same tap posts the feedback, and the screen finishes when the server
		// replies.
		tap(fb, R.id.btn_feedback);
		AppTestSupport.waitFor(fb::isFinishing);
		JobServer.Feedback f = null;
		for (JobServer.Feedback x : server.feedback())
			if (x.content.equals(content)) f = x;
		// The feedback is found by its random content and carries user id 1 and the located city.
		assertEquals("1 天津", f.ucid + " " + f.city);
	}

	@Test
	public void activationPageSkipWrongCodeAndValidCode() throws IOException {
		Configure.v_type = 1; // a channel build, not active yet: the start opens the activation page
		JobStartAct s = Robolectric.buildActivity(JobStartAct.class).setup().get();
		AppTestSupport.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		ActiveCodeAct act = next(s);
		// openPage yields the form target ending in "code=" and the skip link.
		String[] page = openPage(act);
		// A wrong code gets a page with the error text and leaves the screen open.
		assertTrue(visit(act, page[0] + "WRONG123").contains("激活码错误"));
		assertFalse(act.isFinishing());
		visit(act, page[1]);
		assertTrue(act.isFinishing());
		// Skipping finishes the screen, opens the job list and stores no activation.
		assertTrue(next(act) instanceof JobListAct);
		assertFalse(prefs().contains(ShareKeys.IS_ACTIVE));

		ActiveCodeAct fromCentre = Robolectric.buildActivity(ActiveCodeAct.class,
				new Intent(s, ActiveCodeAct.class).putExtra("from", "ucenter")).setup().get();
		// A valid code from the user centre stores IS_ACTIVE 1, returns to the user centre, and
		// records the code under this device's WXID.
		visit(fromCentre, openPage(fromCentre)[0] + "HX2013A1");
		assertTrue(fromCentre.isFinishing());
		assertEquals(1, prefs().getInt(ShareKeys.IS_ACTIVE, 0));
		assertTrue(next(fromCentre) instanceof UserCenterAct);
		assertEquals("HX2013A1", server.activations().get(prefs().getString(ShareKeys.WXID, "")));
	}

	// ---- the rules ----

	@Test
	public void smsScreensRefuseInOrderAndACodeForAnotherNumber() {
		LoginMesAct mes = Robolectric.buildActivity(LoginMesAct.class).setup().get();
		// Each refusal comes before any request, so refused can assert the toast on the same pass.
		refused(mes, R.id.rl_login, "请先获取验证码");
		refused(mes, R.id.login_getcode, "请输入登陆手机号");
		// Ten digits is one short of a mobile number.
		type(mes, R.id.login_phone, "1380013800");
		refused(mes, R.id.login_getcode, "请输入正确手机号");
		// A code sent to one number is refused when the phone field holds another number.
		codeThenOtherNumber(mes, R.id.login_phone, R.id.login_getcode, R.id.login_checkcode, R.id.rl_login, newPhone(), "请先获取验证码");
		// With the number back and the code field cleared, the empty code is the next check.
		refused(mes, R.id.rl_login, "验证码不能为空");

		RegAct reg = Robolectric.buildActivity(RegAct.class).setup().get();
		refused(reg, R.id.rl_reg, "请输入用户名");
		type(reg, R.id.login_username, "u" + newPhone());
		refused(reg, R.id.rl_reg, "请输入密码");
		type(reg, R.id.login_psd, "pw0000");
		refused(reg, R.id.rl_reg, "请先发送验证码");
		codeThenOtherNumber(reg, R.id.login_phone, R.id.login_getcode, R.id.login_checkcode, R.id.rl_reg, newPhone(), "请先发送验证码");
		refused(reg, R.id.rl_reg, "验证码不能为空");
		// None of the refused taps made a user under the typed name.
		assertNull(server.user(text(reg, R.id.login_username)));

		PsdForgetAct forget = Robolectric.buildActivity(PsdForgetAct.class).setup().get();
		refused(forget, R.id.rl_bind, "请先获取验证码");
		// This number belongs to the account the server already holds, which the reset screen
		// needs before a code can be sent.
		codeThenOtherNumber(forget, R.id.ed_tel, R.id.tv_getcode, R.id.ed_code, R.id.rl_bind, "13800138000", "请先获取验证码");
		refused(forget, R.id.rl_bind, "验证码不能为空");
		// A real code gets past the code check, leaving the new password as the next one missing.
		type(forget, R.id.ed_code, server.lastCode("13800138000"));
		refused(forget, R.id.rl_bind, "请输入新密码");

		TelBindAct bind = Robolectric.buildActivity(TelBindAct.class).setup().get();
		// Without a stored user id every check is skipped, and only the login tip shows.
		refused(bind, R.id.rl_bind, "请先登录");
		prefs().edit().putLong(ShareKeys.UID, 1).commit();
		refused(bind, R.id.rl_bind, "请先获取验证码");
		codeThenOtherNumber(bind, R.id.ed_tel, R.id.tv_getcode, R.id.ed_code, R.id.rl_bind, newPhone(), "请先获取验证码");
		refused(bind, R.id.rl_bind, "请输入密码");
		type(bind, R.id.ed_psd, "123456");
		refused(bind, R.id.rl_bind, "验证码不能为空");
		// After all the refusals, the account's phone and password are unchanged on the server.
		assertEquals("13800138000 123456", server.user("zhangsan").phone + " " + server.user("zhangsan").passwd);
	}

	@Test
	public void passwordScreensRefuseInOrderAndTooLongNewPassword() {
		LoginPsdAct psd = Robolectric.buildActivity(LoginPsdAct.class).setup().get();
		refused(psd, R.id.rl_login, "用户名不能为空");
		type(psd, R.id.login_username, "zhangsan");
		refused(psd, R.id.rl_login, "登录密码不能为空");

		PsdEditAct edit = Robolectric.buildActivity(PsdEditAct.class).setup().get();
		refused(edit, R.id.rl_confirm, "请先登录");
		prefs().edit().putLong(ShareKeys.UID, 1).commit();
		refused(edit, R.id.rl_confirm, "请输入原密码");
		type(edit, R.id.ed_psd1, "123456");
		refused(edit, R.id.rl_confirm, "请输入新密码");
		// Thirty-three characters, which is refused as too long before anything reaches the
		// server.
		type(edit, R.id.ed_psd2, "123456789012345678901234567890123");
		refused(edit, R.id.rl_confirm, "您的密码太长了，短一点好记");
		// The refused change left the stored password as it was.
		assertEquals("123456", server.user("zhangsan").passwd);

		UserFeedBackAct fb = Robolectric.buildActivity(UserFeedBackAct.class).setup().get();
		refused(fb, R.id.btn_feedback, "请填写意见内容");
	}

	@Test
	public void resumeEntryOpensTheViewOnlyForACompleteResume() {
		assertEquals(ResumeEditAct.class.getName(), resumeEntry(""));
		assertEquals(ResumeAct.class.getName(), resumeEntry(FULL_RESUME));
		// Each pair blanks, nulls or zeroes one field of FULL_RESUME by plain text replacement;
		// any of them must send the resume row to the edit screen, and r[0] names the failing
		// case.
		for (String[] r : new String[][] { { "\"王小明\"", "\" \"" }, { "\"男\"", "null" }, { "1990", "0" },
				{ "\"高中\"", "\"\"" }, { "\"无经验\"", "null" }, { "\"13700000000\"", "null" }, { "\"河北\"", "\"  \"" } })
			assertEquals(r[0], ResumeEditAct.class.getName(), resumeEntry(FULL_RESUME.replace(r[0], r[1])));
	}

	// ---- helpers ----

	private static final String FULL_RESUME = "{\"realName\":\"王小明\",\"sex\":\"男\",\"birthday\":1990,\"edu\":\"高中\","
			+ "\"exp\":\"无经验\",\"phone\":\"13700000000\",\"hometownProv\":\"河北\"}";

	private static SharedPreferences prefs() {
		return App.getSharedPreferences();
	}

	private static String newPhone() {
		// Always 11 digits: 137 and then eight zero-padded digits, so for example nextInt
		// returning 42 gives 13700000042.
		return "137" + String.format("%08d", RND.nextInt(100000000));
	}

	/** The launcher: JobStartAct loads the dictionary and opens the job list. */
	private static JobListAct start() {
		JobStartAct s = Robolectric.buildActivity(JobStartAct.class).setup().get();
		// The list intent comes only after the start screen's asynchronous work, so waitFor polls
		// with peek, which does not consume it.
		AppTestSupport.waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		return next(s);
	}

	/** Builds the screen that from started last. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity consumes the intent, so a second next on the same screen needs a
		// new start.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull(i);
		try {
			// The class is looked up from the intent's component. The cast is unchecked, so a
			// wrong T fails only at the caller.
			return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands a finished screen's result to the screen that started it. */
	private static void back(Activity parent, Activity child) {
		// The child's own intent is passed as the request it answers, with the result code and
		// data it set.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, so toasts and dialogs are present
		// when tap returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void waitToast(String tip) {
		AppTestSupport.waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A tap that shows exactly this tip and leaves the screen open. */
	private static void refused(Activity a, int id, String tip) {
		int n = ShadowToast.shownToastCount();
		tap(a, id);
		// Exactly one new toast must come from the tap; none, or two, fails the check.
		assertEquals(n + 1, ShadowToast.shownToastCount());
		assertEquals(tip, ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	/** Requests a code for phone and returns the code the server sent. */
	private String sendCode(Activity a, int phoneField, String phone, int button) {
		type(a, phoneField, phone);
		tap(a, button);
		// The phone field and the returned code are only valid after the server confirms sending.
		waitToast("验证码发送成功");
		return server.lastCode(phone);
	}

	/** A code requested for phone, then sent with another number: refused; the field back to phone, the code cleared. */
	private void codeThenOtherNumber(Activity a, int phoneField, int send, int codeField, int submit, String phone, String tip) {
		type(a, codeField, sendCode(a, phoneField, phone, send));
		// A fresh random number replaces the one the code was sent to.
		type(a, phoneField, newPhone());
		refused(a, submit, tip);
		type(a, phoneField, phone);
		// Restores the original number and clears the code, so the caller's next refusal checks an
		// empty code.
		type(a, codeField, "");
	}

	private static void pick(Activity a, int row, int item) {
		tap(a, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Idled again so anything the item choice posts has run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the job list, logged out: user centre entry, LoginAct, password login; the list then opens the user centre. */
	private static UserCenterAct passwordLogin(JobListAct list, String user, String pass) {
		tap(list, R.id.job_act_joblist_usercenter_rl);
		LoginAct login = next(list);
		// The password screen's 328 is relayed up to the list, which opens the user centre.
		return relay(list, login, psdLogin(login, user, pass));
	}

	/** LoginAct's password entry: logs in and returns the finished password screen. */
	private static LoginPsdAct psdLogin(LoginAct login, String user, String pass) {
		tap(login, R.id.rl_login_psd);
		LoginPsdAct psd = next(login);
		type(psd, R.id.login_username, user);
		type(psd, R.id.login_psd, pass);
		tap(psd, R.id.rl_login);
		// The password screen finishes only after the server accepts the login.
		AppTestSupport.waitFor(psd::isFinishing);
		return psd;
	}

	private UserCenterAct register(JobListAct list, String name, String pass, String phone) {
		tap(list, R.id.job_act_joblist_usercenter_rl);
		LoginAct login = next(list);
		tap(login, R.id.tv_reg);
		RegAct reg = next(login);
		type(reg, R.id.login_username, name);
		type(reg, R.id.login_psd, pass);
		// The code is typed after sendCode returns, since only then does the server hold it.
		type(reg, R.id.login_checkcode, sendCode(reg, R.id.login_phone, phone, R.id.login_getcode));
		tap(reg, R.id.rl_reg);
		// Registration finishes the screen only after the server accepts it.
		AppTestSupport.waitFor(reg::isFinishing);
		return relay(list, login, reg);
	}

	/** A login screen's 328 goes up through LoginAct to the job list, which opens the user centre. */
	private static UserCenterAct relay(JobListAct list, LoginAct login, Activity child) {
		assertEquals(328, shadowOf(child).getResultCode());
		back(login, child);
		// LoginAct must finish on its child's 328 and pass the same code on.
		assertTrue(login.isFinishing());
		assertEquals(328, shadowOf(login).getResultCode());
		back(list, login);
		return next(list);
	}

	private static void logout(UserCenterAct uc) {
		tap(uc, R.id.rl_logout);
		// Logging out needs the confirm dialog's positive button; the screen then finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(uc.isFinishing());
	}

	/** Runs one of the app's tasks as a screen would and waits for its result. */
	@SafeVarargs
	private static <P, R> void run(BaseHandlerAsyncTask<P, Void, R> task, P... req) {
		// A one-element array, so the anonymous handler can set a flag the waiting lambda reads.
		boolean[] done = { false };
		task.execute(new AsyncTaskHandler<P, Void, R>() {
			public void onTaskStart() {
			}

			public void onTaskProgress(Void... values) {
			}

			public void onTaskFinish(R result) {
				// A null result leaves the flag false, so the wait does not end.
				done[0] = result != null;
			}

			public void onTaskFailed(R result, Exception e) {
				// A task failure throws at once with the cause, instead of waiting for the flag.
				throw new AssertionError(e);
			}
		}, req);
		AppTestSupport.waitFor(() -> done[0]);
	}

	/** Waits for a list screen to show count rows and renders the first. */
	private static View firstRow(Activity a, int count) {
		ListView lv = a.findViewById(R.id.listview_job_comalljob);
		// The adapter is set only when the list's data has loaded, so the count is read after it.
		AppTestSupport.waitFor(() -> lv.getAdapter() != null);
		assertEquals(count, lv.getAdapter().getCount());
		return lv.getAdapter().getView(0, null, lv);
	}

	private static String resumeEntry(String json) {
		prefs().edit().putString(ShareKeys.RESUME_INFO, json).commit();
		UserCenterAct uc = Robolectric.buildActivity(UserCenterAct.class).setup().get();
		tap(uc, R.id.rl_reume);
		return shadowOf(uc).getNextStartedActivity().getComponent().getClassName();
	}

	/** The page the screen loads, fetched as a browser would: {form target without the code, skip link}. */
	private static String[] openPage(ActiveCodeAct act) throws IOException {
		String url = shadowOf((WebView) act.findViewById(R.id.active_webview)).getLastLoadedUrl();
		// The screen must load the activation address with this device's WXID as the only query.
		assertEquals(Configure.url_user_active + "?wxid=" + prefs().getString(ShareKeys.WXID, ""), url);
		String html = visit(act, url);
		URL base = new URL(url);
		// The form action and the skip link are resolved against the page URL; the hidden wxid
		// value is URL-encoded and the target ends in "code=" for callers to append a code.
		return new String[] { new URL(base, find(html, "action=\"([^\"]+)\"")) + "?wxid="
				+ URLEncoder.encode(find(html, "name=\"wxid\" value=\"([^\"]*)\""), "UTF-8") + "&code=",
				new URL(base, find(html, "href=\"([^\"]+)\"").replace("&amp;", "&")).toString() };
	}

	/** Browses to url (following a redirect), handing each URL reached to the screen's WebViewClient; returns the page. */
	private static String visit(ActiveCodeAct act, String url) throws IOException {
		WebView web = act.findViewById(R.id.active_webview);
		// The screen's WebViewClient is told of each URL before it is fetched, so it can react to
		// the skip and result pages as a browser would let it.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed by the connection; each Location is resolved against the
		// current URL and visited in turn, so every hop reaches the client.
		c.setInstanceFollowRedirects(false);
		String location = c.getHeaderField("Location");
		if (location != null)
			return visit(act, new URL(new URL(url), location).toString());
		try (InputStream in = c.getInputStream()) {
			// The page body is read whole as UTF-8.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String find(String html, String regex) {
		Matcher m = Pattern.compile(regex).matcher(html);
		// The regex is the failure message, and group 1 of the first match is returned.
		assertTrue(regex, m.find());
		return m.group(1);
	}
}
