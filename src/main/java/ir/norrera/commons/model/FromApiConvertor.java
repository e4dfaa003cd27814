/*
 * Generic contract for turning an API model of type U into a T.
 */
package ir.norrera.commons.model;

public interface FromApiConvertor<T,U> {
	public T convertFromApi(U apiModel);
}
