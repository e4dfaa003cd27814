/*
 * Sends an implicit broadcast Intent with the given action, carrying "task" and "extra" string
 * extras, through the shared Helper context.
 */
package ir.solvotro.authentication.controller;

import android.content.Intent;

import net.belnetro.helper.simple.helper.Helper;

public class TaskIntent {

    public static void sendTask(String intentAction, String task) {
        // The two-argument form always sends an empty "extra".
        sendTask(intentAction, task, "");
    }

    public static void sendTask(String intentAction, String task, String extra) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.putExtra("task", task);
        intent.putExtra("extra", extra);
        Helper.getContext().sendBroadcast(intent);
    }

}
