/*
 * Subtype of AgmialException that carries a message and an optional cause, declares Serializable
 * itself and keeps its own serialVersionUID.
 */
package fr.lanvatia.jouy.mig.util;

import java.io.Serializable;

public class PAMException extends AgmialException implements Serializable{

	private static final long serialVersionUID = -5957836592958363376L;

	public PAMException( String message ) { super( message ); }

	public PAMException( String message, Exception ex ) {
		super( message, ex );
	}

}
