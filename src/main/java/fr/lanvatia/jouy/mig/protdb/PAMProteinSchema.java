/*
 * Maps protein records to and from the PAM_PROTEIN table by building SQL text from a PAMProtein's
 * getters and reading columns back into a new PAMProtein. Boolean flags are stored as "YES"/"NO"
 * strings and text values pass through ProteinDB.delimString. Rows are keyed by SOURCE_ID plus the
 * numeric PROTEIN_ID. The residue sequence is written only by insert, and get reads it only on
 * request, so update leaves stored residues and their encoding untouched.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.protein.Protein;
import talsarix.protein.ProteinRes;
import talsarix.util.BioException;

import fr.lanvatia.jouy.mig.protein.PAMProtein;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * database interaction with PAMProteins
 *
 */
public class PAMProteinSchema {
	/**
	 * Writes one new row, binding the residue string as the only statement parameter, and throws
	 * AgmialDataException unless exactly one row was inserted.
	 */
	public static void insert(PAMProtein protein, Statement statement) throws SQLException, AgmialDataException {
		String sql = null;
		ProteinRes residues = protein.getProtein().getResidues();
		// The gene-of-interest and pseudogene flags become the strings "YES" or "NO", which get
		// later turns back into booleans.
		String gene;
		if (protein.getGeneOfInterest())
			gene = "YES";
		else
			gene = "NO";

		String pgene;
		if (protein.getPseudogene())
			pgene = "YES";
		else
			pgene = "NO";

		// PROTEIN_ID goes in as a bare number and every text column goes through delimString; the
		// trailing "?" is the RESIDUES slot filled in below.
		sql = "INSERT INTO PAM_PROTEIN (SOURCE_ID, PROTEIN_ID, DESCRIPT, KEYWORDS, GENE_NAME, FUNCTION," + " EC_NUMBER ," + "PSEUDOGENE," + "PSEUDOGENE_NUMBER," + " ANNOTATION_STATUS, ANNOTATION_COMMENTS," + "ANNOTATION_NOTE," + "STATUS_COMMENTS,"
		      + "GENE_OF_INTEREST," + " LAST_CHANGED, ENCODING, RESIDUES) VALUES (" + ProteinDB.delimString(protein.getSourceId()) + ", " + protein.getProteinId()
		      + ", " + ProteinDB.delimString(protein.getDescription()) + ", " + ProteinDB.delimString(protein.getKeywords()) + ", " + ProteinDB.delimString(protein.getGeneName()) + ", "
		      + ProteinDB.delimString(protein.getFunction()) + ", " + ProteinDB.delimString(protein.getECNumber()) + ", " + ProteinDB.delimString(pgene) + ", ";
		sql += ProteinDB.delimString(protein.getPseudogeneNb()) + ", ";
		sql += ProteinDB.delimString(protein.getAnnotationStatus()) + ", " + ProteinDB.delimString(protein.getAnnotationComments()) + ", " + ProteinDB.delimString(protein.getAnnotationNote()) + ", "
		      + ProteinDB.delimString(protein.getStatusComments()) + ", " + ProteinDB.delimString(gene) + ", " + ProteinDB.dateToTimestampString(protein.getChangedDate()) + ", "
		      + ProteinDB.delimString(residues.getEncoding()) + ", ?);";
		int count;
		// The prepared statement is created on the connection that owns the supplied statement, so
		// the insert runs in that connection's transaction context.
		PreparedStatement ps = statement.getConnection().prepareStatement(sql);
		try {
			// The RESIDUES value is the string form of the ProteinRes object, bound as parameter
			// 1.
			ps.setString(1, String.valueOf(residues));
			count = ps.executeUpdate();
		} finally {
			// Closing in finally releases the prepared statement even when executeUpdate throws,
			// and the count check runs only after a successful execute.
			ps.close();
		}
		if (count != 1) {
			throw new AgmialDataException("Incorrect number of changes during update:\n" + " command = " + sql + "\n number changes = " + count + "\n");
		}

	}

