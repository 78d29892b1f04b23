/*
 * Base exception of this package, built on NestedException, which receives the message and, in the
 * two-argument form, the exception that caused it.
 */
package fr.lanvatia.jouy.mig.util;

import talsarix.util.NestedException;

public class AgmialException extends NestedException {

	private static final long serialVersionUID = -4352157560714172703L;

	public AgmialException( String message ) { super( message ); }

	public AgmialException( String message, Exception ex ) {
		super( message, ex );
	}

}
