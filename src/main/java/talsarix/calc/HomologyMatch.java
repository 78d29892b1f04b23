/*
 * Holds one subject hit from a homology search: identifier, description, gene and organism names,
 * database origin, GO terms, keywords and a list of aligned pairs. Adding a pair keeps
 * best_bit_score as the highest and best_expect as the lowest value seen, so these track the pairs
 * unless set directly. toString lists the single-valued fields and then each pair's text.
 */
package talsarix.calc;

import talsarix.protein.AnnotTable;
import talsarix.protein.GOTermTable;
import talsarix.protein.TextAnnot;

import java.util.ArrayList;

/**
 * Homology search match.
 */
public class HomologyMatch {
  /** Accession of the subject for this match. */
  private String match_id;
  private String match_descript;
  private String matchGeneName;
  private String matchOrganismName;
  private int matchNumber;
  
  /**
   * With these starting values, any pair with a positive bit score or an expect below 9999.99
   * replaces them; after setBestExpect(0.5), a pair with expect 0.8 leaves 0.5 in place.
   */
  private double best_bit_score = 0.0;
  private double best_expect = 9999.99;

  /**
   * Stays UNKNOWN unless setDatabase is called.
   */
  private Database database = Database.UNKNOWN; //swiss prot or trembl

  /**
   * Both tables stay null until set; keywords is also created on the first addKeyword call.
   */
  private GOTermTable goterms = null; // Gene Ontology
  
  private AnnotTable keywords = null; // Swiss Prot Keywords
  
  private int length;
  /**
   * Pairs are kept in insertion order, whether or not they improve the best scores.
   */
  private ArrayList match_pairs = new ArrayList();

  public static enum Database {
		SWISSPROT, TREMBL,      UNKNOWN;
  	/**
  	 * Compares str case-insensitively with each constant name and with the aliases "reviewed" and
  	 * "unreviewed", so "SwissProt" gives SWISSPROT, "Unreviewed" gives TREMBL and "pdb" gives
  	 * UNKNOWN; str must not be null.
  	 */
  	public static Database fromString(String str) {
  		for (Database db : Database.values())
  		{
  			if (str.equalsIgnoreCase(db.toString())) return db;
  			if (str.equalsIgnoreCase("unreviewed")) return Database.TREMBL;
  			if (str.equalsIgnoreCase("reviewed")) return Database.SWISSPROT;
  		}
  		return UNKNOWN;
  	}

  }
  
  /**
   * Constructor.
   */
  public HomologyMatch() {
  }

  public void setMatchId(String str) {
    match_id = str;
  }

  public String getMatchId() {
    return match_id;
  }

  public void setMatchDescript(String str) {
    match_descript = str;
  }

  public String getMatchDescript() {
    return match_descript;
  }

  public void setBestBitScore(double de) {
    best_bit_score = de;
  }

  public double getBestBitScore() {
    return best_bit_score;
  }

  public void setBestExpect(double de) {
    best_expect = de;
  }

  public double getBestExpect() {
    return best_expect;
  }

  public void setLength(int l) {
    length = l;
  }

  public int getLength() {
    return length;
  }

  public void addMatchPair(HomologyMatchPair pair) {
    // The comparisons are strict, so a pair that only ties the current best leaves it unchanged.
    if (pair.getBitScore() > best_bit_score) best_bit_score = pair.getBitScore();
    if (pair.getExpect() < best_expect) best_expect = pair.getExpect();
    match_pairs.add(pair);
  }

  public int countMatchPairs() {
    return match_pairs.size();
  }

  public HomologyMatchPair getMatchPair(int i) {
    // Valid indexes run from 0 to countMatchPairs() - 1; ArrayList throws
    // IndexOutOfBoundsException otherwise.
    return (HomologyMatchPair) match_pairs.get(i);
  }

  public String toString() {
  	
    // Fields never set are printed as "null" by string concatenation.
    StringBuffer sb = new StringBuffer("Homology Match: "+match_id+
    						"\n Match Gene Name      = "+matchGeneName+
    						"\n Match Organism Name  = "+matchOrganismName+
										"\n Descript             = "+match_descript+
										"\n Best Bit Score       = "+best_bit_score+
										"\n Bset Expect          = "+best_expect+
										"\n Length               = "+length);
    for (int i=0; i<match_pairs.size(); i++) {
      sb.append("\n"+((HomologyMatchPair)match_pairs.get(i)).toString());
    }
    return sb.toString();
  }

	public String getMatchGeneName() {
		return matchGeneName;
	}

	public void setMatchGeneName(String matchGeneName) {
		this.matchGeneName = matchGeneName;
	}

	public String getMatchOrganismName() {
		return matchOrganismName;
	}

	public void setMatchOrganismName(String matchOrganismName) {
		this.matchOrganismName = matchOrganismName;
	}

	/**
	 * @param matchNumber the matchNumber to set
	 */
	public void setMatchNumber(int matchNumber) {
		this.matchNumber = matchNumber;
	}

	/**
	 * @return the matchNumber
	 */
	public int getMatchNumber() {
		return matchNumber;
	}

	/**
	 * @return the database
	 */
	public Database getDatabase() {
		return database;
	}

	/**
	 * @param database the database to set
	 */
	public void setDatabase(Database database) {
		this.database = database;
	}

	/**
	 * @param goterms the goterms to set
	 */
	public void setGoterms(GOTermTable goterms) {
		this.goterms = goterms;
	}

	/**
	 * @return the goterms
	 */
	public GOTermTable getGoterms() {
		return goterms;
	}

	public AnnotTable getKeywords() {
		return keywords;
	}
	
	public void addKeyword(TextAnnot kw) {
		// If setKeywords has stored null, the next addKeyword starts a new empty table, so earlier
		// keywords are not restored.
		if (keywords==null) keywords = new AnnotTable();
		keywords.add(kw);
	}
	
	public void setKeywords(AnnotTable keywords) {
		// Replaces the whole table, including any keywords added earlier through addKeyword.
		this.keywords =keywords;
	}
}
