/*
 * Builds Sequin feature-table text for one Nucleic into the inherited buffer: first a header line,
 * then one block per kept feature, made of a location/type line followed by tab-indented qualifier
 * lines. The text is built once, either in a Nucleic-taking constructor or in addNucleic, and it
 * reads the valid and addGenesQualifiers fields at that moment. So the setters only change the
 * output when the no-argument constructor is used and they are called before addNucleic. Parsing
 * is not supported.
 */
package talsarix.nucleic;

import talsarix.util.BioParseException;

import java.util.ArrayList;

/**
 *
 * An extension of NucleicEntry that manages output in SequinFormat
 *
 */
public class SequinEntry extends NucleicEntry {

    /**
     * When false, internal qualifiers from the quick list are written as "note" lines; when true
     * they are dropped from the output.
     */
    private boolean valid;
    /**
     * When true, each kept CDS is preceded by a separate gene feature at the same location.
     */
    private boolean addGenesQualifiers = true;
    /**
     * Guards addNucleic so that the buffer is filled at most once.
     */
    private boolean hasNucleic;

    /**
     *
     * @param nucleic the object to represent in SequinQuICK format
     */
    public SequinEntry(Nucleic nucleic, boolean valid) {
        // valid must be assigned before the feature lines are built, because addFeatureLines reads
        // it.
        this.buffer = new StringBuffer();
        this.valid = valid;
        this.hasNucleic = true;
        this.addGenesQualifiers = true;
        addPreFeatureLines(nucleic, buffer);
        addFeatureLines(nucleic, buffer);
    }

    /**
     *
     * Create an object without refering to any Nucleic object
     */
    public SequinEntry() {
        // The buffer stays empty until addNucleic is called.
        this.buffer = new StringBuffer();
        this.valid = false;
        this.hasNucleic = false;
        this.addGenesQualifiers = true;
    }

    /**
     *
     * @param nucleic the object to represent in SequinQuICK format
     */
    public SequinEntry(Nucleic nucleic) {
        // Same as the two-argument form with valid false, so internal qualifiers appear as notes.
        this.buffer = new StringBuffer();
        this.valid = false;
        this.hasNucleic = true;
        this.addGenesQualifiers = true;
        addPreFeatureLines(nucleic, buffer);
        addFeatureLines(nucleic, buffer);
    }

