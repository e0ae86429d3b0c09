/*
 * Lets the user enter an email address and submit it for binding to the account. A badly formatted
 * address only shows a toast, with no request. A valid one shows a loading dialog during the call;
 * on success the screen returns RESULT_OK and goes back, and on failure it shows an error toast
 * and stays open. Closing the screen returns RESULT_CANCELED.
 */
package com.dy.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.api.ApiCallback;
import com.dy.live.api.ApiClient;
import com.dy.live.utils.ValidateUtils;

/**
 *         <p>邮箱绑定页面</>
 */
public class EmailBindActivity extends BaseActivity {

	private TextView titleView;
	private EditText emailInput;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_email_bind;
	}

	@Override
	protected void initPage() {
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		emailInput = (EditText) findViewById(R.id.email_txt);
		
		findViewById(R.id.validate_email_btn).setOnClickListener(this);
		findViewById(R.id.btnClose).setOnClickListener(this);
		
		titleView.setText(getResString(R.string.txt_title_bindEmail));
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnClose) {
			setResult(BaseActivity.RESULT_CANCELED);
			goBack(v);
		} else if (id == R.id.validate_email_btn) {
			submitEmail();
		}
		
	}
	
	private void submitEmail() {
		// Surrounding spaces are trimmed first, so they don't make an otherwise valid address fail
		// the format check.
		String txt = emailInput.getText().toString().trim();
		if (ValidateUtils.isEmail(txt)) {
			showLoading(this, getResString(R.string.please_wait));
			ApiClient.getInstance().bindEmail(txt, new ApiCallback<String>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onPostExecute(String result) {
					dismissLoading();
					showToast(getResString(R.string.toast_email_bindSuccess));
					// The result is set before going back, so the calling screen receives
					// RESULT_OK.
					setResult(BaseActivity.RESULT_OK);
					goBack(null);
				}

				@Override
				public void onError(String code, String msg) {
					// The loading dialog is dismissed on both outcomes, and the page stays open so
					// the user can retry.
					dismissLoading();
					showToast(getResString(R.string.toast_email_bindFail));
				}

			});
			
		} else {
			showToast(getResString(R.string.toast_email_error));
		}
	}
}
