/*
 * Registers one menu view and any number of main views, each group shown by its own exclusive
 * state. toogle switches to the menu unless the menu is already active, in which case it shows the
 * main views.
 */
package hr.talravo.xspark.navigation;

import hr.talravo.xspark.IXVisibility;

public class XMenuMainNavigationManager extends XNavigationManager {
    protected State stateMenu = new ExclusiveState(MENU);
    protected State stateMain = new ExclusiveState(MAIN);

    public XMenuMainNavigationManager(IXVisibility viewMenu, IXVisibility[] viewsMain) {
        addView(MENU, viewMenu);
        for (int i = 0; i < viewsMain.length;i++) {
            addView(MAIN, viewsMain[i]);
        }

        addState(stateMenu);
        addState(stateMain);
    }

    public void showMenu() {
        applyState(stateMenu);
    }

    public void showMain() {
        applyState(stateMain);
    }

    public void toogle() {
        if (activeState != stateMenu) {
            applyState(stateMenu);
        } else {
            applyState(stateMain);
        }
    }
}
