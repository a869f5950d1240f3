/*
 * Shows a centered vertical status panel with a message, a spinning progress bar and a refresh
 * image that starts hidden. showLoading puts the panel in its busy state. showMessage stops the
 * spinner and can reveal the refresh image. A click on that image calls onRetry on a listener
 * captured at construction, which is set only when the Context the view was built with implements
 * RetryListener; otherwise clicks do nothing.
 */
package com.belnorel.android.train;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 负荷数据加载进程显示.
 * 1. 加载中动画
 * 2. 加载失败重试.
 */
public class ProcessView extends LinearLayout implements View.OnClickListener {

    private TextView messageView;
    private ProgressBar progressBar;
    private ImageView refreshView;

    private RetryListener retryListener;

    public ProcessView(Context context) {
        super(context);
        setupViews(context);
    }

    public ProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * Both constructors use this method. Children are added in order, so they stack as message,
     * then progress bar, then refresh image. Padding values are raw pixels.
     */
    private void setupViews(Context context){
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setPadding(10, 10, 10, 10);

        // 点击事件响应
        if (context instanceof RetryListener) {
            // The listener is captured only here. A host that does not implement RetryListener
            // leaves retryListener null, and onClick checks for that.
            this.retryListener = (RetryListener)context;
        }

        messageView = new TextView(context);
        messageView.setTextColor(0xFF5E88AC);
        messageView.setTextSize(16.f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin separates the message from the progress bar below it.
        params.setMargins(0, 0, 0, 10);
        addView(messageView, params);

        progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(progressBar, params2);

        // 刷新按钮
        refreshView = new ImageView(context);
        refreshView.setOnClickListener(this);
        // The image stays hidden until showMessage is called with showRefresh true.
        refreshView.setVisibility(GONE);
        refreshView.setImageResource(R.drawable.btn_process_view_refresh);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(refreshView, params3);
    }

    /**
     * A null msg falls back to the built-in loading text. Hiding the refresh image also removes
     * the only click target that leads to onRetry.
     */
    public final void showLoading(String msg){
        progressBar.setVisibility(VISIBLE);
        refreshView.setVisibility(GONE);

        if (null == msg) {
            msg = "正在加载...";
        }
        messageView.setText(msg);
    }

    /**
     * Hides the spinner. When showRefresh is false, the refresh image keeps whatever visibility it
     * already had.
     */
    public final void showMessage(String msg, boolean showRefresh) {
        progressBar.setVisibility(GONE);
        if (showRefresh) {
            refreshView.setVisibility(VISIBLE);
        }

        messageView.setText(msg);
    }

    @Override
    public void onClick(View v) {
        // Only the refresh image is given this listener, and only its clicks are forwarded.
        if (v == refreshView && retryListener != null) {
            retryListener.onRetry();
        }
    }
}
