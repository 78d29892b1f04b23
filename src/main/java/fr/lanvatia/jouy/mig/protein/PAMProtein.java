/*
 * Holds a protein's annotation record: source and protein ids, a talsarix Protein object,
 * descriptive text such as description, function, EC number, keywords and gene name, annotation
 * status, comments and notes, gene-of-interest and pseudogene flags, and a changed date. Most
 * members are plain getters and setters. addAnnotationComment differs, appending a timestamped
 * line to the comment log rather than replacing it.
 */
package fr.lanvatia.jouy.mig.protein;

import talsarix.protein.Protein;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Data container for protein.
 * 
 */
public class PAMProtein {

	private String source_id;
	private int protein_id;
	private String descript;
	private Protein protein;
	private String function;
	private String ec_number;
	private String keywords;
	private String gene_name;
	private String annotation_status;
	private String annotation_comments;
	private String status_comments;
	private String annotation_note;
	/**
	 * The flags default to false and pseudogeneNb to an empty string rather than null, so a fresh
	 * object returns those values.
	 */
	private boolean gene_of_interest = false;
	private boolean pseudogene = false;
	private String pseudogeneNb = "";
	private java.util.Date changed_date = null;
	
	/**
	 * Day-first pattern used for every timestamp addAnnotationComment writes; a single static
	 * instance serves all objects.
	 */
	public static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");	
	
	public PAMProtein() {
	}

	/**
	 * Function, EC number, keywords, note and status comments are not arguments and stay null
	 * until set; descript comes fourth here but is assigned last.
	 */
	public PAMProtein(String source_id, int protein_id, Protein protein, String descript,
			String gene_name, String annotation_status, String annotation_comments, Date changed_date) {
		this.source_id = source_id;
		this.protein_id = protein_id;
		this.protein = protein;
		this.gene_name = gene_name;
		this.annotation_status = annotation_status;
		this.annotation_comments = annotation_comments;
		this.changed_date = changed_date;
		this.descript = descript;
	}
	
	public void setSourceId(String source_id) {
		this.source_id = source_id;
	}
	
	public void setFunction(String function){
		this.function = function;
	}
	
	
	public String getFunction(){
		return function;
	}

	public String getSourceId() {
		return source_id;
	}
	
	public void setProteinId(int protein_id) {
		this.protein_id = protein_id;
	}

	public int getProteinId() {
		return protein_id;
	}
	
	public void setProtein(Protein protein) {
		this.protein = protein;
	}
	
	public Protein getProtein() {
		return protein;
	}
	
	public void setDescription(String descript) {
		this.descript = descript;
	}
	
	public String getDescription() {
		return descript;
	}
	
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	public String getKeywords() {
		return keywords;
	}
	
	public void setGeneName(String gene_name) {
		this.gene_name = gene_name;
	}
	
	public String getGeneName() {
		return gene_name;
	}

	public void setAnnotationStatus(String annotation_status) {
		this.annotation_status = annotation_status;
	}
	
	public String getAnnotationStatus() {
		return annotation_status;
	}
	
	/**
	 * Replaces the whole comment log, including lines added by addAnnotationComment.
	 */
	public void setAnnotationComments(String annotation_comments) {
		this.annotation_comments = annotation_comments;
	}
	
	public String getAnnotationComments() {
		return annotation_comments;
	}
	
	/**
	 * Stamps the comment with the current time by delegating to the three-argument overload.
	 */
	public void addAnnotationComment(String source, String comment) {
		addAnnotationComment(source, comment, new Date());
	}
	
	/**
	 * A null log starts as empty, and each call appends one newline-terminated line of timestamp,
	 * source in parentheses, then comment; source "curator" and comment "checked" give "dd-MM-yyyy
	 * HH:mm:ss (curator) checked" with the real time filled in.
	 */
	public void addAnnotationComment(String source, String comment, Date date) {
		annotation_comments = (annotation_comments == null ? "" : annotation_comments) + TIME_FORMAT.format(date) + " (" + source + ") " + comment + "\n";
	}
	
	public void setChangedDate(Date changed_date) {
		this.changed_date = changed_date;
	}
	
	public Date getChangedDate() {
		return changed_date;
	}
	
	public void setECNumber(String ec_number) {
		this.ec_number = ec_number;
	}
	
	public String getECNumber() {
		return ec_number;
	}

	public String getAnnotationNote() {
		return annotation_note;
	}

	public void setAnnotationNote(String annotation_note) {
		this.annotation_note = annotation_note;
	}
	
	public String getStatusComments() {
		return status_comments;
	}
	
	public void setStatusComments(String status_comments) {
		this.status_comments = status_comments;
	}



	public void setGeneOfInterest(boolean gene_of_interest) {
		this.gene_of_interest = gene_of_interest;
	}
	
	public boolean getGeneOfInterest() {
		return gene_of_interest;
	}
	
	public void setPseudogene(boolean pseudogene) {
		this.pseudogene = pseudogene;
	}
	
	public boolean getPseudogene() {
		return pseudogene;
	}
	
	public void setPseudogeneNb(String pseudogeneNb) {
		this.pseudogeneNb = pseudogeneNb;
	}
	
	public String getPseudogeneNb() {
		return pseudogeneNb;
	}
	
	/**
	 * Shows only ids, protein, keywords, gene name, annotation status, comments and changed date;
	 * the date uses Date's default form, not TIME_FORMAT.
	 */
	public String toString () {
		return "PAMProteinRefBean(SOURCE_ID = " + source_id + 
		", PROTEIN_ID = " + protein_id +
		", PROTEIN = " + protein + 
		", KEYWORDS = " + keywords +
		", GENE_NAME = " + gene_name + 
		", ANNOTATION_STATUS = " + annotation_status +
		", ANNOTATION_COMMENTS = " + annotation_comments +
		", CHANGED_DATE = " + changed_date +
		")";
	}
}
