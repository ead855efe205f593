/*
 * Gives one value, without any key or name to choose it.
 */
package hr.talravo.xlib.value;

public interface IXValue<V> {

	V value();

}
