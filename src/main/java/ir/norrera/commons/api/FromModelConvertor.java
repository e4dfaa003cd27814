/*
 * Generic contract that turns a model of type U into a value of type T.
 */
package ir.norrera.commons.api;

public interface FromModelConvertor<T,U>
{
    public T ConvertFromModel(U model);

}
