/*
 * Abstract ImageView that shows a bitmap named by a url string, loading it off the UI thread.
 * loadImage checks BitmapCache when needCache is set; on a miss it starts a LoadImageTask that
 * decodes from a bundled resource, a local file or BitmapCache. onPostExecute caches and shows the
 * result, then fires the completion callback. The task field allows one load in flight and is
 * cleared when that load finishes, is cancelled or fails to start. Subclasses supply initRect,
 * which onLayout calls when the view size changes.
 */
package com.dev.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dev.core.R;
import com.dev.core.lazy_mj.BitmapCache;
import com.dev.core.lazy_mj.BitmapDiskCache;
import com.dev.core.lazy_mj.BitmapUtil;
import com.dev.core.log.Logger;
import com.dev.core.utils.MojiAsyncTask;
import com.dev.core.utils.Util;

public abstract class AsyncImageView extends ImageView {

	public static final String TAG = AsyncImageView.class.getSimpleName();

	protected boolean isloadAnnimation = false;// 是否过渡动画

	protected String url;
	private boolean isLoadcomplete = false;//是否图片是否载入完成
	protected int imageHeight;
	protected int imageWidth;

	protected int viewWidth;
	protected int viewHeight;
	protected LoadImageTask task;
	protected boolean needCache;
	private IAsyncImageViewNotify loadNotify;

	/**
	 * A url with this prefix is a local file path once the prefix is removed; the exact value
	 * below names the bundled default preview image.
	 */
	public static String URL_HEAD_FILE = "files&&";
	public static String URL_HEAD_DEFAULT_SKIN = "SKIN_DEFAULT";

	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setIsloadAnnimation(boolean isloadAnnimation) {
		this.isloadAnnimation = isloadAnnimation;

	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void recycle() {
		setImageResource(R.drawable.clear);
		// Eviction happens only when needCache is set, since only then did onPostExecute add the
		// bitmap to BitmapCache.
		if (needCache) {
			BitmapCache.getInstance().removeCacheBitmap(url);
		}
		 cancleLoad();
	}

	public void cancleLoad() {
		if(task!=null)
		task.cancel(true);
	}

	public void loadImage(String url) {
		Logger.i("loadImage--------" + url);
		setUrl(url);
		loadImage();
	}

	/**
	 * Set imageWidth, imageHeight and needCache before calling, because the task reads them when
	 * it decodes and caches.
	 */
	public void loadImage() {
		if (Util.isNull(url)) {
			return;
		}
		Bitmap bitmap = null;
		if (needCache) {
			bitmap = BitmapCache.getInstance().getBitmap(url);
			if (bitmap != null&&loadNotify!=null) {
				getLoadNotify().onImageLoadCompleted();
			}
			if (bitmap != null) {
				setImageBitmap(bitmap);
			}

		}
		try {
			if (bitmap == null ||
			 ( bitmap != null && bitmap.isRecycled())) {
				// While a task is pending, no new one starts, even if url has changed since; that
				// task keeps its own taskUrl.
				if (task == null) {
					task = new LoadImageTask(url);
					task.execute();
				}
			}
		} catch (Exception e) {
			// If execute throws, clearing task lets the next call try again.
			task=null;
		}

	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// viewWidth and viewHeight start at 0, so initRect runs on the first layout with a nonzero
		// size and after that only when the size changes.
		if (viewWidth != getWidth() || viewHeight != getHeight()) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			initRect();
		}
	}

	protected abstract void initRect();

	private class LoadImageTask extends MojiAsyncTask<Void, Void, Bitmap> {
		String taskUrl = "";

		public LoadImageTask(String url) {
			taskUrl = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
        
		@Override
		protected void onCancelled() {
			super.onCancelled();
			task = null;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			try {
				//过滤本地文件
				bitmap = taskUrl.equals(URL_HEAD_DEFAULT_SKIN) ? BitmapFactory
						.decodeResource(getContext().getResources(),
								R.drawable.default_preview) :
					(taskUrl.startsWith(URL_HEAD_FILE) ? BitmapDiskCache.getInstance()
							.decodeSampledBitmapFromFile(taskUrl.replace(URL_HEAD_FILE, ""), imageWidth, imageHeight) :BitmapCache
							.getInstance().createBitmap(taskUrl, imageWidth,
									imageHeight));
			} catch (Exception e) {
				Logger.e(TAG + " load failed: " + taskUrl, e);
			}

			return bitmap;		
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			if (result != null) {
				// The cache key is taskUrl, the url when the task started, not the current url
				// field.
				if (needCache && !BitmapUtil.isRecycled(result)) {
					BitmapCache.getInstance().addCacheBitmap(result, taskUrl);
				}
				if (isloadAnnimation) {
					TransitionDrawable td = new TransitionDrawable(
							new Drawable[] {
									new ColorDrawable(
											Color.TRANSPARENT),
									new BitmapDrawable(getResources(), result) });	
					// The image fades from transparent to the bitmap over 200 ms.
					td.startTransition(200);
					// When the view carries an R.id.tag_url tag, the result is shown only if that
					// tag equals this task's url, so a stale load does not overwrite a newer
					// image; an untagged view always takes the result.
					if(getTag(R.id.tag_url)!=null){
						if (taskUrl.equals(getTag(R.id.tag_url))) {
							setImageDrawable(td);
						}
					}else {
						setImageDrawable(td);
					}
				} else {
					if(getTag(R.id.tag_url)!=null){
						if (taskUrl.equals(getTag(R.id.tag_url))) {
							setImageBitmap(result);
						}
					}else {
						setImageBitmap(result);
					}
				}
				// Completion is marked and notified even when the tag check above skipped showing
				// the image.
				setLoadcomplete(true);
				if (loadNotify != null) {
					getLoadNotify().onImageLoadCompleted();
				}
			}
			task = null;
		}

	}

	public boolean isLoadcomplete() {
		return isLoadcomplete;
	}

	public void setLoadcomplete(boolean isLoadcomplete) {
		this.isLoadcomplete = isLoadcomplete;
	}

	
	public IAsyncImageViewNotify getLoadNotify() {
		return loadNotify;
	}

	public void setLoadNotify(IAsyncImageViewNotify loadNotify) {
		this.loadNotify = loadNotify;
	}


	public interface IAsyncImageViewNotify {
		public void onImageLoadCompleted();
	}

}
