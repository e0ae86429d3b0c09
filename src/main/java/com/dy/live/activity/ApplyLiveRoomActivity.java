/*
 * Collects a live-room application: a phone number, an agreement checkbox (checked at start) and a
 * category picked in ModifyLiveCategoryActivity. The listener classes call the package-visible
 * openCategoryChooser, openLiveRules and commitApply. The category result arrives in
 * onActivityResult and fills tagId, categoryId and the label. commitApply requires the checkbox,
 * then submitApply checks that no value is empty before showing a loading dialog and calling
 * ApiClient.applyLiveRoom with an ApplyLiveRoomCallback.
 */
package com.dy.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.live.api.ApiClient;
import com.dy.live.callback.CategoryCallback;
import com.dy.live.utils.ActivityNavigator;
import com.dy.livecore.R;

/**
 * 申请直播间
 */
public class ApplyLiveRoomActivity extends BaseActivity implements CategoryCallback {

	/**
	 * Used by openCategoryChooser with startActivityForResult and matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_CATEGORY = 257;
	private static final String logTag = "ZC_ApplyLiveRoomActivity";
	/**
	 * Until a category is chosen, tagId is empty, so submitApply refuses the request; categoryId
	 * "0" is not empty and passes that check.
	 */
	private String tagId = "";
	private String categoryId = "0";

	TextView commitView;
	private CheckBox agreeBox;
	private EditText phoneNumEdit;
	private TextView categoryView;
	private TextView readmeView;

	private TextView titleView;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override protected int getLayoutId() {
		return R.layout.activity_apply_live_room;
	}

	@Override protected void initData() {

	}

	@SuppressWarnings("deprecation") @Override protected void initView() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(R.string.title_applyLiveRoom);
		phoneNumEdit = (EditText) findViewById(R.id.edt_phone_num);
		agreeBox = (CheckBox) findViewById(R.id.check_box1);
		agreeBox.setChecked(true);
		agreeBox.setOnCheckedChangeListener(new ApplyAgreeCheckedListener(this));
		categoryView = (TextView) findViewById(R.id.set_live_cate);
		categoryView.setOnClickListener(new ApplyCategoryClickListener(this));
		readmeView = (TextView) findViewById(R.id.readme);
		readmeView.setOnClickListener(new ApplyReadmeClickListener(this));
		commitView = (TextView) findViewById(R.id.commit);
		commitView.setOnClickListener(new ApplyCommitClickListener(this));
	}

	@Override protected void loadData() {

	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result that carries data changes the category; cancelled or other
		// request codes leave the current values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CATEGORY:
					if (data != null) {
						categoryId = data.getStringExtra("apply_3ID");
						// A missing "apply_3ID" falls back to "0", but a missing "apply_tagId"
						// leaves tagId null, which TextUtils.isEmpty treats as empty, so a later
						// submit is rejected.
						if (categoryId == null) {
							categoryId = "0";
						}
						tagId = data.getStringExtra("apply_tagId");
						String cateName = data.getStringExtra("apply_tagName");
						categoryView.setText(cateName);
					}
					break;
				default:
					break;
			}
		}
	}


	/**
	 * 打开选择直播分类界面
	 */
	final void openCategoryChooser(){
		Intent intent = new Intent(this, ModifyLiveCategoryActivity.class);
		intent.putExtra("isForApply", true);
		// Sends the category name currently shown as "tmpCate" along with the apply flag.
		intent.putExtra("tmpCate", categoryView.getText().toString());
		startActivityForResult(intent, REQUEST_CATEGORY);
	}


	/**
	 * 打开直播规范页面
	 */
	final void openLiveRules() {
		String url = ApiClient.getInstance().getLiveRulesUrl();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", getString(R.string.title_DouyuLiveRules));
		ActivityNavigator.launch(this, WebActivity.class, bundle);
	}


	/**
	 * 提交开播申请
	 */
	final void commitApply() {
		if (!agreeBox.isChecked()) {
			showToast(getString(R.string.text_live_rule_tips));
		} else {
			String phoneNum = phoneNumEdit.getText().toString();
			submitApply(tagId, phoneNum, categoryId);
		}
	}


	/**
	 * 向服务器提交开播申请
	 *
	 * @param tagId      分类tag　id
	 * @param phone      用户手机号码
	 * @param categoryId 分类id
	 */
	private void submitApply(String tagId, String phone, String categoryId) {
		if (!TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(categoryId)) {
			showLoadingDialog(this, getString(R.string.text_progressing));
			// The request reads the fields this.tagId and this.categoryId rather than the
			// parameters; when called from commitApply they hold the same values that were just
			// checked.
			ApiClient.getInstance().applyLiveRoom(this.tagId, phone, this.categoryId, new ApplyLiveRoomCallback(this));
		} else {
			showToast(getString(R.string.text_illegal_params));
		}
	}

}
