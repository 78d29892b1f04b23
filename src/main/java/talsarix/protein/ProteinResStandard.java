/*
 * Represents a protein sequence over a 24-letter residue alphabet, stored as upper-case ASCII
 * letter bytes. Static tables convert between a letter, its ordinal 0–23, its three-letter code
 * and its full name. The same ordinal indexes resByte, res3Code and resName, and resNumber maps a
 * letter back to it. String and byte input is validated by check before it replaces the stored
 * residues. Output is a copy of the bytes, a String, or an array of ordinals.
 */
package talsarix.protein;

import talsarix.util.BioConversionException;
import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;

import java.util.HashMap;
import java.util.StringTokenizer;

public class ProteinResStandard extends ProteinRes{
    /**
     * Indexed by a letter's byte value, holding its ordinal or NOT_VALID; e.g. resNumber['C'] is 4
     * and resByte[4] is 'C', so the two tables invert each other for the 24 letters.
     */
    public static final byte[] resNumber       = new byte[256+20];
    private static final byte NOT_VALID        = -1;

    private static final int NUMBER_CODES      = 24;

    /**
     * Position i here, in res3Code and in resName describes ordinal i; reordering one table means
     * reordering all three and the resNumber assignments below.
     */
    public static final byte[] resByte =
    new byte[] {(byte) 'A',
                (byte) 'R',
                (byte) 'N',
                (byte) 'D',
                (byte) 'C',
                (byte) 'Q',
                (byte) 'E',
                (byte) 'G',
                (byte) 'H',
                (byte) 'I',
                (byte) 'L',
                (byte) 'K',
                (byte) 'M',
                (byte) 'F',
                (byte) 'P',
                (byte) 'S',
                (byte) 'T',
                (byte) 'W',
                (byte) 'Y',
                (byte) 'V',
                (byte) 'B',
                (byte) 'Z',
                (byte) 'X',
                (byte) 'U'
    };

    public static final String res3Code[]   = new String[] {"ALA","ARG","ASN",
						            "ASP","CYS","GLN",
						            "GLU","GLY","HIS",
						            "ILE","LEU","LYS",
						            "MET","PHE","PRO",
						            "SER","THR","TRP",
						            "TYR","VAL","ASX",
						            "GLX","UNK","SEC"};

    /**
     * Maps a three-letter code to a Byte holding the one-letter byte, e.g. "GLY" to 'G'; set3Codes
     * reads it.
     */
    public static final HashMap res3CodeMap = new HashMap();

    /**
     * This block reads resByte and res3Code, which works because both are declared above it;
     * static initialisers run in textual order, so moving them below would leave them null here.
     */
    static
    {
	int i;

        // Every slot starts invalid, so any byte not assigned below, such as a lower-case letter
        // or a digit, is rejected by check and getOrderedCode.
        for(i=0; i<256+20; i++)
            resNumber[i] = NOT_VALID;
        resNumber[(byte) 'A'] = (byte) 0;
        resNumber[(byte) 'R'] = (byte) 1;
        resNumber[(byte) 'N'] = (byte) 2;
        resNumber[(byte) 'D'] = (byte) 3;
        resNumber[(byte) 'C'] = (byte) 4;
        resNumber[(byte) 'Q'] = (byte) 5;
        resNumber[(byte) 'E'] = (byte) 6;
        resNumber[(byte) 'G'] = (byte) 7;
        resNumber[(byte) 'H'] = (byte) 8;
        resNumber[(byte) 'I'] = (byte) 9;
        resNumber[(byte) 'L'] = (byte) 10;
        resNumber[(byte) 'K'] = (byte) 11;
        resNumber[(byte) 'M'] = (byte) 12;
        resNumber[(byte) 'F'] = (byte) 13;
        resNumber[(byte) 'P'] = (byte) 14;
        resNumber[(byte) 'S'] = (byte) 15;
        resNumber[(byte) 'T'] = (byte) 16;
        resNumber[(byte) 'W'] = (byte) 17;
        resNumber[(byte) 'Y'] = (byte) 18;
        resNumber[(byte) 'V'] = (byte) 19;
        resNumber[(byte) 'B'] = (byte) 20;
        resNumber[(byte) 'Z'] = (byte) 21;
        resNumber[(byte) 'X'] = (byte) 22;
	resNumber[(byte) 'U'] = (byte) 23;

	for(i = 0; i < NUMBER_CODES; i++) {
	    res3CodeMap.put(res3Code[i], new Byte(resByte[i]));
	}
    }

    /**
      * Resource object to hold names of
      * all residues
      */

    public static final String[] resName = new String[] {"Alanine",
							 "Arginine",
							 "Asparagine",
							 "Aspartate",
							 "Cysteine",
							 "Glutamine",
							 "Glutamate",
							 "Glycine",
							 "Histidine",
							 "Isoleucine",
							 "Leucine",
							 "Lysine",
							 "Methionine",
							 "Phenylalanine",
							 "Proline",
							 "Serine",
							 "Threonine",
							 "Tryptophan",
							 "Tyrosine",
							 "Valine",
							 "Asparagine/Aspartate",
							 "Glutamine/Glutamate",
							 "Any",
                                                         "Selenocysteine" };


    /**
     * Upper-case residue letters; null after the no-arg constructor until a setter runs, and
     * getLength and the array methods need it set.
     */
    private byte[] res;

    public ProteinResStandard() {}

    /**
      *
      * Constructors from different inputs
      *
      */

    public ProteinResStandard(String res) throws BioParseException {
        setResidues(res);
    }

