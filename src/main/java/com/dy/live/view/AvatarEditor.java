/*
 * Shows an avatar-source overlay inside a given container and launches the gallery, a file chooser
 * or the camera to get an image. It also offers a square avatar crop, a 16:9 cover crop and an
 * avatar upload. Each launch goes through activity.startActivityForResult with one of the four
 * request codes, so the result arrives in that activity's onActivityResult and has to be routed
 * back here, for example into cropAvatar, loadBitmap or uploadAvatar. Capture and crop outputs are
 * written to fixed per-uid files in the image cache directory, so each new run overwrites the
 * previous file.
 */
package com.dy.live.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dy.live.R;
import com.dy.live.api.HttpCallback;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.manager.UserSession;
import com.dy.live.util.FileUtils;

import java.io.File;

public class AvatarEditor {
	/**
	 * Request codes for startActivityForResult. The gallery and file-chooser fallbacks both use
	 * GALLERY_CODE, so both arrive as one case.
	 */
	public static final int GALLERY_CODE = 0;
	public static final int CAPTURE_CODE = 1;
	public static final int CROP_AVATAR_CODE = 2;
	public static final int CROP_COVER_CODE = 3;
	
	public interface AvatarCallback{
		void onAvatarReady(Bitmap bmap);
	}
	
	private static final String IMAGE_TYPE = "image/*";
	
	Activity activity;
	private View rootView;
	private ViewGroup container;
	private boolean shown;
	ProgressDialog progressDialog;
	AvatarCallback callback;
	
	public AvatarEditor(Activity activity, ViewGroup container) {
	    super();
	    this.activity = activity;
	    this.container = container;
	    initView();
    }
	
	private void initView(){
		// The layout is inflated with a null parent, so its own root layout params are dropped;
		// show2 supplies MATCH_PARENT params when attaching it.
		rootView = LayoutInflater.from(activity).inflate(R.layout.window_modify_avatar, null);
		
		ActionClickListener clickListener = new ActionClickListener();
		// One listener serves all four views and branches on the view id.
		rootView.findViewById(R.id.capture_txt).setOnClickListener(clickListener);
		rootView.findViewById(R.id.gallery_txt).setOnClickListener(clickListener);
		rootView.findViewById(R.id.cancel_txt).setOnClickListener(clickListener);
		rootView.findViewById(R.id.dismiss_view).setOnClickListener(clickListener);
	}
	
	/**
	 * Adds the overlay to the container at full size and sets the flag that hide tests before
	 * removing it.
	 */
	public void show2(){
		if (rootView == null){
			initView();
		}
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(rootView, params);
		shown = true;
	}
	
	public boolean isShowing(){
		return shown;
	}
	
	private class ActionClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.dismiss_view:
			case R.id.cancel_txt:
				AvatarEditor.this.hide();
				break;
				
			// Gallery and capture start the external activity first and then remove the overlay,
			// so the overlay is gone by the time the result returns.
			case R.id.gallery_txt:
				pickFromGallery();
				AvatarEditor.this.hide();
				break;
			
			case R.id.capture_txt:
				captureImage();
				AvatarEditor.this.hide();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Shows an indeterminate progress dialog, writes the bitmap to "<uid>_upload.png" through
	 * FileUtils.saveBitmap, and uploads that file under the same name; for example, uid "123"
	 * gives "123_upload.png". The dialog is kept in a field so it stays reachable after this
	 * method returns. The result goes to an AvatarUploadCallback that holds this editor and the
	 * bitmap.
	 */
	public void uploadAvatar(Bitmap bmap){
		String uid = UserSession.getInstance().getConfigString("uid");
		String filename = uid + "_upload.png";
		
		progressDialog = ProgressDialog.show(activity, null, "头像正在上传中...", true);
		String path = FileUtils.saveBitmap(activity, bmap, filename);
		LiveHttpApi.getInstance().uploadAvatar(activity, new File(path), filename,createUploadCallback(bmap));
	}
	
	public void uploadFile(File userFile,File sourceFile,HttpCallback httpCallback){
		LiveHttpApi.getInstance().uploadCover(userFile,sourceFile,httpCallback);
	}
	
	private HttpCallback createUploadCallback(final Bitmap bmap){
		return new AvatarUploadCallback(this,bmap);
	}
	
	/**
	 * Removes the overlay only when it is shown, so repeated calls, or calls before show2, do
	 * nothing.
	 */
	public void hide(){
		if (container != null && shown){
			container.removeView(rootView);
			shown = false;
		}
	}
	
