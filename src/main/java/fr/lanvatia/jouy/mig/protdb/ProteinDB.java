/*
 * Stores and reads protein calculation results in a relational database over one JDBC connection,
 * `con`, which the class opens when it loads and which every instance shares. `addMethodMeta` and
 * `addSkillMeta` are the exceptions: each opens a connection of its own. SQL is built by string
 * concatenation, with text values quoted through `delimString`. The `*Calc` methods take a mode:
 * with "RDBMS" they first look for stored rows of the skill, and when none exist they take batch
 * or freshly run results, store what they keep and return it; with "Normal" they only compute or
 * extract and store nothing. `getResults`, `getFeatureType`, `getFeatureTypeDesc` and `addResults`
 * return a ResultSet whose statement is still open, so callers close it through
 * `releaseConnection(rs.getStatement())` after reading. `removeFeature` trims a transmembrane
 * topology model against a protein feature and the position `signalpResult.getPSC()` reports, then
 * recounts the long loops.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.calc.CalcResults;
import talsarix.calc.ProteinFeaturesResult;
import talsarix.calc.ValuedSpan;
import talsarix.protein.Protein;
import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;
import talsarix.protein.ProteinRes;
import talsarix.protein.ProteinResStandard;
import talsarix.util.BioException;
import talsarix.util.BioParseException;
import talsarix.util.BioResources;

import fr.lanvatia.jouy.mig.calc.RunCalc;
import fr.lanvatia.jouy.mig.calc.SignalpResult;
import fr.lanvatia.jouy.mig.calc.SurfgObject;
import fr.lanvatia.jouy.mig.calc.TMResult;
import fr.lanvatia.jouy.mig.protein.PAMLocalisation;
import fr.lanvatia.jouy.mig.protein.PAMMethodMeta;
import fr.lanvatia.jouy.mig.protein.PAMProtein;
import fr.lanvatia.jouy.mig.protein.PAMProteinRef;
import fr.lanvatia.jouy.mig.protein.PAMProteinSource;
import fr.lanvatia.jouy.mig.protein.PAMSkillMeta;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/***************************************************************************/
/* ****************************** ProteinDB ******************************* */
/***************************************************************************/
/**
 *  Cette classe a pour fonction d'ajouter<BR>
 *  les résultats des calculs dans la base de donnée SurfG,<BR>
 *  d'y accéder en lecture,<BR>
 *  et de supprimer inutile Future Protein Features
 */

public class ProteinDB {

    /**
     * log4j logger to use in this class.
     */
    public static final Logger LOGGER = Logger.getLogger(ProteinDB.class);
    /**
     * `addProtein` compares a stored protein's annotation status with this value, and only on a
     * match does it overwrite the stored description and changed date with the incoming ones.
     */
    public static final String ANNOT_STATUS_AUTOMATIC = "Automatic";
    /**
     * Opened once, when the class is initialised, and shared by every instance and by the `new
     * ProteinDB()` objects the TM methods create. If `getConnection` fails it stays null and every
     * later `con.createStatement()` fails. `releaseConnection()` closes it for all of them.
     */
    public static Connection con = getConnection();

    //***************************************************************************************
    // *********************** Methodes pour acceder a la base de donnee*******************//
    //***************************************************************************************

