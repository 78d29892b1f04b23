/*
 * BioException subtype and common parent of BioFormatException and BioParseException, with
 * optional wrapped exception.
 */
package talsarix.util;

public class BioConversionException extends BioException {

	private static final long serialVersionUID = -5692023340959989124L;

	public BioConversionException( String str ) {
		super( str );
	}
	
	public BioConversionException( String str, Exception e ) {
		super( str, e );
	}
}
