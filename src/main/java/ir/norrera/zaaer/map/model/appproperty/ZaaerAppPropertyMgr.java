/*
 * Lazily creates one ZaaerAppPropertyMgr and registers it as the CommonsMapAppPropertyMgr
 * instance, so code that uses the base class shares it.
 */
package ir.norrera.zaaer.map.model.appproperty;

import ir.norrera.commons.map.model.appproperty.CommonsMapAppPropertyMgr;

public class ZaaerAppPropertyMgr extends CommonsMapAppPropertyMgr {

	public static ZaaerAppPropertyMgr instance;

	public static ZaaerAppPropertyMgr getInstance() {
		if (instance == null) {
			instance = new ZaaerAppPropertyMgr();
			// Registration happens only on first creation, so an instance passed to setInstance is
			// never pushed to the base class.
			CommonsMapAppPropertyMgr.setInstance(instance);
		}

		return instance;
	}

	public static void setInstance(ZaaerAppPropertyMgr instance) {
		ZaaerAppPropertyMgr.instance = instance;
	}
	
	
	private ZaaerAppPropertyMgr() {
		
	}

	
}
