/*
 * Declares an interface with no methods, so it imposes no contract.
 */
package ir.norrera.zaaer.treasure.logic.multimedia;

public interface IMediaPlayerUi {

}
