/*
 * Lazily creates one app-wide property manager and, on first creation, registers it with
 * CommonsMapAppPropertyMgr so lookups through the base class return this subclass.
 */
package ir.norrera.zaaer.model.appproperty;

import ir.norrera.commons.map.model.appproperty.CommonsMapAppPropertyMgr;

/**
 * Application specific persistent attributes and runtime configuration
 *
 */
public class ZaaerAppPropertyMgr extends CommonsMapAppPropertyMgr {

	public static ZaaerAppPropertyMgr instance;

	public static ZaaerAppPropertyMgr getInstance() {
		if (instance == null) {
			instance = new ZaaerAppPropertyMgr();
			CommonsMapAppPropertyMgr.setInstance(instance);
		}
		return instance;
	}

	/**
	 * Replaces the cached instance without registering it with the base class, unlike getInstance.
	 */
	public static void setInstance(ZaaerAppPropertyMgr instance) {
		ZaaerAppPropertyMgr.instance = instance;
	}

	private ZaaerAppPropertyMgr() {
	}

}
