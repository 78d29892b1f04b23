/*
 * Predicts where proteins sit relative to the cell surface, using the outputs of outside tools,
 * and writes per-protein and summary results. workflow3 reads settings from SurfG.props. In CALC
 * mode it first runs SignalP, eleven HMM profiles and one transmembrane predictor over a whole
 * fasta file, and only then loops over the proteins, gathering each protein's results through
 * ProteinDB. For each protein, workflow turns domain hits, lipoprotein, SignalP and helix data
 * into one of PSE, SECRETED, MEMBRANE or CYTOPLASMIQUE, and asks pseCategory for a letter code
 * when the answer is PSE. workflow prints each protein's rows, and workflow3 tallies them and
 * writes the summary last.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.calc.CalcResults;
import talsarix.calc.ValuedSpan;
import talsarix.protein.Protein;
import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;
import talsarix.util.BioException;
import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.calc.RunCalc;
import fr.lanvatia.jouy.mig.calc.SignalpResult;
import fr.lanvatia.jouy.mig.calc.SurfgObject;
import fr.lanvatia.jouy.mig.calc.TMResult;
import fr.lanvatia.jouy.mig.protein.ResultFormat;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class representing the SurfG workflow
 *
 */
public class Workflow3{

    /**
     * A logger.
     */
    public static final Logger LOGGER = Logger.getLogger(Workflow3.class);

    /**
     * An enum with the different categories of proteins.
     */
    public enum Cat{
        /**
         * These letters are joined into category strings such as "RCN". R is put in front only
         * when a domain hit exists, and the per-run tally in workflow3 compares against these
         * joined strings.
         */
        R, C, N, L, E
    }

