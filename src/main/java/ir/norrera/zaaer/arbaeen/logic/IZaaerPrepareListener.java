/*
 * Lets a caller learn through onFinished that the prepare sequence has ended.
 */
package ir.norrera.zaaer.arbaeen.logic;

public interface IZaaerPrepareListener {

    public void onFinished();

}