	/**
	 * Rewrites the descriptive and annotation columns of the row matching SOURCE_ID and
	 * PROTEIN_ID; the key columns, ENCODING and RESIDUES are never changed here.
	 */
	static void update(PAMProtein protein, Statement statement) throws SQLException, AgmialDataException {

		String sql = null;

		String gene;
		if (protein.getGeneOfInterest())
			gene = "YES";
		else
			gene = "NO";

		String pgene;
		if (protein.getPseudogene())
			pgene = "YES";
		else
			pgene = "NO";

		sql = "UPDATE PAM_PROTEIN SET " + "DESCRIPT = " + ProteinDB.delimString(protein.getDescription()) + ", " + "KEYWORDS = " + ProteinDB.delimString(protein.getKeywords()) + ", "
		      + "GENE_NAME = " + ProteinDB.delimString(protein.getGeneName()) + ", " + "FUNCTION = " + ProteinDB.delimString(protein.getFunction()) + ", " + "EC_NUMBER = "
		      + ProteinDB.delimString(protein.getECNumber()) + ", " + "PSEUDOGENE = " + ProteinDB.delimString(pgene) + ", ";
		sql += "PSEUDOGENE_NUMBER = " + ProteinDB.delimString(protein.getPseudogeneNb()) + ", " + "ANNOTATION_STATUS = " + ProteinDB.delimString(protein.getAnnotationStatus()) + ", "
		      + "ANNOTATION_COMMENTS = " + ProteinDB.delimString(protein.getAnnotationComments()) + ", ";
		sql += "STATUS_COMMENTS = " + ProteinDB.delimString(protein.getStatusComments()) + ", " + "ANNOTATION_NOTE = " + ProteinDB.delimString(protein.getAnnotationNote()) + ", ";
		sql += "GENE_OF_INTEREST = " + ProteinDB.delimString(gene) + ", " + "LAST_CHANGED = " + ProteinDB.dateToTimestampString(protein.getChangedDate()) + " " + "WHERE SOURCE_ID = "
		      + ProteinDB.delimString(protein.getSourceId()) + " AND " + "PROTEIN_ID = " + protein.getProteinId();
		// A count of 0 means no row had that key, and above 1 means the key matched several rows;
		// both raise AgmialDataException with the full SQL.
		int count = statement.executeUpdate(sql);
		if (count != 1) {
			throw new AgmialDataException("Incorrect number of changes during update:\n" + " command = " + sql + "\n number changes = " + count + "\n");
		}
	}

	/**
	 * Unlike insert and update, the affected row count is ignored, so deleting a key that does not
	 * exist passes silently.
	 */
	public static void delete(String sourceId, int proteinId, Statement statement) throws SQLException {
		String sql = "DELETE FROM PAM_PROTEIN WHERE " + "SOURCE_ID = " + ProteinDB.delimString(sourceId) + " AND " + "PROTEIN_ID = " + proteinId;
		statement.executeUpdate(sql);
	}

	/**
	 * Builds a PAMProtein from the current row of rs; the caller must have positioned rs and
	 * selected every column named below.
	 */
	static PAMProtein get(boolean residues, ResultSet rs) throws SQLException, BioException {
		Protein p = new Protein();
		// ENCODING and RESIDUES are read only when residues is true; otherwise the Protein is left
		// with no residues set.
		if (residues) {
			ProteinRes pres = ProteinRes.getProteinRes(rs.getString("ENCODING"));
			pres.setResidues(rs.getString("RESIDUES"));
			p.setResidues(pres);

		}

		PAMProtein protein = new PAMProtein();
		protein.setSourceId(rs.getString("SOURCE_ID"));
		protein.setProteinId(rs.getInt("PROTEIN_ID"));

		protein.setProtein(p);
		protein.setDescription(rs.getString("DESCRIPT"));
		protein.setKeywords(rs.getString("KEYWORDS"));
		protein.setGeneName(rs.getString("GENE_NAME"));
		protein.setFunction(rs.getString("FUNCTION"));
		protein.setECNumber(rs.getString("EC_NUMBER"));
		// A pseudogene counts as true when the column holds "yes" or "true" in any letter case,
		// which covers the "YES" written by insert and update.
		if (rs.getString("PSEUDOGENE").equalsIgnoreCase("yes") || rs.getString("PSEUDOGENE").equalsIgnoreCase("true"))
			protein.setPseudogene(true);
		else
			protein.setPseudogene(false);
		protein.setPseudogeneNb(rs.getString("PSEUDOGENE_NUMBER"));
		protein.setStatusComments(rs.getString("STATUS_COMMENTS"));
		protein.setAnnotationNote(rs.getString("ANNOTATION_NOTE"));
		protein.setAnnotationStatus(rs.getString("ANNOTATION_STATUS"));
		protein.setAnnotationComments(rs.getString("ANNOTATION_COMMENTS"));
		protein.setChangedDate(rs.getTimestamp("LAST_CHANGED"));

		// Gene of interest is true only for "YES" in any case; "true" here gives false.
		if (rs.getString("GENE_OF_INTEREST").equalsIgnoreCase("YES"))
			protein.setGeneOfInterest(true);
		else
			protein.setGeneOfInterest(false);

		if (rs.getString("PSEUDOGENE").equalsIgnoreCase("YES") || rs.getString("PSEUDOGENE").equalsIgnoreCase("true"))
			protein.setPseudogene(true);
		else
			protein.setPseudogene(false);

		return protein;
	}

}
