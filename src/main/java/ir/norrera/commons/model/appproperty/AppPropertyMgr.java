package ir.norrera.commons.model.appproperty;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.core.db.ICommonsDatabaseHelper;

import java.sql.SQLException;

/**
 * This singleton class is used like a management class that provide some facilities in order to communicate with one specified table
 * in database. like get one or all the record''s, and so on.
 */
public class AppPropertyMgr {

	/**
	 * creating single instance for only one entry 
	 */
    public static AppPropertyMgr instance;
    public static void setInstance(AppPropertyMgr instance) {
		AppPropertyMgr.instance = instance;
	}
	
    public static final String CURRENT_ORDER_ID = "currentOrderId";
    
	/**
	 * Nothing is created here: this returns null until setInstance has been called.
	 */
	public static AppPropertyMgr getInstance() {
		 
		return instance;
	}
	
	protected AppPropertyMgr() {
	}

	/*
	 * Common functions
	 */
	/**
	 * This method return an appProperty object by it's name
	 * 
	 * @param name
	 *            name of the appProperty object in table index
	 * @return appProperty object if found in database table
	 */
	protected AppProperty getAppPropertyByName(String name) {
		// Returns null when the key is absent or the query fails. The SQLException is only
		// printed.
		ICommonsDatabaseHelper idh = CommonsDatabaseHelper.getInstance();
		AppProperty appProperty = null;
		try {
			appProperty = idh.getAppPropertyDao().queryForId(name);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return appProperty;

	}

	/**
	 * This method creates an instance of AppProperty and persist it is database table
	 * 
	 * @param key
	 * @param value
	 */
	public void setAppProperty(String key, String value) {
		try {
			AppProperty appProperty = new AppProperty(key, value);
			// createOrUpdate replaces any existing value under the same key. On an SQLException
			// the value is not stored and the caller is not told.
			CommonsDatabaseHelper.getInstance().getAppPropertyDao().createOrUpdate(appProperty);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * Define Getter and Setter
	 */

	public static final String IS_FIRST = "isFirst";
	/**
	 * This is the key field name for last time server notified
	 */
	public static final String LAST_TIME_SERVER_NOTIFIED = "lastTimeServerNotified";

	public static final String SHOW_RATING = "showRating";

	public boolean isFirst() {
		boolean isFirst = true;
		try {
			// Only the presence of the row matters, not its value. Any exception leaves isFirst
			// true, and this class never writes IS_FIRST.
			AppProperty appProperty = CommonsDatabaseHelper.getInstance().getAppPropertyDao().queryForId(IS_FIRST);
			if (appProperty != null)
				isFirst = false;
		} catch (Exception ex) {

		}
		return isFirst;
	}

	/**
	 * @return the lastTimeServerNotified
	 */
	public long getLastTimeServerNotified() {
		AppProperty appProperty = getAppPropertyByName(LAST_TIME_SERVER_NOTIFIED);
		// Returns 0 if the property was never set, and throws a NumberFormatException
		// if the stored text is not a number.
		if (appProperty == null)
			return 0;
		return Long.parseLong(appProperty.getValue());
	}

	/**
	 * @param lastTimeServerNotified
	 *            the lastTimeServerNotified to set
	 */
	public void setLastTimeServerNotified(long lastTimeServerNotified) {
		setAppProperty(LAST_TIME_SERVER_NOTIFIED, "" + lastTimeServerNotified);
	}

	/**
	 * @return the showRating
	 */
	public boolean isShowRating() {
		AppProperty appProperty = getAppPropertyByName(SHOW_RATING);
		// parseBoolean gives false for anything but "true" in any case. A missing row gives
		// false.
		return appProperty != null && Boolean.parseBoolean(appProperty.getValue());
	}

	/**
	 * @param showRating
	 *            the showRating to set
	 */
	public void setShowRating(boolean showRating) {
		setAppProperty(SHOW_RATING, "" + showRating);
	}
	
	/**
	 * @return the currentOrderId
	 */
	public String getCurrentOrderId() {
		AppProperty appProperty = getAppPropertyByName(CURRENT_ORDER_ID);
		// A missing row throws a NullPointerException here.
		return appProperty.getValue();
	}

	/**
	 * @param id
	 *            the currentOrderId to set
	 */
	public void setCurrentOrderId(String id) {
		setAppProperty(CURRENT_ORDER_ID, id);
	}
	
	/**
	 * This property shows that user rated our application or not
	 */
	public static final String IS_RATED_APPLICATION = "ratedApplication";
	/**
	 * @return if user rated our application
	 */
	public boolean getApplicationRated() {
		AppProperty appProperty = getAppPropertyByName(IS_RATED_APPLICATION);
		return appProperty != null && Boolean.parseBoolean(appProperty.getValue());
	}
	/**
	 * @param rated set if user into this application or not
	 */
	public void setApplicationRated(boolean rated) {
		setAppProperty(IS_RATED_APPLICATION, "" + rated);
	}
	
    public static final String LAST_APPLICATION_VERSION = "lastApplicationVersion";
    /**
	 * @return the last user application version
	 */
	public String getLastApplicationVersion(){
		//this try-catch is because this property may not be set before
		String lastAppVersion;
    	try {
    		// A missing key returns null, so the failure caught below is the NullPointerException
    		// from getValue. The default "0" is also written to the table.
    		AppProperty appProperty = getAppPropertyByName(LAST_APPLICATION_VERSION);
    		lastAppVersion = appProperty.getValue();
		} catch (Exception e) {
			//initialize the app version to 0 if not set before
			setLastApplicationVersion("0");
			lastAppVersion = "0";
		}
		return lastAppVersion;
	}
	
	/**
	 * @param lastVersion this is last version of user application
	 */
	public void setLastApplicationVersion(String lastVersion){
		setAppProperty(LAST_APPLICATION_VERSION, lastVersion);
	}
	
    public static final String NUMBER_OF_APPLICATION_RUN = "NumberOfApplicationRun";
	/**
	 *  Running test for this application is limited. number of test availsable is save in number of run property
	 * @return number of times running this application
	 */
	private int getNumberOfApplicationRun() {
		//this try-catch is because this property may not be set before
    	try {
    		AppProperty appProperty = getAppPropertyByName(NUMBER_OF_APPLICATION_RUN);
    		// A missing row or a non-numeric value both land in the catch, which resets the stored
    		// count to 0.
    		return Integer.parseInt(appProperty.getValue());
		} catch (Exception e) {
			//initialize this property to 0 if not set before
			setNumberOfApplicationRun("0");
			return 0;
		}
	}
	/**
	 * @param numberOfApplicationRun: set this value for number of application running
	 */
	private void setNumberOfApplicationRun(String numberOfApplicationRun) {
		setAppProperty(NUMBER_OF_APPLICATION_RUN, numberOfApplicationRun);
	}
	/**
	 * add one time to number of application running
	 */
	public void addApplicationRun(){
		// Reads, increments and stores the count. For example, a stored "2" becomes "3".
		setNumberOfApplicationRun( ""+(getNumberOfApplicationRun() + 1));
	}
	/**
	 * @return this is true if the user can run this application freely, and return false otherwise
	 */
	public boolean freeRunsRemained() {
		// Uses <=, so counts 0 through 3 return true. After the fourth addApplicationRun the count
		// is 4 and this returns false.
		return getNumberOfApplicationRun() <= MAX_NUMBER_OF_FREE_RUNS;
	}
	public static final int MAX_NUMBER_OF_FREE_RUNS = 3;
	/**
	 * Field to show that application is in debug mode or not
	 */
	public static final boolean DEBUG_MODE = false;
	
	public static final String EMPTY_ORDER_ID = "currentOrderId";
	
    /**
     * This property save software expiration date
     */
    public static final String SOFTWARE_EXPIRATION_DATE = "softwareExpirationDate";
}
