/*
 * Exception type for data errors; it adds nothing to AgmialException and passes a message, plus an
 * optional causing exception, up to it.
 */
package fr.lanvatia.jouy.mig.util;

public class AgmialDataException extends AgmialException {

	private static final long serialVersionUID = 6590729900100367448L;

	public AgmialDataException( String message ) { super( message ); }

	public AgmialDataException( String message, Exception ex ) {
		super( message, ex );
	}

}