    /**
     * Only affects text built after this call, which means through addNucleic.
     */
    public void setaddGenesQualifiers(boolean addGenesQualifiers) {
        this.addGenesQualifiers = addGenesQualifiers;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     *
     * Add a nucleic object if no nucleic object has been specified in the constructor
     */
    public void addNucleic(Nucleic nucleic) {
        // Calls after a Nucleic has already been given are ignored, so existing text is never
        // rebuilt.
        if (!this.hasNucleic) {
            this.buffer = new StringBuffer();
            this.hasNucleic = true;
            addPreFeatureLines(nucleic, buffer);
            addFeatureLines(nucleic, buffer);
        }
    }

    /** <B>MUST OVERRIDE METHOD</B> to return a Nucleic object.<P>
     * We are always writing entries therefore we don't need this method
     * but we must override it because it is an abstract method
     */
    @Override
    public Nucleic parseSeq(int flags) throws BioParseException {
        // Returns a new empty Nucleic; nothing is parsed.
        return new Nucleic();
    }

    private void addPreFeatureLines(Nucleic nucleic, StringBuffer buffer) {
        // For identifier "chr1" this writes ">Features\tchr1\tchr1_table".
        buffer.append(">Features\t").append(nucleic.getIdentifier()).append("\t").append(
                nucleic.getIdentifier()).append("_table\n");
        }
        
    

    private void addFeatureLines(Nucleic nucleic, StringBuffer buffer) {
        // Qualifier names treated as internal: each one becomes a note when not valid and is
        // dropped when valid.
        ArrayList<String> quicklist = new ArrayList<String>();
        quicklist.add("colour");
        quicklist.add("rbs_proba");
        quicklist.add("agmial_id");
        quicklist.add("agmial_status");
        quicklist.add("agmial_status_time");
        quicklist.add("hairpin_loop");
        quicklist.add("score");
        quicklist.add("comments");
        quicklist.add("cdsstart_pos");
        quicklist.add("cdsstart_proba");
        quicklist.add("cds_proba");
        quicklist.add("similarities");
        quicklist.add("startA_pos");
        quicklist.add("startA_proba");
        quicklist.add("startB_pos");
        quicklist.add("startB_proba");
        quicklist.add("startC_pos");
        quicklist.add("startC_proba");
        quicklist.add("startD_pos");
        quicklist.add("startD_proba");
        quicklist.add("startE_pos");
        quicklist.add("startE_proba");
        quicklist.add("startF_pos");
        quicklist.add("startF_proba");
        quicklist.add("startG_pos");
        quicklist.add("startG_proba");
        quicklist.add("agmial_note");
        quicklist.add("prot_id");
        quicklist.add("agmial_status_comments");
        quicklist.add("label");

        NucleicFeatureTable nft = nucleic.getFeatureTable();

        String shortIdentifier = nucleic.getIdentifier();
        // Keeps the text before the first '#' when '#' is not the first character, so "contig7#2"
        // gives "contig7" while "#x" stays whole.
        if (shortIdentifier.indexOf('#') > 0) {
            shortIdentifier = shortIdentifier.substring(0, shortIdentifier.indexOf('#'));
        } else {
            shortIdentifier = nucleic.getIdentifier();
        }

        if (nft.size() > 0) {
            int cpt = 0;
            for (int i = 0; i < nft.size(); i++) {
                NucleicFeature nextFeature = nft.get(i);
                String posiInfo = nextFeature.getLocation().toSequinString();
                String typeInfo = nextFeature.getType();
                String geneInfo = "";
                String labelInfo = "";

                StringBuffer qualBuffer = new StringBuffer();

                for (int j = 0; j < nextFeature.countQualifiers(); j++) {
                    String currQ = nextFeature.getQualifier(j).getName();
                    String currQVal = nextFeature.getQualifier(j).getValue();
                    // Double quotes are stripped from values, and a null value becomes empty.
                    if (currQVal != null) {
                        currQVal = currQVal.replaceAll("\"", "");
                    } else {
                        currQVal = "";
                    }

                    // The gene qualifier is copied through and also remembered for the extra gene
                    // feature.
                    if (currQ.equals("gene")) {
                        geneInfo = currQVal;
                        qualBuffer.append("\t\t\t").append(currQ).append("\t").append(currQVal).append("\n");

                    } else if (currQ.equalsIgnoreCase("agmial_status")) {
                        labelInfo = currQVal;
                        if (!this.valid) {
                            qualBuffer.append("\t\t\t").append("note").append("\t").append("agmial qualifier = ").append(currQ).append("=").append(currQVal).append("\n");
                        }

                    } else if (quicklist.contains(currQ)) {
                        if (!this.valid) {
                            qualBuffer.append("\t\t\t").append("note").append("\t").append("agmial qualifier = ").append(currQ).append("=").append(currQVal).append("\n");
                        }

                    } else {
                        // Any other qualifier is copied as name, tab, value.
                        qualBuffer.append("\t\t\t").append(currQ).append("\t").append(currQVal).append("\n");

                    }
                }
                // compte les CDS, tRNA, rRNA pour le locus_tag
                if ((typeInfo.equalsIgnoreCase("CDS") && !labelInfo.equals("Discarded")) || (typeInfo.equalsIgnoreCase("tRNA") || typeInfo.equalsIgnoreCase("rRNA"))) {
                    // The counter advances before the tag is built, so the first counted feature
                    // gets 1. Discarded CDS do not advance it; tRNA and rRNA always do.
                    cpt++;
                }

                // locus tag
                String locusTag = shortIdentifier + "" + cpt;

                // seulement si on ne veut pas les discarded dans la sortie
                if (!labelInfo.equals("Discarded")) {

                    if (typeInfo.equals("CDS")) {
                        // The gene feature goes into the main buffer ahead of the CDS line,
                        // carrying the locus_tag and, if one was seen, the gene name.
                        if (this.addGenesQualifiers) {
                            buffer.append(posiInfo).append("\t").append("gene").append("\n");
                            buffer.append("\t\t\t").append("locus_tag").append("\t").append(locusTag).append("\n");
                        }
                        // These tags are added after the copied qualifiers, and protein_id has the
                        // form "gnl|dbname|" plus the locus tag.
                        qualBuffer.append("\t\t\t").append("locus_tag").append("\t").append(locusTag).append("\n");

                        qualBuffer.append("\t\t\t").append("protein_id").append("\t").append("gnl|dbname|").append(locusTag).append("\n");
                        if ((this.addGenesQualifiers) && !geneInfo.equals("")) {
                            buffer.append("\t\t\t").append("gene").append("\t").append(geneInfo).append("\n");
                        }
                    } else if (typeInfo.equals("rRNA") || typeInfo.equals("tRNA")) {
                        qualBuffer.append("\t\t\t").append("locus_tag").append("\t").append(locusTag).append("\n");
                    }

                    // The feature's own line is written only after any gene feature, followed by
                    // its collected qualifiers.
                    buffer.append(posiInfo).append("\t").append(typeInfo).append("\n");
                    buffer.append(qualBuffer);

                }

            }
        }
    }
}
