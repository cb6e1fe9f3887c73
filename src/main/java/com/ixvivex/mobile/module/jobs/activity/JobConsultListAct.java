/*
 * Lists the questions asked about one job posting and lets a logged-in user post a new one.
 * initData reads the job id and the stored user id, then immediately loads page 1 through
 * JobConsultsTask. The result replaces the list shown through a single reused adapter. The ask
 * button works in two taps: the first reveals the input field, and the second validates the text
 * and sends it through JobConsultQuestionTask, whose response carries the refreshed list and is
 * shown the same way. Both responses move the cpage counter forward when the server reports more
 * pages, and a user id of 0 sends the user to the login screen instead.
 */
package com.ixvivex.mobile.module.jobs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dev.core.log.Logger;
import com.dev.core.task.AsyncTaskHandler;
import com.dev.core.utils.Tips;
import com.umeng.analytics.MobclickAgent;
import com.ixvivex.mobile.App;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.base.BaseActivity;
import com.ixvivex.mobile.config.Constant;
import com.ixvivex.mobile.config.ShareKeys;
import com.ixvivex.mobile.entity.ConsultItem;
import com.ixvivex.mobile.entity.res.ConsultsRes;
import com.ixvivex.mobile.module.jobs.adapter.JobConsultAdapter;
import com.ixvivex.mobile.module.jobs.task.JobConsultQuestionReq;
import com.ixvivex.mobile.module.jobs.task.JobConsultQuestionTask;
import com.ixvivex.mobile.module.jobs.task.JobConsultsReq;
import com.ixvivex.mobile.module.jobs.task.JobConsultsTask;
import com.ixvivex.mobile.module.usercenter.activity.LoginAct;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 职位咨询界面
 */
