package hr.talravo.xspark;

/**
 * Anything that has XDisplay
 */
public interface IXDisplay {
    //TODO: rename
    XDisplay getDisplay_2();
}
