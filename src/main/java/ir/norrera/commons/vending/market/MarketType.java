/*
 * Lists the six markets that MarketUtil's constructor switches over to pick one.
 */
package ir.norrera.commons.vending.market;

public enum MarketType {
	GooglePlay, CafeBazaar, Cando, Myket, ParsHub, IranApps;
}
