/*
 * Layout that hosts the banner ad built by AdAdapter and counts presses on it as earned points.
 * loadAd runs only while ads are active. It refreshes at once when this container or the AdManager
 * is flagged ready; otherwise it queries points first and refreshes from AdShowCallback. Touches
 * are watched in onInterceptTouchEvent, and a counted press asks AdManager for an update. That
 * result comes back to onSuccess, which loads again and passes the info on to the load callback.
 * The placeholder is shown once an adapter reports ready or the container gets a height.
 */
package com.belnorel.android.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belnorel.android.log.DebugLog;

public class AdContainer extends LinearLayout implements View.OnClickListener, AdReadyListener, AdInfoCallback {

	static final String TAG = AdContainer.class.getSimpleName();
	private View placeholder;
	private boolean ready;
	private AdAdapter adapter;
	private AdInfoCallback callback;
	private long lastTouchTime;
	private boolean pressed;
	private AdClickListener clickListener;
	private AdManager adManager;

	public AdContainer(Context context, AttributeSet attrs) {
		this(context, attrs, null, null);
	}

	public AdContainer(Context context, AttributeSet attrs, AdClickListener clickListener, View placeholderView) {
		super(context, attrs);
		this.placeholder = placeholderView;
		this.clickListener = clickListener;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// Starts hidden; refreshAd makes it visible only after an adapter has been created.
		setVisibility(View.GONE);
		adManager = AdManager.getInstance(context);
	}

	/**
	 * Hides and clears everything when neither this container is ready nor shouldHideBanner holds.
	 * Otherwise it builds a fresh adapter for defaultAdapterId, clears the old views and starts
	 * the load. If no adapter can be built, nothing changes.
	 */
	final void refreshAd() {
		boolean hide = adManager.shouldHideBanner();

		if (!ready && !hide) {
			DebugLog.info(TAG, "hide ad ...");

			if (adapter != null) {
				adapter.hideAd();
			}
			if (placeholder != null) {
				placeholder.setVisibility(View.GONE);
			}
			removeAllViews();
			setVisibility(View.GONE);
		} else {
			DebugLog.info(TAG, "show ad ...");
			adapter = AdAdapter.createAdapter(AdManager.defaultAdapterId, this);
			if (adapter != null) {
				adapter.setListener(this);
				removeAllViews();
				adapter.loadAd();
				setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onReady() {
		if (placeholder != null) {
			if (placeholder.getVisibility() != View.VISIBLE) {
				placeholder.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setPlaceholder(View placeholder) {
		this.placeholder = placeholder;
	}

	public final void setClickListener(AdClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void setLoadCallback(AdInfoCallback callback) {
		this.callback = callback;
	}

	public final void loadAd() {
		if (!AdManager.isActive()) {
			DebugLog.warn(TAG, "未显示广告！应用配置为不显示广告！");
			return;
		}

		if (placeholder != null) {
			placeholder.setOnClickListener(this);
		}

		if (ready) {
			refreshAd();
		} else if (adManager.isReady()) {
			refreshAd();
		} else {
			// The callback refreshes the ad once points arrive; on error it only logs.
			adManager.queryPoints(new AdShowCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == placeholder && clickListener != null) {
			clickListener.onAdClick();
		}
	}

	@Override
	public void onSuccess(AdInfo adInfo) {
		// Reloads before forwarding, so the banner reflects the new points before the load
		// callback, such as the points toast, runs.
		loadAd();
		if (callback != null) {
			callback.onSuccess(adInfo);
		}
	}

	@Override
	public void onError(String error) {
		if (callback != null) {
			callback.onError(error);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A null event is claimed by returning true.
		if (ev == null) {
			return true;
		}
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A press is counted at most once per minute
			long cur = System.currentTimeMillis();
			// The window is 60000 ms: a DOWN at t=0 arms the press, one 30 s later does not, and
			// one 61 s later does.
			if (cur - lastTouchTime > 1000 * 60) {
				pressed = true;
				lastTouchTime = cur;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				float x = ev.getX();
				float y = ev.getY();

				float left = getLeft();
				float right = getRight();
				float top = getTop();
				float bottom = getBottom();

				// getX and getY are relative to this view, so adding getLeft and getTop moves them
				// into the parent's coordinates, where they are compared with the bounds. With
				// left 0, right 480, top 700 and bottom 775, a touch at (100, 20) becomes (100,
				// 720) and counts. The strict comparisons exclude the edges.
				x += left;
				y += top;

				// An UP inside the bounds reports one press worth 1 point with the adapter's unit
				// id, or "unkonw" when it has none. The pressed flag is cleared either way.
				if (x > left && x < right && y > top && y < bottom) {
					DebugLog.debug(TAG, "ad view pressed!");

					String source = null;
					if (adapter != null) {
						adapter.reserve();
						source = adapter.getAdUnitId();
					}
					if (TextUtils.isEmpty(source)) {
						source = "unkonw";
					}
					adManager.requestAdInfoAsync(1, source, this);
				}
				pressed = false;
			}
			break;
		}

		// Returns the superclass result, so the events still reach the child ad view.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getHeight is the size from the last layout, so the placeholder appears only after the
		// container has been laid out with some height.
		int height = getHeight();
		if (height > 0) {
			if (placeholder != null && placeholder.getVisibility() != View.VISIBLE) {
				placeholder.setVisibility(View.VISIBLE);
			}
		}
	}
}
