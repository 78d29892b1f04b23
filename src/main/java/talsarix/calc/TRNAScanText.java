package talsarix.calc;

import talsarix.util.BioParseException;
import talsarix.util.BioStream;
import talsarix.util.BioStreamException;

import java.util.ArrayList;

/**
<pre>
 * Used to parse an output file from the program TRNAScan.
 *
 *
</pre>
 */
public class TRNAScanText extends ResultText {

   /**
    * @param stream Stream passed on to super() constructor.
    */
   public TRNAScanText (BioStream stream)
      throws BioStreamException {
      // The false flag is passed to ResultText unchanged; this class does not use it itself.
      super( stream, false);
   }

   /**
    * Extract all Entry and their Hit parse the entries into a list of
    * features
    */
   @Override
   public CalcResults parseResults ()
      throws BioParseException, BioStreamException {
      CalcResults res = new CalcResults();
      TRNAScanEntry next_entry = null;
      Object o = null;
      Object o1 = null;

      // readEntry returns null once no further '>' header line exists, so an empty stream yields
      // an empty CalcResults.
      while ( (next_entry = readEntry()) != null) {
         res.add(next_entry.parseFeatures());
      }
      return res;
   }

   /**
    * Reads the next entry from the current point in stream. Advances the
    * position in the stream to the start of the next entry
    */
   public TRNAScanEntry readEntry ()
      throws BioParseException, BioStreamException {
      // Read in all contained lines
      ArrayList contained_lines = new ArrayList();
      String curline = null;
      // start_pos is always taken before a line is read, so when the loop stops it points at the
      // start of the '>' header line, not past it.
      long start_pos = stream.getPosition();
      long end_pos = 0L;

      curline = stream.readLine(); // move past possible preceeding lines
      // Lines before the first header are skipped. The length test keeps charAt(0) from being
      // called on an empty line.
      while ( (curline != null) && (curline.length() == 0 || curline.charAt(0) != '>')) {
         start_pos = stream.getPosition();
         curline = stream.readLine();
      }
      if (curline == null) { // nothing more in stream
         return null;
      }
      // If we arrive here then the start of the new line was found
      stream.getPosition();

      do {
         contained_lines.add(curline);
          // end_pos is recorded before each read, so it ends at the start of the next header line,
          // or at end of stream.
          end_pos = stream.getPosition();
         curline = stream.readLine();
         // Empty lines are kept as part of the current entry.
      }
      while ( (curline != null) && (curline.length() == 0 || curline.charAt(0) != '>'));
      // The next header line has already been read, so seeking back lets the next call find it
      // again.
      stream.seek(end_pos); // move back so start of next call is at begining of header line
      return new TRNAScanEntry(new ResultEntryPosn(this,start_pos,end_pos),contained_lines);
   }

  /**
    * Reads the TRNAScanEntry starting at the start of pos in the stream.
    * <p/>
    * @param pos Position in stream to start
    * @param return_posn_in_stream true to restore the previous stream position afterwards
    */
   public TRNAScanEntry readEntry (ResultEntryPosn pos, boolean return_posn_in_stream)
      throws BioParseException, BioStreamException {
      long old_stream_pos = 0L;
      // The old position is only saved when asked for. Otherwise the stream stays where readEntry
      // leaves it, at the next header line.
      if (return_posn_in_stream) {
         old_stream_pos = stream.getPosition();
      }

      // readEntry skips any non-header lines, so pos should start on a header line or the next
      // entry is returned instead.
      stream.seek(pos.getStart());
      TRNAScanEntry res = readEntry();
      if (return_posn_in_stream) {
         stream.seek(old_stream_pos);
      }
      return res;
   }

   @Override
   public String toString () {
      return "TRNAScanText:\nStream = " + stream;
   }
}
