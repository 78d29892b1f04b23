/*
 * Keeps PAM_SKILL_META rows in step with PAMSkillMeta objects, each keyed by SKILL_NAME and
 * holding INIT_PARAMS and CLASSNAME. Insert and update both require exactly one affected row,
 * while delete does not check. The name lookup runs a query and hands its first row to the row
 * reader.
 */
package fr.lanvatia.jouy.mig.protdb;

import fr.lanvatia.jouy.mig.protein.PAMSkillMeta;
import fr.lanvatia.jouy.mig.util.AgmialDataException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Meta Schema corresponding to the PAMSkillMeta object
 *
 */
class PAMSkillMetaSchema {
	/**
	 * Adds a new skill row and throws AgmialDataException unless exactly one row was inserted.
	 */
	static void insert(PAMSkillMeta skill, Statement statement) throws SQLException, AgmialDataException {
		String sql = "INSERT INTO PAM_SKILL_META (SKILL_NAME, INIT_PARAMS, CLASSNAME) VALUES (" + ProteinDB.delimString(skill.getSkillName()) + ", " + ProteinDB.delimString(skill.getInitParams()) + ", "
		      + ProteinDB.delimString(skill.getClassName()) + ");";
		int count = statement.executeUpdate(sql);
		if (count != 1) {
			throw new AgmialDataException("Incorrect number of changes during update:\n" + " command = " + sql + "\n number changes = " + count + "\n");
		}
	}

	/**
	 * Changes INIT_PARAMS and CLASSNAME for the row whose SKILL_NAME matches; an unknown name
	 * yields count 0 and throws AgmialDataException.
	 */
	static void update(PAMSkillMeta skill, Statement statement) throws SQLException, AgmialDataException {
		String sql = "UPDATE PAM_SKILL_META SET " + "INIT_PARAMS = " + ProteinDB.delimString(skill.getInitParams()) + ", " + "CLASSNAME = " + ProteinDB.delimString(skill.getClassName()) + " "
		      + "WHERE SKILL_NAME = " + ProteinDB.delimString(skill.getSkillName());
		int count = statement.executeUpdate(sql);
		if (count != 1) {
			throw new AgmialDataException("Incorrect number of changes during update:\n" + " command = " + sql + "\n number changes = " + count + "\n");
		}
	}

	/**
	 * The row count is ignored, so removing an unknown skill name passes silently.
	 */
	public static void delete(String skillName, Statement statement) throws SQLException {
		String sql = "DELETE FROM PAM_SKILL_META WHERE " + "SKILL_NAME = " + ProteinDB.delimString(skillName);
		statement.executeUpdate(sql);
	}

	static PAMSkillMeta get(ResultSet rs) throws SQLException {
		PAMSkillMeta skill = new PAMSkillMeta(rs.getString("SKILL_NAME"));
		skill.setInitParams(rs.getString("INIT_PARAMS"));
		skill.setClassName(rs.getString("CLASSNAME"));
		return skill;
	}

	/**
	 * Returns null when no row has this name; when several rows match, only the first row is read.
	 */
	static PAMSkillMeta get(String skillName, Statement statement) throws SQLException {
		PAMSkillMeta meta = null;
		ResultSet rs = statement.executeQuery("SELECT * FROM PAM_SKILL_META WHERE SKILL_NAME = " + ProteinDB.delimString(skillName));
		if (rs.next()) {
			meta = PAMSkillMetaSchema.get(rs);
		}
		return meta;
	}

}