    /**
     * Permet d'obtenir une connection à la base de données.
     */
    public static Connection getConnection() {
        // Reads `SurfG.props` on each call, loads the driver class it names and opens a new
        // connection with the configured URL and credentials; a failure is logged or printed and
        // null is returned instead of throwing.
        Connection con2 = null;
        try {
            BioResources rsc = new BioResources("SurfG.props");
            // Registers the loaded resources as the current ones. This process-wide side effect
            // happens on every call, including those made from `addMethodMeta` and `addSkillMeta`.
            BioResources.setCurrent(rsc);

            String driver = rsc.getString("SurfG.driver");
            String serverName = rsc.getString("SurfG.dburl");
            String username = rsc.getString("SurfG.username");
            String password = rsc.getString("SurfG.password");
            // Loading the driver class lets `DriverManager` find a driver for the configured URL;
            // a missing class ends in the `ClassNotFoundException` branch and a null connection.
            Class.forName(driver);
            con2 = DriverManager.getConnection(serverName, username, password);

        } catch (SQLException sqlException) {
            LOGGER.log(Level.FATAL, "SQLException catched " + sqlException);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return con2;
    }

   
    /**
     * Closes only the statement, never the connection. A null statement is turned into an
     * `SQLException` that is caught and logged here, so this method does not throw; per JDBC,
     * closing the statement also closes any ResultSet it produced.
     */
    public static void releaseConnection(Statement st) {
        try {
            if (st == null)
                throw new SQLException("Statement null.");
            st.close();
        } catch (SQLException sqlException) {
            LOGGER.log(Level.FATAL, "DEBUG :: ProteinDBError in Trying to release connection" + sqlException);
        }
    }

    /**
     * Closes the static shared connection. Because `con` is assigned only when the class loads,
     * every instance, and every later method that uses `con`, then works on a closed connection.
     */
    public void releaseConnection() throws BioException, SQLException, ClassNotFoundException, IOException {
        if (con == null)
            throw new SQLException("Connection null.");
        con.close();

    }

    /**
     * Sorts the model's helix and loop vectors, removes helices that overlap `prot` or lie before
     * the `getPSC` position, and writes the lists, counts and Nout back into `topologyModel`. It
     * returns `protLenAA - prot.getStart()` when `prot` has both ends set, otherwise 0.
     * `signalpResult`'s two comments must be non-null, since `equals` is called on them.
     */
    public int removeFeature(ProteinFeature prot, TMResult topologyModel, int protLenAA, SignalpResult signalpResult, int NRL) {
        int LP = 0;

        // Sorting in place puts start and end lists in the same positional order, so index f in
        // `getEndTMH` and index f in `getStartTMH` describe the same helix in the loops below.
        Collections.sort(topologyModel.getEndTMH());
        Collections.sort(topologyModel.getStartTMH());
        Collections.sort(topologyModel.getEndLout());
        Collections.sort(topologyModel.getStartLout());
        Collections.sort(topologyModel.getLout());

        // These locals are whatever the getters return; when the getters hand back the model's own
        // vectors, removals through them also shrink the vectors the loops re-read through the
        // getters, which is what the `f--` steps rely on.
        Vector newstartTMH = topologyModel.getStartTMH();
        Vector newendTMH = topologyModel.getEndTMH();
        Vector newstartlout = topologyModel.getStartLout();
        Vector newendlout = topologyModel.getEndLout();
        Vector newlout = topologyModel.getLout();

        int Nout = topologyModel.getNout();
        int newNbrTMH = topologyModel.getNbrTMH();

        // Stays 0 unless the model has loops at the end, so a model with no loops reports zero
        // long loops.
        int newNbrLout = 0;

        //les cas par FutureProtein Feature
        // test de presence de prot et de result TM
        if ((prot.getStart() != 0) & (prot.getEnd() != 0)) {
            // Set whenever the feature has both ends, whether or not any helix is removed. For
            // example, length 300 and feature start 20 give 280.
            LP = protLenAA - prot.getStart();

            //test pour tmh n'existe pas par exemple si end_tmh=0 on ne rentre pas dans la boucle pr les motif
            if (newNbrTMH == 1) {

                //les cas par motif
                if ((topologyModel.getStart1TMH() <= prot.getStart()) || (topologyModel.getStart1TMH() <= prot.getEnd()) || (topologyModel.getEnd1TMH() <= prot.getStart()) || (topologyModel.getEnd1TMH() <= prot.getEnd())) {
                    // The single helix is dropped when either of its ends is at or before either
                    // end of the feature. For example, a helix at 10-30 against a feature starting
                    // at 20 is dropped.
                    newNbrTMH = 0;
                    topologyModel.setStart1TMH(0);
                    topologyModel.setEnd1TMH(0);
                    LP = protLenAA - prot.getStart();
                }
            }

            //test pour tmh existe par exemple si end_tmh>0
            else if (newNbrTMH > 1) {
                // `i` indexes the start list and moves in step with `f`, since both are
                // decremented together on removal and `i` is incremented each pass.
                int i = 0;
                //debut de la boucle for,ms je l ai mise dans le else c pr acceder au end et au start
                for (int f = 0; f < topologyModel.getEndTMH().size(); f++) {

                    //les cas par motif
                    if ((((Integer) topologyModel.getEndTMH().elementAt(f)).intValue() <= prot.getStart()) || (((Integer) topologyModel.getEndTMH().elementAt(f)).intValue() <= prot.getEnd()) || (((Integer) topologyModel.getStartTMH().elementAt(i)).intValue() <= prot.getStart()) || (((Integer) topologyModel.getStartTMH().elementAt(i)).intValue() <= prot.getEnd())) {
                        // The loop between this helix and the next is removed with it only when
                        // loops exist and the next helix starts right after loop f ends
                        // (`startTMH[f+1] == endLout[f] + 1`). That keeps the loop vectors aligned
                        // with the remaining helices.
                        newNbrTMH--;

                        //j efface les elemnt de la liste StartLoutValue,EndLoutValue,LoutValue et aussi EndTMHValue,StartTMHValue
                        //si lout!=0(existe ) et start appartient au meme domaine

                        if ((topologyModel.getLout().size() != 0) && ((topologyModel.getStartTMH().size() > f + 1) && (((Integer) topologyModel.getStartTMH().elementAt(f + 1)).intValue() == ((Integer) topologyModel.getEndLout().elementAt(f)).intValue() + 1))) {
                            newstartlout.remove(f);
                            newendlout.remove(f);
                            newlout.remove(f);

                        }
                        newendTMH.remove(f);
                        newstartTMH.remove(i);
                        // the next helix has moved into slot f: test it next
                        f--;
                        i--;
                    }
                    i++;

                }
                //test si l ensemble de motif et supprime
                if (newNbrTMH == 0) {
                    LP = protLenAA - prot.getStart();
                }

            }
        }

        // Stays 0 when SignalP does not report both "Y" comments, so the pruning below is skipped
        // entirely.
        int PSC = 0;
        // Autre cas si Nbr[TMH]=Nbr[SPnn] AND Nbr[TMH]=SPhmm
        if ((signalpResult.getCommentNN().equals("Y") & (signalpResult.getCommentHMM()).equals("Y"))) {
            // test si newNbrTMH=0 alors on passe au cas if(newNbrLout!=0) & apres for

            if (newNbrTMH == 1) {
                // With one helix, it is dropped if it ends at or before PSC, or if it starts at or
                // before PSC and reaches fewer than 15 residues past it. With PSC 25, a helix at
                // 20-38 (13 past) is dropped and one at 20-45 (20 past) is kept.
                PSC = signalpResult.getPSC();
                int EndTMHValue = topologyModel.getEnd1TMH();
                int StartTMHMValue = topologyModel.getStart1TMH();
                //j enleve la helice tansmembranaire si elle commence avant PSC

                //test si end_TMH <=PSC
                if (EndTMHValue <= PSC) {
                    newNbrTMH = 0;
                    topologyModel.setStart1TMH(0);
                    topologyModel.setEnd1TMH(0);

                } else if (StartTMHMValue <= PSC) {
                    if ((EndTMHValue) - PSC < 15) {
                        newNbrTMH = 0;
                        topologyModel.setStart1TMH(0);
                        topologyModel.setEnd1TMH(0);
                    }
                }

            } else if (newNbrTMH > 1) {
                // With several helices, each one ending at or before PSC is removed, as is each
                // one starting at or before PSC that reaches fewer than 14 residues past it. `v =
                // f + 1` points at the following helix while the lists are still unmodified.
                PSC = signalpResult.getPSC();
                //j enleve la helice tansmembranaire si elle commence avant PSC
                int v = 0;

                for (int f = 0; f < topologyModel.getEndTMH().size(); f++) {
                    if (((Integer) topologyModel.getEndTMH().elementAt(f)).intValue() <= PSC) {
                        v = f + 1;
                        newNbrTMH--;
                        // cas du dernier TMH
                        if (f == topologyModel.getEndTMH().size() - 1) {//

                            // When the removed helix is the last one, the N-terminal outside
                            // region is cleared.
                            topologyModel.setEndNout(0);
                            topologyModel.setStartNout(0);
                            Nout = 0;

                        }

                        //si lout!=0(existe ) et start appartient au meme domaine
                        else if ((topologyModel.getEndLout().size() != 0)) {

                            if ((topologyModel.getStartTMH().size() != 0) & (((Integer) topologyModel.getStartTMH().elementAt(v)).intValue() == ((Integer) topologyModel.getEndLout().elementAt(f)).intValue() + 1)) {
                                newstartlout.remove(f);
                                newendlout.remove(f);
                                newlout.remove(f);

                                //need to calc Nout
                                Nout = (((Integer) topologyModel.getStartTMH().elementAt(v)).intValue()) - (PSC + 1);
                                int newEndNout = ((Integer) topologyModel.getStartTMH().elementAt(v)).intValue() - 1;
                                topologyModel.setEndNout(newEndNout);
                                int newStartNout = PSC + 1;

                                topologyModel.setStartNout(newStartNout);
                            }
                        }
                        else {
                            // Without loops, no Nout region can be derived, so it is cleared.
                            Nout = 0;
                            topologyModel.setEndNout(0);
                            topologyModel.setStartNout(0);
                        }
                        //J enleve EndTMH,StartTmhvalue
                        newendTMH.remove(f);
                        newstartTMH.remove(f);

                        // The next helix has moved into slot f, so the same index is tested again
                        // on the next pass.
                        f--;
                    } else if (((Integer) topologyModel.getStartTMH().elementAt(f)).intValue() <= PSC) {
                        // Here the helix straddles PSC; with PSC 25, a helix at 20-38 reaches 13
                        // past it and is removed, while one at 20-40 (15 past) stays.
                        if ((((Integer) topologyModel.getEndTMH().elementAt(f)).intValue() - PSC) < 14) {
                            newNbrTMH--;
                            v = f + 1;

                            // cas du dernier TMH
                            if (f == topologyModel.getStartTMH().size() - 1) {
                                topologyModel.setEndNout(0);
                                topologyModel.setStartNout(0);
                                Nout = 0;
                            } else if ((topologyModel.getEndLout().size() != 0)) {

                                if ((topologyModel.getStartTMH().size() != 0) & (((Integer) topologyModel.getStartTMH().elementAt(v)).intValue() == ((Integer) topologyModel.getEndLout().elementAt(f)).intValue() + 1)) {
                                    newstartlout.remove(f);
                                    newendlout.remove(f);
                                    newlout.remove(f);

                                    //need to calc Nout
                                    Nout = (((Integer) topologyModel.getStartTMH().elementAt(v)).intValue()) - (PSC + 1);
                                    int newEndNout = ((Integer) topologyModel.getStartTMH().elementAt(v)).intValue() - 1;
                                    topologyModel.setEndNout(newEndNout);
                                    int newStartNout = PSC + 1;

                                    topologyModel.setStartNout(newStartNout);
                                }
                            } else {
                                Nout = 0;
                                topologyModel.setEndNout(0);
                                topologyModel.setStartNout(0);
                            }

                            //J enleve EndTMH,StartTmhvalue
                            newendTMH.remove(f);
                            newstartTMH.remove(f);
                            f--;

                        }

                    }

                }
            }

        }

        // Writes the pruned vectors and the updated counts back, so the model reflects every
        // removal made above, whichever branch ran.
        topologyModel.setStartTMH(newstartTMH);
        topologyModel.setEndTMH(newendTMH);
        topologyModel.setEndLout(newendlout);
        topologyModel.setStartLout(newstartlout);
        topologyModel.setLout(newlout);

        topologyModel.setNbrTMH(newNbrTMH);
        topologyModel.setNout(Nout);

        // compte le nombre de longue boucles //
        if (topologyModel.getLout().size() != 0) {

            // Counts loops whose length is at least NRL. For example, loop lengths 12, 40 and 75
            // with NRL 30 give 2.
            int count = 0;
            for (int z = 0; z < topologyModel.getLout().size(); z++) {

                if (((Integer) topologyModel.getLout().elementAt(z)).intValue() >= NRL) {
                    count++;
                }

            }
            newNbrLout = count;
        }
        topologyModel.setNbrLout(newNbrLout);
        return LP;

    } // end removeFeature


    /**
     * Finds a protein with the same source, encoding and residue string and updates it, or inserts
     * it under the next protein id for the source. It then records its reference, its source and
     * every feature of `prot`'s own table. Errors are logged rather than thrown, and the statement
     * is closed in `finally`.
     */
    public void addProtein(String identifier, Protein prot, String descript, String sourceID, int cpt, String fullName) {

        Statement st = null;

        try {
            st = con.createStatement();
            // The id parsed below is the segment between the first two '#'; with a `sourceID` free
            // of '#', for example "SRC" and `cpt` 7, "SRC#1#7" yields 1.
            String fastaId = sourceID + "#" + 1 + "#" + cpt;

            int pos1 = fastaId.indexOf("#");
            int pos2 = fastaId.indexOf("#", pos1 + 1);
            int proteinNumber = 0;
            proteinNumber = Integer.parseInt(fastaId.substring(pos1 + 1, pos2));
            System.out.println(proteinNumber);
            //Respectively annotation,location and name information
            String annotationComments = "";
            String proteinLocation = "";
            String geneName = "";

            Date createdDate = new Date();
            ProteinRes residues = prot.getResidues();
            String fastaIdRef = "";
            PAMProtein p = null;
            // A protein counts as already stored when source, encoding and exact residue string
            // all match; the identifier plays no part in the lookup.
            ResultSet proteinSet = st.executeQuery("SELECT * FROM PAM_PROTEIN"
                    + " WHERE SOURCE_ID"
                    + " = " + delimString(sourceID)
                    + " AND ENCODING"
                    + " = " + delimString(residues.getEncoding())
                    + " AND RESIDUES"
                    + " = " + delimString(residues.toString()));
            if (proteinSet.next()) {
                p = PAMProteinSchema.get(false, proteinSet);
                String devStatus = p.getAnnotationStatus();
                if (devStatus.equals(ANNOT_STATUS_AUTOMATIC)) {
                    p.setDescription(prot.getDescript());
                    p.setChangedDate(new Date());
                }
                // Annotation comments are reset to the empty string on every update, whatever the
                // annotation status.
                p.setAnnotationComments(annotationComments);
                PAMProteinSchema.update(p, st);
            } // end if PROTEIN RECORD EXISTS.
            else {
                // Locking the class keeps two threads of this JVM from reading the same maximum
                // and inserting the same id; it does not coordinate with other processes using the
                // database.
                synchronized (ProteinDB.class) {
                    ResultSet rs = st.executeQuery("SELECT MAX(PROTEIN_ID)"
                            + " FROM PAM_PROTEIN"
                            + " WHERE SOURCE_ID"
                            + " = " + delimString(sourceID));

                    int proteinId = -1;
                    // Only newly inserted proteins get a "Batch" reference label; for an existing
                    // protein `fastaIdRef` stays empty when the reference is written below.
                    fastaIdRef = "Batch " + proteinNumber;
                    if (rs.next()) {
                        // `MAX` over no rows is SQL NULL and `getInt` returns 0 for NULL, so the
                        // first protein of a source gets id 1.
                        proteinId = rs.getInt("MAX");
                        proteinId++;
                    } else {
                        proteinId = 1;
                    }
                    rs.close();

                    
                    p = new PAMProtein(sourceID, proteinId, prot, prot.getDescript(), prot.getIdentifier(),
                            geneName, proteinLocation, new Date());
                    p.setAnnotationComments(annotationComments);

                    PAMProteinSchema.insert(p, st);

                }
            }

            //AGVIEW - add proteinRef info.
            PAMProteinRef pr = new PAMProteinRef(sourceID, p.getProteinId(), prot.getIdentifier(), fastaIdRef);
            // Inserts the reference or, if that insert fails, updates the existing one;
            // `addProteinRef` uses its own statement on the shared connection.
            addProteinRef(pr);
            //AGVIEW - add proteinSource
            PAMProteinSource source = new PAMProteinSource(sourceID);
            source.setFullName(fullName);

            addProteinSource(source);

            // add protein features from original protein if exist            
            ProteinFeatureTable protFeatTable = prot.getFeatureTable();
            // The protein's own features are stored with a null skill name and rank 0, which keeps
            // them apart from features stored under a skill by `addFeature`.
            for (int i = 0; i < protFeatTable.size(); i++) {
                ProteinFeature protFeature = protFeatTable.get(i);
                PAMProteinFeatureSchema.add(sourceID, p.getProteinId(), null, 0, protFeature, st);
            }

        } // end try
        catch (SQLException sqlException) {
            LOGGER.log(Level.FATAL, "SQLException catched " + sqlException);
        } catch (AgmialDataException ade) {
            LOGGER.log(Level.FATAL, "AgmialDataException catched " + ade);
        } catch (BioException bioException) {
            LOGGER.log(Level.FATAL, "BioException catched " + bioException);
        } finally {
            releaseConnection(st);
        }
    }

    /**
     * Exceptions from the schema call propagate to the caller; the statement is closed either way.
     */
    public void addProteinSource(PAMProteinSource source) throws SQLException, AgmialDataException {
        Statement st = null;
        try {
            st = con.createStatement();
            PAMProteinSourceSchema.add(source, st);
        } finally {
            releaseConnection(st);
        }
    }

    /**
     * Maps the row the caller has already positioned `rs` on; it does not advance the cursor.
     */
    public PAMProteinSource getProteinSource(ResultSet rs) throws SQLException {
        return (PAMProteinSourceSchema.get(rs));
    }

    /**
     * Returns every source row as an array, empty rather than null when the table has no rows; the
     * statement, and with it `rs`, is closed before the array is built.
     */
    public PAMProteinSource[] getAllPAMProteinSources() throws SQLException {
        PAMProteinSource[] pamSources = null;
        ArrayList list = new ArrayList();
        Statement st = null;
        try {
            st = con.createStatement();
            ResultSet rs = st.executeQuery("SELECT SOURCE_ID, FULLNAME FROM PAM_PROTEIN_SOURCE");
            while (rs.next()) {
                PAMProteinSource source = PAMProteinSourceSchema.get(rs);
                list.add(source);
            }
        } finally {
            releaseConnection(st);
        }

        pamSources = (PAMProteinSource[]) list.toArray(new PAMProteinSource[list.size()]);
        return pamSources;
    }

    /**
     * Any `SQLException` from the insert, not only a duplicate key, leads to an update with the
     * same statement. Only a failure of `createStatement` itself, which leaves `st` null, is
     * rethrown. An exception from the update propagates.
     */
    public void addProteinRef(PAMProteinRef pr) throws SQLException, AgmialDataException {
        Statement st = null;
        try {
            st = con.createStatement();
            PAMProteinRefSchema.insert(pr, st);
        } catch (SQLException sqlException) {
            // l'insertion a echoue : mise a jour de la reference existante
            if (st != null) {
                PAMProteinRefSchema.update(pr, st);
                return;
            }
            throw sqlException;
        } finally {
            releaseConnection(st);
        }
    }

/**
 * Returns the first reference matching source and protein name, or null when there is none.
 */
public PAMProteinRef getProteinRef(String sourceID, String proteinName) throws SQLException
{
    PAMProteinRef pr = null;
    Statement st = null;
    try {
        st = con.createStatement();
        ResultSet resultsTest = st.executeQuery("SELECT * FROM PAM_PROTEIN_REF"
                + " WHERE SOURCE_ID = " + delimString(sourceID)
                + " AND PROTEIN_NAME = " + delimString(proteinName));
        if (resultsTest.next()) {
            pr = PAMProteinRefSchema.get(resultsTest);
        }
    } finally {
        releaseConnection(st);
    }
    return pr;
}


/**
 * Returns one feature typed "lipop". In "RDBMS" mode it comes from stored protein-feature rows, or
 * from a LipoP run that is then stored. In "Normal" mode it comes straight from a LipoP run. When
 * nothing matches, the returned feature keeps the defaults of a fresh `ProteinFeature`.
 */
public ProteinFeature lipopCalc(String calcName, String sourceID, int proteinid, int rank, String mode, String getSequenceInfo, String fastaName, String keepTemp, String fileLocation
) throws AgmialDataException, SQLException, BioException, ClassNotFoundException, IOException {
    int countLp = 0;

    ResultSet lip;
    RunCalc callCalc = new RunCalc();
    ProteinFeature lipature = new ProteinFeature();

    if (mode.equals("RDBMS")) {
        lip = getResults(sourceID, proteinid, calcName, "PPF");
        // Each row overwrites start and end, so the last stored row for the skill wins, and the
        // type is set to "lipop" whatever `FEATURE_TYPE` the row holds; `countLp` ends as the last
        // row's number, 0 when there are none.
        while (lip.next()) {
            countLp = lip.getRow();
            int start_aa = lip.getInt("START_POSN");
            int end_aa = lip.getInt("END_POSN");
            lipature.setStart(start_aa);
            lipature.setEnd(end_aa);
            lipature.setType("lipop");

        }
        releaseConnection(lip.getStatement());

        if (countLp == 0) {
            ProteinFeatureTable clocalizationtable = callCalc.runLipoP(fastaName, keepTemp, fileLocation);
            if (clocalizationtable == null)
                throw new BioException("there is a problem with " + calcName + " calculs for the protein " + proteinid);
            // Stores the whole LipoP table and reads back every protein-feature row of the skill;
            // value-carrying features go to the valued table instead and are not seen here.
            lip = addResults(sourceID, proteinid, calcName, clocalizationtable, "PPF", rank);
            while (lip.next()) {
                int start_aa = lip.getInt("START_POSN");
                int end_aa = lip.getInt("END_POSN");
                lipature.setStart(start_aa);
                lipature.setEnd(end_aa);
                lipature.setType("lipop");
            }
            releaseConnection(lip.getStatement());
        }
    }

    else if (mode.equals("Normal")) {

        ProteinFeatureTable clocalizationtable = callCalc.runLipoP(fastaName, keepTemp, fileLocation);
        if (clocalizationtable == null)
            throw new BioException("there is a problem with " + calcName + " calculs for the protein " + proteinid);
        for (int i = 0; i < clocalizationtable.size(); i++) {
            ProteinFeature annotationfature = clocalizationtable.get(i);
            // Only features typed "lipop" are taken, and a later one overwrites an earlier one.
            if (annotationfature.getType().equals("lipop")) {
                int start_aa = annotationfature.getStart();
                int end_aa = annotationfature.getEnd();
                lipature.setStart(start_aa);
                lipature.setEnd(end_aa);
                lipature.setType("lipop");
            }
        }

    }

    return lipature;
}

/**
 * In "RDBMS" mode it counts stored valued rows. With none, it picks from the batch results and
 * stores the pick; otherwise it rebuilds the table from the database. "Normal" mode only picks. A
 * `BioException` is thrown when no table is found.
 */
public SignalpResult signalpCalc(String calcName, String sourceID, int proteinid, int rank, String mode, String getSequenceInfo, String fastaFile, String keepTemp, Protein objProt,
                                 Vector<CalcResults> resultvectsngl) throws AgmialDataException, SQLException, BioException, ClassNotFoundException, IOException {
    ProteinFeatureTable pfttsig = null;
    int countSp = 0;

    if (mode.equals("RDBMS")) {

        ResultSet signal = getResults(sourceID, proteinid, calcName, "PVF");
        while (signal.next()) {
            countSp = signal.getRow();
        }
        releaseConnection(signal.getStatement());

        if (countSp == 0) {

            for (int i = 0; i < resultvectsngl.size(); i++) {
                // Each result slot from index 2 is cast to `ProteinFeaturesResult`, so another
                // type in those slots throws `ClassCastException`; slots 0 and 1 are never read.
                for (int y = 2; y < resultvectsngl.elementAt(i).countResults(); y++) {
                    ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectsngl.elementAt(i).getResult(y)).getFeatureTable();

                    for (int z = 0; z < ft.size(); z++) {
                        ProteinFeature bv = ft.get(z);
                        String Id = bv.getFeatureId();
                        String ob_id = objProt.getIdentifier();
                        // Tables are matched on feature id against the protein identifier. The
                        // last matching table wins. If none match, nothing is stored and the run
                        // stops below.
                        if (Id.equals(ob_id)) {

                            pfttsig = ft;

                        }
                    }

                }
            }
            if (pfttsig != null)
                addResult(sourceID, proteinid, calcName, pfttsig, rank);
        } else {
            // The rebuilt table holds exactly two entries, NN then HMM, as assembled by
            // `getSignalpFeature`.
            pfttsig = getSignalpFeature(sourceID, proteinid, calcName, "PVF", objProt.getIdentifier());
        }

    } else if (mode.equals("Normal")) {

        for (int i = 0; i < resultvectsngl.size(); i++) {
            for (int y = 2; y < resultvectsngl.elementAt(i).countResults(); y++) {
                ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectsngl.elementAt(i).getResult(y)).getFeatureTable();

                for (int z = 0; z < ft.size(); z++) {
                    ProteinFeature bv = ft.get(z);
                    String Id = bv.getFeatureId();
                    String ob_id = objProt.getIdentifier();
                    if (Id.equals(ob_id)) {

                        pfttsig = ft;
                    }
                }
            }
        }

    }
    if (pfttsig == null)
        throw new BioException("there is a problem with signalp calculs for the protein " + objProt.getIdentifier());
    return new SignalpResult(pfttsig, calcName, sourceID, proteinid, "signalpresult");
} //end signalpCalc

