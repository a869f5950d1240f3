package com.belnorel.android.train;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnorel.android.train.activity.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import replacement.AppServer;
import replacement.RailwaySite;
import replacement.ReplacementServer;

/** Steps the job tests share: Main's grid against the replacement server, waits, toasts and list rows. */
public final class JobSteps {

	/** Main past the disclaimer, against the replacement server. */
	public static Main startMain() {
		ReplacementServer.startAsProxy();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).getNextStartedActivity(); // the disclaimer
		return main;
	}

	/** Taps the entry of Main's grid at position and builds the screen it starts. */
	public static <T extends Activity> T openFromGrid(int position, Class<T> screen) {
		Main main = startMain();
		((GridView) main.findViewById(R.id.gvNav)).performItemClick(null, position, position);
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Taps the row of a query form's condition list (lvInputList) and builds the picker it starts. */
	public static <T extends Activity> T pick(Activity form, int row, Class<T> picker) {
		((ListView) form.findViewById(R.id.lvInputList)).performItemClick(null, row, row);
		return Robolectric.buildActivity(picker, shadowOf(form).getNextStartedActivity()).setup().get();
	}

	/** Hands the finished picker's result back to the form that started it. */
	public static void back(Activity form, Activity picker) {
		assertTrue(picker.isFinishing());
		shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** Runs the main looper until done holds (worker threads answer in between), at most about 10 s. */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The latest custom toast's text, or null before any toast. */
	public static String toast() {
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.toastMessage)).getText().toString();
	}

	/** Empties both servers' logs and failures (and the app server's set version and points). */
	public static void resetServerLogs() {
		AppServer.reset();
		RailwaySite.reset();
	}

	/** The texts of the row's shown text views, in layout order, each followed by the separator. */
	public static String rowText(ListView list, int position, char separator) {
		return texts(list.getAdapter().getView(position, null, list), separator, new StringBuilder()).toString();
	}

	/** Every row's texts (separated by spaces) of the screen's list. */
	public static List<String> rowTexts(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(rowText(list, i, ' '));
		}
		return rows;
	}

	private static StringBuilder texts(View view, char separator, StringBuilder out) {
		if (view.getVisibility() == View.GONE) {
			return out;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append(separator);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), separator, out);
			}
		}
		return out;
	}
}
