/*
 * Holds a status code and parsed JSON body. Codes 0 and 1 are HTTPHelper's synthetic failure
 * codes.
 */
package ir.solvotro.authentication.controller.api.http;

import org.json.JSONObject;

public class HTTPResponse {
    private int code;
    private JSONObject body;

    public HTTPResponse(int code, JSONObject body) {
        this.code = code;
        this.body = body;
    }

    /**
     * Only 200 and 201 count as success, so 204 and the synthetic codes 0 and 1 do not.
     */
    public boolean isSuccess() {
        return (getCode() == 200 || getCode() == 201);
    }

    public boolean isUnauthorized() {
        return getCode() == 401;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getBody() {
        return body;
    }
}
