/*
 * Reads the start options into system properties, because StartSession runs inside JUnit and reads
 * its settings from there. It runs the session, prints each failure's trace and exits with 0 only
 * on success.
 */
package com.ralbetec.jalnoren.arithmetic;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The README's start command: options, then the session in Robolectric. */
public class Start {
	public static void main(String[] args) {
		for (int i = 0; i < args.length; i++)
			if (args[i].equals("--launchFlag"))
				System.setProperty("start.launchFlag", "true");
			else if (args[i].equals("--server"))
				System.setProperty("start.server", args[++i]);
		Result r = JUnitCore.runClasses(StartSession.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