    /**
     * Main workflow method: predicts the localisation of one protein and prints the result.
     */
    public SurfgObject workflow(ProteinFeature lipop, ValuedSpan lpxtg, ValuedSpan cwBind1, ValuedSpan cwBind2, ValuedSpan gw1, ValuedSpan gw2, ValuedSpan gw3, ValuedSpan pgBind1, ValuedSpan pgBind2, ValuedSpan pgBind3, ValuedSpan slh, ValuedSpan lysm, TMResult tmResult, String bindDomain1, String lpxtgDomain, int token_sp, String bindDomain2, String gw1Domain, String gw2Domain, String gw3Domain, String pgDomain1, String pgDomain2, String pgDomain3, String slhDomain, String lysmDomain, String predSp, int nbrTMH, int nout, int cout, int sizeEnd, SignalpResult signalpResult, String source, int proteinId, int proteinLength, PrintWriter outputWriter, Protein sequence, PrintWriter csvWriter, String tm){
        // pse collects the localisation step by step. A domain hit sets it first, and the later
        // signal-peptide and helix rules run only while it is still null. By the time of the PSE
        // test further down, every branch has set it to PSE, SECRETED, MEMBRANE or CYTOPLASMIQUE.
        String pse, predCat = null;

        // A hit needs a score of at least 10 and an expectation below 0.1. The non-short-circuit &
        // calls both getters every time. A score of 12 with an expectation of 0.05 counts as a
        // hit, while 12 with 0.2 does not.
        if (lpxtg.getScore() >= 10 & lpxtg.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            // The domain label parameters are reassigned only inside this method. The "Y ..."
            // texts reach the CSV and text output below, but the caller's variables keep "N".
            lpxtgDomain = "Y LPxTG";
        } else {
            // Only the first check resets pse to null. Each later hit just sets it to PSE again,
            // so any single hit among the eleven is enough.
            pse = null;
        }
        if (cwBind1.getScore() >= 10 & cwBind1.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            bindDomain1 = "Y CW_bind_1";
        }
        if (cwBind2.getScore() >= 10 & cwBind2.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            bindDomain2 = "Y CW_bind_2";
        }
        if (gw1.getScore() >= 10 & gw1.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            gw1Domain = "Y GW1";
        }
        if (gw2.getScore() >= 10 & gw2.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            gw2Domain = "Y GW2";
        }
        if (gw3.getScore() >= 10 & gw3.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            gw3Domain = "Y GW3";
        }
        if (pgBind1.getScore() >= 10 & pgBind1.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            pgDomain1 = "Y PG_bind_1";
        }
        if (pgBind2.getScore() >= 10 & pgBind2.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            pgDomain2 = "Y PG_bind_2";
        }
        if (pgBind3.getScore() >= 10 & pgBind3.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            pgDomain3 = "Y PG_bind_3";
        }
        if (slh.getScore() >= 10 & slh.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            slhDomain = "Y SLH_ls";
        }
        if (lysm.getScore() >= 10 & lysm.getExpectation() < 0.1) {
            LOGGER.log(Level.INFO, "PSE");
            pse = "PSE";
            lysmDomain = "Y LysM_ls";
        }
        // With no domain hit, the lipoprotein result is tried first, then agreement of SignalP NN
        // and HMM, and last the helix count alone.
        if (pse == null) {

            //lipoprotein signal peptide found
            if ((lipop.getStart() != 0) & (lipop.getEnd() != 0)) {
                // predSp is set to "Y" only in this lipoprotein branch. In the SignalP branch it
                // keeps the value the caller passed.
                predSp = "Y";

                // With no transmembrane helix (nbrTMH 0), token_sp below sizeEnd gives MEMBRANE, and
                // token_sp at or above sizeEnd gives PSE.
                if (nbrTMH == 0 & token_sp < sizeEnd) {
                    LOGGER.log(Level.INFO,"MEMBRANE");
                    pse = "MEMBRANE";          //Membrane
                } else if (nbrTMH == 0 & token_sp >= sizeEnd) {
                    LOGGER.log(Level.INFO, "PSE");
                    pse = "PSE";          //PSE
                } else if (nbrTMH != 0) {
                    // When both cout and nout are below sizeEnd, the result depends on tmResult. An
                    // empty Lout list or a zero NbrLout gives MEMBRANE, and anything else gives
                    // PSE. If either value reaches sizeEnd, the result is PSE. The same rule appears
                    // in the two branches below.
                    if (cout < sizeEnd & nout < sizeEnd) {
                        // The Lout list must be non-empty and NbrLout non-zero for PSE. Example
                        // with sizeEnd 50: cout 10, nout 20 and NbrLout 2 give PSE, while NbrLout
                        // 0 gives MEMBRANE.
                        if (tmResult.getLout().size() != 0) {
                            if (tmResult.getNbrLout() != 0) {
                                LOGGER.log(Level.INFO, "PSE");
                                pse = "PSE";         //PSE
                            } else {
                                LOGGER.log(Level.INFO,"MEMBRANE");
                                pse = "MEMBRANE";      //Membrane

                            }

                        } else {
                            LOGGER.log(Level.INFO,"MEMBRANE");
                            pse = "MEMBRANE";      //Membrane
                        }

                    } else {
                        LOGGER.log(Level.INFO,"PSE");
                        pse = "PSE";            //PSE
                    }


                }

            }

            //signal peptide predicted by both SignalP NN and HMM
            else if ((signalpResult.getCommentNN().equals("Y") & signalpResult.getCommentHMM().equals("Y"))) {

                // Here a signal peptide without helices is SECRETED whatever token_sp is, unlike
                // the lipoprotein branch, which compares token_sp with sizeEnd.
                if (nbrTMH == 0) {
                    LOGGER.log(Level.INFO,"SECRETED");
                    pse = "SECRETED";      //Secreted
                } else if (nbrTMH != 0) {
                    if (cout < sizeEnd & nout < sizeEnd) {
                        if (tmResult.getLout().size() != 0) {
                            if (tmResult.getNbrLout() != 0) {
                                LOGGER.log(Level.INFO,"PSE");
                                pse = "PSE";             //PSE
                            } else {
                                LOGGER.log(Level.INFO,"MEMBRANE");
                                pse = "MEMBRANE";          //Membrane

                            }

                        } else {
                            LOGGER.log(Level.INFO,"MEMBRANE");
                            pse = "MEMBRANE";          //Membrane
                        }

                    } else {
                        LOGGER.log(Level.INFO,"PSE");
                        pse = "PSE";               //PSE
                    }

                }

            } else if (nbrTMH == 0) {
                // No lipoprotein peptide, no SignalP agreement and no helix leaves the protein
                // cytoplasmic.
                LOGGER.log(Level.INFO,"CYTOPLASMIQUE");
                pse = "CYTOPLASMIQUE";               //Cytoplasmic

            } else if (nbrTMH != 0) {
                // Same helix rule as the two branches above: long N- or C-terminal outside parts
                // give PSE, and otherwise the outside loops decide.
                if (cout < sizeEnd & nout < sizeEnd) {
                    if (tmResult.getLout().size() != 0) {

                        if (tmResult.getNbrLout() != 0) {
                            LOGGER.log(Level.INFO,"PSE");
                            pse = "PSE";
                        } else {
                            LOGGER.log(Level.INFO,"MEMBRANE");
                            pse = "MEMBRANE";
                        }

                    } else {
                        LOGGER.log(Level.INFO,"MEMBRANE");
                        pse = "MEMBRANE";
                    }

                } else {
                    LOGGER.log(Level.INFO, "PSE");
                    pse = "PSE";
                }

            }


        }


        // Only PSE proteins get a category, so predCat stays null for the other three
        // localisations. equalsIgnoreCase accepts any casing of PSE.
        if (pse != null && pse.equalsIgnoreCase("PSE")) {
            // NbrLout from tmResult is passed as pseCategory's lout argument, so a zero count of
            // outside loops means no L letter.
            predCat = pseCategory(cwBind1, lpxtg, gw1, cwBind2, gw2, pgBind3, pgBind2, lysm, gw3, pgBind1, slh, sizeEnd, token_sp, cout, nout, tmResult.getNbrLout(), nbrTMH);
        }


        // The prediction and category are stored with the source name and protein id that the
        // caller passed.
        SurfgObject result = new SurfgObject(pse, predCat, source, proteinId);


        ResultFormat rf = new ResultFormat();
        ProteinDB db = new ProteinDB();
        // The CSV row is printed before the text result, both from the same values. This includes
        // the domain labels changed above and the token_sp value that the caller computed.
        rf.printcsv(sequence, result.getPrediction(), result.getCategory(), csvWriter, predSp, proteinLength, lipop, lpxtg, cwBind1, cwBind2, gw1, gw2, gw3, pgBind1, pgBind2, pgBind3, slh, lysm, tmResult, signalpResult, bindDomain1, lpxtgDomain, token_sp, bindDomain2, gw1Domain, gw2Domain, gw3Domain, pgDomain1, pgDomain2, pgDomain3, slhDomain, lysmDomain, nbrTMH, nout, cout);
        rf.printResult(sequence, tm, result.getPrediction(), result.getCategory(), outputWriter, predSp, proteinLength, lipop, lpxtg, cwBind1, cwBind2, gw1, gw2, gw3, pgBind1, pgBind2, pgBind3, slh, lysm, tmResult, signalpResult, bindDomain1, lpxtgDomain, token_sp, bindDomain2, gw1Domain, gw2Domain, gw3Domain, pgDomain1, pgDomain2, pgDomain3, slhDomain, lysmDomain, nbrTMH, nout, cout);



        return result;
    }

