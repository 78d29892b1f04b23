package talsarix.general;

/**
 * Encapsulates a Common name (ie 'mouse' or 'maize') and full taxonomy.
 * Formatted String returned by toString() gives
 * 'Common(Common_name) = Mammalia Mus Mus Musculus'
 */
public class Organism {
    /**
     * Both fields stay null until set. String concatenation in toString then prints "null".
     */
    private String common;
    private String tax;

    /**
     * Constructor.  Nothing special done.
     */
    public Organism() {
	super();
    }

    /**
     * Set the common name for this organism. Example 'golden eagle'.
     */
    public void setCommonName( String set) {
	common = set;
    }

    /**
     * Get the common name.
     * @see setCommonName(String)
     */
    public String getCommonName() {
	return common;
    }

    /**
     * Set the full name and taxonomy for this organism as a String. Example
     * given as output of toString() below.
     */
    public void setTaxonomy( String set) {
	tax = set;
    }

    /**
     * Get the taxonomic information such as 'Aquila chrysaetos canadensis'.
     */
    public String getTaxonomy() {
	return tax;
    }

    /**
     * Formats output as 'Common(common name) = taxonomy'.
     */
    @Override
    public String toString() {
	// Common name "mouse" with taxonomy "Mus musculus" gives "Common(mouse) = Mus musculus".
	return "Common(" + common + ") = " + tax;
    }
}
