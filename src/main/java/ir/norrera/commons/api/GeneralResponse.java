/*
 * Gson-mapped reply body that carries an error text and a success flag, each read through a
 * getter.
 */
package ir.norrera.commons.api;

import com.google.gson.annotations.SerializedName;

public class GeneralResponse
{
    @SerializedName("error")
    String error;

    @SerializedName("success")
    boolean success;

    public String getError()
    {
        return error;
    }

    public boolean isSuccess()
    {
        return success;
    }
}
