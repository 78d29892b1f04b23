/*
 * Line-oriented stream with seekable positions, implemented by BioFileStream and BioBufferStream;
 * every operation may throw BioStreamException.
 */
package talsarix.util;

public interface BioStream 
{
	public void seek( long seekPosn ) throws BioStreamException; 
	public long getPosition() throws BioStreamException;
	public String readLine() throws BioStreamException;
	public void writeBytes( String str ) throws BioStreamException;
	public void appendBytes( String str ) throws BioStreamException;
	public long length() throws BioStreamException;
}
