/*
 * Provides platform hooks for orientation and exit, plus options and score objects that are
 * created once as implicitly static interface constants.
 */
package hr.talravo.minesgdx;

public interface IPlatformUtils {
    
    void lockOrientation();
    
    void unlockOrientation();
    
    void exitGame();
    
    MinesOptions options = new MinesOptions();
    
    MinesScore score = new MinesScore();
    
}
