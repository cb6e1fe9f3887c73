/*
 * Resolves the launcher activity of the app's own package, then repeatedly builds each activity
 * under Robolectric, waits until it is finishing or is the job list, and follows the next intent
 * it started. The loop stops at the job list or when no intent follows. It then waits for the
 * list's adapter to fill, prints the title, filter buttons and each row's text, lays the window's
 * decor view out at 480x800, and draws it into a bitmap saved as a PNG.
 */
package com.ixvivex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivex.mobile.module.jobs.activity.JobListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start command (kept out of the default test run): plays the Android launcher under
 * Robolectric against the stub job server, follows the activities the app starts, prints what the
 * job list shows and saves a screenshot to target/joblist.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun {

	@Test
	public void launch() throws Exception {
		// Must come first: server() sets the base-URL system property, and that has to happen
		// before the app's configuration is loaded.
		System.out.println("stub job server: " + AppTestSupport.server().baseUrl());
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// An explicit component lets the loop load the activity class by name with Class.forName.
		Intent intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity act = null;
		while (intent != null && !(act instanceof JobListAct)) {
			System.out.println("start: " + intent.getComponent().getClassName());
			act = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// The lambda needs an effectively final variable, and act is reassigned on every pass
			// of the loop.
			Activity started = act;
			AppTestSupport.waitFor(() -> started.isFinishing() || started instanceof JobListAct);
			// Takes the intent off the queue of started activities, so each pass follows only what
			// the current activity started.
			intent = shadowOf(act).getNextStartedActivity();
		}
		ListView list = act.findViewById(R.id.job_act_joblist_listview);
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		System.out.println("title: " + text(act.findViewById(R.id.job_act_joblist_title)));
		System.out.println("filters: " + text(act.findViewById(R.id.btn_filter_region)) + " | "
				+ text(act.findViewById(R.id.btn_filter_category)) + " | " + text(act.findViewById(R.id.btn_more_filter)));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, which text() then flattens.
			System.out.println("row " + (i + 1) + ": " + text(list.getAdapter().getView(i, null, list)));
		}
		// The decor view is measured and laid out at an exact 480x800 before drawing, so that
		// every view has a size and position in the bitmap.
		View root = act.getWindow().getDecorView().getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(shot));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/joblist.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/joblist.png");
	}

	/** The texts of a view and its children, joined. */
	private static String text(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				if (!t.isEmpty()) {
					sb.append(sb.length() > 0 ? " / " : "").append(t);
				}
			}
		}
		return sb.toString();
	}
}
