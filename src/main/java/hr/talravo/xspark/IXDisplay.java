package hr.talravo.xspark;

/**
 * Anything that has XDisplay
 */
public interface IXDisplay {
    XDisplay getXDisplay();
}
