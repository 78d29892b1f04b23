package talsarix.general;

import talsarix.nucleic.Codon;
import talsarix.nucleic.NucleicRes;
import talsarix.nucleic.NucleicResIUPAC;
import talsarix.nucleic.NucleicResIUPACX;
import talsarix.protein.ProteinRes;
import talsarix.protein.ProteinResTranslated;
import talsarix.util.BioConversionException;
import talsarix.util.BioException;
import talsarix.util.BioParseException;
import talsarix.util.NestedError;

import java.util.HashMap;

/**
<pre>
 * Class to setup and use a genetic code in this object. <p>
 *
 * A genetic code maps Codon instances to the amino acid code produced by
 * the codon, along with the amino acid used when the codon acts as a start.
 * Standard codes are available by number in CODE_TABLE.
 *
 * Ambiguous codons are translated to the consensus of the translations of
 * all their unambiguous expansions.
</pre>
 */
public class GeneticCode {
   // Convenience definition for stop amino acid character.
   public static final char STOP_CHAR = '*';

   /**
    * Both amino acids are held as single bytes cast from chars, so only one-byte letters survive.
    * '-' in aa_start means the codon gives no start amino acid.
    */
   public static class CodeResult {
      private byte aa_code;
      private byte aa_start;
      private boolean start;
      private boolean alt_start;

      public CodeResult (byte code, byte code_start) {
         aa_code = code;
         aa_start = code_start;
      }

      public byte getAACode () {
         return aa_code;
      }

      public byte getAAStart () {
         return aa_start;
      }

      public void setStart (boolean yes) {
         start = yes;
      }

      public boolean isStart () {
         return start;
      }

      public void setAltStart (boolean yes) {
         alt_start = yes;
      }

      public boolean isAltStart () {
         return alt_start;
      }

      @Override
      public String toString () {
         return "(AA = " + (char) aa_code + ", AA_START = " + (char) aa_start
            + " START = " + start + " ALT_START = " + alt_start + ")\n";
      }
   }

   /* Data Structures */
   public HashMap translation = new HashMap();

   /**
    * Create a new genetic code from the given set of translations.
    * @param base1 first base of each codon
    * @param base2 second base of each codon
    * @param base3 third base of each codon
    * @param translations A character string of amino acids for the stated
    * codons, with STOP_CHAR for a stop codon.
    * @param start_code amino acid produced by each codon when used as a start,
    * or '-' if it is not a start codon.
    * @param atg_starts codons marked as starts
    * @param low_frequency_starts codons marked as alternative starts
    */
   public GeneticCode (String base1, String base2, String base3,
      String translations, String start_code, String[] atg_starts,
      String[] low_frequency_starts) {
      try {
         // All five strings must have equal length. Index i of each string together describes one
         // codon.
         final int len = base1.length();

         // run in consistancy checks
         if ( (base2.length() != len) || (base3.length() != len)
             || (translations.length() != len) || (start_code.length() != len)
	     ) {
            // An Error rather than a checked exception is thrown, so a bad built-in table fails
            // the class's static initialisation.
            throw new Error(
               "Inconsistant lengths setting up genetic code with amino_acid sequence = "
               + translations);
         }

         // Add all normal starts first
         for (int i = 0; i < len; i++) {
            Codon codon = new Codon( base1.charAt(i),
               base2.charAt(i), base3.charAt(i));
	    
            CodeResult result = new CodeResult( (byte) translations.charAt(i),
               (byte) start_code.charAt(i));

            // If a codon appears twice, the later entry replaces the earlier one.
            translation.put(codon, result);
         }

         // mark those codons which are known to be a high frequency start or
         //    a low frequency start.
         int i = 0;
         for (i = 0; i < atg_starts.length; i++) {
            // Each listed start codon must resolve to a translation, because the result is used
            // without a null check. Listing a codon twice just sets the flag again.
            getTranslation(atg_starts[i]).setStart(true);
         }
         for (i = 0; i < low_frequency_starts.length; i++) {
            getTranslation(low_frequency_starts[i]).setAltStart(true);
         }
      }
      catch (BioParseException be) {
         // Checked parse and conversion failures are wrapped, so the constructor itself declares
         // no checked exceptions.
         throw new NestedError("Problem constructing genetic code for:\n AA = "
                               + translations, be);
      }
      catch (BioConversionException e) {
         throw new NestedError("Problem constructing genetic code for:\n AA = "
                               + translations,  e);
      }
   }

