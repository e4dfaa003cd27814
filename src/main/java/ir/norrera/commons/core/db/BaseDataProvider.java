/*
 * Base for classes that fill data using an Android Context and may fail with SQLException.
 */
package ir.norrera.commons.core.db;

import android.content.Context;

import java.sql.SQLException;

public abstract class BaseDataProvider
{
    public abstract void provide(Context context) throws SQLException;
}
