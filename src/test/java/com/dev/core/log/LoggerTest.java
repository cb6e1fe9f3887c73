/*
 * Checks through ShadowLog that each Logger level logs at the matching android.util.Log priority.
 * Each entry's tag is built from the level, the time of day with milliseconds, and the calling
 * class, method and line. The tests also check that the varargs forms drop nulls and concatenate
 * the rest, and that exception() logs a stack trace between two equal debug separators under a
 * fixed tag.
 */
package com.dev.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@Test
	public void levelsLogWithCallerMethodAndLine() {
		// Holds this statement's own line number. The five Logger calls that follow sit on line+1
		// through line+5, which the tag check computes as line + 1 + i, so adding or removing a
		// line among them breaks the test.
		int line = new Throwable().getStackTrace()[0].getLineNumber();
		Logger.d("dd");
		Logger.i("ii");
		Logger.e("ee");
		Logger.v("vv");
		Logger.e("ex", new RuntimeException("rt"));
		String[][] cases = { { "dd", "DEBUG" }, { "ii", "INFO" }, { "ee", "ERROR" }, { "vv", "VERBOSE" },
				{ "ex\njava.lang.RuntimeException: rt\n\tat com.dev.core.log.LoggerTest.levelsLog", "ERROR" } };
		int[] priorities = { Log.DEBUG, Log.INFO, Log.ERROR, Log.VERBOSE, Log.ERROR };
		for (int i = 0; i < cases.length; i++) {
			ShadowLog.LogItem item = find(cases[i][0]);
			assertEquals(priorities[i], item.type);
			assertTrue(item.tag, item.tag.matches("\\[" + cases[i][1] + "\\]\\[\\d\\d:\\d\\d:\\d\\d,\\d{3}\\]"
					+ "LoggerTest:levelsLogWithCallerMethodAndLine\\(" + (line + 1 + i) + "\\) "));
		}
	}

	@Test
	public void varargsJoinNonNullParts() {
		Logger.d("a", null, 3, 'b');
		Logger.i("网络", null, "ok");
		assertEquals(Log.DEBUG, find("a3b").type);
		assertEquals(Log.INFO, find("网络ok").type);
		assertTrue(find("a3b").tag.contains("LoggerTest:varargsJoinNonNullParts("));
	}

	@Test
	public void exceptionLogsStackTraceBetweenSeparators() {
		Logger.exception(new IllegalStateException("boom"));
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("----WARNING-----EXCEPTION------");
		assertEquals(3, logs.size());
		assertEquals(Log.ERROR, logs.get(1).type);
		assertTrue(logs.get(1).msg.startsWith("java.lang.IllegalStateException: boom"));
		assertTrue(logs.get(1).msg.contains("at com.dev.core.log.LoggerTest.exceptionLogsStackTraceBetweenSeparators"));
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertEquals(logs.get(0).msg, logs.get(2).msg);
	}

	/**
	 * Matches by prefix, so the exception case only has to match the head of a message that
	 * continues with the whole trace. Throws when no entry matches.
	 */
	private static ShadowLog.LogItem find(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg != null && item.msg.startsWith(msg)) {
				return item;
			}
		}
		throw new AssertionError("no log " + msg);
	}
}
