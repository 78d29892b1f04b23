/*
 * Writes protein features to PAM_PROTEIN_FEATURE and rebuilds them from result rows. add tags a
 * talsarix ProteinFeature with the owning source, protein, skill and parameter IDs, which the
 * feature does not carry itself, and writes positions and uncertainty flags as literal values.
 * There are two readers: get yields a bare ProteinFeature that drops the owner columns, and
 * getPAMProteinFeature fills a PAMProteinFeature that keeps them. Both read only the current row
 * of a ResultSet the caller has positioned.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.protein.ProteinFeature;
import talsarix.util.BioParseException;

import fr.lanvatia.jouy.mig.protein.PAMProteinFeature;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PAMProteinFeatureSchema
{
	/** Adds a new record to the PAM_PROTEIN_FEATURE table
	 * 
	 * @param sourceId Source ID of the protein
	 * @param proteinId Protein ID
	 * @param skillName Skill name
	 * @param paramId Parameter ID
	 * @param feat Feature to be inserted
	 * @param bpdbstmt Current query statement for the database
	 * @throws SQLException
	 * @throws AgmialDataException if data cannot be added to the database
	 */
	public static void add(String sourceId, int proteinId, String skillName, int paramId, ProteinFeature feat, Statement bpdbstmt)
		 throws SQLException, AgmialDataException
	{
		// Booleans are appended through string concatenation and become the words true or false,
		// so the flag columns must accept those literals; positions are plain ints such as 12 and
		// 85.
		String update = "INSERT INTO PAM_PROTEIN_FEATURE"
							+ " (SOURCE_ID, PROTEIN_ID, SKILL_NAME, PARAM_ID, FEATURE_TYPE, START_POSN, START_UNCERTAIN,"
							+ " BEFORE_START, END_POSN, END_UNCERTAIN, AFTER_END, DESCRIPTION)"
							+ " VALUES ("
							+ ProteinDB.delimString(sourceId) + ", "
							+ proteinId + ", "
							+ ProteinDB.delimString(skillName) + ", "
							+ paramId + ", "
							+ ProteinDB.delimString(feat.getType()) + ", "
							+ feat.getStart() + ", "
							+ feat.isStartUncertain() + ", "
							+ feat.isBeforeStart() + ", "
							+ feat.getEnd() + ", "
							+ feat.isEndUncertain() + ", "
							+ feat.isAfterEnd() + ", "
							+ ProteinDB.delimString(feat.getComment()) 
							+ ");";
		int updateResult = bpdbstmt.executeUpdate(update);
		// Exactly one inserted row is required; any other count raises AgmialDataException with
		// the SQL text and the count.
		if (updateResult != 1)
		{
			throw new AgmialDataException("Incorrect number of changes during update:\n"
					+ " command = " + update
					+ "\n"
					+ " number changes = " + updateResult
					+ "\n");
		}
	}
	
	/** Creates a ProteinFeature object from the given database record
	 * 
	 * @param record Database row
	 * @return Feature with the retrieved information
	 * @throws SQLException
	 * @throws BioParseException
	 */
	static ProteinFeature get(ResultSet record) throws SQLException, BioParseException
	{
		// The owner columns SOURCE_ID, PROTEIN_ID, SKILL_NAME and PARAM_ID are not read here, so a
		// caller that needs them must use getPAMProteinFeature; NULL values come back as false or
		// 0.
		ProteinFeature feat = new ProteinFeature();
		feat.setType(record.getString("FEATURE_TYPE"));
		feat.setStart(record.getInt("START_POSN"));
		feat.setStartUncertain(record.getBoolean("START_UNCERTAIN"));
		feat.setBeforeStart(record.getBoolean("BEFORE_START"));
		feat.setEnd(record.getInt("END_POSN"));
		feat.setEndUncertain(record.getBoolean("END_UNCERTAIN"));
		feat.setAfterEnd(record.getBoolean("AFTER_END"));
		feat.setComment(record.getString("DESCRIPTION"));
		return feat;		
	}
	
	/** Retrieves a PAMProteinFeature object based on the associated record from the database
	 * 
	 * @param record Database row
	 * @return Object corresponding to the record with the given fields
	 * @throws SQLException
	 * @throws BioParseException
	 */
	public static PAMProteinFeature getPAMProteinFeature(ResultSet record) throws SQLException, BioParseException
	{
		// Reads the same feature columns as get, plus the four owner columns, so a column added to
		// one reader should be added to the other as well.
		PAMProteinFeature feat = new PAMProteinFeature();
		feat.setSkillName(record.getString("SKILL_NAME"));
		feat.setSourceID(record.getString("SOURCE_ID"));
		feat.setParamID(record.getInt("PARAM_ID"));
		feat.setProteinID(record.getInt("PROTEIN_ID"));
		feat.setType(record.getString("FEATURE_TYPE"));
		feat.setStart(record.getInt("START_POSN"));
		feat.setStartUncertain(record.getBoolean("START_UNCERTAIN"));
		feat.setBeforeStart(record.getBoolean("BEFORE_START"));
		feat.setEnd(record.getInt("END_POSN"));
		feat.setEndUncertain(record.getBoolean("END_UNCERTAIN"));
		feat.setAfterEnd(record.getBoolean("AFTER_END"));
		feat.setComment(record.getString("DESCRIPTION"));
		return feat;		
	}
}
