/*
 * Screen for applying for a live room. The user picks a category on a separate screen, enters a
 * phone number, keeps the agreement box ticked and commits. Picking a category starts
 * ChangeLiveCategoryActivity for a result, and onActivityResult stores the returned category id,
 * tag id and tag name. Commit reads the phone field, shows a progress notice and starts
 * ApplyLiveRoomRunnable on a new thread. That runnable is given the activity itself, so it can
 * reach the package-visible tagId, phoneNum and categoryId.
 */
package com.dy.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.live.base.BaseActivity;
import com.dy.live.util.ActivityLauncher;
import com.evmeto.lib.util.log.Logger;

public class ApplyLiveRoomActivity extends BaseActivity {

    private static final String TAG3 = "ZC_ApplyLiveRoomActivity";
    /**
     * The same request code is used by startActivityForResult in onClick and by the check in
     * onActivityResult. Changing one without the other makes returned categories be ignored.
     */
    public static final int REQUEST_CODE_CATEGORY = 103;
    @Bind(R.id.btnClose)
    ImageView btnClose;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.set_live_cate)
    TextView setLiveCate;
    @Bind(R.id.applyLayout)
    RelativeLayout applyLayout;
    @Bind(R.id.edt_phone_num)
    EditText edtPhoneNum;
    @Bind(R.id.phonelayout)
    RelativeLayout phonelayout;
    @Bind(R.id.check_box1)
    CheckBox checkBox1;
    @Bind(R.id.readme)
    TextView readme;
    @Bind(R.id.commit)
    TextView commit;

    String tagId = "";
    String phoneNum = "";

    /**
     * Starts as "0" and is reset to "0" when a category result lacks the id extra, so it is not
     * null after a result. tagId has no such fallback and becomes null if its extra is missing.
     */
    String categoryId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When checkLogin() fails, only super.onCreate runs, and it sets nothing up for the
        // finishing screen: no layout is set and no views are bound. Views are bound before
        // super.onCreate, so any view use reached from it finds the fields set.
        if (!checkLogin()) {
            super.onCreate(savedInstanceState);
        } else {
            setContentView(R.layout.activity_apply_live_room);
            ButterKnife.bind(this);
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        actionbarTitle.setText("申请直播间");
        // The agreement box starts ticked, so commit passes its check unless the user unticks it.
        checkBox1.setChecked(true);
        checkBox1.setOnCheckedChangeListener(new ApplyLiveRoomCheckedListener(this));

    }

    @Override
    protected void loadGifts() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CATEGORY) {
                // A RESULT_OK reply with no intent is ignored, and the previous selection stays.
                if (data != null) {
                    categoryId = data.getStringExtra("apply_3ID");
                    if (categoryId == null) {
                        categoryId = "0";
                    }
                    tagId = data.getStringExtra("apply_tagId");
                    setLiveCate.setText(data.getStringExtra("apply_tagName"));
                }
            }
        }
    }

    @Override
    @OnClick({R.id.set_live_cate, R.id.readme, R.id.commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_live_cate:
                Intent intent = new Intent(this, ChangeLiveCategoryActivity.class);
                intent.putExtra("isForApply", true);
                // Passes the label currently shown so the category screen can display it. That
                // screen overwrites it with the room's game name whenever a room is loaded.
                intent.putExtra("tmpCate", setLiveCate.getText().toString());
                this.startActivityForResult(intent, REQUEST_CODE_CATEGORY);
                break;
            case R.id.commit:
                if (!checkBox1.isChecked()) {
                    showToast("必须同意协议才能申请");
                    return;
                }
                submitApply();
                break;
            case R.id.readme:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://capi.live.example/api/applivecompanion/applyAgree");
                bundle.putString("title", "星河直播协议");
                ActivityLauncher.launch(this, WebActivity.class, bundle);
                break;
        }
    }

    private void submitApply() {
        Logger.e(TAG3, "1111111");

        // Read here on the UI thread before the background thread starts. An empty field is not
        // rejected at this point.
        phoneNum = edtPhoneNum.getText().toString();

        showNotice(this, "正在处理", null);

        Logger.e(TAG3, "22222");
        new Thread(new ApplyLiveRoomRunnable(this)).start();
    }
}
