package talsarix.protein;

import talsarix.util.BioConversionException;
import talsarix.util.BioFormatException;
import talsarix.util.BioParseException;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
* The residues of the sequence of a protein, keeping upper and lower case
* residues apart.
*/

public class ProteinResCased extends ProteinRes {

    /**
    * Mapping from a 1-letter code byte to its ordered code, or NOT_VALID
    * if the byte is no residue code.
    */

    public static final byte[] resNumber;
    
    /** 
     * Marks a byte that has no residue code. */
    private static final byte NOT_VALID = -1;

    /**
     * 23 upper-case codes (20 standard plus B, Z, X), their 23 lower-case forms, and 'u': 23 + 23
     * + 1 = 47. resByte, res3Code and resName are indexed by ordered code, so each must have
     * exactly this many entries in the same order.
     */
    private static final int NUMBER_CODES = 47;
    
    /**
    * Mapping from ordered code to 1 letter code */
    public static final byte[] resByte;

    /**
    * Mapping from ordered code to 3 letter code */
    public static final String[] res3Code;

    /**
     * The map for converting back from three letter code to 1-letter code byte.
     */
    public static final HashMap  res3CodeMap;

    /**
    * Mapping from ordered code to name*/
    public static final String[] resName;

    /**
     * The residues as 1-letter code bytes.
     */
    private byte[] res;

