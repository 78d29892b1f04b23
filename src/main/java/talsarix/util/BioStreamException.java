/*
 * BioException raised by BioStream operations, often wrapping the IOException behind it.
 */
package talsarix.util;

public class BioStreamException extends BioException 
{
	private static final long serialVersionUID = -426682255469705744L;

	public BioStreamException( String str ) 
	{
		super( str );
	}
		
	public BioStreamException( String str, Exception e ) 
	{
		super( str, e );
	}
}