    /**
     * This method assigns the category for a protein
     */
    public String pseCategory(ValuedSpan cwBind1, ValuedSpan lpxtg, ValuedSpan gw1, ValuedSpan cwBind2, ValuedSpan gw2, ValuedSpan pgBind3, ValuedSpan pgBind2, ValuedSpan lysm, ValuedSpan gw3, ValuedSpan pgBind1, ValuedSpan slh, int sizeEnd, int token_sp, int cout, int nout, int lout, int nbrTMH) {
        // Java's & binds tighter than |, so the long test below is true when any of the eleven
        // domains has score at least 10 and expectation below 0.1. That hit adds the R prefix, and
        // the letter rules after it are the same in both chains.
        String predCat = null;
        if (lpxtg.getScore() >= 10 & lpxtg.getExpectation() < 0.1 | cwBind1.getScore() >= 10 & cwBind1.getExpectation() < 0.1 | gw1.getScore() >= 10 & gw1.getExpectation() < 0.1 | cwBind2.getScore() >= 10 & cwBind2.getExpectation() < 0.1 | gw2.getScore() >= 10 & gw2.getExpectation() < 0.1 | pgBind3.getScore() >= 10 & pgBind3.getExpectation() < 0.1 | pgBind2.getScore() >= 10 & pgBind2.getExpectation() < 0.1 | pgBind1.getScore() >= 10 & pgBind1.getExpectation() < 0.1 | gw3.getScore() >= 10 & gw3.getExpectation() < 0.1 | lysm.getScore() >= 10 & lysm.getExpectation() < 0.1 | slh.getScore() >= 10 & slh.getExpectation() < 0.1) {

            // E comes first. Otherwise each long outside part adds its letter, in the order C, N,
            // L: a long C-terminal part and a long loop give RCL.
            if (nbrTMH == 0 & token_sp >= sizeEnd) {
                // A protein without helices whose token_sp reaches sizeEnd is E. For example,
                // nbrTMH 0, token_sp 70 and sizeEnd 50 give "RE" with a domain hit, whatever cout
                // and nout are.
                predCat = Cat.R.toString() + Cat.E.toString();
            } else if (cout >= sizeEnd & nout < sizeEnd & lout == 0) {
                predCat = Cat.R.toString() + Cat.C.toString();
            } else if (nout >= sizeEnd & cout < sizeEnd & lout == 0) {
                predCat = Cat.R.toString() + Cat.N.toString();
            } else if (lout != 0 & cout < sizeEnd & nout < sizeEnd) {
                predCat = Cat.R.toString() + Cat.L.toString();
            } else if (cout >= sizeEnd & nout >= sizeEnd & lout == 0) {
                predCat = Cat.R.toString() + Cat.C.toString() + Cat.N.toString();
            } else if (cout >= sizeEnd & nout >= sizeEnd & lout != 0) {
                predCat = Cat.R.toString() + Cat.C.toString() + Cat.N.toString() + Cat.L.toString();
            } else if (cout >= sizeEnd & lout != 0) {
                predCat = Cat.R.toString() + Cat.C.toString() + Cat.L.toString();
            } else if (nout >= sizeEnd & lout != 0) {
                predCat = Cat.R.toString() + Cat.N.toString() + Cat.L.toString();
            } else {
                // With a domain hit, no letter rule matching still gives "R". For example, cout
                // 10, nout 10, lout 0, sizeEnd 50 and one helix give just "R".
                predCat = Cat.R.toString();
            }

        } else if (nbrTMH == 0 & token_sp >= sizeEnd) {
            // Without a domain hit there is no final else, so a protein matching none of these
            // rules returns null.
            predCat = Cat.E.toString();
        } else if (cout >= sizeEnd & nout < sizeEnd & lout == 0) {
            predCat = Cat.C.toString();
        } else if (nout >= sizeEnd & cout < sizeEnd & lout == 0) {
            predCat = Cat.N.toString();
        } else if (lout != 0 & cout < sizeEnd & nout < sizeEnd) {
            predCat = Cat.L.toString();
        } else if (cout >= sizeEnd & nout >= sizeEnd & lout == 0) {
            predCat = Cat.C.toString() + Cat.N.toString();
        } else if (cout >= sizeEnd & nout >= sizeEnd & lout != 0) {
            predCat = Cat.C.toString() + Cat.N.toString() + Cat.L.toString();
        } else if (cout >= sizeEnd & lout != 0) {
            predCat = Cat.C.toString() + Cat.L.toString();
        } else if (nout >= sizeEnd & lout != 0) {
            predCat = Cat.N.toString() + Cat.L.toString();
        }
        return predCat;
    }