    static {
        // check indexes this table with an unsigned byte value from 0 to 255, so it must be at
        // least 256 long.
        resNumber = new byte[ 276 ];
        
        // every byte not assigned below has no residue code
        for ( int i = 0; i < resNumber.length; i++ ) {
            resNumber[ i ] = NOT_VALID;
        }

        // Ordered codes follow amino acid groups, not the alphabet. The upper-case block is 0..22.
        resNumber[ (byte)'A' ] = (byte)0;
        resNumber[ (byte)'R' ] = (byte)1;
        resNumber[ (byte)'N' ] = (byte)2;
        resNumber[ (byte)'D' ] = (byte)3;
        resNumber[ (byte)'C' ] = (byte)4;
        resNumber[ (byte)'Q' ] = (byte)5;
        resNumber[ (byte)'E' ] = (byte)6;
        resNumber[ (byte)'G' ] = (byte)7;
        resNumber[ (byte)'H' ] = (byte)8;
        resNumber[ (byte)'I' ] = (byte)9;
        resNumber[ (byte)'L' ] = (byte)10;
        resNumber[ (byte)'K' ] = (byte)11;
        resNumber[ (byte)'M' ] = (byte)12;
        resNumber[ (byte)'F' ] = (byte)13;
        resNumber[ (byte)'P' ] = (byte)14;
        resNumber[ (byte)'S' ] = (byte)15;
        resNumber[ (byte)'T' ] = (byte)16;
        resNumber[ (byte)'W' ] = (byte)17;
        resNumber[ (byte)'Y' ] = (byte)18;
        resNumber[ (byte)'V' ] = (byte)19;
        resNumber[ (byte)'B' ] =  (byte)20; //ASX
        resNumber[ (byte)'Z' ] = (byte)21; // GLX
        resNumber[ (byte)'X' ] = (byte)22; // UNK
        
        // Each lower-case code sits 23 above its upper-case form: 'A' is 0 and 'a' is 23. 'u' has
        // no upper-case partner and takes the last code, 46, so 'U' is not valid.
        resNumber[ (byte)'a' ] = (byte)23;
        resNumber[ (byte)'r' ] = (byte)24;
        resNumber[ (byte)'n' ] = (byte)25;
        resNumber[ (byte)'d' ] = (byte)26;
        resNumber[ (byte)'c' ] = (byte)27;
        resNumber[ (byte)'q' ] = (byte)28;
        resNumber[ (byte)'e' ] = (byte)29;
        resNumber[ (byte)'g' ] = (byte)30;
        resNumber[ (byte)'h' ] = (byte)31;
        resNumber[ (byte)'i' ] = (byte)32;
        resNumber[ (byte)'l' ] = (byte)33;
        resNumber[ (byte)'k' ] = (byte)34;
        resNumber[ (byte)'m' ] = (byte)35;
        resNumber[ (byte)'f' ] = (byte)36;
        resNumber[ (byte)'p' ] = (byte)37;
        resNumber[ (byte)'s' ] = (byte)38;
        resNumber[ (byte)'t' ] = (byte)39;
        resNumber[ (byte)'w' ] = (byte)40;
        resNumber[ (byte)'y' ] = (byte)41;
        resNumber[ (byte)'v' ] = (byte)42;
        resNumber[ (byte)'b' ] = (byte)43;
        resNumber[ (byte)'z' ] = (byte)44;
        resNumber[ (byte)'x' ] = (byte)45;
        resNumber[ (byte)'u' ] = (byte)46;

        // This is the inverse of resNumber: resByte[resNumber[c]] == c for every valid byte c.
        // Both tables must change together.
        resByte = new byte[] {
            'A',
            'R',
            'N',
            'D',
            'C',
            'Q',
            'E',
            'G',
            'H',
            'I',
            'L',
            'K',
            'M',
            'F',
            'P',
            'S',
            'T',
            'W',
            'Y',
            'V',
            'B',
            'Z',
            'X',
            'a',
            'r',
            'n',
            'd',
            'c',
            'q',
            'e',
            'g',
            'h',
            'i',
            'l',
            'k',
            'm',
            'f',
            'p',
            's',
            't',
            'w',
            'y',
            'v',
            'b',
            'z',
            'x',
            'u' };

        // 3-letter codes keep the case of their 1-letter code, so "ALA" and "ala" are different
        // residues. "sec" pairs with 'u'.
        res3Code = new String[] {
            "ALA",
            "ARG",
            "ASN",
            "ASP",
            "CYS",
            "GLN",
            "GLU",
            "GLY",
            "HIS",
            "ILE",
            "LEU",
            "LYS",
            "MET",
            "PHE",
            "PRO",
            "SER",
            "THR",
            "TRP",
            "TYR",
            "VAL",
            "ASX",
            "GLX",
            "UNK",
            "ala",
            "arg",
            "asn",
            "asp",
            "cys",
            "gln",
            "glu",
            "gly",
            "his",
            "ile",
            "leu",
            "lys",
            "met",
            "phe",
            "pro",
            "ser",
            "thr",
            "trp",
            "tyr",
            "val",
            "asx",
            "glx",
            "unk",
            "sec"
        };

        res3CodeMap = new HashMap();

        for ( byte b = 0; b < NUMBER_CODES; b++ ) {
            // Keys are case-sensitive and map to the 1-letter byte, not the ordered code. "ALA"
            // gives 'A', "ala" gives 'a' and "sec" gives 'u'. A table shorter than NUMBER_CODES
            // fails here at class load.
            res3CodeMap.put( res3Code[ b ], new Byte( resByte[ b ] ) );
        }


        // Same order as resByte. Index 46 is the only name with no upper-case counterpart.
        resName = new String[] {
            "Alanine",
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
            "alanine",
            "arginine",
            "asparagine",
            "aspartate",
            "cysteine",
            "glutamine",
            "glutamate",
            "glycine",
            "histidine",
            "isoleucine",
            "leucine",
            "lysine",
            "methionine",
            "phenylalanine",
            "proline",
            "serine",
            "threonine",
            "tryptophan",
            "tyrosine",
            "valine",
            "asparagine/aspartate",
            "glutamine/glutamate",
            "any",
            "selenocysteine" };
    }

    /**
    * Nullary constructor.
    */

    public ProteinResCased() {
    }


    /**
    * String constructor.
    *
    * @throws BioParseException If there is a problem with a residue. See setResidues( String )
    * @see #setResidues( String )
    */

    public ProteinResCased( String residue ) throws BioParseException {
        setResidues( residue );
    }
    
    /**
    * String constructor and swapU
    * @param swapU 0 to keep the residues as given, otherwise every 'U' is replaced by 'X'
    * @throws BioParseException If there is a problem with a residue. See setResidues( String )
    * @see #setResidues( String )
    */

