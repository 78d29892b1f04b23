/*
 * Root checked exception of the package, adding only its two message constructors to
 * NestedException.
 */
package talsarix.util;

public class BioException extends NestedException {

	private static final long serialVersionUID = 4194995647990958312L;

	public BioException( String str ) 
	{
		super( str );
	}
	
	public BioException( String str, Exception e ) 
	{
		super( str, e );
	}
}