	private void pickFromGallery() {
		// 相册不可用时改用文件浏览器, 都不可用时提示
		if (startGalleryPick(activity, GALLERY_CODE) && startFileChooser(activity, GALLERY_CODE)) {
			showNoBrowserTip(activity);
		}
	}
	
	/**
	 * 从相册选择
	 * @return 无法启动时返回 true
	 */
	private static boolean startGalleryPick(Activity activity, int requestCode) {
		boolean failed;
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPE);
		try {
			activity.startActivityForResult(intent, requestCode);
			failed = false;
		} catch (ActivityNotFoundException e) {
			failed = true;
		}
		return failed;
	}

	private static boolean startFileChooser(Activity activity, int requestCode) {
		boolean ret;
		// The toast is shown before the launch is tried, so it appears even when the chooser then
		// fails as well.
		Toast.makeText(activity, "没有相册软件，运行文件浏览器", Toast.LENGTH_LONG).show();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(IMAGE_TYPE);
		// createChooser with a null title lets the user pick among the apps that handle
		// ACTION_GET_CONTENT for images.
		Intent target = Intent.createChooser(intent, null);
		try {
			activity.startActivityForResult(target, requestCode);
			ret = false;
		} catch (ActivityNotFoundException e) {
			ret = true;
		}
		return ret;
	}

	private static boolean showNoBrowserTip(Activity activity) {
		Toast.makeText(activity, "您的系统没有文件浏览器或者相册支持,请安装！", Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full image to the path from getCaptureFile instead
	 * of returning a thumbnail; the result comes back under CAPTURE_CODE.
	 */
	private void captureImage() {
		final Intent file = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final Uri fileUri = Uri.fromFile(getCaptureFile());
		file.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		activity.startActivityForResult(file, CAPTURE_CODE);
	}
	
	/**
	 * Builds "<uid>.jpg" in the image cache directory, so uid "123" gives "123.jpg" and a null uid
	 * gives "null.jpg", because StringBuilder appends null as text. getCropFile and getCropFile2
	 * follow the same scheme with "edit.jpg" and "edit2.jpg", for example "123edit.jpg", so for
	 * one uid the three files differ.
	 */
	public File getCaptureFile(){
		StringBuilder name = new StringBuilder();
		
		String uid = UserSession.getInstance().getConfigString("uid");
		name.append(uid).append(".jpg");
		
		File file = new File(FileUtils.getImageCacheDir(activity), name.toString());
		return file;
	}
	
	public File getCropFile(){
		StringBuilder name = new StringBuilder();
		
		String uid = UserSession.getInstance().getConfigString("uid");
		name.append(uid).append("edit.jpg");
		
		File file = new File(FileUtils.getImageCacheDir(activity), name.toString());
		return file;
	}

	public File getCropFile2(){
		StringBuilder name = new StringBuilder();

		String uid = UserSession.getInstance().getConfigString("uid");
		name.append(uid).append("edit2.jpg");

		File file = new File(FileUtils.getImageCacheDir(activity), name.toString());
		return file;
	}
	/**
	 * Decodes the image behind the URI through the content resolver; any failure is printed and
	 * null is returned, so callers must check the result.
	 */
	public Bitmap loadBitmap(Uri fileUri){
		Bitmap bitmap = null;
		
		try{
			bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), fileUri);
		}catch(Exception e){
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Sends the system camera crop action with return-data false. The crop is written to
	 * getCropFile as a 500 by 500 JPEG at a 1:1 ratio, and the result intent carries no bitmap. It
	 * comes back under CROP_AVATAR_CODE.
	 */
	public void cropAvatar(Uri fileUri){
		final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("crop", "true");
        
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded",true);
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection",true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropFile()));
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, CROP_AVATAR_CODE);
	}

	/**
	 * 按 16:9 裁剪封面
	 */
	public void cropCover(Uri fileUri){

		// Same crop request as cropAvatar, but with a 16:9 ratio, a 320 by 180 output written to
		// getCropFile2, and CROP_COVER_CODE so the two crops can be told apart on return.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(fileUri, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded",true);
		//设置宽高比例
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 9);
		// 设置裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 180);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection",true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCropFile2()));
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, CROP_COVER_CODE);
	}
	
	/**
	 * This class itself never invokes the stored callback.
	 */
	public void setCallback(AvatarCallback callback){
		this.callback = callback;
	}
}
