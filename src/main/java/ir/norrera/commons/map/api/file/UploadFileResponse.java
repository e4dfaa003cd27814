/*
 * Upload response, read from the body as a list of items.
 */
package ir.norrera.commons.map.api.file;

import java.util.ArrayList;

public class UploadFileResponse extends ArrayList<UploadFileResponseItem> {

}