/**
 * Differs from `signalpCalc` in running SignalP on `fastaFile` through `RunCalc` instead of
 * searching the batch results. The last table from slot 2 onward is kept. A null run result skips
 * the loops and ends in the `BioException` below.
 */
public SignalpResult signalpCalc2(String calcName, String sourceID, int proteinid, int rank, String mode, String getSequenceInfo, String fastaFile, String keepTemp, Protein objProt,
                                  Vector<CalcResults> resultvectsngl, String fileLocation) throws AgmialDataException, SQLException, BioException, ClassNotFoundException, IOException {
    ProteinFeatureTable pfttsig = null;
    RunCalc callCalc = new RunCalc();
    int countSp = 0;
    if (mode.equals("RDBMS")) {
        ResultSet signal = getResults(sourceID, proteinid, calcName, "PVF");

        while (signal.next()) {
            countSp = signal.getRow();

        }
        releaseConnection(signal.getStatement());
        if (countSp == 0) {

            CalcResults resultvectory = callCalc.runSignalPShort2(fastaFile, keepTemp, fileLocation);

            // Each pass overwrites `pfttsig`, so the table from the last slot is the one stored
            // and returned.
            for (int y = 2; resultvectory != null && y < resultvectory.countResults(); y++) {
                ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectory.getResult(y)).getFeatureTable();
                pfttsig = ft;

            }
            if (pfttsig != null)
                addResult(sourceID, proteinid, calcName, pfttsig, rank);
        } else {
            pfttsig = getSignalpFeature(sourceID, proteinid, calcName, "PVF", objProt.getIdentifier());
        }
    } else if (mode.equals("Normal")) {
        CalcResults resultvectory = callCalc.runSignalPShort2(fastaFile, keepTemp, fileLocation);
        for (int y = 2; resultvectory != null && y < resultvectory.countResults(); y++) {
            ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectory.getResult(y)).getFeatureTable();
            pfttsig = ft;

        }

    }
    if (pfttsig == null)
        throw new BioException("there is a problem with signalp calculs for the protein " + objProt.getIdentifier());
    return new SignalpResult(pfttsig, calcName, sourceID, proteinid, "signalpresult");
} //end signalpCalc2

