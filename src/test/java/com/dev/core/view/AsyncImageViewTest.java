/*
 * Serves a 4x4 red PNG from a local HttpServer created anew for each test and loads images into a
 * subclass of AsyncImageView whose decode size equals the view size. Loads finish in the
 * background and call the load-notify callback, which counts into notified[0]. Each test waits
 * with AppTestSupport.waitFor until the count reaches the expected value and then inspects the
 * drawable. NATIVE graphics mode gives real pixel data, so getPixel and sameAs compare actual
 * images.
 */
package com.dev.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.dev.core.R;
import com.dev.core.lazy_mj.BitmapCache;
import com.ixvivex.mobile.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsyncImageViewTest {

	/** A caller's view: the library leaves the target size to the subclass. */
	public static class CallerImageView extends AsyncImageView {
		public CallerImageView(Context context) {
			super(context);
		}

		@Override
		protected void initRect() {
			imageWidth = viewWidth;
			imageHeight = viewHeight;
		}
	}

	private HttpServer server;
	private String url;
	private CallerImageView view;
	/**
	 * A one-element array, because the lambda below cannot change a local int but can increment an
	 * array slot.
	 */
	private final int[] notified = new int[1];

	@Before
	public void setUp() throws Exception {
		byte[] png = png(Color.RED);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/red.png", ex -> {
			ex.sendResponseHeaders(200, png.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(png);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/red.png";
		view = new CallerImageView(RuntimeEnvironment.getApplication());
		// Each finished load, from the network or the cache, adds one to the counter that the
		// tests wait on.
		view.setLoadNotify(() -> notified[0]++);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void httpUrlShowsCachesNotifiesAndRecycleClears() {
		view.setNeedCache(true);
		view.loadImage(url);
		AppTestSupport.waitFor(() -> notified[0] == 1);
		Bitmap shown = shown();
		assertEquals(Color.RED, shown.getPixel(0, 0));
		// With setNeedCache(true), the bitmap on screen is the very object stored in BitmapCache
		// under the URL.
		assertSame(shown, BitmapCache.getInstance().getBitmap(url));
		view.loadImage(url); // 命中缓存：立即显示并通知
		// The count reaches 2 without a waitFor, so a cache hit notifies before loadImage returns.
		assertEquals(2, notified[0]);
		// recycle drops the URL's bitmap from BitmapCache and puts R.drawable.clear on the view.
		view.recycle();
		assertNull(BitmapCache.getInstance().getBitmap(url));
		assertTrue(shown().sameAs(BitmapFactory.decodeResource(view.getResources(), R.drawable.clear)));
	}

	@Test
	public void localFileAndDefaultSkinShow() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blue.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(png(Color.BLUE));
		}
		// URL_HEAD_FILE followed by an absolute path loads from local storage instead of over
		// HTTP.
		view.loadImage(AsyncImageView.URL_HEAD_FILE + file.getPath());
		AppTestSupport.waitFor(() -> notified[0] == 1);
		assertEquals(Color.BLUE, shown().getPixel(0, 0));
		// After this file load, the cache holds nothing for the view's URL.
		assertNull(BitmapCache.getInstance().getBitmap(view.getUrl()));
		view.loadImage(AsyncImageView.URL_HEAD_DEFAULT_SKIN);
		AppTestSupport.waitFor(() -> notified[0] == 2);
		assertTrue(shown().sameAs(BitmapFactory.decodeResource(view.getResources(), R.drawable.default_preview)));
	}

	@Test
	public void differingTagUrlKeepsResultFromShowing() {
		// When the view's tag_url differs from the requested URL, the load still completes and
		// notifies, but the drawable stays null. Once the tag matches, the same load shows the
		// image.
		view.setTag(R.id.tag_url, "http://other/");
		view.loadImage(url);
		AppTestSupport.waitFor(() -> notified[0] == 1);
		assertNull(view.getDrawable());
		view.setTag(R.id.tag_url, url);
		view.loadImage(url);
		AppTestSupport.waitFor(() -> notified[0] == 2);
		assertEquals(Color.RED, shown().getPixel(0, 0));
	}

	private Bitmap shown() {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static byte[] png(int color) {
		// A solid-color bitmap encoded as PNG. The quality argument does not affect PNG, which is
		// lossless.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