    /**
      * A non-zero swapU replaces every 'U' with 'X' before parsing.
      */
    public ProteinResStandard(String res, int swapU) throws BioParseException {
        // The replacement runs before setResidues upper-cases the text, so only upper-case 'U'
        // becomes 'X'; a lower-case 'u' is kept and read as 'U'.
        if(swapU == 0) {
            setResidues(res);
        } else {
            setResidues(res.replaceAll("U", "X"));
        }
    }

    public ProteinResStandard(byte[] res) throws BioParseException {
        // The array is checked, then kept as given rather than copied, so later changes by the
        // caller show through this object.
        check(res, null);
        this.res = res;
    }

    public ProteinResStandard(ProteinRes res) throws BioParseException,
					      BioConversionException {
	setResidues(res);
    }

    /**
      * {@inheritDoc}
      */
    public void setResidues(String res) throws BioParseException {
        // Upper-casing first lets lower-case input pass, e.g. "acd" is stored as "ACD".
        byte[] tmp = res.toUpperCase().getBytes();

        // Checking before assigning means a bad character throws and leaves the previous residues
        // in place.
        check(tmp, res);
        this.res = tmp;
    }

    /**
      * {@inheritDoc}
      */
    public void set3Codes(String resString) throws BioParseException {
        // Tokens are split on whitespace and looked up case-sensitively, so "ALA GLY" gives "AG"
        // but "ala" fails.
        StringTokenizer tokenizer = new StringTokenizer(resString);
        int count = 0;

        // res is replaced only once every token parsed, so a failing token leaves the previous
        // residues. Empty or blank input gives zero residues.
        byte[] parsed = new byte[tokenizer.countTokens()];

	while(tokenizer.hasMoreElements()) {
	    String token = tokenizer.nextToken();
	    Byte letter = (Byte) res3CodeMap.get(token);

	    if(letter == null) {
		throw new BioParseException("Could not parse residue at position "
					    + (count+1) + " in 3-letter string = "
					    + resString);
	    } else {
		parsed[count] = letter.byteValue();
	    }
	    count++;
	}
	res = parsed;
    }

    public void setResidues(ProteinRes inRes) throws BioConversionException {
	// A standard input is copied through toByteArray so the two objects share no array; a
	// translated input goes through its letters and setResidues(String), where '*' and '+' have no
	// entry in resNumber and fail the check.
	if(inRes instanceof ProteinResStandard) {
	    res = inRes.toByteArray();
	} else if(inRes instanceof ProteinResTranslated) {
	    setResidues(inRes.toString());
	} else {
	    throw new BioConversionException("Failed converting from ProteinRes"
                                           + " to ProteinResStandard, input = "
                                           + inRes);
	}
    }

    public int getLength() { return res.length; }

    public byte[] toByteArray() {
        // Returning a copy keeps callers from changing the stored residues.
        byte[] result = new byte[getLength()];
        System.arraycopy(res, 0, result, 0, getLength());
        return result;
    }

    public byte[] toOrderedByteArray() {
        byte[] result = new byte[getLength()];
	int count;

	for(count=0; count < res.length; count++){
	    // Each letter becomes its ordinal, e.g. "AW" gives {0, 17}.
	    result[count] = resNumber[res[count]];
	}
        return result;
    }

    public String toString() {
	// Only this method handles the unset state, returning an empty string.
	if(res == null) { return ""; }
	return new String(res);
    }

    public int getNumberCodes() { return NUMBER_CODES; }
    public char getResidueChar(byte index) 
                                   throws BioConversionException {
	// Ordinal to letter, e.g. 17 gives 'W'.
	return (char) getUnorderedCode(index);
    }
    public byte getUnorderedCode(byte index) 
                                   throws BioConversionException {
	// Valid ordinals are 0 to NUMBER_CODES-1, i.e. 0–23.
	if((index < 0) || (index >= NUMBER_CODES)) {
            throw new BioFormatException("Ordered residue code invalid = "+index);
	}
        return resByte[index];
    }

    public byte getOrderedCode(byte byteValue) 
                                   throws BioConversionException {

        // Masking with 0xFF turns a negative byte into an index 128–255, which is always
        // NOT_VALID; e.g. 'Y' gives 18.
        byte orderedCode = resNumber[byteValue & 0xFF];

	if(orderedCode == NOT_VALID) {
            throw new BioFormatException("Unordered residue code invalid = "
                                        + byteValue);
	}

	return orderedCode;
    }

    public String getResidue3Code(int residueNumber)
		  throws BioConversionException{
	if((residueNumber < 0) || (residueNumber >= NUMBER_CODES)) {
	    throw new BioFormatException("Ordered residue code invalid = "
					 + residueNumber);
	}

	// E.g. ordinal 20 gives "ASX".
	return res3Code[residueNumber];
    }

    public String getResidueName(int residueNumber)
                  throws BioConversionException{
        if((residueNumber < 0) || (residueNumber >= NUMBER_CODES)) {
            throw new BioFormatException("Ordered residue code invalid = "
                                         + residueNumber);
	}

        // E.g. ordinal 22 gives "Any".
        return resName[residueNumber];
    }

    /**
      * Checks the validity of available residues.
      *
      */

    private void check(byte[] in, String original) throws BioParseException {
        // Reports the first bad byte with a 1-based position; original serves only the message and
        // is null when called from the byte[] constructor.
        for(int count=0; count < in.length; count++) {
            if(resNumber[in[count] & 0xFF] == NOT_VALID) {
		throw new BioParseException("Invalid residue at position "
                                            +(count+1)
                                            +" with byte value = "+in[count]
                                            +"in protein sequence = "
                                            +original);
	    }
        }
    }
}