/**
 * Returns a `ValuedSpan` holding the score and expectation of a hit for the skill, with a score of
 * at least 10 and an expectation below 0.1. For example, score 12 with expectation 0.05 qualifies,
 * but expectation 0.1 does not. Without a hit, score and expectation keep the values of a fresh
 * `ValuedSpan`.
 */
public ValuedSpan hmmCalc(String calcName, String sourceID, int proteinid, String hmmLoc, int dbSize, int rank, String mode, String getSequenceInfo, String fastaFile, String keepTemp, Protein objProt,
                          CalcResults resultvectsngl, int hmmSize) throws SQLException, BioException, ClassNotFoundException, IOException, AgmialDataException {
    ProteinFeatureTable ftt = null;
    double hmm_score = 0.0;
    double exp_score = 0.0;
    int countCac = 0;
    ValuedSpan vst = new ValuedSpan();
    ResultSet caclR;
    Vector resultvectorHmm = new Vector();

    if (mode.equals("RDBMS")) {

        caclR = getResults(sourceID, proteinid, calcName, "PVF");

        // Stored rows are trusted as they are; the last row read sets the returned score and
        // expectation.
        while (caclR.next()) {
            countCac = caclR.getRow();
            hmm_score = caclR.getDouble("score");
            exp_score = caclR.getDouble("expectation");
            vst.setScore(hmm_score);
            vst.setExpectation(exp_score);
            vst.setType(calcName);
        }
        releaseConnection(caclR.getStatement());

        // READ mode computes no batch results: no stored hit then means no hit.
        if (countCac == 0 && resultvectsngl != null) {

            // A table is collected once, on the first feature whose comment equals the protein
            // identifier; the `break` stops further checks in that table.
            for (int i = 2; i < resultvectsngl.countResults(); i++) {
                ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectsngl.getResult(i)).getFeatureTable();

                for (int y = 0; y < ft.size(); y++) {
                    ProteinFeature bv = ft.get(y);
                    String Id = bv.getComment();
                    String ob_id = objProt.getIdentifier();
                    if (Id.equals(ob_id)) {
                        ftt = ft;
                        resultvectorHmm.add(ftt);
                        break;
                    }
                }
            }
            for (int v = 0; v < resultvectorHmm.size(); v++) {

                for (int f = 0; f < ((ProteinFeatureTable) resultvectorHmm.elementAt(v)).size(); f++) {
                    ValuedSpan bvHmm = (ValuedSpan) ((ProteinFeatureTable) resultvectorHmm.elementAt(v)).get(f);

                    if (bvHmm.getScore() >= 10 & bvHmm.getExpectation() < 0.1) {
                        ResultSet hmms;

                    
                        // The first hit stores the whole matching table once and then reads back
                        // all stored rows for the skill; the last row read sets the score.
                        hmms = addResults(sourceID, proteinid, calcName, (ProteinFeatureTable) resultvectorHmm.elementAt(v), "PVF", rank);

                        while (hmms.next()) {
                            hmm_score = hmms.getDouble("score");
                            exp_score = hmms.getDouble("expectation");
                            vst.setScore(hmm_score);
                            vst.setExpectation(exp_score);
                            vst.setType(calcName);
                        }
                        releaseConnection(hmms.getStatement());
                        // The `break` leaves only the feature loop; the next collected table is
                        // still examined and stored if it has its own hit, and the read-back then
                        // includes rows stored for earlier tables.
                        break;

                    } else {
                        vst.setType(calcName);
                    }
                }

            }
        }
    } else if (mode.equals("Normal")) {

        // In "Normal" mode `resultvectsngl` must be non-null; a table is added once per matching
        // feature, so it can be examined more than once.
        for (int i = 2; i < resultvectsngl.countResults(); i++) {
            ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectsngl.getResult(i)).getFeatureTable();

            for (int y = 0; y < ft.size(); y++) {
                ProteinFeature bv = ft.get(y);
                String Id = bv.getComment();
                String ob_id = objProt.getIdentifier();
                if (Id.equals(ob_id)) {
                    ftt = ft;
                    resultvectorHmm.add(ftt);

                }
            }
        }

        for (int v = 0; v < resultvectorHmm.size(); v++) {
            for (int f = 0; f < ((ProteinFeatureTable) resultvectorHmm.elementAt(v)).size(); f++) {
                ValuedSpan bvHmm = (ValuedSpan) ((ProteinFeatureTable) resultvectorHmm.elementAt(v)).get(f);

                // Every qualifying feature overwrites the span, so the last hit found across all
                // collected tables is returned.
                if (bvHmm.getScore() >= 10 & bvHmm.getExpectation() < 0.1) {
                    vst.setScore(bvHmm.getScore());
                    vst.setExpectation(bvHmm.getExpectation());
                    vst.setType(calcName);

                } else {
                    vst.setType(calcName);
                }
            }
        }
    }

    return vst;

} //end hmm_search

