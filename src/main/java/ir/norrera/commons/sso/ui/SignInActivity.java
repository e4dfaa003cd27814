/*
 * Collects a user name and password in a dialog-styled window and logs in against a CAS server off
 * the UI thread. signIn starts LoginUserTask, whose onPreExecute shows the progress bar and
 * disables the sign-in button. Its doInBackground checks connectivity and asks CasClient for a
 * token for the service URL. onPostExecute then either passes the token to SSOUtil for the package
 * named in the launching intent and returns RESULT_OK, or calls loginFailed to restore the
 * controls. Pressing Back returns RESULT_CANCELED.
 */
package ir.norrera.commons.sso.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.R;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.sso.LoginResult;
import ir.norrera.commons.sso.SSOUtil;
import ir.norrera.commons.sso.casclient.CasAuthenticationException;
import ir.norrera.commons.sso.casclient.CasClient;
import ir.norrera.commons.sso.casclient.CasProtocolException;
import ir.norrera.commons.sso.casclient.ServerCertHttpClient;
import ir.norrera.commons.ui.util.FontUtil;

public class SignInActivity extends Activity {

	private EditText userNameEt;
	private EditText passwordEt;
	private ProgressBar loginProgressBar;
	private Button signInBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signin_actvity);

		getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);

		ImageView logo = (ImageView) findViewById(R.id.logo);
		logo.bringToFront();

		TextView titleTv = (TextView) findViewById(R.id.title);
		FontUtil.getInstance().setFont(25, false, titleTv);

		userNameEt = (EditText) findViewById(R.id.userNameEt);
		passwordEt = (EditText) findViewById(R.id.passwordEt);
		loginProgressBar = (ProgressBar) findViewById(R.id.loginProgressBar);
		signInBtn = (Button) findViewById(R.id.signInBtn);
		Button signUpBtn = (Button) findViewById(R.id.signUpBtn);
		FontUtil.getInstance().setFont(20, false, userNameEt, passwordEt, signInBtn, signUpBtn);
	}

	/**
	 * The credentials are read on the UI thread at click time, and a new task is built for each
	 * click because an AsyncTask instance can be executed only once.
	 */
	public void signIn(View v) {
		new LoginUserTask(this, userNameEt.getText().toString(), passwordEt.getText().toString())
				.execute((Void)null);
	}

	public void signUp(View v) {
		startActivity(new Intent(this, SignUpActivity.class));
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		finish();
	}
	
	/**
	 * Undoes what onPreExecute did, so the user can retry.
	 */
	public void loginFailed() {
		loginProgressBar.setVisibility(View.GONE);
		signInBtn.setEnabled(true);
		Toast.makeText(SignInActivity.this, "login failed try again!", Toast.LENGTH_SHORT).show();
	}
	
	public class LoginUserTask extends AsyncTask<Void, Void, LoginResult> {
		private final String casUrl = ServerAddress.of("https://auth.example:7185/auth/");
		private final String serviceUrl = ServerAddress.of("http://mdm.example:8185/MDM_Mobile/");

		private String mLogin;
		private String mPassword;
		private Activity mActivity;

		private CasClient mCasClient;
		/**
		 * Stays null unless login returns. onPostExecute judges success from this field, not from
		 * the LoginResult.
		 */
		private String mToken;

		public LoginUserTask(Activity activity, String login, String password) {
			mActivity = activity;
			mLogin = login;
			mPassword = password;
		}

		@Override
		protected void onPreExecute() {
			loginProgressBar.setVisibility(View.VISIBLE);
			signInBtn.setEnabled(false);
		}

		@Override
		protected LoginResult doInBackground(Void... params) {
			// On a successful login nothing assigns this, so the logged result is null then.
			LoginResult loginResult = null;
			ConnectivityManager connMgr = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// With no active connected network, no HTTP request is made and the result is
			// NETWORK_UNAVAIL.
			if (networkInfo != null && networkInfo.isConnected()) {
				ServerCertHttpClient httpClient = new ServerCertHttpClient(mActivity.getApplication());
				mCasClient = new CasClient(httpClient, casUrl);
				try {
					mToken = mCasClient.login(serviceUrl, mLogin, mPassword);
				} catch (CasAuthenticationException e) {
					e.printStackTrace();
					loginResult = LoginResult.CAS_AUTH_FAILED;
				} catch (CasProtocolException e) {
					e.printStackTrace();
					loginResult = LoginResult.CAS_PROTOCOL_ERROR;
				}
			} else {
				// Toasts must be shown from the UI thread
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SignInActivity.this, "internet connection error!", Toast.LENGTH_SHORT).show();
					}
				});
				// mToken stays null here, so onPostExecute also reaches loginFailed, and a second
				// toast follows the connection toast.
				loginResult = LoginResult.NETWORK_UNAVAIL;
			}
			return loginResult;
		}

		@Override
		protected void onPostExecute(LoginResult result) {
			
			Log.v("LoginUserTask", "onPostExecute; LoginResult = "+result);
			
			try {
				// If no token was obtained, mToken is null and toString throws; the catch below
				// then routes to loginFailed. A token whose text is exactly "null" is also treated
				// as a failure.
				if (!mToken.toString().equals("null")) {
					// If the launching intent has no extras, this throws and the catch shows the
					// failure toast instead of finishing.
					String packageName = getIntent().getExtras().getString(
							"packageName");
					SSOUtil.getInstance(SignInActivity.this, packageName).logIn(
							mToken);
					
					Intent i = new Intent();
					setResult(RESULT_OK, i);
					finish();
				} else {
					loginFailed();
				}
			} catch (Exception e) {
				loginFailed();
			}
			
			
		}
	}

	/**
	 * Sets RESULT_CANCELED explicitly so the caller can tell a dismissal apart from a successful
	 * login.
	 */
	@Override
	public void onBackPressed(){
		Intent i = new Intent();
		setResult(RESULT_CANCELED, i);
		finish();
	}
}
