/*
 * Confirms Robolectric creates the application from the manifest, so App.context() returns the
 * same object as the runtime application's context.
 */
package com.velletra.qbnoveldq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appIsCreatedFromTheManifest() {
        assertSame(RuntimeEnvironment.getApplication().getApplicationContext(), App.context());
    }
}
