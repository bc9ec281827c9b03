/*
 * Checks that Run.run catches what its runnable throws and returns that very object, and that it
 * returns null when the runnable completes.
 */
package app.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunTest {

    @Test
    public void runReturnsWhatTheRunnableThrewOrNull() {
        RuntimeException thrown = new RuntimeException("failed");

        assertNull(Run.run(() -> { }));
        assertSame(thrown, Run.run(() -> { throw thrown; }));
    }
}