public TMResult tmhmmCalc(String calcName, String sourceID, int proteinid, int rank, String mode, String getSequenceInfo, String tmhmmFile, int sizeLoop, String keepTemp, Protein objProt, CalcResults resultvectsngl
) throws AgmialDataException, SQLException, BioException, ClassNotFoundException, IOException {
    ProteinFeatureTable ppt = null;
    int countTM = 0;

    // The new instance shares the static connection, so `db.getResults` and `db.addResult` behave
    // as calls on this object would.
    ProteinDB db = new ProteinDB();
    ResultSet Tm;
    if (mode.equals("RDBMS")) {
        Tm = db.getResults(sourceID, proteinid, calcName, "PPF");

        while (Tm.next()) {
            countTM = Tm.getRow();

        }
        releaseConnection(Tm.getStatement());

        if (countTM == 0) {

            // resultvectsngl is null in READ mode, where nothing is calculated
            for (int i = 2; resultvectsngl != null && i < resultvectsngl.countResults(); i++) {
                ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectsngl.getResult(i)).getFeatureTable();

                for (int y = 0; y < ft.size(); y++) {
                    ProteinFeature bv = ft.get(y);
                    String Id = bv.getComment();
                    String ob_id = objProt.getIdentifier();

                    if (Id.equals(ob_id)) {
                        ppt = ft;
                    }
                }
            }
            if (ppt != null)
                db.addResult(sourceID, proteinid, calcName, ppt, rank);
        } else {
            // `getTMFeature` returns the table it has built even when a query fails, so this
            // branch yields a non-null table, possibly incomplete.
            ppt = getTMFeature(sourceID, proteinid, calcName, objProt.getIdentifier());
        }
    } else if (mode.equals("Normal")) {
        for (int i = 2; i < resultvectsngl.countResults(); i++) {
            ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectsngl.getResult(i)).getFeatureTable();
            for (int y = 0; y < ft.size(); y++) {
                ProteinFeature bv = ft.get(y);
                String Id = bv.getComment();
                String ob_id = objProt.getIdentifier();
                if (Id.equals(ob_id)) {
                    ppt = ft;
                }
            }
        }

    }
    if (ppt == null)
        throw new BioException("there is a problem with " + calcName + " calculs for the protein " + objProt.getIdentifier());
    // The result is labelled "TMHMM" and carries `sizeLoop`, the loop-length parameter passed in.
    return new TMResult(ppt, mode, calcName, sourceID, proteinid, "TMHMM", sizeLoop);
}

/**
 * Identical in flow to `tmhmmCalc`, with the same storing and lookup rules; only the label passed
 * to the `TMResult` is "TMMOD".
 */
