package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import ir.norrera.commons.core.db.BaseDataSuite;

/**
 * Adds nothing; all behaviour comes from BaseDataSuite.
 */
public class ZaaerInitialDataSuiteRunner extends BaseDataSuite {

}
