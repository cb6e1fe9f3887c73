package com.ixvivex.mobile.module.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixvivex.mobile.AppTestSupport;
import com.ixvivex.mobile.R;
import com.ixvivex.mobile.config.Configure;
import com.ixvivex.mobile.module.jobs.activity.JobListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class JobListErrorTest {

	@Test
	public void unreachableServerShowsErrorTipWithRetry() throws Exception {
		AppTestSupport.server();
		String saved = Configure.url_joblist;
		int deadPort;
		try (ServerSocket s = new ServerSocket(0)) {
			deadPort = s.getLocalPort();
		}
		Configure.url_joblist = "http://127.0.0.1:" + deadPort + "/job_website/client/index.do";
		try {
			JobListAct act = Robolectric.buildActivity(JobListAct.class).setup().get();
			TextView tip = act.findViewById(R.id.tips_context);
			AppTestSupport.waitFor(() -> "获取数据失败，请稍候再试".equals(tip.getText().toString()));
			assertEquals(View.VISIBLE, act.findViewById(R.id.tips).getVisibility());
			assertEquals(View.VISIBLE, act.findViewById(R.id.tips_try_agent).getVisibility());
		} finally {
			Configure.url_joblist = saved;
		}
	}
}
