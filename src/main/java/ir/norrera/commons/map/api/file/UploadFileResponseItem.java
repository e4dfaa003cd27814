/*
 * One upload response item holding a single value string, read through getValue.
 */
package ir.norrera.commons.map.api.file;

public class UploadFileResponseItem {
    private String value;

    public String getValue() {
        return value;
    }
}
