/*
 * Instrumented Android test that sets up an ApplicationTestCase for the base Application class.
 */
package test.hr.talravo.minesgdx.android;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