public TMResult TMMODCalc(String calcName, String sourceID, int proteinid, int rank, String mode, String getSequenceInfo, String tmhmmFile, int sizeLoop, String keepTemp, Protein objProt, CalcResults resultvectsngl
) throws AgmialDataException, SQLException, BioException, ClassNotFoundException, IOException {
    ProteinFeatureTable ppt = null;
    int countTM = 0;

    ProteinDB db = new ProteinDB();
    ResultSet Tm;
    if (mode.equals("RDBMS")) {
        Tm = db.getResults(sourceID, proteinid, calcName, "PPF");

        while (Tm.next()) {
            countTM = Tm.getRow();

        }
        releaseConnection(Tm.getStatement());

        if (countTM == 0) {

            // resultvectsngl is null in READ mode, where nothing is calculated
            for (int i = 2; resultvectsngl != null && i < resultvectsngl.countResults(); i++) {
                ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectsngl.getResult(i)).getFeatureTable();
                for (int y = 0; y < ft.size(); y++) {
                    ProteinFeature bv = ft.get(y);
                    String Id = bv.getComment();
                    String ob_id = objProt.getIdentifier();
                    if (Id.equals(ob_id)) {
                        ppt = ft;
                    }
                }
            }
            if (ppt != null)
                db.addResult(sourceID, proteinid, calcName, ppt, rank);
        } else {
            ppt = getTMFeature(sourceID, proteinid, calcName, objProt.getIdentifier());
        }
    } else if (mode.equals("Normal")) {
        for (int i = 2; i < resultvectsngl.countResults(); i++) {
            ProteinFeatureTable ft = ((ProteinFeaturesResult) resultvectsngl.getResult(i)).getFeatureTable();
            for (int y = 0; y < ft.size(); y++) {
                ProteinFeature bv = ft.get(y);
                String Id = bv.getComment();
                String ob_id = objProt.getIdentifier();
                if (Id.equals(ob_id)) {
                    ppt = ft;
                }
            }
        }

    }
    if (ppt == null)
        throw new BioException("there is a problem with " + calcName + " calculs for the protein " + objProt.getIdentifier());
    return new TMResult(ppt, mode, calcName, sourceID, proteinid, "TMMOD", sizeLoop);
}





