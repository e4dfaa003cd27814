/*
 * Process-wide holder for a single ICommonsDatabaseHelper. getInstance returns null until
 * setInstance has been called, and each later call to setInstance replaces the held instance.
 */
package ir.norrera.commons.core.db;

public class CommonsDatabaseHelper {

    private static ICommonsDatabaseHelper instance;

    public static ICommonsDatabaseHelper getInstance(){
        return  instance;
    }

    public static void setInstance(ICommonsDatabaseHelper cdh){
        instance = cdh;
    }

}
