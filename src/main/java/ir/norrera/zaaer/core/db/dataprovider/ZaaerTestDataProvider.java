/*
 * Placeholder data provider whose provide method accepts a Context and writes nothing.
 */
package ir.norrera.zaaer.core.db.dataprovider;

import android.content.Context;

import ir.norrera.commons.core.db.BaseDataProvider;

import java.sql.SQLException;

public class ZaaerTestDataProvider extends BaseDataProvider{

	@Override
	public void provide(Context context) throws SQLException {
		
	}

}
