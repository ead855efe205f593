package hr.talravo.xlib.value;

/**
 * Gives a value by name, and a default one.
 */
public interface IXValueProvider<V> extends IXValue<V> {

	V value(String name);

}
