/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package ir.norrera.commons.model.download;

public class FileDownloadTaskMgr 
{
}
