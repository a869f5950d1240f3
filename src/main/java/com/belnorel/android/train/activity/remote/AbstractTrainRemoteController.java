/*
 * Runs one train-information lookup for a listener activity, trying a central server first when
 * loadFromServer is set and otherwise the original site, optionally behind a captcha the user
 * types in. Each network step runs on its own thread (LoadFromServerThread, LoadRandCodeThread,
 * LoadFromOriginalThread), which writes its results or errorMessage into this object's fields and
 * then posts a code to handler. RemoteControllerHandler maps each code back to one of the on...
 * methods here, on the handler's thread. A captcha lookup goes startLoading, captcha thread,
 * showRandCodeDialog, submitRandCode, original-site thread, and ends in the listener's onLoaded or
 * showMessage. Subclasses supply doLoadFromServer and doLoadFromOriginal.
 */
package com.belnorel.android.train.activity.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.net.ContextConnectionFactory;
import com.belnorel.android.net.error.RemoteException;
import com.belnorel.android.train.R;
import com.belnorel.android.train.model.Captcha;
import com.belnorel.android.train.query.PassCodeRequest;

/**
 * 火车信息的加载类
 */
public abstract class AbstractTrainRemoteController implements TrainRemoteControl {
    /**
     * 查询的键，用于记录
     */
    protected String queryKey;
    /**
     * 查询的值，用于记录
     */
    protected String queryValue;
    /**
     * Written by LoadRandCodeThread and read by showRandCodeDialog on the handler thread only
     * after the thread has posted its message.
     */
    protected Captcha randCode;
    /**
     * Set by submitRandCode from the dialog text just before loadFromOriginal starts the
     * original-site thread.
     */
    protected String randCodeInput;
    /**
     * 回调的对象
     */
    private RemoteControllerListener listener;
    /**
     * 回调需要传递的数据
     */
    private Object callbackData;
    /**
     * 线程引用（未使用）
     */
    private Thread serverThread = null;
    private Thread randCodeThread = null;
    private Thread originalThread = null;
    /**
     * 用于功能记录的标识
     */
    String functionCode;
    /**
     * 是否首选从服务器加载火车信息
     */
    private boolean loadFromServer;
    /**
     * 是否开启从源站加载火车信息的功能
     */
    private boolean originalEnabled;
    /**
     * 从源站加载火车信息时是否需要验证码
     */
    private boolean randCodeRequired;
    /**
     * 错误信息，由加载验证码和源站的线程在失败时写入
     */
    String errorMessage;
    /**
     * 处理异步线程消息的Handler
     */
    RemoteControllerHandler handler = new RemoteControllerHandler(this);
    /**
     * 用来标记当前客户请求已经被停止
     */
    boolean stopped = false;

    /**
     * The listener must be an Activity, since getActivity, loadRandCodeImage and
     * showRandCodeDialog cast it. The handler field is built during construction through Handler's
     * no-argument constructor, so it binds to the constructing thread's Looper; that thread,
     * normally the main one, runs every callback and shows the dialog.
     */
    public AbstractTrainRemoteController(RemoteControllerListener listener,
                                         boolean loadFromServer, boolean randCodeRequired, String functionCode) {
        this.listener = listener;
        this.loadFromServer = loadFromServer;
        this.originalEnabled = true;
        this.randCodeRequired = randCodeRequired;
        this.functionCode = functionCode;
        DebugLog.debug("AbstractTrainRemoteController", "new remote controller!");
    }

    /**
     * 加载验证码信息
     */
    private void loadRandCode() {
        DebugLog.debug("AbstractTrainRemoteController", "加载验证码...");
        // This check matters on the server-failure path, because onLoadFromServerError calls this
        // method without testing randCodeRequired itself.
        if (this.randCodeRequired) {
            // 需要验证码的情况
            // 将任务委托给线程执行
            new LoadRandCodeThread(this).start();
        } else {
            // 否则直接向源站请求无验证码信息即可
            loadFromOriginal();
        }
    }

    /**
     * 加载原站的火车信息
     */
    private void loadFromOriginal() {
        DebugLog.debug("AbstractTrainRemoteController", "从原始服务器加载信息...");
        // 检查是否开放了从源站加载火车信息的接口
        if (this.originalEnabled) {
            // When this is false no thread starts, so the listener gets no callback at all.
            new LoadFromOriginalThread(this).start();
        }
    }

    /**
     * 回调发生错误的情况
     */
    private void notifyError() {
        // Shows errorMessage as last written by a failing thread, which may be null; with no
        // listener the error is dropped.
        if (this.listener != null) {
            this.listener.showMessage(this.errorMessage);
        }
    }

    /**
     * 回调加载成功的情况
     */
    private void notifyLoaded() {
        // Passes this controller as sender and whatever setCallbackData stored last, or null if it
        // was never called.
        if (this.listener != null) {
            this.listener.onLoaded(this, this.callbackData);
        }
    }

    /**
     * 获取异步回调时的Activity
     */
    public final Activity getActivity() {
        // Throws ClassCastException when the listener is not an Activity, and returns null when it
        // is null.
        return (Activity) listener;
    }

    /**
     * 设置异步回调时需要携带的数据
     */
    public final void setCallbackData(Object data) {
        // Read only when notifyLoaded runs, so it can be set any time before a load succeeds.
        callbackData = data;
    }