   /**
    * Get the translation for a single codon.
    *
    * @param codon Codon for which to find amino acid translations.
    * @return The translation of the codon, or null if it cannot be translated.
    */
   private CodeResult getTranslation (String codon)
      throws BioParseException, BioConversionException {
      return getTranslation(new Codon(codon));
   }

   /**
    * Get the translation for a single codon.
    * @param codon Codon for which to find amino acid translations.
    * @return The translation of the codon, or null if some unambiguous
    * expansion of it has no translation.
    */
   private CodeResult getTranslation (Codon codon)
      throws BioParseException, BioConversionException {
      // If the codon is ambiguous then expand it to nonambiguous form
      CodeResult res = (CodeResult) translation.get(codon);
      // The exact codon is looked up first. Expansion only happens on a miss, and its result is
      // not stored in the map.
      if (res == null) {
         NucleicRes[] codon_array = codon.expandAmbiguities();
         CodeResult[] non_ambiguous = new CodeResult[codon_array.length];
         boolean trans_complete = true;
         // The loop stops at the first expansion with no translation, and then res stays null.
         for (int i = 0; i < codon_array.length && trans_complete; i++) {
            non_ambiguous[i] = (CodeResult) translation.get( codon_array[i]);
            if (non_ambiguous[i] == null) {
               trans_complete = false;
            }
         }

         if (trans_complete) {
            // find a consensus code
            boolean start = false;
            boolean alternate_start = false;
            CodeResult next = non_ambiguous[0];
            byte[] char_array = {
               next.getAACode()};
            ProteinResTranslated aa_protein = new ProteinResTranslated( char_array);
            ProteinResTranslated start_protein = null;
            byte[] start_array = {
               next.getAAStart()};
            // Expansions marked '-' are left out of the start consensus, so one real start amino
            // acid is enough to give a start code.
            if (next.getAAStart() != '-') {
               start_protein = new ProteinResTranslated( start_array);
            }
            // The start flags are ORed, so an ambiguous codon counts as a start if any of its
            // expansions does.
            if (next.isStart()) {
               start = true;
            }
            if (next.isAltStart()) {
               alternate_start = true;
            }
            for (int i = 1; i < non_ambiguous.length; i++) {
               next = non_ambiguous[i];
               byte[] next_code_array = {
                  next.getAACode()};
               byte[] next_start_array = {
                  next.getAAStart()};
               aa_protein.formConsensus(new ProteinResTranslated( next_code_array));
               if (next.getAAStart() != '-') {
                  if (start_protein != null) {
                     start_protein.formConsensus(new ProteinResTranslated( next_start_array));
                  }
                  else {
                     start_protein = new ProteinResTranslated( next_start_array);
                  }
               }
               if (next.isStart()) {
                  start = true;
               }
               if (next.isAltStart()) {
                  alternate_start = true;
               }
            }

            char_array = aa_protein.toByteArray();
            if (start_protein != null) {
               start_array = start_protein.toByteArray();
               // Only the first byte of each consensus is kept as the one-letter result.
               res = new CodeResult(char_array[0], start_array[0]);
            }
            else {
               // No expansion had a start amino acid, so the result keeps the '-' marker.
               res = new CodeResult(char_array[0], (byte) '-');
            }
            res.setStart(start);
            res.setAltStart(alternate_start);
         }
      }
      // res stays null if no match was found for the codon
      return res;
   }