    /**
     * Method to create a prediction for each protein in the database. A failure is logged and
     * passed on as an IOException.
     */
    public Vector<SurfgObject> workflow3(PrintWriter csvWriter, int dbSize, int sizeLoop, int sizeEnd, PrintWriter outputWriter, String dbFullName, Vector<Integer> proteinIds, Vector<Protein> sequenceList, String storage, String tm, String getSequenceInfo, PrintWriter summaryWriter, String keepTemp, String sequenceFastaName, Vector<List<Protein>> sequencePackages, String fileLocation, String source) throws IOException {
        // v receives one SurfgObject per protein, in the same order as sequenceList. It is
        // returned after the summary is written. It is also returned when a SQLException is caught
        // while storage is not RDBMS.
        Vector<SurfgObject> v = new Vector<SurfgObject>();
        try {
            ResultFormat rf = new ResultFormat();
            ProteinDB pamdb = new ProteinDB();

            //////     GET HMMER PROFILES NAMES FROM SurfG.props        ////
            BioResources params = new BioResources("SurfG.props");
            RunCalc run = new RunCalc();
            Vector<CalcResults> signalpResults = new Vector<CalcResults>();

            // These counters tally categories in every storage mode. The four localisation
            // counters below are filled in the loop only without RDBMS storage, because with RDBMS
            // they are read back from the database after the loop.
            int r_surf = 0, C = 0, N = 0, L = 0, E = 0, R_E = 0, R_C = 0, R_N = 0, R_L = 0, R_C_N = 0, R_C_L = 0, R_C_N_L = 0, R_N_L = 0, C_N = 0, C_N_L = 0, C_L = 0, N_L = 0;
            int NbrPSE = 0, predSecreted = 0, predCyt = 0, predMb = 0;
            int nbProteins = 0;

            String method = null;
            File signalpFile = null;
            Vector<File> signalpFiles = new Vector<File>();
            // The batch results stay null in READ mode, and the per-protein calculations then get
            // null for them.
            CalcResults hmmer_r1 = null, hmmer_r2 = null, hmmer_r3 = null, hmmer_r4 = null, hmmer_r5 = null, hmmer_r6 = null, hmmer_r7 = null, hmmer_r8 = null, hmmer_r9 = null, hmmer_r10 = null, hmmer_r11 = null, TM_result = null;

            // profile1 to profile11 pair with hmmer_r1 to hmmer_r11 and with the domain names in
            // the loop, in the same order: profile1 is LPxTG, profile2 and profile3 are CW_bind_1
            // and CW_bind_2, profile4 to profile6 are GW1 to GW3, profile7 to profile9 are
            // PG_bind_1 to PG_bind_3, profile10 is SLH and profile11 is LysM. Reordering one list
            // alone mixes up domains.
            String profile1 = params.getString("SurfG.profile1");
            String profile2 = params.getString("SurfG.profile2");
            String profile3 = params.getString("SurfG.profile3");
            String profile4 = params.getString("SurfG.profile4");
            String profile5 = params.getString("SurfG.profile5");
            String profile6 = params.getString("SurfG.profile6");
            String profile7 = params.getString("SurfG.profile7");
            String profile8 = params.getString("SurfG.profile8");
            String profile9 = params.getString("SurfG.profile9");
            String profile10 = params.getString("SurfG.profile10");
            String profile11 = params.getString("SurfG.profile11");

            int number_sp_calc = 0;

            // The CSV header is written before any protein row, because workflow appends the rows
            // during the loop.
            rf.printcsvtitle(csvWriter);

            // Later paths are built by joining this value directly with a file name, so the
            // directory must end with a path separator.
            if (fileLocation != null)
                params.setString("SurfG.tempfile", fileLocation);

            // Any getSequenceInfo value other than CALC or READ leaves nbProteins at 0. The loop
            // then does nothing, and only the summary is written.
            if (getSequenceInfo.equals("CALC")) {
                nbProteins = sequenceList.size();
            } else if (getSequenceInfo.equals("READ")) {
                // Without an id list, READ mode processes as many proteins as the database holds.
                // Their ids run from 1 to that count, as set in the loop.
                if (proteinIds == null)
                    nbProteins = pamdb.countPamProt(dbFullName);
                else
                    nbProteins = proteinIds.size();
                // A dbSize of 0 in READ mode is replaced by the database count. In CALC mode it is
                // kept as given, and it also serves as the divisor for the summary percentages.
                if (dbSize == 0)
                    dbSize = pamdb.countPamProt(dbFullName);
            }

            // database size given to hmmer, rounded up to the next thousand
            int hmmSize;
            // Small databases are passed as 10. For example, dbSize 2500 gives ceil(2.5) * 1000 =
            // 3000, and dbSize 11 gives 1000.
            if (dbSize <= 10)
                hmmSize = 10;
            else
                hmmSize = (int) Math.ceil(dbSize / 1000.0F) * 1000;

            LOGGER.log(Level.INFO, "size_bdd = " + dbSize + " size_loop = " + sizeLoop + " size_end = " + sizeEnd);

            String sp_short_name = null;

            // sequenceList must hold at least nbProteins entries, in READ mode too. If any
            // sequence is shorter than 3 residues, the last such identifier is kept, and its
            // presence switches SignalP from the batch run to a per-protein run.
            for (int i = 0; i < nbProteins; i++) {
                if (sequenceList.elementAt(i).getResidues().getLength() < 3) sp_short_name = sequenceList.elementAt(i).getIdentifier();

            }

    /* calc with several programs */
            if (getSequenceInfo.equals("CALC")) {


                // Batch SignalP runs only when no sequence is too short. Otherwise signalpResults
                // stays empty, and each protein is handled by signalpCalc2.
                if (sp_short_name == null) {
                    if (sequencePackages != null) {
                        for (int i = 0; i < sequencePackages.size(); i++) {
                            // Each package gets its own temporary file in the configured
                            // directory. The file is filled with that package's proteins, then
                            // given to SignalP by directory plus file name.
                            signalpFile = File.createTempFile("signalp", ".txt", new File(params.getString("SurfG.tempfile")));
                            signalpFiles.add(signalpFile);
                            rf.createFile(sequencePackages.elementAt(i), signalpFile);
                            CalcResults hRes = run.runSignalPShort(params.getString("SurfG.tempfile") + signalpFile.getName(), keepTemp, fileLocation);
                            // the run methods give null when the tool fails
                            if (hRes == null)
                                throw new BioException("there is a problem with signalp calculs");

                            // number_sp_calc adds up the result counts over all packages, so they
                            // can be checked against the expected total after the loop.
                            number_sp_calc = number_sp_calc + hRes.countResults();
                            signalpResults.add(hRes);

                        }
                    } else {
                        CalcResults ts = run.runSignalPShort(params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, fileLocation);
                        // A single run must return two more results than there are sequences. For
                        // 100 sequences that is 3 + 99 = 102.
                        if (ts == null || 3 + (sequenceList.size() - 1) != ts.countResults())
                            throw new BioException("there is a problem with signalp calculs");
                        signalpResults.add(ts);
                    }

                    // Each package adds two extra results. Three packages holding 300 sequences in
                    // all must give 2 * 3 + 300 = 306.
                    if (sequencePackages != null)
                        if (number_sp_calc != (2 * sequencePackages.size()) + sequenceList.size())
                            throw new BioException("there is a problem with signalp calculs");

                }

                // All eleven profiles are searched against the same whole fasta file, with the
                // real dbSize and the rounded hmmSize. A null result from any one stops the run.
                hmmer_r1 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile1, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r2 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile2, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r3 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile3, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r4 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile4, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r5 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile5, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r6 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile6, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r7 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile7, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r8 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile8, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r9 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile9, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r10 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile10, dbSize, keepTemp, hmmSize, fileLocation);
                hmmer_r11 = run.runHMM(params.getString("SurfG.tempfile") + sequenceFastaName, profile11, dbSize, keepTemp, hmmSize, fileLocation);
                if (hmmer_r1 == null || hmmer_r2 == null || hmmer_r3 == null || hmmer_r4 == null || hmmer_r5 == null || hmmer_r6 == null
                        || hmmer_r7 == null || hmmer_r8 == null || hmmer_r9 == null || hmmer_r10 == null || hmmer_r11 == null)
                    throw new BioException("there is a problem with hmm calculs");


                // The TM tool must return the sequence count plus 2 results. A tm value other than
                // TMMOD or TMHMM leaves TM_result null.
                if (tm.equals("TMMOD")) {


                    TM_result = run.runTMMOD(params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, fileLocation);
                    if (TM_result == null || TM_result.countResults() - 2 != sequenceList.size())
                        throw new BioException("there is a problem with tmmod calculs");
                } else if (tm.equals("TMHMM")) {
                    TM_result = run.runTMHMM(params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, fileLocation);
                    if (TM_result == null || TM_result.countResults() - 2 != sequenceList.size())
                        throw new BioException("there is a problem with tmhmm calculs");
                }
            }

            // indice1 advances once per protein, so it always equals index when it is used to pick from
            // proteinIds.
            int indice1 = 0;
            // Each pass handles one protein and must run in order, because index selects the
            // matching entry of the batch results and of sequenceList.
            for (int index = 0; index < nbProteins; index++) {
                TMResult tmResult = null;
                int prot_id = 0;

                // The domain labels start as "N", and workflow swaps in "Y ..." labels for its
                // printouts only.
                String hmm_lpxtg_dm = "N", hmm_cwb1_dm = "N", hmm_cwb2_dm = "N", hmm_gw1_dm = "N", hmm_gw2_dm = "N", hmm_gw3_dm = "N", hmm_pg1_dm = "N", hmm_pg2_dm = "N", hmm_pg3_dm = "N", hmm_slh_dm = "N", hmm_lysm_dm = "N";
                String predSp = "N";


                String hmm_lpxtg = "hmmLPxTG";

                String hmm_cwb1 = "hmmCW_bind_1_ls";
                String hmm_cwb2 = "hmmCW_bind_2_ls";

                String hmm_gw1 = "hmmGW1";
                String hmm_gw2 = "hmmGW2";
                String hmm_gw3 = "hmmGW3";

                String hmm_pg1 = "hmmPG_bind_1_ls";
                String hmm_pg2 = "hmmPG_bind_2_ls";
                String hmm_pg3 = "hmmPG_bind_3_ls";

                String hmm_slh = "hmmSLH_ls";
                String hmm_lysm = "hmmLysM_ls";

                // r gathers this protein's results in order: the eleven HMM spans, the lipoprotein
                // feature, the SignalP result, then tmResult once removeFeature has used it.
                ProteinFeatureTable r = new ProteinFeatureTable();

                /* write the fastafile of each protein */

                Protein rec = sequenceList.elementAt(index);

                // '/', ';', '.' and ',' become '_' and '|' is dropped, so the identifier can be
                // used in a file name. For example, "sp|P1.2/x" becomes "spP1_2_x".
                String name_temp = rec.getIdentifier().replaceAll("/", "_").replaceAll(";", "_").replaceAll("\\.", "_").replaceAll(",", "_").replaceAll("\\|", "");
                String fasta_name = "res" + name_temp + ".fasta";


                // The per-protein fasta is written from the sequenceList entry, before READ mode
                // replaces rec with the database record.
                File fastaFile = rf.writeFile(fasta_name, rec, index, fileLocation);


                if (getSequenceInfo.equals("CALC")) {
                    // In CALC mode ids are positions counted from 1, so the third protein gets id
                    // 3.
                    prot_id = index + 1;
                } else if (getSequenceInfo.equals("READ")) {
                    if (proteinIds == null)
                        prot_id = index + 1;
                    else
                        prot_id = proteinIds.elementAt(indice1).intValue();

                    // In READ mode the sequence used from here on comes from the database. An id
                    // not found there ends the whole run with an IOException.
                    rec = pamdb.getPamProtSeq(dbFullName, prot_id);

                    if (rec == null) {
                        LOGGER.log(Level.FATAL, "Invalid protein_id");
                        throw new AgmialDataException("Invalid protein_id = " + prot_id);
                    }

                }

                /* INSERTION IN BDD */
                if (storage.equals("RDBMS"))
                    pamdb.addProtein(rec.getIdentifier(), rec, rec.getDescript(), dbFullName, prot_id, source);

                // The length comes from the record in use, so in READ mode it is the database
                // sequence's length.
                int longueur = rec.getResidues().getLength();
                System.out.println(longueur);


                /////  CALCUL HMM  /////
                ValuedSpan hmm_lpxtg_res = pamdb.hmmCalc(hmm_lpxtg, dbFullName, prot_id, profile1, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r1, hmmSize);
                r.add(hmm_lpxtg_res);


                ValuedSpan hmm_cwb1_res = pamdb.hmmCalc(hmm_cwb1, dbFullName, prot_id, profile2, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r2, hmmSize);
                r.add(hmm_cwb1_res);

                ValuedSpan hmm_cwb2_res = pamdb.hmmCalc(hmm_cwb2, dbFullName, prot_id, profile3, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r3, hmmSize);
                r.add(hmm_cwb2_res);

                ValuedSpan hmm_gw1_res = pamdb.hmmCalc(hmm_gw1, dbFullName, prot_id, profile4, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r4, hmmSize);
                r.add(hmm_gw1_res);

                ValuedSpan hmm_gw2_res = pamdb.hmmCalc(hmm_gw2, dbFullName, prot_id, profile5, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r5, hmmSize);
                r.add(hmm_gw2_res);

                ValuedSpan hmm_gw3_res = pamdb.hmmCalc(hmm_gw3, dbFullName, prot_id, profile6, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r6, hmmSize);
                r.add(hmm_gw3_res);

                ValuedSpan hmm_pg1_res = pamdb.hmmCalc(hmm_pg1, dbFullName, prot_id, profile7, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r7, hmmSize);
                r.add(hmm_pg1_res);

                ValuedSpan hmm_pg2_res = pamdb.hmmCalc(hmm_pg2, dbFullName, prot_id, profile8, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r8, hmmSize);
                r.add(hmm_pg2_res);

                ValuedSpan hmm_pg3_res = pamdb.hmmCalc(hmm_pg3, dbFullName, prot_id, profile9, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r9, hmmSize);
                r.add(hmm_pg3_res);

                ValuedSpan hmm_slh_res = pamdb.hmmCalc(hmm_slh, dbFullName, prot_id, profile10, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r10, hmmSize);
                r.add(hmm_slh_res);

                ValuedSpan hmm_lysm_res = pamdb.hmmCalc(hmm_lysm, dbFullName, prot_id, profile11, dbSize, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, hmmer_r11, hmmSize);
                r.add(hmm_lysm_res);

                ////   CALCUL LIPOPROTEIN SIGNAL PEPTIDE   ////
                ProteinFeature lipop = pamdb.lipopCalc("lipop", dbFullName, prot_id, index, storage, getSequenceInfo, fasta_name, keepTemp, fileLocation);
                r.add(lipop);

                ////   CALCUL  TMHMM + TMMOD   ////
                if (tm.equals("TMHMM"))
                    tmResult = pamdb.tmhmmCalc("tmhmm", dbFullName, prot_id, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, sizeLoop, keepTemp, rec, TM_result);
                else if (tm.equals("TMMOD"))
                    tmResult = pamdb.TMMODCalc("tmmod", dbFullName, prot_id, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, sizeLoop, keepTemp, rec, TM_result);

                ////           SIGNALP           ////
                SignalpResult signalpret;

                // The short-sequence path runs SignalP on the per-protein fasta. The other path
                // looks up the batch results collected in signalpResults.
                if (sp_short_name != null)
                    signalpret = pamdb.signalpCalc2("signalp", dbFullName, prot_id, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + fasta_name, keepTemp, rec, signalpResults, fileLocation);
                else
                    signalpret = pamdb.signalpCalc("signalp", dbFullName, prot_id, index, storage, getSequenceInfo, params.getString("SurfG.tempfile") + sequenceFastaName, keepTemp, rec, signalpResults);

                r.add(signalpret);

                // removeFeature is computed from the lipoprotein, helix and SignalP results
                // together with the protein length and sizeLoop.
                int removeFeature = pamdb.removeFeature(lipop, tmResult, longueur, signalpret, sizeLoop);
                int cout = tmResult.getCout();
                int nout = tmResult.getNout();
                int nbrTMH = tmResult.getNbrTMH();
                r.add(tmResult);

                // removeFeature becomes token_sp. In pseCategory, cout drives C and nout drives N.
                SurfgObject pr = workflow(lipop, hmm_lpxtg_res, hmm_cwb1_res, hmm_cwb2_res, hmm_gw1_res, hmm_gw2_res, hmm_gw3_res, hmm_pg1_res, hmm_pg2_res, hmm_pg3_res, hmm_slh_res, hmm_lysm_res, tmResult, hmm_cwb1_dm, hmm_lpxtg_dm, removeFeature, hmm_cwb2_dm, hmm_gw1_dm, hmm_gw2_dm, hmm_gw3_dm, hmm_pg1_dm, hmm_pg2_dm, hmm_pg3_dm, hmm_slh_dm, hmm_lysm_dm, predSp, nbrTMH, nout, cout, sizeEnd, signalpret, dbFullName, prot_id, longueur, outputWriter, rec, csvWriter, tm);

                // The feature table is attached after workflow has already printed the protein's
                // rows, so it is not part of those printouts.
                pr.setFeatureTable(r);
                v.add(pr);

                // The method name marks which TM tool produced the stored prediction.
                String predMethod = null;
                if(tm.equals("TMHMM"))
                    predMethod = "surfgtmhmm";
                else if(tm.equals("TMMOD"))
                    predMethod = "surfgtmmod";

                if (storage.equals("RDBMS"))
                    pamdb.addPrediction(predMethod, pr, index, getSequenceInfo);

                // Without RDBMS storage, the summary counts come from these in-memory tallies. A
                // prediction outside the four known values is not counted.
                if (!storage.equals("RDBMS")) {
                    if (pr.getPrediction().equals("CYTOPLASMIQUE")) predCyt++;
                    else if (pr.getPrediction().equals("SECRETED")) predSecreted++;
                    else if (pr.getPrediction().equals("PSE")) NbrPSE++;
                    else if (pr.getPrediction().equals("MEMBRANE")) predMb++;
                }

                // Categories are compared as concatenated letters, for example "RCN". The R_E
                // counter holds "RE" and is printed as R+E.
                if (pr.getCategory() != null) {
                    // Only PSE proteins carry a category, so these counters add up to at most the
                    // number of PSE predictions.
                    if (pr.getCategory().equals(Cat.C.toString())) C++;
                    else if (pr.getCategory().equals(Cat.R.toString())) r_surf++;
                    else if (pr.getCategory().equals(Cat.N.toString())) N++;
                    else if (pr.getCategory().equals(Cat.L.toString())) L++;
                    else if (pr.getCategory().equals(Cat.E.toString())) E++;
                    else if (pr.getCategory().equals(Cat.C.toString() + Cat.N.toString())) C_N++;
                    else if (pr.getCategory().equals(Cat.C.toString() + Cat.L.toString())) C_L++;
                    else if (pr.getCategory().equals(Cat.R.toString() + Cat.C.toString())) R_C++;
                    else if (pr.getCategory().equals(Cat.C.toString() + Cat.N.toString() + Cat.L.toString())) C_N_L++;
                    else if (pr.getCategory().equals(Cat.N.toString() + Cat.L.toString())) N_L++;
                    else if (pr.getCategory().equals(Cat.R.toString() + Cat.N.toString())) R_N++;
                    else if (pr.getCategory().equals(Cat.R.toString() + Cat.L.toString())) R_L++;
                    else if (pr.getCategory()
                            .equals(Cat.R.toString() + Cat.C.toString() + Cat.N.toString())) R_C_N++;
                    else if (pr.getCategory()
                            .equals(Cat.R.toString() + Cat.C.toString() + Cat.N.toString() + Cat.L.toString())) R_C_N_L++;
                    else if (pr.getCategory().equals(Cat.R.toString() + Cat.C.toString() + Cat.L.toString())) R_C_L++;
                    else if (pr.getCategory().equals(Cat.R.toString() + Cat.N.toString() + Cat.L.toString())) R_N_L++;
                    else if (pr.getCategory().equals(Cat.R.toString() + Cat.E.toString())) R_E++;
                }

                // indice1 is increased only after the protein is fully processed, so it never runs
                // ahead of index.
                indice1 = indice1 + 1;
                // temporary fasta file is only kept when asked for
                if (keepTemp.equals("no")) fastaFile.delete();


            }


    /* RDBMS */
            if (storage.equals("RDBMS")) {
                // This name must match the one used when storing predictions in the loop, or the
                // counts read back below will not find them.
                if (tm.equals("TMHMM"))
                    method = "surfgtmhmm";
                else {
                    if (tm.equals("TMMOD"))
                        method = "surfgtmmod";
                }

                // With RDBMS storage, the localisation counts come from the database for the whole
                // dbFullName, not only from the proteins in this run.
                NbrPSE = pamdb.countLocalisationType(method, dbFullName, "PSE");
                predSecreted = pamdb.countLocalisationType(method, dbFullName, "SECRETED");
                predCyt = pamdb.countLocalisationType(method, dbFullName, "CYTOPLASMIQUE");
                predMb = pamdb.countLocalisationType(method, dbFullName, "MEMBRANE");
            }

            // Percentages are taken over dbSize, not over nbProteins, so a run over part of a
            // database gives its share of the whole database.
            Double PercentagePSE = NbrPSE * 100.0 / dbSize;
            Double PercentageSEC = predSecreted * 100.0 / dbSize;
            Double PercentageCYT = predCyt * 100.0 / dbSize;
            Double PercentageMEM = predMb * 100.0 / dbSize;

            // This rounds to two decimals. For example, 7 of 300 gives 2.3333..., then
            // Math.round(233.33) = 233, so 2.33.
            PercentagePSE = Math.round(PercentagePSE * 100.0) / 100.0;
            PercentageSEC = Math.round(PercentageSEC * 100.0) / 100.0;
            PercentageCYT = Math.round(PercentageCYT * 100.0) / 100.0;
            PercentageMEM = Math.round(PercentageMEM * 100.0) / 100.0;

            // The summary lines are tab-separated: label, count, and for the four localisations
            // the percentage as well.
            summaryWriter.println("PSE" + "\t" + NbrPSE + "\t" + PercentagePSE );
            summaryWriter.println("SECRETED" + "\t" + predSecreted + "\t" + PercentageSEC );
            summaryWriter.println("CYTOPLASMIC" + "\t" + predCyt + "\t" + PercentageCYT );
            summaryWriter.println("MENBRANE" + "\t" + predMb + "\t" + PercentageMEM );
            summaryWriter.println("TOTAL" + "\t" + dbSize);

            summaryWriter.println("R" + "\t" + r_surf);
            summaryWriter.println("C" + "\t" + C);
            summaryWriter.println("N" + "\t" + N);
            summaryWriter.println("L" + "\t" + L);
            summaryWriter.println("E" + "\t" + E);
            summaryWriter.println("R+E" + "\t" + R_E);
            summaryWriter.println("R+C" + "\t" + R_C);
            summaryWriter.println("R+N" + "\t" + R_N);
            summaryWriter.println("R+L" + "\t" + R_L);
            summaryWriter.println("R+C+N" + "\t" + R_C_N);
            summaryWriter.println("R+C+L" + "\t" + R_C_L);
            summaryWriter.println("R+C+N+L" + "\t" + R_C_N_L);
            summaryWriter.println("R+N+L" + "\t" + R_N_L);
            summaryWriter.println("C+N" + "\t" + C_N);
            summaryWriter.println("C+N+L" + "\t" + C_N_L);
            summaryWriter.println("C+L" + "\t" + C_L);
            summaryWriter.println("N+L" + "\t" + N_L);


            LOGGER.log(Level.INFO, "PercentagePSE = " + PercentagePSE + ", PercentageSEC = " + PercentageSEC + ", PercentageCYT = " + PercentageCYT + " "
                    + "PercentageMEM = " + PercentageMEM);
            // signalpFile is set only when chunked SignalP files were created. Those files are
            // deleted here whatever keepTemp says.
            if (signalpFile != null)
                for (int ind = 0; ind < signalpFiles.size(); ind++) signalpFiles.elementAt(ind).delete();
            // The connection is released only on this path, after all output is written.
            pamdb.releaseConnection();

        } catch (SQLException ex) {
            // The message is logged in every case, but the failure is passed on only when storage
            // is RDBMS.
            LOGGER.log(Level.FATAL, " SQLException catched : " + ex);
            // Without RDBMS storage the only database call is the last releaseConnection, which
            // fails when no database is reachable; the results are complete by then.
            if (storage.equals("RDBMS")) throw new IOException(ex);
        } catch (AgmialDataException ex) {
            // A missing protein id is wrapped so that callers see only IOException.
            LOGGER.log(Level.FATAL, " AgmialDataException catched : " + ex);
            throw new IOException(ex);
        } catch (BioException ex) {
            // BioException covers the tool checks above, such as a null result or a wrong result
            // count, and it is wrapped as an IOException.
            LOGGER.log(Level.FATAL, "BioException catched : " + ex);
            throw new IOException(ex);
        } catch (IOException ex) {
            // An IOException is logged and rethrown unchanged.
            LOGGER.log(Level.FATAL, "IOException catched : " + ex);
            throw ex;
        } catch (ClassNotFoundException ex) {
            LOGGER.log(Level.FATAL, "ClassNotFoundException catched : " + ex);
            throw new IOException(ex);
        }
        // v holds the proteins processed before any failure that was not passed on.
        return v;
    }
}
