/*
 * Checks under Robolectric that a BaseFragmentActivity subclass marked with @Layout, @Header and
 * @FullScreen gets its content view, its @FindById fields, its window features and its setUp call,
 * and that the base class's fragment and progress-dialog helpers behave as a caller expects. Three
 * nested classes act as callers: two activities and one fragment. Fragment transactions run later
 * on the main looper, so each step that changes fragments is followed by idle() before the
 * assertions read the result.
 */
package com.dev.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dev.core.R;
import com.dev.core.annotation.AnnotationUtils;
import com.dev.core.annotation.FindById;
import com.dev.core.annotation.FullScreen;
import com.dev.core.annotation.Header;
import com.dev.core.annotation.Layout;
import com.dev.core.annotation.TitleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** BaseFragmentActivity's helpers and the AnnotationUtils it runs, through a caller's screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

	@Layout(R.layout.job_act_start)
	@Header(type = TitleType.NOTITLE)
	@FullScreen
	public static class CallerAct extends BaseFragmentActivity {
		@FindById(R.id.start_tips)
		TextView tips;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(android.R.style.Theme_Light); // 有标题栏的主题，@Header 才看得出
			// The theme is set before super.onCreate so that it is in place before any view is
			// inflated.
			super.onCreate(savedInstanceState);
		}

		@Override
		protected void setUp(Bundle savedInstanceState) {
			tips.setText("ready");
		}

		@Override
		protected void destory() {
			tips = null;
		}
	}

	/**
	 * headerRes names a layout to use as a custom window title. The test expects
	 * FEATURE_CUSTOM_TITLE and expects the header's views and the content's views to both be
	 * findable in the activity.
	 */
	@Layout(R.layout.job_act_start)
	@Header(headerRes = R.layout.job_act_jobcity_item)
	public static class TitledAct extends BaseFragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(android.R.style.Theme_Light);
			super.onCreate(savedInstanceState);
		}

		@Override
		protected void setUp(Bundle savedInstanceState) {
		}

		@Override
		protected void destory() {
		}
	}

	@Layout(R.layout.job_act_start)
	public static class CallerFragment extends Fragment {
		@FindById(R.id.start_tips)
		TextView tips;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return AnnotationUtils.initViews(this, inflater, container);
		}
	}

	@Test
	public void annotationsSetContentFieldsAndWindow() {
		CallerAct act = Robolectric.buildActivity(CallerAct.class).setup().get();
		// assertSame proves the field holds the exact view in the inflated layout, not a copy or a
		// second inflation.
		assertSame(act.findViewById(R.id.start_tips), act.tips);
		assertEquals("ready", act.tips.getText().toString());
		assertTrue(act.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// FLAG_FULLSCREEN is one bit in the flags mask, and other flags may be set, so it is
		// tested with a bitwise AND.
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void headerResShowsItsLayoutAsTheWindowTitle() {
		TitledAct act = Robolectric.buildActivity(TitledAct.class).setup().get();
		assertTrue(act.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
		assertNotNull(act.findViewById(R.id.city_name));
		assertNotNull(act.findViewById(R.id.start_tips));
	}

	@Test
	public void fragmentShowAddsOnceReplaceAndBack() {
		CallerAct act = Robolectric.buildActivity(CallerAct.class).setup().get();
		act.fragmentShow(CallerFragment.class, "a", android.R.id.content);
		idle();
		CallerFragment a = (CallerFragment) act.fragmentFind("a");
		assertTrue(a.isVisible());
		assertSame(a.getView().findViewById(R.id.start_tips), a.tips);
		act.fragmentHide(a);
		idle();
		assertFalse(a.isVisible());
		act.fragmentShow(CallerFragment.class, "a", android.R.id.content);
		idle();
		assertSame(a, act.fragmentFind("a"));
		assertTrue(a.isVisible());

		CallerFragment b = new CallerFragment();
		// The replace is undoable: the first fragmentBack returns true and brings back a while
		// removing b. Once nothing is left to pop, fragmentBack returns false.
		act.fragmentReplace(android.R.id.content, b, "b");
		idle();
		assertTrue(b.isVisible());
		assertFalse(a.isAdded());
		assertTrue(act.fragmentBack());
		idle();
		assertTrue(a.isVisible());
		assertFalse(b.isAdded());
		assertFalse(act.fragmentBack());
	}

	@Test
	public void progressDialogShowsAndDismisses() {
		CallerAct act = Robolectric.buildActivity(CallerAct.class).setup().get();
		act.showProgressDialog("加载中");
		// getLatestDialog returns the dialog most recently shown, which here is the one opened by
		// showProgressDialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		act.dismissProgressDialog();
		assertFalse(dialog.isShowing());

		// The second activity leaves its dialog showing and is then driven through pause, stop and
		// destroy. The test expects teardown alone to dismiss the dialog.
		ActivityController<CallerAct> closing = Robolectric.buildActivity(CallerAct.class).setup();
		closing.get().showProgressDialog("加载中");
		dialog = ShadowDialog.getLatestDialog();
		closing.pause().stop().destroy();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Runs the queued main-looper tasks, which is where committed fragment transactions take
	 * effect.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
