/*
 * Writes scored sequence features to PAM_VALUED_FEATURE and reads them back as either a bare
 * ValuedSpan or a PAMValuedFeature that also carries its row keys. Each row is keyed by source,
 * protein, skill name and PARAM_ID, and stores span bounds, their uncertainty flags, a
 * description, a score and an expectation. A NULL expectation reads back as -1.0.
 */
package fr.lanvatia.jouy.mig.protdb;

import talsarix.calc.ValuedSpan;
import talsarix.util.BioParseException;

import fr.lanvatia.jouy.mig.protein.PAMValuedFeature;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PAMValuedFeatureSchema {
	/**
	 * Numbers and booleans are put into the SQL as Java text, so a span from 10 to 25 with certain
	 * ends gives "10, false, false, 25, false, false"; insertion must affect exactly one row or
	 * AgmialDataException is thrown.
	 */
	public static void add(String sourceId, int proteinId, String skillName, int paramId, ValuedSpan span, Statement statement) throws SQLException, AgmialDataException {
		String sql = "INSERT INTO PAM_VALUED_FEATURE (SOURCE_ID, PROTEIN_ID, SKILL_NAME, PARAM_ID, FEATURE_TYPE, START_POSN, START_UNCERTAIN, BEFORE_START, END_POSN, " + "END_UNCERTAIN, AFTER_END, DESCRIPTION, SCORE, EXPECTATION) VALUES ("
		      + ProteinDB.delimString(sourceId) + ", " + proteinId + ", " + ProteinDB.delimString(skillName) + ", " + paramId + ", " + ProteinDB.delimString(span.getType()) + ", " + span.getStart()
		      + ", " + span.isStartUncertain() + ", " + span.isBeforeStart() + ", " + span.getEnd() + ", " + span.isEndUncertain() + ", " + span.isAfterEnd() + ", " + ProteinDB.delimString(span.getComment())
		      + ", " + span.getScore() + ", " + span.getExpectation() + ");";
		int count = statement.executeUpdate(sql);
		if (count != 1) {
			throw new AgmialDataException("Incorrect number of changes during update:\n" + " command = " + sql + "\n number changes = " + count + "\n");
		}

	}

	/**
	 * Reads only the span columns of the current row, dropping the source, protein, skill and
	 * PARAM_ID keys.
	 */
	static ValuedSpan get(ResultSet rs) throws SQLException, BioParseException {
		ValuedSpan span = new ValuedSpan();
		span.setType(rs.getString("FEATURE_TYPE"));
		span.setStart(rs.getInt("START_POSN"));
		span.setStartUncertain(rs.getBoolean("START_UNCERTAIN"));
		span.setBeforeStart(rs.getBoolean("BEFORE_START"));
		span.setEnd(rs.getInt("END_POSN"));
		span.setEndUncertain(rs.getBoolean("END_UNCERTAIN"));
		span.setAfterEnd(rs.getBoolean("AFTER_END"));
		span.setComment(rs.getString("DESCRIPTION"));
		span.setScore(rs.getDouble("SCORE"));
		// NOTE: JDBC is silly about "null" values in result sets.  You have to read
		//       them as "native" values and then say wasNull()?
		span.setExpectation(rs.getDouble("EXPECTATION"));
		// wasNull refers to the last column read, EXPECTATION, so a NULL there becomes -1.0
		// instead of the 0.0 that getDouble returns.
		if (rs.wasNull()) {
			span.setExpectation(-1.0);
		}
		return span;
	}

	/**
	 * Reads the same span columns as get plus the four key columns, for callers that need to know
	 * which protein and skill run a feature came from.
	 */
	public static PAMValuedFeature getPAMValuedFeature(ResultSet rs) throws SQLException, BioParseException {
		PAMValuedFeature span = new PAMValuedFeature();
		span.setSkillName(rs.getString("SKILL_NAME"));
		span.setSourceID(rs.getString("SOURCE_ID"));
		span.setProteinID(rs.getInt("PROTEIN_ID"));
		span.setParamID(rs.getInt("PARAM_ID"));
		span.setType(rs.getString("FEATURE_TYPE"));
		span.setStart(rs.getInt("START_POSN"));
		span.setStartUncertain(rs.getBoolean("START_UNCERTAIN"));
		span.setBeforeStart(rs.getBoolean("BEFORE_START"));
		span.setEnd(rs.getInt("END_POSN"));
		span.setEndUncertain(rs.getBoolean("END_UNCERTAIN"));
		span.setAfterEnd(rs.getBoolean("AFTER_END"));
		span.setComment(rs.getString("DESCRIPTION"));
		span.setScore(rs.getDouble("SCORE"));
		// NOTE: JDBC is silly about "null" values in result sets.  You have to read
		//       them as "native" values and then say wasNull()?
		span.setExpectation(rs.getDouble("EXPECTATION"));
		// As in get, a NULL EXPECTATION is stored on the feature as -1.0.
		if (rs.wasNull()) {
			span.setExpectation(-1.0);
		}
		return span;
	}
}
