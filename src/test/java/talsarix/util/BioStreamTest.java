/*
 * Appends to a buffer stream after part of it has been read, opens a bare file name with mode
 * "rw", and writes two entries to a file log that are then read back in order.
 */
package talsarix.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import junit.framework.TestCase;

/**
 * Streams and the file log: append adds at the end, a bare file name opens read-write, each
 * log entry is kept.
 */
public class BioStreamTest extends TestCase {

	public void testStreamsAndLog() throws Exception {
		BioBufferStream buffer = new BioBufferStream("line1\nline2\n");
		buffer.readLine();
		// The appended line goes at the end even though the read position is after line1.
		buffer.appendBytes("line3\n");
		buffer.seek(0);
		assertEquals("line1", buffer.readLine());
		assertEquals("line2", buffer.readLine());
		assertEquals("line3", buffer.readLine());

		// The relative name opens in the working directory, and the file stays there after the
		// test.
		new BioFileStream(new File("biostreamtest.txt"), "rw").close();

		File log = File.createTempFile("filelog", ".txt");
		try {
			// The log file is always deleted in the finally block, even when an assertion fails.
			FileLog fileLog = new FileLog(log.getPath());
			fileLog.add("first\n");
			fileLog.add("second\n");
			BufferedReader reader = new BufferedReader(new FileReader(log));
			// Both entries are in the file right after add returns, before the test reads it.
			assertEquals("first", reader.readLine());
			assertEquals("second", reader.readLine());
			reader.close();
		} finally {
			log.delete();
		}
	}
}
