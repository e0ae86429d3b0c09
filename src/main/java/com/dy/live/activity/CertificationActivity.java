/*
 * Collects a real name, an ID card number and an ID card photo for credit certification. A photo
 * comes back through onActivityResult, either from a gallery URI (request 0) or from the
 * PhotoPicker's camera file (request 1). handleSelectedImage previews it, fixes the output path
 * and compresses it on a background thread; MSG_UPLOAD_DONE or MSG_COMPRESS_FAILED then closes the
 * loading dialog, and a failure clears idCardPath. Submit requires all three values and then calls
 * ApiClient.verifyIdentity. A CreditApp instance lives from initData to onDestroy and receives
 * every activity result first.
 */
package com.dy.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.dy.live.R;
import com.dy.live.api.ApiClient;
import com.dy.live.utils.BitmapUtil;
import com.dy.live.utils.ConnectionChecker;
import com.dy.live.utils.FileSaveUtil;
import com.dy.live.utils.ThreadUtil;
import com.dy.live.utils.ToastUtil;
import com.dy.live.widgets.PhotoPicker;

import java.io.File;

/**
 * 信用认证页面
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener{

    public static final String TRANS_BEAN_KEY = "trans_bean";
    private static final String TAG = "CertificationActivity";

    /**
     * Handler codes for the end of the background photo work; both close the loading dialog, and
     * only the failure also resets idCardPath.
     */
    private static final int MSG_UPLOAD_DONE = 1;
    private static final int MSG_COMPRESS_FAILED = 2;

    /**
     * Each selected photo is written to the same place, getFilesDir() plus ID_CARD_DIR plus this
     * name (".../douyu/idcard/idcard.jpg"), so a new pick replaces the previous file.
     */
    private static final String ID_CARD_FILE_NAME = "idcard.jpg";

    private static final String ID_CARD_DIR = "/douyu/idcard/";

    EditText nameEdit;

    EditText idCardEdit;

    private ImageView uploadImage;

    private TextView submitView;

    private RelativeLayout rootLayout;

    private ImageView closeButton;

    private TextView titleView;

    private PhotoPicker photoPicker;

    /**
     * Set in handleSelectedImage before compression finishes and set to "" on compression failure;
     * checkAndSubmit refuses to submit while it is empty.
     */
    String idCardPath;

    CreditApp creditApp;

    ICreditListener creditListener=new CertificationCreditListener(this);

    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_UPLOAD_DONE:
                dismissLoadingDialog();
                break;
            case MSG_COMPRESS_FAILED:
                dismissLoadingDialog();
                ToastUtil.getInstance().show("图片压缩失败，请重新选择身份证照片");
                // Clearing the path means the form cannot be submitted until another photo is
                // picked.
                idCardPath = "";
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initData() {
        // Uses the application context, and destroy() is called on it in onDestroy.
        creditApp= CreditApp.getOrCreateInstance(getApplicationContext());
        startTime=System.currentTimeMillis();
    }

    @Override
    protected void initView() {
        nameEdit= (EditText) findViewById(R.id.name);
        idCardEdit= (EditText) findViewById(R.id.idcard);
        submitView= (TextView) findViewById(R.id.submit);
        uploadImage= (ImageView) findViewById(R.id.upload_idcard);
        rootLayout= (RelativeLayout) findViewById(R.id.rootiview);
        titleView= (TextView) findViewById(R.id.actionbar_title);
        closeButton= (ImageView) findViewById(R.id.btnClose);

        submitView.setOnClickListener(this);
        uploadImage.setOnClickListener(this);

        titleView.setText(getResString(R.string.identity_information));
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.upload_idcard){
            showPhotoPicker();
        }else if(id==R.id.submit){
            checkAndSubmit();
        }else if(id==R.id.btnClose){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret=false;
        // While the photo picker is open, Back only closes it and the event is consumed; otherwise
        // the base handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoPicker != null && photoPicker.isShowing()) {
            photoPicker.dismiss();
            ret=true;
        } else {
            ret=super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void showPhotoPicker() {
        ConnectionChecker.check((Context) this);
        // The picker is created on first use, anchored to rootLayout, and reused afterwards.
        if (photoPicker == null){
            photoPicker = new PhotoPicker(this, rootLayout);
        }
        photoPicker.show();
    }

    private void checkAndSubmit(){
        String cardNo=idCardEdit.getText().toString();
        String name=nameEdit.getText().toString();
        // All three values must be non-empty, including the photo path, before verification
        // starts.
        if(TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardPath)){
            showToast("请将个人信息填写完整");
        }else{
            verifyIdentity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before any checks, for every request and result code.
        creditApp.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 0 carries a content URI that FileSaveUtil turns into a file path;
                // request 1 reads the file the picker wrote, so it relies on photoPicker having
                // been created.
                case 0:
                    if(data!=null){
                        String mCurrentPhotoPath = FileSaveUtil.getPath(this, data.getData());
                        handleSelectedImage(mCurrentPhotoPath);
                    }
                    break;

                case 1:
                    handleSelectedImage(photoPicker.getPhotoFile().getAbsolutePath());
                    break;

                default:
                    break;
            }
        }
    }

    private void handleSelectedImage(String path){
        // The image is decoded to the preview's current height and width, then shown at a scale
        // factor of 0.1.
        Bitmap bitmap=BitmapUtil.decode(path,uploadImage.getHeight(),uploadImage.getWidth());
        uploadImage.setImageBitmap(BitmapUtil.scale(bitmap,0.1f));
        String idCardDir=getFilesDir().getPath()+ID_CARD_DIR;
        File dirFile=new File(idCardDir);
        // Creates the whole directory chain on first use.
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        idCardPath=idCardDir+ID_CARD_FILE_NAME;
        showLoadingDialog(this,"图片压缩中...");
        // Compression runs off the main thread from the source path; until a handler message
        // arrives, the loading dialog stays up.
        ThreadUtil.execute(new IdCardCompressTask(this,path));
    }

    private void verifyIdentity(){
        showLoadingDialog(this,"验证中...");
        String name=nameEdit.getText().toString();
        // Name and number are read again from the fields at send time, not taken from
        // checkAndSubmit.
        String number=idCardEdit.getText().toString();
        ApiClient.getInstance().verifyIdentity(name, number, new IdentityVerifyCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(creditApp!=null){
            creditApp.destroy();
        }
    }


}
