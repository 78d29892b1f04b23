/*
 * Conversion exception, raised in ProteinSwissText when an entry never reaches its "//" line;
 * EOSException extends it.
 */
package talsarix.util;

public class BioParseException extends BioConversionException {

	private static final long serialVersionUID = 2158306167245176440L;

	public BioParseException( String str ) {
		super( str );
	}

	public BioParseException( String str, Exception e ) {
		super( str, e );
	}
}
