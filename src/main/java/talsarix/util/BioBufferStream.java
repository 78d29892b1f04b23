package talsarix.util;

/**
 * Dummy auxiliary class to enable an ProteinText to access a 
 * String Buffer in an identical manner to a BioFileStream.
 *  
 */
public class BioBufferStream implements BioStream 
{
	/**
	 * When built from a StringBuffer, that buffer is shared, so writes show in the caller's copy.
	 */
	private StringBuffer buffer = null;
	private long posn     = 0;
	
	public BioBufferStream( String str ) 
	{
		buffer = new StringBuffer( str );
	}

	public BioBufferStream( StringBuffer sb ) 
	{
		buffer = sb;
	}

	/**
	 * @see BioStream#seek(long)
	 */
	public void seek( long seekPosn ) throws BioStreamException {
		// Seeking to exactly length() is allowed, and readLine then returns null.
		if ( seekPosn < 0 || seekPosn > buffer.length() )
			throw new BioStreamException( "Tried to seek to position outside current buffer in " + this );

		posn = seekPosn;
	}

	/**
	 * @see BioStream#getPosition()
	 */
	public long getPosition() throws BioStreamException {
		return posn;
	}

	/**
	 * @see BioStream#readLine()
	 */
	public String readLine() throws BioStreamException {

		String temp = null;

		if ( posn >= buffer.length() ) { 
			return null;
		}

		// Lines split on '\n' only, so a preceding '\r' stays in the returned line.
		int nextLineSymbol = buffer.toString().indexOf( '\n', (int)posn );

		if ( nextLineSymbol == -1 ) {
			temp = buffer.substring( (int)posn );
			posn = buffer.length();
		} else {
			temp = buffer.substring( (int)posn, nextLineSymbol);
			posn = nextLineSymbol + 1;
		}
		
		return temp;
	}

	/**
	 * @see BioStream#writeBytes(String)
	 */
	public void writeBytes( String str ) {
		// Text is inserted at the position, not overwritten, so later text shifts right.
		buffer = buffer.insert((int)posn, str);
		posn += str.length();
	}

	/**
	 * @see BioStream#appendBytes(String)
	 */
	public void appendBytes( String str ) throws BioStreamException 
	{
		// This adds at the end of the buffer, and the position stays at the end.
		buffer = buffer.append(str);
		posn = buffer.length();
	}

	/**
	 * @see BioStream#length()
	 */
	public long length()
	{
		return buffer.length();
	}
}