    /**
     * 加载列车信息的接口
     */
    public final void startLoading() {
        DebugLog.debug("AbstractTrainRemoteController", "开始加载列车信息...");
        // A server failure still reaches the original site later, through code 200 and
        // onLoadFromServerError.
        if (this.loadFromServer) {
            // 从服务器加载火车信息
            DebugLog.debug("AbstractTrainRemoteController", "从服务器加载信息...");
            new LoadFromServerThread(this).start();
        } else if (this.originalEnabled) {
            // 检查是否开放了从原站加载火车信息的接口
            if (this.randCodeRequired) {
                // 需要加载验证码
                loadRandCode();
            } else {
                // 直接加载火车信息
                loadFromOriginal();
            }
        }
    }

    /**
     * 保存用户输入的验证码并从源站加载
     */
    protected final void submitRandCode(String randCodeInput) {
        // Called from the dialog's confirm button on the UI thread; the text is passed on as
        // typed, empty included.
        this.randCodeInput = randCodeInput;
        loadFromOriginal();
    }

    /**
     * 终止当前操作
     */
    public final void stop() {
        DebugLog.debug("AbstractTrainRemoteController", "stop()");
        // Only sets a flag: each thread checks it once before its work and showRandCodeDialog
        // checks it twice, so a thread already running still posts its result and success or
        // failure callbacks still reach the listener.
        this.stopped = true;
    }

    /**
     * 从中心服务器加载数据
     *
     * @throws RemoteException
     */
    protected abstract void doLoadFromServer() throws RemoteException;

    /**
     * 从源站中加载数据
     *
     * @throws RemoteException
     */
    protected abstract void doLoadFromOriginal() throws RemoteException;

    /**
     * 请求验证码图片，失败时改用固定地址再请求一次
     *
     * @return 返回携带有验证码图片的Captcha对象
     * @throws RemoteException
     */
    protected Captcha loadRandCodeImage() throws RemoteException {
        Captcha captcha = new Captcha();
        PassCodeRequest req = null;
        // Tries the request's default address first; on RemoteException it retries once against a
        // fixed address, and a second failure propagates to the caller. The image is whatever the
        // request left in its tag, so it may be null, which LoadRandCodeThread counts as a failed
        // captcha.
        try {
            req = new PassCodeRequest(new ContextConnectionFactory(getActivity()));
            req.loadWithoutParams();
            captcha.setImage((Bitmap) req.getTag());
        } catch (RemoteException ex) {
            // req is null here only if its constructor threw, so a fresh request is built for the
            // retry.
            if (req == null) {
                req = new PassCodeRequest(new ContextConnectionFactory(getActivity()));
            }

            req.setUrl("http://dynamic.12306.cn/TrainQuery/passCodeAction.do");
            req.loadWithoutParams();
            captcha.setImage((Bitmap) req.getTag());
        }

        return captcha;
    }

    /**
     * 中心服务器加载数据成功
     */
    protected final void onLoadFromServerSuccess() {
        notifyLoaded();
    }

    /**
     * 中心服务器加载数据失败
     */
    protected final void onLoadFromServerError() {
        // Runs on the handler thread after code 200; stopped is not tested here, but each thread
        // started from here tests it.
        if (originalEnabled) {
            // 如果开启了从源站加载信息则从源站加载火车信息
            loadRandCode();
        } else {
            // 否则告诉客户中央服务器加载火车信息失败
            notifyError();
        }
    }

    /**
     * 从原始服务器加载数据成功
     */
    protected final void onLoadFromOriginalSuccess() {
        notifyLoaded();
    }

    /**
     * 从原始服务器加载数据失败
     */
    protected final void onLoadFromOriginalError() {
        notifyError();
    }

    /**
     * 异步显示加载的验证码信息
     */
    protected final void showRandCodeDialog() {
        // After stop, or when the captcha or its image is missing, no dialog is shown and the
        // listener gets no callback.
        if (stopped) {
            return;
        }
        if (this.randCode == null) {
            return;
        } else if (this.randCode.getImage() == null) {
            return;
        }

        Captcha captcha = this.randCode;
        Bitmap image = captcha.getImage();
        // The listener doubles as the dialog's host and owner activity.
        final Activity activity = (Activity) this.listener;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("验证码输入");
        View view = activity.getLayoutInflater().inflate(
                R.layout.rand_code_request, null);
        dialogBuilder.setView(view);
        ImageView ivRandCode = (ImageView) view.findViewById(R.id.ivRandCode);
        EditText etRandCode = (EditText) view.findViewById(R.id.etRandCode);
        ivRandCode.setImageBitmap(image);
        // With cancel disabled, the confirm button is the only way to close the dialog, so every
        // close continues the load through submitRandCode.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("确定",
                new RandCodeDialogListener(this, etRandCode));
        AlertDialog dialog = dialogBuilder.create();
        dialog.setOwnerActivity(activity);
        // Second check just before showing: if stop came while the dialog was built, it is never
        // shown.
        if (!stopped) {
            // show can throw, for example when the activity's window is gone; the error is only
            // logged and the listener then gets no callback.
            try {
                dialog.show();
            } catch (Exception e) {
                DebugLog.error("AbstractTrainRemoteController", "Rand code dialog open error!", e);
            }
        }
    }

    /**
     * 异步显示验证码加载错误
     */
    protected final void onLoadRandCodeError() {
        notifyError();
    }
}
