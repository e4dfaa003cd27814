/*
 * Fetches and edits user profiles in the background with the same AsyncTask pattern.
 * refreshProfile GETs a user by phone number, records the number as a contact and stores the
 * returned profile. updateName PUTs a new name and changes the local record only after the server
 * accepts it. In both, the success or error callback runs from onPostExecute, and a null response
 * counts as an error.
 */
package ir.solvotro.authentication.controller.api.auth;

import android.os.AsyncTask;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.contact.ContactClient;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.authentication.model.user.User;

import net.belnetro.helper.simple.helper.Json;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONObject;

public class ProfileClient {

    public static void refreshProfile(final String phoneNumber, final HTTPHelper.HTTPRunnable successCallback, final HTTPHelper.HTTPRunnable errorCallback) {
        class ProfileOperation extends AsyncTask<Void, Void, HTTPResponse> {
            protected HTTPResponse requestProfile(Void... voids) {
                HTTPResponse result = null;

                try {
                    // The phone number is passed to getPath as the path argument after the user
                    // endpoint.
                    result = HTTPHelper.getPath(ServerAddress.of("https://api.pilgrim.example/api/v2/user"), phoneNumber);
                } catch (Exception e) {
                    MessageHelper.logDebug(e.toString());
                }

                return result;
            }

            @Override
            protected void onPostExecute(HTTPResponse result) {
                handleProfileResult(result);
            }

            @Override
            protected HTTPResponse doInBackground(Void... voids) {
                return requestProfile(voids);
            }

            protected void handleProfileResult(HTTPResponse result) {
                if (result != null && result.isSuccess()) {

                    try {
                        // If saving the contact throws, the profile update is skipped. The catch
                        // then saves a bare record for the number, and the success callback still
                        // runs.
                        ContactClient.saveContactPhone(phoneNumber);
                        User.updateUserInformation(result.getBody());
                    } catch (Exception e) {
                        User.save(phoneNumber);
                    }

                    HTTPHelper.runCallback(successCallback);

                } else {
                    HTTPHelper.notifyResult(errorCallback, result);
                }
            }
        }

        TaskHelper.executeTask(new ProfileOperation());
    }

    public static void updateName(final String phoneNumber, final String name, final HTTPHelper.HTTPRunnable successCallback, final HTTPHelper.HTTPRunnable errorCallback) {
        class UpdateNameOperation extends AsyncTask<Void, Void, HTTPResponse> {
            protected HTTPResponse requestUpdateName(Void... voids) {
                HTTPResponse result = null;

                try {
                    JSONObject jsonObject = Json.createEmptyObject();

                    if (jsonObject != null) {
                        // Only the name is sent; phoneNumber is used only for the local update
                        // after success.
                        jsonObject.put("name", name);
                    }

                    result = HTTPHelper.putJson(ServerAddress.of("https://api.pilgrim.example/api/v2/user"), jsonObject);
                } catch (Exception e) {
                    MessageHelper.logDebug(e.toString());
                }

                return result;
            }

            @Override
            protected void onPostExecute(HTTPResponse result) {
                handleUpdateNameResult(result);
            }

            @Override
            protected HTTPResponse doInBackground(Void... voids) {
                return requestUpdateName(voids);
            }

            protected void handleUpdateNameResult(HTTPResponse result) {
                if (result != null && result.isSuccess()) {

                    // The local name changes only after the server reports success, so a failed
                    // request leaves the old name.
                    User.updateUserName(phoneNumber, name);
                    HTTPHelper.runCallback(successCallback);

                } else {
                    HTTPHelper.notifyResult(errorCallback, result);
                }
            }
        }

        TaskHelper.executeTask(new UpdateNameOperation());
    }

}
