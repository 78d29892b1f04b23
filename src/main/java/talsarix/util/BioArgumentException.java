/*
 * BioException subtype taking a message and, optionally, a wrapped exception kept by
 * NestedException.
 */
package talsarix.util;

public class BioArgumentException extends BioException {

	private static final long serialVersionUID = -7397345207294222857L;

	public BioArgumentException( String msg ) {
		super( msg );
	}

	public BioArgumentException( String msg, Exception e ) {
		super( msg, e );
	}
}
