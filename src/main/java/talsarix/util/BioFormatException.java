/*
 * Conversion exception thrown by ProteinSwissText.writeEntry when an entry is not a
 * ProteinSwissEntry.
 */
package talsarix.util;

public class BioFormatException extends BioConversionException {

	private static final long serialVersionUID = 1137454768196239189L;

	public BioFormatException( String str ) {
		super( str );
	}

	public BioFormatException( String str, Exception e ) {
		super( str, e );
	}
}
