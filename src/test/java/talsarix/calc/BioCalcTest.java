/*
 * Runs BioCalc.exec through an empty anonymous subclass, with real shell commands: a script that
 * floods standard error, cat fed a large input, and env with a given environment. Each run goes on
 * its own daemon thread with a one-minute limit, so a deadlocked pipe fails the test instead of
 * hanging it.
 */
package talsarix.calc;

import java.io.File;
import java.io.FileWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import junit.framework.TestCase;

public class BioCalcTest extends TestCase {

    private final BioCalc calc = new BioCalc("test") {};

    /** Runs exec on a daemon thread and fails if it has not ended within a minute. */
    private void execWithin(final String cmd, final String[] envp, final Reader in, final StringWriter out) throws Exception {
        // run cannot throw checked exceptions, so the worker thread stores its exception here and
        // the test thread rethrows it after join.
        final Exception[] failure = new Exception[1];
        Thread t = new Thread() {
            public void run() {
                try {
                    calc.exec(cmd, envp, null, in, out, new StringWriter());
                } catch (Exception x) {
                    failure[0] = x;
                }
            }
        };
        // Daemon, so a process that hangs cannot keep the JVM alive after the test fails.
        t.setDaemon(true);
        t.start();
        t.join(60000);
        assertFalse("exec hangs: " + cmd, t.isAlive());
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Finds 6 and 30: a full error pipe or a large input must not hang the run. */
    public void testExecReadsBothStreamsWhileFeedingInput() throws Exception {
        File script = File.createTempFile("biocalc", ".sh");
        script.deleteOnExit();
        FileWriter w = new FileWriter(script);
        // The script writes 50000 lines to standard error before its single line of output. If
        // exec does not drain standard error while it reads standard output, the child blocks on a
        // full pipe.
        w.write("yes error line | head -n 50000 >&2\necho done\n");
        w.close();
        StringWriter out = new StringWriter();
        execWithin("sh " + script.getPath(), null, null, out);
        assertEquals("done", out.toString().trim());

        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 50000; i++) {
            big.append("line ").append(i).append('\n');
        }
        out = new StringWriter();
        // cat echoes its input while it is still being fed, so input and output have to be handled
        // at the same time.
        execWithin("cat", null, new StringReader(big.toString()), out);
        // Equal lengths show that all 50000 lines came back.
        assertEquals(big.length(), out.toString().length());
    }

    /** Find 43: the configured environment reaches the program. */
    public void testExecAppliesEnvironment() throws Exception {
        StringWriter out = new StringWriter();
        execWithin("env", new String[] {"SURFG_TEST_SETTING=42"}, null, out);
        // The trailing newline makes sure the value is exactly 42 and not only a prefix of a
        // longer value.
        assertTrue(out.toString().contains("SURFG_TEST_SETTING=42\n"));
    }
}