    public ProteinResCased( String residue, int swapU ) throws BioParseException {
        if ( swapU == 0 ){
            setResidues( residue );
        } else {
            // Upper-case 'U' has no code, so it becomes the upper-case unknown 'X'. Lower-case 'u'
            // is left as it is.
            setResidues( residue.replaceAll( "U", "X" ) );
        }
    }    


    /**
    * Byte constructor.
    *
    * @throws BioParseException If there is a problem with a residue. See setResidues( String res )
    * @see #setResidues( String res )
    */

    public ProteinResCased( byte[] residue ) throws BioParseException {
        // The caller's array is kept without a copy. Later changes to it alter this sequence
        // without passing check.
        check( residue );
        this.res = residue;
    }


    /**
    * ProteinRes constructor.
    *
    * @throws BioParseException		If there is a problem with a residue
    * @throws BioConversionException	If the ProteinRes could not be transformed into this object type.
    * @see #setResidues( ProteinRes pr )
    */

    public ProteinResCased( ProteinRes residue ) throws BioParseException, BioConversionException {
        setResidues( residue );
    }


    /**
     * Change the residue sequence into residues.
     *
     * @throws BioParseException if an invalid residue is in the string,
     *					ie. with a 1-letter code that is not defined.
     */

    public void setResidues( String residues ) throws BioParseException {
        // Each character becomes one byte. The check runs before res is replaced, so a rejected
        // string leaves the previous residues.
        byte[] residue = residues.getBytes();
        check( residue );
        this.res = residue;
    }


    /**
     * Module for setting the the residues in 3 letter code
     *
     * @throws BioParseException		if any residue could not be translated to 1-letter code
     */

    public void set3Codes( String threeCodes ) throws BioParseException {
        // Tokens are split on whitespace, so "ALA gly sec" gives 'A', 'g', 'u'. The position in
        // the error message is 1-based.
        StringTokenizer tok = new StringTokenizer( threeCodes );
        int i = 0;
        // Filled apart and kept only once every token parsed, so a failing token leaves the
        // previous residues.
        byte[] parsed = new byte[ tok.countTokens() ];
        String t;
        Byte b;
        while ( tok.hasMoreElements() ) {
            t = tok.nextToken();
            b = (Byte)res3CodeMap.get( t );
            if ( b == null ) {
                throw new BioParseException( "Could not parse residue at position "
                    + ( i + 1 )
                    + " in 3-letter string = "
                    + threeCodes );
            }
            parsed[ i++ ] = b.byteValue();
        }
        res = parsed;

    }


    /**
     * Change the residues - the residues in the two sequences must match. If
     * it won't fit in this encoding, then an exception will be thrown.
     *
     * @throws BioConversionException if it could not be converted into residues.
     */

    public void setResidues( ProteinRes pr ) throws BioConversionException {
        if ( pr instanceof ProteinResCased ) {
            // Only another cased sequence is taken, copied through toByteArray, so the two objects
            // do not share storage. Any other encoding is rejected.
            res = pr.toByteArray();
        } else {
            throw new BioConversionException( "Failed converting from ProteinRes to ProteinResCased, input = " + pr );
        }
    }


    /**
    * Return the number of residues in the sequence.
    */

    public int getLength() {
        return ( res.length);
    }


    /**
     * Return a 1 byte encoded representation of each residue.
     * The actual character representation can be retrieves with getResidueChar(byte code) or
     * getResidue3Code(int code) or getResidueName(int code)
     *
     * @return A copy of the unordered (ie usual alphabetical) byte array
     */

    public byte[] toByteArray() {
        // Returns a copy, so callers cannot change res through the result.
        byte t[] = new byte[ getLength() ];
        System.arraycopy( res, 0, t, 0, getLength() );
        return ( t );
    }


    /**
     * Return a 1 byte encoded representation of each residue.
     * The actual character representation can be retrieves with getResidueChar(byte code) or
     * getResidue3Code(int code) or getResidueName(int code)
     *
     * @return A copy of the ordered byte array - ie order it for the amino acid groups ADNCQE etc
     */

