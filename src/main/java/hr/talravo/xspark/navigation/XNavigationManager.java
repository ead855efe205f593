/*
 * Tracks which group of views is visible. Views are registered under string keys, states are
 * registered by their key, and entering a state lets that state show or hide the views. applyState
 * records the state it leaves in oldState, so restoreState can go back one step, while changeState
 * switches without recording anything. Subclasses add their views and states in their constructors
 * and expose named show methods.
 */
package hr.talravo.xspark.navigation;

import hr.talravo.xlib.collection.XPairs;
import hr.talravo.xspark.IXVisibility;

import java.util.HashMap;
import java.util.Map;

public class XNavigationManager {
    public static String NONE = "";
    public static String MENU = "menu";
    public static String MAIN = "main";
    public static String CONTENT = "content";

    public XNavigationManager() {
    }

    /**
     * These are inner classes, so each state reads the views of the manager that created it. The
     * base updateViews leaves every view as it is.
     */
    public class State {
        protected String key = "";

        public State(String key) {
            this.key = key;
        }

        public void updateViews() {
        }
    }

    public class NoneState extends State {
        public NoneState() {
            super("");
        }

        public void updateViews() {
            for (int i = 0; i < views.size();i++) {
                views.get(i).value.hide();
            }
        }
    }

    public class ExclusiveState extends State {
        public ExclusiveState(String key) {
            super(key);
        }

        // Hides every view of other keys first, then shows the views of this key
        public void updateViews() {
            for (int i = 0; i < views.size();i++) {
                XPairs.Pair<String, IXVisibility> v = views.get(i);

                if (!v.key.equals(key)) {
                    v.value.hide();
                }
            }

            for (int i = 0; i < views.size();i++) {
                XPairs.Pair<String, IXVisibility> v = views.get(i);
                if (v.key.equals(key)) {
                    v.value.show();
                }
            }
        }
    }

    protected Map<String, State> states = new HashMap<String, State>();
    /**
     * Several views can share one key, and a state shows or hides all of them together.
     */
    protected XPairs<String, IXVisibility> views = new XPairs<String, IXVisibility>();

    /**
     * Declared before oldState and activeState because initializers run in order and both start as
     * this state. It is not put into states, so applyState(NONE) finds nothing unless a subclass
     * adds it.
     */
    protected State stateNone = new NoneState();

    protected State oldState = stateNone;
    protected State activeState = stateNone;

    public void addState(State state) {
        states.put(state.key, state);
    }

    public void addView(String key, IXVisibility view) {
        views.add(key, view);
    }

    public void changeState(State state) {
        activeState = state;
        activeState.updateViews();
    }

    public void changeState(String state) {
        State s = states.get(state);
        if (s != null) {
            changeState(s);
        }
    }

    /**
     * Re-applying the active state keeps oldState unchanged but still reruns updateViews.
     */
    public void applyState(State state) {
        if (activeState != state) {
            oldState = activeState;
        }
        changeState(state);
    }

    public void applyState(String state) {
        State s = states.get(state);
        if (s != null) {
            applyState(s);
        }
    }

    /**
     * For example, after showMenu then showMain, oldState is the menu. Restoring returns to the
     * menu and makes main the old state, so repeated calls alternate between the two.
     */
    public void restoreState() {
        applyState(oldState);
    }

    /**
     * Compares keys, so the none state counts as active when called with NONE.
     */
    public boolean isActive(String state) {
        return state.equals(activeState.key);
    }
}