public class JobConsultListAct extends BaseActivity implements View.OnClickListener {
	private String tag = JobConsultListAct.class.getSimpleName();
	private ListView listview_consult;
	private JobConsultAdapter adapter;
	/**
	 * Replaced wholesale by each response, never appended to.
	 */
	private ArrayList<ConsultItem> lists = new ArrayList<ConsultItem>();
	// 用户id
	private Long ucid;
	private EditText ed_consult;
	private Button btn_consult_iask;
	// 具体职位的id
	private Long jdId;
	private RelativeLayout goback;
	/**
	 * The next page to request. It starts at 1 and is reset to 1 before each new question is sent.
	 */
	private Integer cpage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i(tag + "------------onCreate()--------------");
		setContentView(R.layout.job_act_jobconsult_list);
		initData();
		initViews();
	}

	private void initViews() {
		goback = (RelativeLayout) findViewById(R.id.goback);
		goback.setOnClickListener(this);
		ed_consult = (EditText) findViewById(R.id.ed_consult);
		btn_consult_iask = (Button) findViewById(R.id.btn_consult_iask);
		btn_consult_iask.setOnClickListener(this);
		listview_consult = (ListView) findViewById(R.id.listview_consult);
	}

	private void initData() {
		// Defaults to 0 when the extra is missing, and that 0 is still sent to the server as the
		// string "0".
		jdId = getIntent().getLongExtra("jdId", 0);
		ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
		// 开始从第一页开始
		cpage = 1;
		getJdConsults();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.i(tag + "------------onStart()--------------");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.i(tag + "------------onRestart()--------------");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.i(tag + "------------onStop()--------------");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(tag + "------------onDestroy()--------------");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			break;
		case R.id.btn_consult_iask:
			// Re-read on every tap so that a login completed in LoginAct takes effect when the
			// user comes back; 0 means no user is stored.
			ucid = App.getSharedPreferences().getLong(ShareKeys.UID, 0);
			if (ucid == null || ucid == 0) {
				Intent intent = new Intent(JobConsultListAct.this,
						LoginAct.class);
				startActivity(intent);
			} else {
				// The first tap only reveals the input and relabels the button; every later tap
				// submits the question.
				if (firstConsultTap) {
					ed_consult.setVisibility(View.VISIBLE);
					btn_consult_iask.setText("提问");
					firstConsultTap = false;
				} else {
					subConsult();
				}
			}
			break;

		default:
			break;
		}
	}

	public boolean firstConsultTap = true;// 标志是否是第一次点击咨询按钮

	/**
	 * 获取具体职位的提问列表
	 */
	public void getJdConsults() {
		JobConsultsReq request = new JobConsultsReq();
		request.cpage = String.valueOf(cpage);
		request.jdId = String.valueOf(jdId);
		JobConsultsTask task = new JobConsultsTask();
		task.execute(new AsyncTaskHandler<JobConsultsReq, Void, ConsultsRes>() {
			@Override
			public void onTaskStart() {
				showProgressDialog("加载数据...");
			}

			@Override
			public void onTaskProgress(Void... value) {

			}

			@Override
			public void onTaskFinish(ConsultsRes result) {
				dismissProgressDialog();
				// The list is only touched on an OK code. Any other code shows the server message
				// and keeps the current list and page.
				if (result.getCode() == Constant.RESPONSE_CODE_OK) {
					lists = (ArrayList<ConsultItem>) result.getConsultItems();
					if (null == lists || lists.isEmpty()) {
						Tips.tipShort(JobConsultListAct.this, "要设计一个为空的页面");
					} else {
						// The adapter is created once, later refilled with clear and addAll, and
						// then reattached to the list view.
						if (adapter == null) {
							adapter = new JobConsultAdapter(
									JobConsultListAct.this, lists);
						} else {
							adapter.clear();
							adapter.addAll(lists);
						}
						listview_consult.setAdapter(adapter);
					}
					Integer _total = result.getTotal();
					Integer _cpage = result.getCpage();
					// Advances the page only while more remain: with cpage 1 and a total of 3, the
					// next call asks for page 2, while at page 3 of 3 the counter stays put.
					if (_cpage < _total) {
						cpage++;
					}
				} else {
					Tips.tipShort(JobConsultListAct.this, result.getMsg());
				}
			}

			@Override
			public void onTaskFailed(ConsultsRes result, Exception exception) {
				dismissProgressDialog();
			}

		}, request);
	}

	/**
	 * 用户提问
	 */
	public void subConsult() {
		String question = ed_consult.getText().toString();
		if (TextUtils.isEmpty(question)) {
			Tips.tipShort(JobConsultListAct.this, "请先输入问题");
		} else {
			// The length limits are inclusive: 4 and 200 characters pass, while 3 or 201 fail.
			if (question.length() > 200 || question.length() < 4) {
				Tips.tipShort(JobConsultListAct.this, "问题请输入4-200字");
			} else {
				String regex = "[一-龥]";
				Pattern p = Pattern.compile(regex);
				Matcher matcher = p.matcher(question);
				// find needs only one character from the CJK ideograph range anywhere in the text,
				// so "ok 好的" (5 characters) passes even though most of it is Latin.
				if (!matcher.find()) {
					Tips.tipShort(JobConsultListAct.this, "提问格式有误，请输入汉字");
				} else {
					// 提问以后设置显示最新的莫一页
					cpage = 1;
					// cpage is reset to 1 first, so the response carries page 1 of the list.
					JobConsultQuestionReq request = new JobConsultQuestionReq();
					request.cpage = String.valueOf(cpage);
					request.ucid = String.valueOf(ucid);
					request.jdId = String.valueOf(jdId);
					request.question = question;
					JobConsultQuestionTask task = new JobConsultQuestionTask();
					task.execute(new AsyncTaskHandler<JobConsultQuestionReq, Void, ConsultsRes>() {
						@Override
						public void onTaskStart() {
						}

						@Override
						public void onTaskProgress(Void... value) {

						}

						@Override
						public void onTaskFinish(ConsultsRes result) {
							dismissProgressDialog();
							if (result.getCode() == Constant.RESPONSE_CODE_OK) {
								// The input is cleared only once the question is stored.
								ed_consult.setText("");
								lists = (ArrayList<ConsultItem>) result
										.getConsultItems();
								// When the returned list is empty, no success tip is shown, even
								// though the input has already been cleared.
								if (null == lists || lists.isEmpty()) {
									Tips.tipShort(JobConsultListAct.this,
											"要设计一个为空的页面");
								} else {
									if (adapter == null) {
										adapter = new JobConsultAdapter(
												JobConsultListAct.this, lists);
									} else {
										adapter.clear();
										adapter.addAll(lists);
									}
									listview_consult.setAdapter(adapter);
									Tips.tipShort(JobConsultListAct.this,
											"提问成功");
								}
								Integer _total = result.getTotal();
								Integer _cpage = result.getCpage();
								// Unlike the loader, this path also tells the user when the
								// returned page is the last one.
								if (_cpage >= _total) {
									Tips.tipShort(JobConsultListAct.this,
											"最后一页");
								} else {
									cpage++;
								}
							} else {
								Tips.tipShort(JobConsultListAct.this,
										result.getMsg());
							}
						}

						@Override
						public void onTaskFailed(ConsultsRes result,
								Exception exception) {
							dismissProgressDialog();
							// Appends the exception message to the network-failure text.
							Tips.tipShort(JobConsultListAct.this, "网络连接失败\n" + exception.getMessage());
						}

					}, request);
				}
			}
		}
	}
}
