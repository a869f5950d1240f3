/*
 * Collects a feedback text and a reply email, checks that both are non-blank, and sends them with
 * the chosen type through a RecordUploader on a new background thread while a progress dialog is
 * shown. A blank field produces a toast and an early return. The dialog is built once and reused
 * across submissions.
 */
package com.belnorel.android.train.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.belnorel.android.device.FeedbackInfo;
import com.belnorel.android.upload.RecordUploader;
import com.belnorel.android.train.R;

public class FeedbackSubmit extends EXBaseActivity implements View.OnClickListener
{
	private ImageButton backButton;

	private EditText feedbackText;

	private EditText emailText;

	private RadioGroup typeGroup;

	private Button submitButton;

	private ProgressDialog progress;

	String message;

	final int proposalCode = 100;

	final int problemCode = 200;

	FeedbackHandler handler = new FeedbackHandler(this);

	public FeedbackSubmit()
	{
		super(R.layout.feedback_submit);
	}

	protected final void dismissProgress()
	{
		if (progress != null)
		{
			progress.dismiss();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View clicked)
	{
		// Ids are compared rather than view objects; the submit button is the only view given this
		// listener in onCreate.
		if (clicked.getId() == submitButton.getId())
		{
			String feedback = feedbackText.getText().toString();
			if (feedback != null)
			{
				feedback = feedback.trim();
			}
			if (feedback.length() <= 0)
			{
				message = "提交的内容不能为空,请输入您的建议或问题!";
				showToast(message);
				return;
			}

			String email = emailText.getText().toString();
			if (email != null)
			{
				email = email.trim();
			}

			if (email.length() <= 0)
			{

				message = "请输入email,方便回复您的反馈信息!";
				showToast(message);
				return;
			}

			// The proposal radio button maps to type 2; any other selection, including none, maps
			// to type 1.
			int feedbackType = typeGroup.getCheckedRadioButtonId() == R.id.rdProposal ? 2
					: 1;

			FeedbackInfo info = new FeedbackInfo();
			info.setFeedbackType(feedbackType);
			info.setFeedbackText(feedback);
			info.setEmail(email);

			if (progress == null)
			{
				progress = new ProgressDialog(this);
				progress.setTitle("提交");
				progress.setMessage("正在提交中...");
			}
			// Shown before the thread starts; dismissProgress closes it and does nothing if no
			// dialog was ever built.
			progress.show();

			RecordUploader uploader = new RecordUploader(this,
					"http://www.vendor.example/ti/ws/1/feedbackSubmit.php");
			// The upload runs off the main thread, and the task receives this activity, the
			// uploader and the built info.
			new Thread(new FeedbackSubmitTask(this, uploader, info)).start();
		}
		else if (clicked.getId() == backButton.getId())
		{
			finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belnorel.android.train.activity.EXBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		getTitleBar().setTitle(getString(R.string.feedbackTitle));

		submitButton = (Button) this.findViewById(R.id.btSubmit);
		submitButton.setOnClickListener(this);
		feedbackText = (EditText) this.findViewById(R.id.etFeed);
		emailText = (EditText) this.findViewById(R.id.etEmail);
		typeGroup = (RadioGroup) this.findViewById(R.id.rgFeedbackType);
	}
}
