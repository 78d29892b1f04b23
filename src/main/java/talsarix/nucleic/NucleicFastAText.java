package talsarix.nucleic;

import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;

/**
 * I/O manager for reading FastA formated streams of text.
 * 
 */
public class NucleicFastAText extends NucleicText {
   /**
    * Constructs a manager that reads from the given BioStream
    */
   public NucleicFastAText(BioStream stream) {
      super(stream);
   }

   /**
    * Reads the next entry from the current position. It skips lines until one starts with '>',
    * then collects that header and every following line up to the next '>' line or the end of the
    * stream. Returns null when no header remains.
    */
   public NucleicEntry readEntry() throws BioParseException, BioStreamException {
      ArrayList sequence = new ArrayList();
      long start = 0;

      // start is always taken before the read, so it ends up at the first byte of the header line.
      start = stream.getPosition();
      String line = stream.readLine();

      // Loop until end of file, or fasta sequence(s)
      while (line != null && !(line.length() > 0 && line.charAt(0) == '>')) {
         start = stream.getPosition();
         line = stream.readLine();
      }

      // end of file.
      if (line == null)
         return null;

      // The entry starts at the header line
      stream.getPosition();

      // stores the value for the end of the sequence block
      long stop = 0;

      do {
         sequence.add(line);
         // stop is taken before each read, so after the loop it points at the next header (or the
         // end).
         stop = stream.getPosition();
         line = stream.readLine();
      } while (! (line == null || (line.length() > 0 && line.charAt(0) == '>')));

      // Moving back to stop un-reads the next header. Without it, the next call would skip that
      // entry.
      stream.seek(stop);
      
      return new NucleicFastAEntry(new NucleicEntryPosn(this, start, stop), sequence);
   }

   /**
    * Reads the entry at posn's start. If repositionStream is false, the stream is left just after
    * that entry.
    */
   public NucleicEntry readEntry(NucleicEntryPosn posn, boolean repositionStream)
       throws BioParseException, BioStreamException {

      // Store the current location of stream
      long current = 0;
      if (repositionStream) {
         current = stream.getPosition();
      }

      // seek to the location indicated by posn.getStart()
      stream.seek(posn.getStart());

      // read entry
      NucleicEntry nucleicEntry = readEntry();

      // reseek
      if (repositionStream) {
         stream.seek(current);
      }

      return nucleicEntry;
   }

   public void writeEntry(NucleicEntry entry) throws BioFormatException, BioStreamException {

      // Make sure this entry is a FastA entry.
      if (! (entry instanceof NucleicFastAEntry))
         throw new BioFormatException("Tried to write entry " + entry + " using reader " + this);

      // Writes only the entry's toString form; nothing is added after it.
      stream.writeBytes(entry.toString());
   }

   public String toString() {
      return "NucleicFastAText:\n" + "Stream = " + stream;
   }
}
