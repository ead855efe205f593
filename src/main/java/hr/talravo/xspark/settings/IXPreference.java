package hr.talravo.xspark.settings;

/**
 * A preference that shows its stored value as its summary.
 */
public interface IXPreference {
	String formatSummary(Object value);
}
