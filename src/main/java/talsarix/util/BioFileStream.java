/*
 * Implements BioStream over a RandomAccessFile that is opened on first use, not in the
 * constructor. Each operation calls open(), which creates the handle only when none exists, using
 * the mode given at construction. close drops the handle, so a later call reopens the file and
 * starts at position zero. For mode "rw", both constructors create any missing parent directories
 * up front. Reads and writes go through RandomAccessFile's byte-per-character readLine and
 * writeBytes.
 */
package talsarix.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An underlying random access file wrapper class.  Provides lazy
 * file opening and filename access. 
 * 
 */

public class BioFileStream implements BioStream 
{
	  private File source_file = null;
	  private String type = null;
	  private RandomAccessFile file = null;


	  public BioFileStream( String filename, String type ) 
	  {
		  if( type.equals("rw") ) { //generate any file paths that need to be created
			  int fileSep = filename.lastIndexOf(File.separator);
			  // A separator at index zero, such as a path directly under the root, creates
			  // nothing; neither does a name with no separator.
			  if(fileSep>0) new File( filename.substring(0, fileSep) ).mkdirs();
		  }
		  source_file = new File( filename );
		  this.type = type;
	  }

	  public BioFileStream( File filename, String type )
	  { 
		  if( type.equals("rw") ) { //generate any file paths that need to be created
			  // The absolute form always has a parent, also for a bare file name.
			  filename.getAbsoluteFile().getParentFile().mkdirs();
		  }
		  source_file = filename;
		  this.type = type;
	  }

	  private void open() throws BioStreamException 
	  {
		  try
		  {
			  // Repeated calls reuse the open handle, so the file pointer carries over from one
			  // operation to the next.
			  if ( file == null ) 
				  file = new RandomAccessFile ( source_file, type );
		  }
		  catch ( IOException e ) 
		  {
			  throw new BioStreamException( "Failed opening BioStream with source file = "
					  + source_file, e );
		  }
	  }

	  public String getFilename() { return source_file.getPath(); }
	  public String getType() { return type; }

	  public void seek( long posn) throws BioStreamException 
	  {
		  open();
		  try {
			  file.seek(posn);
		  } catch (IOException e) {
			  throw new BioStreamException("Failed seeking to position " + posn
            		  + " in file " + getFilename(), e);
		  }
	  }

	  public long getPosition() throws BioStreamException 
	  {
		  open();
		  try {
			  return file.getFilePointer();
		  } catch (IOException e) {
			  throw new BioStreamException("Failed getting position in file " + getFilename(), e);
		  }
	  }

	  public String readLine() throws BioStreamException 
	  {
		  open();
		  try 
		  {
			  return file.readLine();
		  } 
		  catch (IOException e) 
		  {
			  throw new BioStreamException("Failed reading line in file " + getFilename(), e);
		  }
	  }

	  public void writeBytes( String log ) throws BioStreamException 
	  {
		  open();
		  try 
		  {
			  file.writeBytes( log );
		  } 
		  catch (IOException e) 
		  {
			  throw new BioStreamException("Failed writing line in file " + getFilename(), e);
		  }
	  }

	  public void appendBytes( String log ) throws BioStreamException
	  {
		  open();
		  try 
		  {
			  // The write goes to the current end of the file, and the pointer stays after the
			  // appended text, so a following writeBytes continues from there.
			  file.seek(file.length());
			  file.writeBytes( log );
		  } 
		  catch (IOException e) 
		  {
			  throw new BioStreamException("Failed writing line in file " + getFilename(), e );
		  }
	  }

	  public long length() throws BioStreamException 
	  {
		  open();
		  try {
			  return file.length();
		  } catch (IOException e) {
			  throw new BioStreamException("Failed writing line in file " + getFilename(), e );
		  }
	  }

	  /**
	   * An IOException while closing is ignored, and the handle is always cleared, so the next
	   * operation reopens the file.
	   */
	  public void close() 
	  {
		  try {
			  if ( file != null )
				  file.close();
		  } catch ( IOException e ) {}
		  file = null;
	  }

	  public void finalize() throws Throwable 
	  {
		  // Closes the handle if the object is collected while still open.
		  close();
		  super.finalize();
	  }
}
