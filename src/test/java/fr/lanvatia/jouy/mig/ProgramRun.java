/*
 * Starts mainClass in a child java process that inherits this JVM's class path and working
 * directory. It reads the child's merged stdout and stderr to the end, then waits for its exit
 * status. lines is the shortcut the tests use to read result files.
 */
package fr.lanvatia.jouy.mig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one of the project's programs in a JVM of its own, from the project's root, as its users
 * start it, and keeps its exit status and its console output.
 */
public class ProgramRun {

	public final int exit;
	public final String output;

	public ProgramRun(String mainClass, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList("java", "-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe; the
		// bytes are decoded with the default charset.
		output = new String(process.getInputStream().readAllBytes());
		exit = process.waitFor();
	}

	public static List<String> lines(File file) throws Exception {
		return Files.readAllLines(file.toPath());
	}
}
