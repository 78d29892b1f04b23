/*
 * Holds a run of IUPAC nucleic residues that must be exactly three long. The String and byte-array
 * constructors check the length and throw BioParseException if it is not three. The char and byte
 * constructors always pass three residues to setResidues.
 */
package talsarix.nucleic;

import talsarix.util.BioParseException;

/**
<pre>
 * Very simple wrapper for NucleicResIUPAC holding exactly three residues.
</pre>
 */
public class Codon extends NucleicResIUPAC {
   /**
    * Creates a codon with no residues set.
    */
   public Codon () {}

   public Codon (String codon_string)
      throws BioParseException {
      if (codon_string.length() != 3) {
         throw new BioParseException("Codon must be of length 3, res = "
                                     + codon_string);
      }
      setResidues(codon_string);
   }

   public Codon (byte[] codon_bytes)
      throws BioParseException {
      if (codon_bytes.length != 3) {
         throw new BioParseException("Codon must be of length 3, res = "
                                     + codon_bytes);
      }
      setResidues(codon_bytes);
   }

   public Codon(char a, char b, char c) throws BioParseException {
       setResidues(String.valueOf(a) + String.valueOf(b) + String.valueOf(c));
   }

   public Codon(byte a, byte b, byte c) throws BioParseException {
       byte[] x = new byte[3];
       x[0] = a; x[1] = b; x[2] = c;
       setResidues(x);
   }
}
