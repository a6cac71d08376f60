/*
 * Profile screen with two modes, chosen by the "type" extra: 0 completes a new account's nickname
 * and sex after registration, and any other value edits a logged-in user's nickname and sex.
 * initData takes the phone, code and password from the Intent or from LoginManager, and initViews
 * fills the form from that state. submit shows a LoadingDialog and sends either a register or an
 * update request; each callback dismisses the same dialog field. A successful registration saves
 * the head bitmap and logs in automatically, and an auto-login failure sends the user to
 * LoginActivity. Camera, album and crop results arrive in onActivityResult and replace headBitmap.
 */
package com.oa.eastfirst.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.account.LoginManager;
import com.oa.eastfirst.account.LoginRequester;
import com.oa.eastfirst.account.RegisterRequester;
import com.oa.eastfirst.account.CommonRequestParams;
import com.oa.eastfirst.account.UpdateNicknameRequest;
import com.oa.eastfirst.account.callback.BaseCallback;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.NicknameValidator;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.domain.UpdateInfo;
import com.oa.eastfirst.thread.ThreadPool;
import com.oa.eastfirst.ui.widget.CircularImage;
import com.oa.eastfirst.ui.widget.LoadingDialog;
import com.oa.eastfirst.ui.widget.ToastUtil;
import com.songheng.framework.util.EncryptUtil;
import com.songheng.framework.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity {
	// 用户中心完善信息界面

	public static final int UPDATEUSERINFO = 1;

	private TextView titleText;
	private ImageView backButton;

	private AQuery aq;

	CircularImage headImage;
	EditText nicknameEdit;
	RadioGroup sexGroup;
	RadioButton boyRadio;
	RadioButton girlRadio;
	RadioButton secretRadio;
	Button submitButton;

	int type;// 0-注册完善信息 1-修改个人资料
	LoadingDialog loadingDialog;

	/**
	 * Shown in the head image; loaded from LoginManager in edit mode or taken from the crop
	 * result, and written to the "icon" dir as encrypt(phone)+".png" after a successful register
	 * or update.
	 */
	Bitmap headBitmap;
	// 待提交信息
	int sex = 0;
	/**
	 * Together with sex (1 boy, 2 girl, anything else secret), this is the value sent by submit;
	 * checkInput validates this field, not the EditText, so readNickname must run first.
	 */
	String nickname;
	String phone;
	String code;
	String password;
	/**
	 * Set true only when a crop result is received.
	 */
	boolean headChanged = false;

	/**
	 * Null in register mode and when LoginManager reports no login; checkInput in edit mode calls
	 * loginInfo.getNickname(), so edit mode assumes a logged-in user.
	 */
	LoginInfo loginInfo;
	private UpdateInfo updateInfo;

	private LinearLayout oldPasswordLayout;
	private LinearLayout newPasswordLayout;
	private LinearLayout confirmPasswordLayout;
	private View oldPasswordView;
	private View confirmPasswordView;

	EditText oldPasswordEdit;
	String oldPassword;
	EditText newPasswordEdit;
	String newPassword;
	EditText confirmPasswordEdit;
	String confirmPassword;
	String validCode;

	/**
	 * Rebuilt by uploadPasswordChange on each call; kept as a field so the pairs outlive that
	 * method.
	 */
	List<NameValuePair> params = new ArrayList<NameValuePair>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_usercenter);
		aq = new AQuery(this);

		DisplayUtils.initStatusBar(this);

		// initData must come before initViews, which reads type, loginInfo, nickname and
		// headBitmap; initListeners comes last because it needs the views found.
		initData();
		initTitleBar();
		initViews();
		initListeners();
	}

	private void initData() {
		// A missing extra gives 0, so the screen defaults to register mode.
		type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			phone = getIntent().getStringExtra("phone");
			code = getIntent().getStringExtra("code");
			password = getIntent().getStringExtra("password");
		} else {
			loginInfo = LoginManager.getInstance(this).getLoginInfo(this);
			// Stored info is discarded when not logged in, which leaves the form empty and
			// loginInfo null.
			if (!LoginManager.getInstance(this).isLogin()) {
				loginInfo = null;
			}
			if (loginInfo != null) {// 取出用户登录信息
				phone = loginInfo.getAccount();
				password = loginInfo.getPassword();
				sex = loginInfo.getSex();
				nickname = loginInfo.getNickname();
				headBitmap = LoginManager.getInstance(this).getHeadBitmap(this, sex);
			}
		}
	}

	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.text_titlebar_title);
		backButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);

		titleText.setText(getResources().getString(R.string.title_accountseting));
	}

	private void initViews() {
		headImage = (CircularImage) findViewById(R.id.img_head);
		nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		boyRadio = (RadioButton) findViewById(R.id.radio_boy);
		girlRadio = (RadioButton) findViewById(R.id.radio_girl);
		secretRadio = (RadioButton) findViewById(R.id.radio_secret);
		submitButton = (Button) findViewById(R.id.btn_submit);

		oldPasswordLayout = (LinearLayout) findViewById(R.id.old_password);
		newPasswordLayout = (LinearLayout) findViewById(R.id.new_password);
		confirmPasswordLayout = (LinearLayout) findViewById(R.id.confirm_password);
		oldPasswordView = findViewById(R.id.old_password_view);
		confirmPasswordView = findViewById(R.id.confirm_password_view);

		if (type == 0) {
			// In register mode the title-bar back button is hidden; the hardware back key still
			// goes through onBackPressed.
			backButton.setVisibility(View.GONE);
		}
		// Password rows appear only in edit mode and only when the stored "login_type" is not
		// "third_login"; a missing key reads as "" and so shows them.
		if ((!PreferenceUtils.getString(this, "login_type", "")
				.equals("third_login")) && type != 0) {
			oldPasswordLayout.setVisibility(View.VISIBLE);
			newPasswordLayout.setVisibility(View.VISIBLE);
			confirmPasswordLayout.setVisibility(View.VISIBLE);
			oldPasswordView.setVisibility(View.VISIBLE);
			confirmPasswordView.setVisibility(View.VISIBLE);
		} else {
			oldPasswordLayout.setVisibility(View.GONE);
			newPasswordLayout.setVisibility(View.GONE);
			confirmPasswordLayout.setVisibility(View.GONE);
			oldPasswordView.setVisibility(View.GONE);
			confirmPasswordView.setVisibility(View.GONE);
		}

		if (loginInfo != null) {
			headImage.setImageBitmap(headBitmap);
			nicknameEdit.setText(nickname);
			// Puts the cursor after the text; nickname must be non-null here or length() throws.
			nicknameEdit.setSelection(nickname.length());
			if (sex == 1) {
				boyRadio.setChecked(true);
			} else if (sex == 2) {
				girlRadio.setChecked(true);
			} else {
				secretRadio.setChecked(true);
			}
		}
		// These fields are found even when their rows are GONE, so they are never null after
		// initViews.
		oldPasswordEdit = (EditText) findViewById(R.id.et_oldpwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_newpwd_again);
		newPasswordEdit = (EditText) findViewById(R.id.et_newpwd);
	}

	@Override
	protected void onStart() {
		super.onStart();
		canShowAd = true;
	}

	private void initListeners() {
		backButton.setOnClickListener(new UserCenterBackListener(this));
		sexGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		headImage.setOnClickListener(new NoOpClickListener(this));
		submitButton.setOnClickListener(new SaveClickListener(this));
	}

	final void readNickname() {
		// Copies the EditText into the field that checkInput and submit use.
		nickname = nicknameEdit.getText().toString();
	}

	final boolean checkInput() {
		boolean result = false;
		// A NULL result asks for a nickname; any other result except RIGHT reports a format error
		// and returns false.
		NicknameValidator.ValidationResult validation = NicknameValidator.validateNickname(nickname);
		if (validation == NicknameValidator.ValidationResult.NULL) {
			ToastUtil.show(this, getString(R.string.input_nick),
					Toast.LENGTH_SHORT);
		} else if (validation != NicknameValidator.ValidationResult.RIGHT) {
			ToastUtil.show(this, getString(R.string.nick_format_error),
					Toast.LENGTH_SHORT);
		} else {
			if (type == 0) {
				result = true;
			} else {
				// In edit mode only a real change counts: with stored "Tom" and sex 1, keeping
				// "Tom" and choosing 2 returns true, while changing nothing returns false with no
				// toast.
				if (!loginInfo.getNickname().equals(nickname)
						|| loginInfo.getSex() != sex) {
					result = true;
				}
			}

		}

		return result;
	}

	final void submit() {
		// A new dialog is stored in the field on every submit; the callbacks dismiss whatever the
		// field holds when they run.
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.show();

		if (type == 0) {// 未注册
			// Register mode sends the Intent's phone, code and password with the literal "reg";
			// the update branch reads the account id from LoginManager again.
			new RegisterRequester().register(this, phone, "reg", code, sex, nickname, password,
					new RegisterCallback(this));
		} else {
			new UpdateNicknameRequest().update(this, LoginManager.getInstance(this)
					.getLoginInfo(this).getAccid(), sex, nickname, new UpdateCallback(
					this, loadingDialog));
		}
	}

	class RegisterCallback extends BaseCallback {

		public RegisterCallback(Context context) {
			// Reads loadingDialog when constructed, so it picks up the dialog just made in submit.
			super(context, loadingDialog);
		}

		@Override
		public boolean onFailure(int error) {
			// Dismissed before the base handler; when super.onFailure returns true the base has
			// handled the error and no toast is shown here.
			loadingDialog.dismiss();
			if (!super.onFailure(error)) {
				if (error == 1) {// 手机号已注册
					ToastUtil.show(UserCenterActivity.this,
							getString(R.string.phone_has_reg_change),
							Toast.LENGTH_SHORT);
				} else {
					ToastUtil.show(UserCenterActivity.this,
							getString(R.string.reg_failed), Toast.LENGTH_SHORT);
				}
			}
			return true;
		}

		@SuppressLint("NewApi")
		@Override
		public boolean onSuccess() {
			super.onSuccess();

			loadingDialog.dismiss();

			if (headBitmap != null) {
				// The file name comes from the encrypted phone, so the same account always maps to
				// the same icon file.
				FileUtil.saveBitmap(FileUtil.getDir(UserCenterActivity.this,
						"icon"), EncryptUtil.encrypt(phone)+".png", headBitmap);
			}

			ToastUtil.show(UserCenterActivity.this,
					getString(R.string.reg_success), Toast.LENGTH_SHORT);
			// Chains into a login with the same phone and password; its callback handles the
			// dialog and closes this screen.
			autoLogin();

			return true;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Adds the slide-out animation to every back exit, including the timeout path in
		// UpdateCallback.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	class UpdateCallback extends BaseCallback {

		public UpdateCallback(Context context, Dialog dialog) {
			super(context, dialog);
		}

		@Override
		public boolean onFailure(int error) {
			loadingDialog.dismiss();
			// Error 1 means no such account, 2 an account exception and 100 an expired validCode;
			// other codes get a generic failure toast.
			if (!super.onFailure(error)) {
				if (error == 1) { // 账号不存在
					ToastUtil.show(UserCenterActivity.this,
							getString(R.string.account_not_exit),
							Toast.LENGTH_SHORT);

				} else if (error == 2) {
					ToastUtil.show(UserCenterActivity.this,
							getString(R.string.account_exception),
							Toast.LENGTH_SHORT);
				} else if (error == 100) { // validCode过期
					ToastUtil.show(UserCenterActivity.this,
							getString(R.string.action_timeout_valid_code),
							Toast.LENGTH_SHORT);
					// An expired validCode also closes the screen, after the toast.
					onBackPressed();
				} else {
					ToastUtil.show(UserCenterActivity.this,
							getString(R.string.file_post_failed),
							Toast.LENGTH_SHORT);
				}
			}
			return true;
		}

		@Override
		public boolean onSuccess() {
			super.onSuccess();
			loadingDialog.dismiss();
			if (headBitmap != null) {
				FileUtil.saveBitmap(FileUtil.getDir(UserCenterActivity.this,
						"icon"), EncryptUtil.encrypt(phone)+".png", headBitmap);
			}
			// The activity finishes before the toast; the toast still uses this activity as its
			// context.
			finish();
			ToastUtil.show(UserCenterActivity.this,
					getString(R.string.file_update_success), Toast.LENGTH_SHORT);
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request codes: 5 is a camera result (temp/temp.png is cropped), 2 an album pick (its Uri
		// is cropped) and 3 a crop, whose "data" bitmap becomes the new head.
		if (requestCode == 5) {// 拍照返回
			if (resultCode == RESULT_OK) {
				File tempFile = FileUtil.getDir(this, "temp");
				FileUtil.cropImage(this,
						Uri.fromFile(new File(tempFile, "temp.png")));
			}
		} else if (requestCode == 2) {// 相册返回
			if (resultCode == RESULT_OK && null != data) {
				Uri uri = data.getData();
				if (uri != null) {
					FileUtil.cropImage(this, uri);
				}
			}
		} else if (requestCode == 3) {// 裁剪返回
			// The crop branch ignores resultCode; a cancelled crop with null data or no extras
			// leaves the head unchanged.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					headBitmap = extras.getParcelable("data");
					headImage.setImageBitmap(headBitmap);
					headChanged = true;
				}
			}
		}

	}

	private void startActivityAndFinish(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// CLEAR_TOP clears activities above an existing instance of cls before this one finishes.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void autoLogin() {
		// Uses the phone and password that initData read from the Intent in register mode.
		new LoginRequester().requestLogin(this, phone, password, false,
				new AutoLoginCallback(UserCenterActivity.this));
	}

	class AutoLoginCallback extends BaseCallback {

		public AutoLoginCallback(Context context) {
			super(context, loadingDialog);
		}

		@Override
		public boolean onSuccess() {
			super.onSuccess();
			loadingDialog.dismiss();
			ToastUtil.show(UserCenterActivity.this,
					getString(R.string.auto_login_success), Toast.LENGTH_SHORT);
			finish();
			return true;
		}

		@Override
		public boolean onFailure(int error) {
			loadingDialog.dismiss();
			ToastUtil.show(UserCenterActivity.this,
					getString(R.string.auto_login_failed), Toast.LENGTH_SHORT);
			// A failed auto-login replaces this screen with the login screen instead of leaving
			// the user here.
			startActivityAndFinish(LoginActivity.class);
			return true;
		}
	}

	final void updateUserInfo() {
		// uploadPasswordChange returns true on every path, so the task is always handed to the
		// ThreadPool.
		if (uploadPasswordChange()) {
			ThreadPool.getInstance().execute(new UserCenterUpdateTask(this));
		}
	}

	private boolean uploadPasswordChange() {

		try {
			// Cleared first so that repeated calls do not add duplicate pairs.
			params.clear();
			String account = LoginManager.getInstance(getApplicationContext())
					.getLoginInfo(getApplicationContext()).getAccount();

			BasicNameValuePair pair_accountname = new BasicNameValuePair(
					"accountname", account);
			// Both passwords pass through EncryptUtil.encrypt, while validCode goes unchanged
			// under the key "key".
			BasicNameValuePair pair_oldpwd = new BasicNameValuePair("oldpwd",
					EncryptUtil.encrypt(oldPassword));
			BasicNameValuePair pair_newpwd = new BasicNameValuePair("newpwd",
					EncryptUtil.encrypt(newPassword));
			BasicNameValuePair pair_validCode = new BasicNameValuePair("key",
					validCode);

			params.add(pair_accountname);
			params.add(pair_oldpwd);
			params.add(pair_newpwd);
			params.add(pair_validCode);

			CommonRequestParams.addCommonParams(params);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return true;
	}
	/**
	 * Replaces the updateInfo field on each call; on malformed JSON or a missing "stat" or "msg",
	 * the exception is printed and the object comes back filled only up to that point.
	 */
	public UpdateInfo parseJson(String jsonStr) {
		updateInfo = new UpdateInfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			updateInfo.setStat(jsonObject.getString("stat"));
			updateInfo.setMsg(jsonObject.getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return updateInfo;
	}
}
