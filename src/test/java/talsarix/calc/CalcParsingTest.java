/*
 * Feeds short in-memory outputs of COIL, FROST, INTERPRO, LipoP, SignalP, TMMOD, CDD and SIGSEQ
 * through their parsers via BioBufferStream and checks the fields that come out. One test runs
 * INTERPROCalc with its command replaced by true, which writes nothing.
 */
package talsarix.calc;

import java.io.File;

import junit.framework.TestCase;
import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioBufferStream;
import talsarix.util.BioParseException;

public class CalcParsingTest extends TestCase {

    private static ProteinFeatureTable table(CalcResults results, int i) {
        // Result i is expected to be a ProteinFeaturesResult. Any other type throws
        // ClassCastException.
        return ((ProteinFeaturesResult) results.getResult(i)).getFeatureTable();
    }

    /** Find 7: a run of 'x' is reported at its own residues. */
    public void testCOILRegion() throws Exception {
        // In "MKxxxLL" the x run covers residues 3 to 5, counting from 1.
        ProteinFeature f = table(new COILText(new BioBufferStream(">p1 coil\nMKxxxLL\n")).parseResults(), 0).get(0);
        assertEquals(3, f.getStart());
        assertEquals(5, f.getEnd());
    }

    /** Finds 8 and 32: header fields, and a header without alignment block. */
    public void testFROSTHeader() throws Exception {
        String text = "0.0 1abc 123.45 -12.34 0.50 25.00 40.00 10.00 12.00 80.00% \n"
            + "> 1abc [SS filter]: Score = -12.34 : Ndist = 0.50 : %Identity = 25.00 : %Positives = 40.00\n";
        HomologyMatchPair pair = new FROSTText(new BioBufferStream(text)).parseStructureResult().getMatch(0).getMatchPair(0);
        assertEquals("SS", pair.getFilter());
        assertEquals(25, pair.getIdentPercent());
        assertEquals(40, pair.getPositivePercent());
        // The header line has no gap field, and there is no alignment block, so the gap percent
        // stays 0.
        assertEquals(0, pair.getGapPercent());
    }

    /** Finds 9 and 33: a tool that writes no job id fails with CalcException, with or without error file. */
    public void testINTERPROCalcWithoutJobId() throws Exception {
        // A temporary file is deleted and recreated as a directory, which gives an empty working
        // directory.
        File dir = File.createTempFile("interpro", "");
        dir.delete();
        dir.mkdir();
        for (int i = 0; i < 2; i++) {
            INTERPROCalc calc = new INTERPROCalc() {
                // true exits successfully without writing a job id.
                protected String getExecString() { return "true"; }
                protected String[] getEnvironment() { return null; }
            };
            INTERPROParams params = (INTERPROParams) calc.createParams();
            params.setInputFile(new File(dir, "in.fasta").getPath());
            params.setOutputFile(new File(dir, "r").getPath());
            // The first pass sets an error file and the second does not. Both must throw the same
            // CalcException.
            if (i == 0) {
                params.setErrorFile(new File(dir, "r.err").getPath());
            }
            calc.setParams(params);
            try {
                calc.run();
                fail("no job id");
            } catch (CalcException x) {
                assertTrue(x.getMessage().contains("job directory"));
            }
        }
        // The files in the directory are removed first, because File.delete fails on a directory
        // that is not empty.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    /** Find 10: a score with an exponent marker but no mantissa. */
    public void testINTERPROScore() throws Exception {
        String text = "Sequence p1\nInterPro IPR000001 Kringle\nmethod AccNumber shortName location\n"
            + "HMMPfam PF00051 Kringle T[10-20] e-5\n\n";
        MotifSpan m = (MotifSpan) table(new INTERPROText(new BioBufferStream(text)).parseResults(), 0).get(0);
        // "e-5" has no mantissa and is read as 1e-5.
        assertEquals(1e-5, m.getScore(), 1e-12);
    }

    /** Find 11: a header without cleavage fields, followed by a line starting with a letter. */
    public void testLipoPHeaderWithoutCleavage() throws Exception {
        // The header has no cleavage fields, and the next line starts with the letter p.
        String text = "# p1 CYT score=2.00 margin=1.00\np1\tLipoP1.0:Best\tCYT\t1\t1\t2.00\n";
        ProteinFeatureTable t = table(new LipoPParsing(new BioBufferStream(text)).parseResults(), 0);
        assertEquals("CYT", t.get(0).getType());
        // The last feature carries a summary of the best prediction and its score.
        assertTrue(t.get(t.size() - 1).getComment().startsWith("meilleur prediction = CYT avec un score = 2.0"));
    }

    /** Finds 12, 34 and 77: each protein gets its own values and features only. */
    public void testSignalPProteinsApart() throws Exception {
        // p1 has both C and Y lines. p2 has only a C line, answered NO.
        String text = "p1 70   max. C 22 0.873 0.32 YES   max. Y 22 0.739 0.33 YES\n"
            + "p2 80   max. C 30 0.500 0.32 NO\n";
        CalcResults results = new SignalPParsing(new BioBufferStream(text)).parseResults();
        // Each protein gets its own seven features.
        assertEquals(7, table(results, 0).size());
        assertEquals(7, table(results, 1).size());
        assertEquals(22, ((PositionFeature) table(results, 0).get(1)).getPosition());
        assertEquals(22, ((PositionFeature) table(results, 0).get(3)).getPosition());
        assertEquals(30, ((PositionFeature) table(results, 1).get(1)).getPosition());
        // p2 has no Y line, so its Y position is 0 and p1's 22 does not carry over.
        assertEquals(0, ((PositionFeature) table(results, 1).get(3)).getPosition());
    }

    /** Find 13: output without result block is a parse error. */
    public void testTMMODWithoutBlock() throws Exception {
        try {
            // Empty output has no result block and must raise BioParseException.
            new TMMODParsing(new BioBufferStream("")).parseResults();
            fail("no block");
        } catch (BioParseException x) {
        }
    }

    /** Find 31: the alignment text stops at the alignment, not at the trailing summary. */
    public void testCDDAlignmentText() throws Exception {
        String align = "Query: 1   MKVL 4\n           MK L\nSbjct: 1   MKIL 4\n\n";
        String text = "CDD search\n>gnl|CDD|1 some domain           Length = 50\n\n"
            + " Score = 40.0 bits (90), Expect = 1e-05\n Identities = 3/4 (75%), Positives = 3/4 (75%)\n\n"
            + align + "  Database: cdd\n  Number of letters in database: 100\n\nLambda\n";
        HomologyMatchPair pair = new CDDText(new BioBufferStream(text)).parseHomologyResult().getMatch(0).getMatchPair(0);
        // The alignment text stops at the blank line before the Database summary and includes that
        // blank line.
        assertEquals(align, pair.getAlignText());
    }

    /** Find 55: a negative ln(Pmax) keeps its fraction. */
    public void testSIGSEQNegativeScore() throws Exception {
        String text = "10 - 25 abc 1.000000\nln(Pmax) = -3.25\n";
        ValuedSpan s = (ValuedSpan) table(new SIGSEQText(new BioBufferStream(text)).parseResults(), 0).get(0);
        // The fraction of the negative score has to survive parsing.
        assertEquals(-3.25, s.getScore(), 1e-9);
    }
}