    public byte[] toOrderedByteArray() {
        byte[] t = new byte[ getLength() ];

        for ( int i = 0; i < res.length; i++ ) {
            // Maps each 1-letter byte to its ordered code, so "Aa" gives {0, 23}.
            t[ i ] = resNumber[ res[ i ] ];
        }
        return ( t );
    }


    /**
     * Reform the residue sequence into a printable String.
     */

    public String toString() {
        // After the nullary constructor there are no residues, and this prints as an empty string.
        if ( res == null ) {
            return "";
        }
        return ( new String( res ) );
    }


    /**
     * Return the number of residue codes.
     *
     * @return The number of possible residue codes
     */

    public int getNumberCodes() {
        return ( NUMBER_CODES );
    }


    /**
     * Return the character 1-letter code for that code.
     *
     * @param code the number to find the textual representation for
     *
     * @return The one character code representation for the number - ie
     * 'A' for code 0
     * @throws BioConversionException if it could not be converted into residues.
     */

    public char getResidueChar( byte code ) throws BioConversionException {
        return ( (char)getUnorderedCode( code ) );
    }


     /**
     * Return the 1-letter code byte for an ordered code
     *
     * @param code the ordered code to find the character representation for (1-letter of course)
     *
     * @return The one character code representation for the number - ie 'A' for code 0
     * @throws BioConversionException if it could not be converted into residues.
     */
     
    public byte getUnorderedCode( byte code ) throws BioConversionException {
        // Valid ordered codes are 0..46.
        if ( ( code < 0 ) || ( code >= NUMBER_CODES ) ) {
            throw new BioFormatException( "Ordered residue code invalid = " + code );
        }
        return resByte[ code ];
    }


    /**
     * Return the ordered code for a 1-letter code byte
     *
     * @param code the 1-letter code byte to find the ordered code for
     *
     * @return The ordered code for the residue - ie 0 for 'A'
     * @throws BioConversionException if it could not be converted into residues.
     */

    public byte getOrderedCode( byte code ) throws BioConversionException {
        // Takes a 1-letter byte, so 'A' (65) gives 0. & 0xFF keeps a byte above 127 in the table.
        byte b = resNumber[ code & 0xFF ];
        if ( b == NOT_VALID ) {
            throw new BioFormatException( "Unordered residue code invalid = " + code );
        }
        return ( b );
    }


    /**
     * Return the 3 character code for that code.
     *
     * @param code the number to find the textual representation for
     *
     * @return The three character textual code for the number - ie
     * "ALA"
     * @throws BioConversionException if it could not be converted into residues.
     */

    public String getResidue3Code( int code ) throws BioConversionException {
        if ( ( code < 0 ) || ( code >= NUMBER_CODES ) ) {
            throw new BioFormatException( "Ordered residue code invalid = " + code );
        }
        return ( res3Code[ code ] );
    }


    /**
     * Return the full name of the residue for that code.
     *
     * @param code the number to find the textual representation for
     *
     * @return The String representation for the number - ie
     * "Alanine"
     * @throws BioConversionException if it could not be converted into residues.
     */

    public String getResidueName( int code ) throws BioConversionException {
        if ( ( code < 0 ) || ( code >= NUMBER_CODES ) ) {
            throw new BioFormatException( "Ordered residue code invalid = " + code );
        }
        return ( resName[ code ] );
    }

    /**
     * Parse the given set of bytes, and check they are well formed.
     *
     * @throws BioParseException if an invalid residue is in the
     * byte code ie alphabetical ( not ordered)
     */

    private void check( byte[] residues ) throws BioParseException {
        for ( int i = 0; i < residues.length; i++ ) {
            // & 0xFF turns a negative byte into 128..255 so it indexes the table, where every such
            // entry is NOT_VALID. The position in the message is 1-based.
            if ( resNumber[ residues[ i ] & 0xFF ] == NOT_VALID ) {
                throw new BioParseException( "Invalid residue at position " +
                    (i+1) +
                    " with byte value = " +
                    residues[ i ] );
            }
        }
    }
}