//recupere la sequence des proteines//
public Protein getPamProtSeq(String sourceID, int proteinid) throws BioException, SQLException, ClassNotFoundException, IOException {

    // Builds a `Protein` from the stored residues, with the `GENE_NAME` column as its identifier
    // and `DESCRIPT` as its description.
    Statement st = null;
    int i = 0;
    String residuSeq = null;
    String namePam = "";
    String descriptDb = "";
    ResultSet protSeqSet;

    try {
        st = con.createStatement();
        protSeqSet = st.executeQuery("SELECT * FROM PAM_PROTEIN WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid);
        while (protSeqSet.next()) {

            i = protSeqSet.getRow();
            residuSeq = protSeqSet.getString("RESIDUES");
            namePam = protSeqSet.getString("GENE_NAME");
            descriptDb = protSeqSet.getString("DESCRIPT");

        }

        // An unknown id is logged and gives null. If several rows match, the last one wins.
        if (i == 0) {

            LOGGER.log(Level.FATAL, "Invalid protein_id = " + proteinid);
            return null;
        }
    } finally {
        releaseConnection(st);
    }
    Protein protein = new Protein();
    ProteinResStandard residu = new ProteinResStandard();

    // When a row matched, `residuSeq` holds its `RESIDUES` value, which may itself be null if the
    // column is empty.
    residu.setResidues(residuSeq);
    protein.setResidues(residu);
    protein.setIdentifier(namePam);
    protein.setDescript(descriptDb);
    return protein;
} //end getPamProteinSeq




/**
 * Stores every feature and then returns a fresh result set for the skill. The statement is left
 * open because closing it would close the returned ResultSet; the caller closes it through
 * getStatement once read. It is closed here when no result set is returned.
 */
public ResultSet addResults(String sourceID, int proteinid, String calcName, ProteinFeatureTable ppt, String kind, int rank) throws SQLException, AgmialDataException, BioException, ClassNotFoundException, IOException {
    ResultSet results = null;
    // The statement is created before the try, so a failure in `createStatement` propagates with
    // nothing to close.
    Statement st = con.createStatement();
    try {
        for (int i = 0; i < ppt.size(); i++) {
            ProteinFeature bv = ppt.get(i);
            addFeature(sourceID, proteinid, calcName, bv, st, rank);
        }
        //fix me need to created model for PAM_VALUED_FEATURE with count
        getPAMProteinFeatures(st, calcName, sourceID, proteinid);
        if (kind.equals("PVF")) {
            results = st.executeQuery("SELECT * FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName));

        } else if (kind.equals("PPF")) {
            results = st.executeQuery("SELECT * FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName));

        }
    } finally {
        // The statement is closed here only when no result set is handed back: on an exception or
        // an unrecognised kind.
        if (results == null)
            releaseConnection(st);
    }
    return results;
} //end addResults

/**
 * Stores every feature of the table under the skill and rank without reading anything back for the
 * caller; the statement is closed in `finally`.
 */
public void addResult(String sourceID, int proteinid, String calcName, ProteinFeatureTable ppt, int rank) throws SQLException, AgmialDataException, BioException, ClassNotFoundException, IOException {
    Statement st = null;
    try {
        st = con.createStatement();

        for (int i = 0; i < ppt.size(); i++) {
            ProteinFeature bv = ppt.get(i);
            addFeature(sourceID, proteinid, calcName, bv, st, rank);
        }
        getPAMProteinFeatures(st, calcName, sourceID, proteinid);
    } finally {
        releaseConnection(st);
    }
} //end addResult

/**
 * `ValuedSpan` features go to the valued-feature table and all others to the protein-feature
 * table, which decides whether `getResults` later finds them under "PVF" or "PPF".
 */
private void addFeature(String sourceID, int proteinid, String calcName, ProteinFeature bv, Statement st, int rank)
        throws SQLException, AgmialDataException {
    if (bv instanceof ValuedSpan) {

        PAMValuedFeatureSchema.add(sourceID, proteinid, calcName, rank, (ValuedSpan) bv, st);

    } else {
        PAMProteinFeatureSchema.add(sourceID, proteinid, calcName, rank, bv, st);

    }
} //end addFeature

/**
 * Inserts one localisation prediction for the `SurfgObject`'s protein unless one is already
 * stored. SQL and data errors are logged rather than thrown.
 */
public void addPrediction(String calcName, SurfgObject surf, int rank, String getSequenceInfo) throws AgmialDataException, SQLException, BioException, ClassNotFoundException, IOException {

    Statement st = null;
    try {
        st = con.createStatement();
        int countLocalization = 0;
        // "PL" filters by source and protein only, so a localisation stored by any skill for this
        // protein prevents the insert.
        ResultSet localizationr = getResults(surf.getSource_id(), surf.getID(), calcName, "PL");
        while (localizationr.next()) {
            countLocalization = localizationr.getRow();
        }
        releaseConnection(localizationr.getStatement());
        if (countLocalization == 0) {
            PAMLocalisationSchema.insert(new PAMLocalisation(surf.getSource_id(), surf.getID(), calcName, rank, surf.getPrediction(), surf.getCategory()), st);

        }
    } catch (SQLException sqlException) {
        LOGGER.log(Level.FATAL, "SQLException catched " + sqlException);
    } catch (AgmialDataException ade) {
        LOGGER.log(Level.FATAL, "AgmialDataException catched " + ade);
    } finally {
        releaseConnection(st);
    }
}


/**
 * Counts the stored protein-feature rows of one type for a skill and protein. An `SQLException` is
 * printed and 0 returned, which looks the same as no rows.
 */
public int countFeatureType(String calcName, String sourceID, int proteinid, String typetoRun) throws BioException, ClassNotFoundException, IOException {

    int numberTm = 0;

    Statement st = null;
    try {
        st = con.createStatement();
        ResultSet NbrTMheliceF = st.executeQuery("SELECT COUNT (*) FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName) + "AND FEATURE_TYPE = " + delimString(typetoRun));
        while (NbrTMheliceF.next()) {
            numberTm = NbrTMheliceF.getInt(1);
            System.out.println("nbre TMHelix=" + numberTm);
        }

    } catch (SQLException sqlException) {
        System.err.println("SQLException catched : " + sqlException);
        sqlException.printStackTrace();
    } finally {
        releaseConnection(st);
    }
    return numberTm;
} //end NBrTMHhelix

/**
 * Always returns a two-entry table, NN first and HMM second. Each entry holds the last stored row
 * of its type, or a fresh `ValuedSpan` with no fields set when no row exists.
 */
private ProteinFeatureTable getSignalpFeature(String sourceID, int proteinid, String calcName, String kind, String identify) throws BioException, ClassNotFoundException, IOException, SQLException {

    String SP_NN_type = "SIGNALP_NN";
    String SP_HMM_type = "SIGNALP_HMM";
    ProteinFeatureTable signalpTable = new ProteinFeatureTable();

    ResultSet signalpNN = getFeatureType(calcName, sourceID, proteinid, SP_NN_type, "PVF");
    ValuedSpan sgnn4 = new ValuedSpan();
    // The same span object is filled by every row, so with several stored rows only the last one's
    // values remain.
    while (signalpNN.next()) {
        sgnn4.setType("SIGNALP_NN");
        int pds4 = signalpNN.getInt("START_POSN");
        int ped4 = signalpNN.getInt("END_POSN");
        String descript4 = signalpNN.getString("description");
        sgnn4.setStart(pds4);
        sgnn4.setEnd(ped4);
        sgnn4.setComment(descript4);
        double signalpScore = signalpNN.getDouble("SCORE");
        sgnn4.setScore(signalpScore);
        sgnn4.setId(identify);
    }
    releaseConnection(signalpNN.getStatement());
    signalpTable.add(sgnn4);
    ResultSet signalpHMM = getFeatureType(calcName, sourceID, proteinid, SP_HMM_type, "PVF");
    ValuedSpan sghh4 = new ValuedSpan();
    while (signalpHMM.next()) {
        sghh4.setType("SIGNALP_HMM");
        String descriptHMM4 = signalpHMM.getString("description");
        sghh4.setComment(descriptHMM4);
        int psh4 = signalpHMM.getInt("START_POSN");
        int peh4 = signalpHMM.getInt("END_POSN");
        sghh4.setStart(psh4);
        sghh4.setEnd(peh4);
        double signalpScoreHHM = signalpHMM.getDouble("SCORE");
        sghh4.setScore(signalpScoreHHM);
        sghh4.setId(identify);
    }
    releaseConnection(signalpHMM.getStatement());
    signalpTable.add(sghh4);
    return signalpTable;
} //end getSignalpFeature

/**
 * Rebuilds the topology table from stored rows in a fixed order: helices, C-terminal out,
 * C-terminal in, N-terminal out, N-terminal in, outside loops, inside loops. Each feature's
 * comment is set to `id`, the same field the TM calc methods match on.
 */
private ProteinFeatureTable getTMFeature(String sourceID, int proteinid, String calcName, String id) {
    ProteinFeatureTable tmTable = null;
    String TMHelix_type = "TMHelix";
    String Loop_Outside_type = "Loop_Outside";
    String Loop_Inside_type = "Loop_Inside";
    String Cterm_out_type = "Cterm_out";
    String Cterm_in_type = "Cterm_in";
    String Nterm_out_type = "Nterm_out";
    String Nterm_in_type = "Nterm_in";

    int Feat_STsp1 = 0;
    int Feat_Ednsp2 = 0;

    // Any exception is printed and the features gathered so far are returned, so the caller cannot
    // tell a partial table from a complete one.
    try {
        tmTable = new ProteinFeatureTable();
        ResultSet tmhl = getFeatureType(calcName, sourceID, proteinid, TMHelix_type, "PPF");
        while (tmhl.next()) {
            ProteinFeature pft = new ProteinFeature();
            pft.setType("TMHelix");
            int pdstm = tmhl.getInt("START_POSN");
            int pedtm = tmhl.getInt("END_POSN");
            pft.setStart(pdstm);
            pft.setEnd(pedtm);
            pft.setComment(id);
            tmTable.add(pft);
        }
        releaseConnection(tmhl.getStatement());

        ResultSet ctermo = getFeatureType(calcName, sourceID, proteinid, Cterm_out_type, "PPF");
        while (ctermo.next()) {
            ProteinFeature pft2 = new ProteinFeature();
            pft2.setType("Cterm_out");
            int pdtermo = ctermo.getInt("START_POSN");
            int pedtermo = ctermo.getInt("END_POSN");
            pft2.setStart(pdtermo);
            pft2.setEnd(pedtermo);
            pft2.setComment(id);
            tmTable.add(pft2);
        }
        releaseConnection(ctermo.getStatement());

        ResultSet ctermin = getFeatureType(calcName, sourceID, proteinid, Cterm_in_type, "PPF");
        while (ctermin.next()) {
            ProteinFeature pft3 = new ProteinFeature();
            pft3.setType("Cterm_in");
            int pdtermin = ctermin.getInt("START_POSN");
            int pedtermin = ctermin.getInt("END_POSN");
            pft3.setStart(pdtermin);
            pft3.setEnd(pedtermin);
            pft3.setComment(id);
            tmTable.add(pft3);
        }
        releaseConnection(ctermin.getStatement());

        ResultSet Nterminout = getFeatureType(calcName, sourceID, proteinid, Nterm_out_type, "PPF");
        while (Nterminout.next()) {
            ProteinFeature pft4 = new ProteinFeature();
            pft4.setType("Nterm_out");
            int pdnterm = Nterminout.getInt("START_POSN");
            int pednterm = Nterminout.getInt("END_POSN");
            pft4.setStart(pdnterm);
            pft4.setEnd(pednterm);
            pft4.setComment(id);
            tmTable.add(pft4);
        }
        releaseConnection(Nterminout.getStatement());

        ResultSet Ntermin = getFeatureType(calcName, sourceID, proteinid, Nterm_in_type, "PPF");
        while (Ntermin.next()) {
            ProteinFeature pft5 = new ProteinFeature();
            pft5.setType("Nterm_in");
            int pdntermi = Ntermin.getInt("START_POSN");
            int pedntermi = Ntermin.getInt("END_POSN");
            pft5.setStart(pdntermi);
            pft5.setEnd(pedntermi);
            pft5.setComment(id);
            tmTable.add(pft5);
        }
        releaseConnection(Ntermin.getStatement());
        ResultSet lo = getFeatureType(calcName, sourceID, proteinid, Loop_Outside_type, "PPF");
        while (lo.next()) {
            ProteinFeature pft6 = new ProteinFeature();
            pft6.setType("Loop_Outside");
            int pdlo = lo.getInt("START_POSN");
            int pedlo = lo.getInt("END_POSN");
            pft6.setStart(pdlo);
            pft6.setEnd(pedlo);
            pft6.setComment(id);
            tmTable.add(pft6);
        }
        releaseConnection(lo.getStatement());

        ResultSet lin = getFeatureType(calcName, sourceID, proteinid, Loop_Inside_type, "PPF");
        while (lin.next()) {
            ProteinFeature pft7 = new ProteinFeature();
            pft7.setType("Loop_Inside");
            int pdlin = lin.getInt("START_POSN");
            int pedlin = lin.getInt("END_POSN");
            pft7.setStart(pdlin);
            pft7.setEnd(pedlin);
            pft7.setComment(id);
            tmTable.add(pft7);
        }
        releaseConnection(lin.getStatement());
    } catch (SQLException sqle) {
        sqle.printStackTrace();
    } catch (BioException bio) {
        bio.printStackTrace();
    } catch (ClassNotFoundException cnf) {
        cnf.printStackTrace();
    } catch (IOException ioe) {
        ioe.printStackTrace();
    }
    return tmTable;
} //end getTM_tagelement

/**
 * Counts the proteins stored for a source; an `SQLException` is printed and 0 returned.
 */
public int countPamProt(String sourceID) throws BioException, ClassNotFoundException, IOException {
    int countPamProt = 0;

    Statement st = null;
    try {
        st = con.createStatement();

        ResultSet countPamPROT = st.executeQuery("SELECT COUNT (*) FROM PAM_PROTEIN WHERE SOURCE_ID = " + delimString(sourceID));
        while (countPamPROT.next()) {
            countPamProt = countPamPROT.getInt(1);
        }

    } catch (SQLException sqlException) {
        System.err.println("SQLException catched : " + sqlException);
        sqlException.printStackTrace();
    } finally {
        releaseConnection(st);

    }

    return countPamProt;
} //end NB pam Protein

/**
 * Counts the localisations of a source stored by a skill with the given prediction; an
 * `SQLException` is logged and 0 returned.
 */
public int countLocalisationType(String calcName, String sourceID, String prediction) throws BioException, ClassNotFoundException, IOException {


    Statement st = null;
    int count = 0;
    try {
        st = con.createStatement();
        ResultSet countLocRS = st.executeQuery("SELECT COUNT (*) FROM PAM_LOCALISATION WHERE SOURCE_ID = " + delimString(sourceID) + "AND SKILL_NAME = " + delimString(calcName) + "AND  PREDICTION = " + delimString(prediction));
        while (countLocRS.next()) {
            count = countLocRS.getInt(1);
            System.out.println("nbre" + prediction + " = " + count);
        }

    } catch (SQLException sqlException) {
        LOGGER.log(Level.FATAL, "SQLException catched " + sqlException);
    } finally {
        releaseConnection(st);

    }

    return count;
}

public void addMethodMeta(PAMMethodMeta methodMe) throws SQLException, AgmialDataException, AgmialDataException {

    Statement st = null;

    try {

        // Uses a connection newly opened by `getConnection`, not the shared `con`;
        // `releaseConnection(st)` closes only the statement.
        st = getConnection().createStatement();

        PAMMethodMetaSchema.add(methodMe, st);
    } finally {
        releaseConnection(st);
    }
} //end addMethodMeta

public void addSkillMeta(PAMSkillMeta skillMe) throws SQLException, AgmialDataException {
    Statement st = null;

    try {

        // Like `addMethodMeta`, this works on a newly opened connection and closes only the
        // statement, and here the schema call is `insert` rather than `add`.
        st = getConnection().createStatement();
        PAMSkillMetaSchema.insert(skillMe, st);
    } finally {
        releaseConnection(st);
    }
} //end addskillDb

/**
 * The statement is left open because closing it would close the returned ResultSet; the caller
 * closes it through getStatement once read. An unrecognised kind returns null. "PL" filters by
 * source and protein only, and "PPL" by source only.
 */
public ResultSet getResults(String sourceID, int proteinid, String calcName, String kind) throws SQLException, BioException, ClassNotFoundException, IOException {
    ResultSet results = null;
    // The statement is created before the kind is checked, and the selected query runs on it; "PP"
    // returns the protein row itself.
    Statement st = con.createStatement();

    if (kind.equals("PVF")) {
        results = st.executeQuery("SELECT * FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName));

    } //end if PVF
    else if (kind.equals("PPF")) {
        results = st.executeQuery("SELECT * FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName));

    } //end if PPF
    else if (kind.equals("PP")) {
        results = st.executeQuery("SELECT * FROM PAM_PROTEIN WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid);

    } //end PP
    else if (kind.equals("PL")) {
        results = st.executeQuery("SELECT * FROM PAM_LOCALISATION WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid);

    } // end PL
    else if (kind.equals("PPL")) {
        results = st.executeQuery("SELECT * FROM PAM_PERCENTAGELOCALISATION WHERE SOURCE_ID = " + delimString(sourceID));

    }

    return results;
}

/**
 * Only "PPF" and "PVF" are recognised; any other kind returns null with the statement left open.
 * The caller closes the statement of the returned ResultSet through getStatement once read.
 */
public ResultSet getFeatureType(String calcName, String sourceID, int proteinid, String typetoRun, String kind) throws BioException, ClassNotFoundException, IOException, SQLException {
    ResultSet results = null;
    Statement st = con.createStatement();

    if (kind.equals("PPF")) {
        // On top of source, protein and skill, rows are filtered by `FEATURE_TYPE`; `getTMFeature`
        // uses "PPF" and `getSignalpFeature` uses "PVF".
        results = st.executeQuery("SELECT * FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName) + "AND FEATURE_TYPE = " + delimString(typetoRun));

    } else if (kind.equals("PVF")) {
        results = st.executeQuery("SELECT * FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName) + "AND FEATURE_TYPE = " + delimString(typetoRun));

    }

    return results;
}


/**
 * Adds a `DESCRIPTION` filter to the protein-feature query. An `SQLException` is logged and null
 * returned; on success the caller closes the statement through `getStatement`.
 */
public ResultSet getFeatureTypeDesc(String calcName, String sourceID, int proteinid, String typetoRun, String description) throws BioException, ClassNotFoundException, IOException {
    ResultSet results = null;
    Statement st = null;
    try {
        st = con.createStatement();
        results = st.executeQuery("SELECT * FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName) + "AND FEATURE_TYPE = " + delimString(typetoRun) + "AND DESCRIPTION = " + delimString(description));

    } catch (SQLException sqlException) {
        LOGGER.log(Level.FATAL, "SQLException catched " + sqlException);
    }

    return results;
}

//permet de lire la table PAM_PROTEIN_FEATURE et PAM_VALUED_FEATURE
public void getPAMProteinFeatures(Statement st, String calcName, String sourceID, int proteinid) {
    // Only prints each stored row of the skill to stderr and returns nothing. The second query
    // reuses `st`, which closes `rs`, and errors are logged rather than thrown.
    ResultSet rs, rs2;
    ProteinFeature pamProteinF;
    ValuedSpan ValSpanf;

    try {

        rs = st.executeQuery("SELECT * FROM PAM_PROTEIN_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName));
        while (rs.next()) {
            pamProteinF = PAMProteinFeatureSchema.getPAMProteinFeature(rs);

            System.err.println(pamProteinF.toString());

        }

        rs2 = st.executeQuery("SELECT * FROM PAM_VALUED_FEATURE WHERE SOURCE_ID = " + delimString(sourceID) + "AND PROTEIN_ID = " + proteinid + " AND SKILL_NAME = " + delimString(calcName));
        while (rs2.next()) {

            ValSpanf = PAMValuedFeatureSchema.getPAMValuedFeature(rs2);
            System.err.println(ValSpanf.toString());

        }

    } catch (SQLException sqlException) {
        LOGGER.log(Level.FATAL, "SQLException catched " + sqlException);
    } catch (BioParseException e) {
        LOGGER.log(Level.FATAL, "BioParseException catched " + e);
    }
} //end getPAMProteinFeatures

/**
 * Renders a date as a quoted SQL literal in `yyyy-mm-dd hh:mm:ss` form, in the default time zone
 * as `Timestamp.toString` does. A null date gives the unquoted keyword `NULL`.
 */
public static String dateToTimestampString(Date date) {
    if (date == null) {
        return "NULL";
    }
    Timestamp timest = new Timestamp(date.getTime());

    String textWithS = timest.toString();
    int di = textWithS.indexOf('.');
    // `Timestamp.toString` always appends a fractional part such as ".0", and cutting at the '.'
    // drops it so the literal ends at whole seconds.
    if (di != -1) {
        textWithS = textWithS.substring(0, di);
    }
    return "'" + textWithS + "'";
}

// met la chaine entre quotes en doublant les quotes qu'elle contient
public static String delimString(String instring) {
    // A null string becomes the bare keyword `NULL`; in standard SQL a `column = NULL` condition
    // built from it matches no row.
    if (instring == null) {
        return "NULL";
    }
    StringBuffer sb = new StringBuffer(instring);
    // Scanning backwards means an inserted quote lands at an index already visited, so it is never
    // doubled again; a forward scan would meet the new quote next and keep inserting. For example,
    // it's becomes 'it''s'.
    for (int i = sb.length() - 1; i >= 0; --i) {
        if (sb.charAt(i) == '\'') {
            sb.insert(i, '\'');
        }
    }
    return "'" + sb.toString() + "'";
}

}
