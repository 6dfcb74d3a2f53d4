package com.example.justdo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the list's images on a background thread through HttpUtil and reports each one on the UI
 * thread. Requests wait in a queue by position, and only those in the range are loaded (all of
 * them until a range is set). pause holds loading, as while the list scrolls, and keeps the
 * queued requests; resume loads those in the range.
 */
class ImageLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, Request> queue = new LinkedHashMap<Integer, Request>();
	private int first = 0;
	private int last = Integer.MAX_VALUE;
	private boolean paused;
	private boolean running;

	private static class Request {
		final String url;
		final ImageCallback callback;

		Request(String url, ImageCallback callback) {
			this.url = url;
			this.callback = callback;
		}
	}

	synchronized void setRange(int first, int last) {
		this.first = first;
		this.last = last;
	}

	synchronized void resume() {
		paused = false;
		start();
	}

	synchronized void pause() {
		paused = true;
	}

	synchronized void load(int position, String url, ImageCallback callback) {
		queue.put(position, new Request(url, callback));
		start();
	}

	/** Starts the worker unless it runs already or loading is held; called holding the lock. */
	private void start() {
		if (running || paused)
			return;
		running = true;
		new Thread(new Runnable() {
			public void run() {
				work();
			}
		}).start();
	}

	/** Takes the first queued request in range, or ends the worker when there is none. */
	private synchronized Map.Entry<Integer, Request> next() {
		if (!paused) {
			Iterator<Map.Entry<Integer, Request>> it = queue.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, Request> item = it.next();
				if (item.getKey() >= first && item.getKey() <= last) {
					it.remove();
					return item;
				}
			}
		}
		running = false;
		return null;
	}

	private void work() {
		Map.Entry<Integer, Request> item;
		while ((item = next()) != null) {
			final Integer position = item.getKey();
			final ImageCallback callback = item.getValue().callback;
			byte[] data = HttpUtil.fetch(item.getValue().url);
			Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
			final Drawable image = bitmap == null ? null : new BitmapDrawable(bitmap);
			handler.post(new Runnable() {
				public void run() {
					if (image == null)
						callback.onFailure(position);
					else
						callback.onLoaded(position, image);
				}
			});
		}
	}
}
