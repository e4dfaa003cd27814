/*
 * Keeps sign-on state across a group of apps by reading and writing SharedPreferences in other
 * packages' contexts and, for packages other than the running one, by binding to each package's
 * "<package>.bindService" service and calling ISSOService. A token under TOKEN_KEY in SSO_PREF
 * marks a package as logged in; a comma-separated package list under APP_LIST_KEY in APP_LIST_PREF
 * names the group. isLogin checks the stored list first and falls back to the list from AppList,
 * which getAppListFromServer also pushes to every listed package. getInstance must be called
 * first, since it sets the activity and the package whose preferences hold the list.
 */
package ir.norrera.commons.sso;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import ir.norrera.commons.sso.casclient.AppList;

public class SSOUtil {

	/**
	 * Shared instance; getInstance overwrites context and mPackageName on every call, so the last
	 * caller's values are used.
	 */
	public static SSOUtil instance;
	public Activity context;
	public String mPackageName;
	public final static String SSO_PREF = "SSO_PREF";
	public final static String TOKEN_KEY = "TOKEN_KEY";
	public final static String APP_LIST_PREF = "APP_LIST_PREF";
	public final static String APP_LIST_KEY = "APP_LIST_KEY";
	public Context otherAppsContext = null;
	public boolean logIn = false;
	/**
	 * Shared between canGetToken and its service callbacks, which assign it when a remote package
	 * answers.
	 */
	boolean getToken = false;

	public static SSOUtil getInstance(Activity context, String packageName) {
		if (instance == null) {
			instance = new SSOUtil();
		}

		instance.context = context;
		instance.mPackageName = packageName;
		return instance;
	}

	/**
	 * The AppList list is fetched only when no package in the stored list reports a token, and
	 * fetching it also rewrites every listed package's stored list.
	 */
	public boolean isLogin() {
		boolean result;
		if (canGetToken(getLocalAppList()))
			result = true;
		else {
			if (canGetToken(getAppListFromServer()))
				result = true;
			else
				result = false;
		}

		return result;
	}