   /**
    * Method to translate a Nucleic Residue string into a protein residue object
    * based on the genetic code.  A start codon at the beginning is translated
    * to its start amino acid.
    */
   public ProteinRes translate (NucleicRes nuc)
      throws BioException {
      // Use NucleicRes for the sake of generality.
      if (!( (nuc instanceof NucleicResIUPAC)
             || (nuc instanceof NucleicResIUPACX))) {
         throw new BioException(
            "Cannot translate non-IUPAC nucleic res using this genetic code.\n Input = "
            + nuc + "\n Table = " + this);
      }
      // Length must be a multiple of 3. An empty residue string gives an empty protein.
      if (nuc.getLength() % 3 != 0) {
         throw new BioException(
            "Cannot translate nucleic string not multiple of 3 in length:" +
            nuc);
      }
      StringBuffer trans = new StringBuffer();
      Codon codon = null;
      CodeResult amino = null;
      // getCodon takes one-based residue numbers, so the codon at array
      //     index i starts at residue i + 1
      for (int i = 0; i < nuc.getLength(); i = i + 3) {
         codon = nuc.getCodon(i + 1);
         amino = getTranslation(codon);
         // One untranslatable codon aborts the whole translation.
         if (amino == null) {
            throw new BioException("FAILED TRANSLATING CODON = " + codon);
         }
         else if (i == 0 && (amino.isStart() || amino.isAltStart())) {
            trans.append( (char) amino.getAAStart());
         }
         else {
            trans.append( (char) amino.getAACode());
         }
      }
      return new ProteinResTranslated(trans.toString());
   }

   @Override
   public String toString () {
      StringBuffer res = new StringBuffer(super.toString());
      res.append("\n TRANSLATION:\n" + translation);
      return res.toString();
   }

   public final static GeneticCode STANDARD;

   /**
    * Indexes are table numbers. Only 1 and 11 are filled here, and the other slots stay null.
    */
   public final static GeneticCode[] CODE_TABLE = new GeneticCode[23];

   static {
      // The three base strings list all 64 codons in T, C, A, G order. Index = 16*b1 + 4*b2 + b3
      // with T=0, C=1, A=2, G=3; ATG is 32+0+3 = 35, and letter 35 is 'M'.
      final String STANDARD_BASE_1 =
         "TTTTTTTTTTTTTTTTCCCCCCCCCCCCCCCCAAAAAAAAAAAAAAAAGGGGGGGGGGGGGGGG";
      final String STANDARD_BASE_2 =
         "TTTTCCCCAAAAGGGGTTTTCCCCAAAAGGGGTTTTCCCCAAAAGGGGTTTTCCCCAAAAGGGG";
      final String STANDARD_BASE_3 =
         "TCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAG";
      final String STANDARD_AMINO_LETTER =
         "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";
      // '-' marks a codon with no start amino acid. CTG (index 19), TTG (3) and ATG (35) give 'M'.
      final String STANDARD_START =
         "---M---------------M---------------M----------------------------";

      STANDARD = new GeneticCode(STANDARD_BASE_1, STANDARD_BASE_2,
                                 STANDARD_BASE_3, STANDARD_AMINO_LETTER,
                                 STANDARD_START, new String[] {"ATG"},
                                 new String[] {"CTG", "TTG"});
      CODE_TABLE[1] = STANDARD;
   }

   public final static GeneticCode BACTERIA;

   static {
      // Bacterial code, stored as table number 11
      final String BACTERIA_BASE_1 =
         "TTTTTTTTTTTTTTTTCCCCCCCCCCCCCCCCAAAAAAAAAAAAAAAAGGGGGGGGGGGGGGGG";
      final String BACTERIA_BASE_2 =
         "TTTTCCCCAAAAGGGGTTTTCCCCAAAAGGGGTTTTCCCCAAAAGGGGTTTTCCCCAAAAGGGG";
      final String BACTERIA_BASE_3 =
         "TCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAGTCAG";
      final String BACTERIA_AMINO_LETTER =
         "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";
      final String BACTERIA_START =
         "---M---------------M------------MMMM---------------M------------";
      BACTERIA = new GeneticCode(BACTERIA_BASE_1, BACTERIA_BASE_2,
                                 BACTERIA_BASE_3, BACTERIA_AMINO_LETTER,
                                 BACTERIA_START, new String[] {"ATG"},
                                 new String[] {"CTG", "TTG", "GTG", "TTG"});
      CODE_TABLE[11] = BACTERIA;
   }
}
