package ir.norrera.commons.ui.util;

import android.content.Intent;

import java.util.ArrayList;

/**
 * The intents an application registers for the monkey test screen, in the order they were added.
 */
public class IntentUtils {
	private static IntentUtils instance;

	private final ArrayList<Intent> intents = new ArrayList<Intent>();

	public static IntentUtils getInstance() {
		if (instance == null)
			instance = new IntentUtils();
		return instance;
	}

	public void addIntent(Intent intent) {
		intents.add(intent);
	}

	public ArrayList<Intent> getIntents() {
		return intents;
	}
}