	public boolean canGetToken(String[] apps) {
		if (apps != null) {
			// Reset on each call so a result from an earlier list does not carry over.
			getToken = false;

			for (int i = 0; i < apps.length; i++) {
				final String packageName = apps[i];
				// The running package is checked directly in its preferences and ends the loop on
				// success; other packages are asked over a binding whose answer arrives in
				// onServiceConnected.
				if (context.getPackageName().equals(packageName)) {
					getToken = getToken(context, packageName);
					Log.i("getToken", packageName + " :token:  " + getToken);
					if (getToken)
						break;
				} else {
					ServiceConnection mConnection = new ServiceConnection() {

						@Override
						public void onServiceDisconnected(ComponentName name) {
						}

						@Override
						public void onServiceConnected(ComponentName name,
								IBinder service) {

							try {
								ISSOService mService = ISSOService.Stub
										.asInterface(service);
								getToken = mService.getToken(packageName);
								Log.i("getToken", packageName + " :token:  "
										+ getToken);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
							// Unbinding right after the single call keeps each binding to one
							// request.
							context.unbindService(this);

						}
					};
					context.bindService(
							new Intent(packageName + ".bindService")
									.setPackage(packageName),
							mConnection, Context.BIND_AUTO_CREATE);
				}
			}
			// Returns the field as it stands now; a callback that connects later assigns the field
			// afterwards.
			return getToken;
		}

		// A null list, as getLocalAppList gives when nothing is stored, counts as no token.
		return false;
	}

	public String[] getLocalAppList() {
		String[] localAppList = null;
		try {
			// Reads from mPackageName's preferences, which need not be the running app's; the
			// string "null" is returned when the key is absent.
			String text = context.createPackageContext(mPackageName, Context.CONTEXT_IGNORE_SECURITY)
					.getSharedPreferences(APP_LIST_PREF,
							Context.MODE_PRIVATE)
					.getString(APP_LIST_KEY, "null");
			// An absent key or a failed lookup both leave the result null; "a.b,c.d" gives two
			// package names.
			if (!text.equals("null"))
				localAppList = text.split(",");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localAppList;
	}

	public String[] getAppListFromServer() {

		// The loop rebuilds the list with a trailing comma, so "a,b" becomes "a,b,"; split drops
		// trailing empty strings, so readers still get two names.
		String[] appList = AppList.getInstance().getApps().split(",");
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < appList.length; i++) {

			sb.append(appList[i].toString());
			sb.append(",");

		}
		final String appListString = sb.toString();

		for (int i = 0; i < appList.length; i++) {
			final String packageName = appList[i];
			// The running package's list is written directly; each other package is asked to store
			// it through its bound service.
			if (context.getPackageName().equals(packageName))
				updateAppList(context, packageName, appListString);
			else {
				ServiceConnection mConnection = new ServiceConnection() {

					@Override
					public void onServiceDisconnected(ComponentName name) {
					}

					@Override
					public void onServiceConnected(ComponentName name,
							IBinder service) {
						try {
							ISSOService mService = ISSOService.Stub
									.asInterface(service);
							mService.updateAppList(packageName, appListString);
						} catch (Exception e) {
							e.printStackTrace();
						}
						context.unbindService(this);
					}
				};

				context.bindService(
						new Intent(packageName + ".bindService")
								.setPackage(packageName), mConnection,
						Context.BIND_AUTO_CREATE);
			}
		}
		return appList;
	}

	public void logOut() {
		// Tokens are deleted only when some listed package reports one; either way the log-out
		// hook runs.
		if (canGetToken(getLocalAppList())) {
			final String[] appList = getLocalAppList();
			for (int i = 0; i < appList.length; i++) {
				final String packageName = appList[i];
				if (context.getPackageName().equals(packageName))
					deleteToken(context, packageName);
				else {
					ServiceConnection mConnection = new ServiceConnection() {

						@Override
						public void onServiceDisconnected(ComponentName name) {
						}

						@Override
						public void onServiceConnected(ComponentName name,
								IBinder service) {

							try {
								ISSOService mService = ISSOService.Stub
										.asInterface(service);
								mService.deleteToken(packageName);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
							context.unbindService(this);

						}
					};

					context.bindService(
							new Intent(packageName + ".bindService")
									.setPackage(packageName),
							mConnection, Context.BIND_AUTO_CREATE);
				}

			}
			showLogOutToast();
		} else
			showLogOutToast();
	}

	public void logIn(String receivedToken) {
		try {

			// Writes into mPackageName's SSO_PREF, the same place getToken reads when that package
			// is checked.
			Context packageContext = context.createPackageContext(mPackageName, Context.CONTEXT_IGNORE_SECURITY);

			SharedPreferences settings = packageContext.getSharedPreferences(
					SSO_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(TOKEN_KEY, receivedToken);
			// commit writes synchronously, so a getToken call made right after sees the token.
			editor.commit();

			showLogInToast();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty here; logOut and logIn call these after finishing their work.
	 */
	public void showLogOutToast() {
	}

	public void showLogInToast() {
	}

	/**
	 * True unless the package's SSO_PREF lacks TOKEN_KEY or the package cannot be found; the token
	 * value itself is never returned.
	 */
	public static boolean getToken(Context context, String packageName) {
		boolean result = true;
		Context packageContext;
		try {
			packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);

			String token = packageContext.getSharedPreferences(SSO_PREF,
					Context.MODE_PRIVATE).getString(TOKEN_KEY, "null");
			if (token.equals("null"))
				result = false;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			result = false;
		}

		return result;

	}

	public static boolean deleteToken(Context context, String packageName) {
		boolean result = true;
		try {

			Context packageContext;
			packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);

			SharedPreferences settings = packageContext.getSharedPreferences(
					SSO_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// clear removes every entry in SSO_PREF, not only TOKEN_KEY.
			editor.clear();
			editor.commit();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * Returns false only when the package cannot be found; otherwise the list replaces any stored
	 * one.
	 */
	public static boolean updateAppList(Context context, String packageName,
			String appList) {
		boolean result = true;

		try {
			Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);

			SharedPreferences settings = packageContext.getSharedPreferences(
					APP_LIST_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(APP_LIST_KEY, appList);
			editor.commit();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

}
