/*
 * Builds a tab-separated text rendering of a nucleic sequence for CGView when the entry is
 * created, and keeps that text in the buffer field. The constructor stores the options, then
 * writes the header lines, then one row for each CDS feature. The hyperlink value is built from
 * baseUrl, so baseUrl must be set before the rows are written. parseSeq cannot rebuild a sequence
 * from this format and returns an empty Nucleic.
 */
package talsarix.nucleic;

import talsarix.util.BioParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p><code>NucleicEntry</code> subclass to persist a <code>Nucleic</code> to
 * a parsable (by CGView, php) format.
 * </p>
 */
public class CGViewEntry extends NucleicEntry {
   private boolean withFunction;
   private String baseUrl;

   /**
    * Both fields are set before the helpers run, because the helpers read withFunction to decide
    * whether to add the function column.
    */
   public CGViewEntry( Nucleic toPersist, boolean withFunction, String baseUrl) {
      this.withFunction  = withFunction;
      this.baseUrl = baseUrl;
      buffer = new StringBuffer();
      addPreFeatureLines( toPersist, buffer);
      addFeatureLines( toPersist, buffer);
   }

   /**
    * @param parsemode not used.
    */
   @Override
   public Nucleic parseSeq( int parsemode)
      throws talsarix.util.BioParseException {
      // There is no way to resurrect a CGView File.
      return new Nucleic();
   }

   /**
    * Writes three header lines: '#' followed by the description, '%' followed by the sequence
    * length, and '!' followed by the column names. The row format in addFeatureLines must keep
    * these columns in the same order.
    */
   private void addPreFeatureLines( Nucleic toPersist, StringBuffer buffer) {
      buffer.append( "#").append( toPersist.getDescript()).append( "\n");
      buffer.append( "%").append( toPersist.getLength()).append( "\n");
      buffer.append( "!").append( "strand").append( "\t").append( "slot").append( "\t");
      buffer.append( "start").append( "\t").append( "stop").append( "\t").append( "type").append( "\t");
      buffer.append( "label").append( "\t").append( "mouseover").append( "\t").append( "hyperlink");
      if ( withFunction) buffer.append( "\t").append( "function");
      buffer.append( "\n");
   }

   private void addFeatureLines( Nucleic toPersist, StringBuffer buffer) {
      String identifier = toPersist.getIdentifier();
      String shortIdentifier = "";
      // The identifier is cut at the first '#' only when that '#' is past index 0. For example
      // "ctg12#3" becomes "ctg12", while "#ctg" is kept whole.
      if ( identifier.indexOf( '#') > 0) shortIdentifier = identifier.substring( 0, identifier.indexOf( '#'));
      else shortIdentifier = identifier;
      try {
      	 // The identifier is encoded because it goes into the query string of the hyperlink.
      	 shortIdentifier = URLEncoder.encode( shortIdentifier, "UTF-8");
      } catch (UnsupportedEncodingException e) {
     	 // If UTF-8 is reported as unsupported, the full identifier, not the shortened one, is
     	 // used without encoding.
     	 shortIdentifier = identifier;
     	 e.printStackTrace();
      }
      
      NucleicFeatureTable featureTable = toPersist.getFeatureTable();
      for( int i = 0;  i < featureTable.size();  i++) {
         NucleicFeature feature = featureTable.get( i);
         // Only features of type CDS, in any letter case, become rows. All other features are
         // skipped.
         if ( feature.getType().equalsIgnoreCase( "CDS")) {
            int start = feature.getLocation().getStart();
            int stop = feature.getLocation().getEnd();
            String strand = ( feature.getLocation().isComplement()) ? "reverse" : "forward";
            int slot = 1;
            String type= "gene";
            String label = "-";
            String mouseOver = "mo";
            String hyperlink = "hl";
            String function = "-";
            
            //Usefull Qualifiers
            if ( feature.existsQualifier( "function")) 
        	{
            	// When a qualifier has several values, only the first one is used.
            	function = (String)feature.getQualifierValues( "function").get(0);
        	}
            if ( feature.existsQualifier( "prot_id")) 
        	{
            	label = (String)feature.getQualifierValues( "prot_id").get(0);
        	}
            if ( feature.existsQualifier( "agmial_id"))
       		{
            	// The link and the mouseover are set only when agmial_id is present. Otherwise
            	// they stay as the placeholders "hl" and "mo".
            	hyperlink=baseUrl+"/reader/MugenPanel?" +
               			"contig_accession=" + shortIdentifier +
       					"&type_feat=CDS" +
       					"&qualif=agmial_id" +
       					"&precis=precision" +
       					"&type_search=un_contig" +
       					"&valeur="+feature.getQualifierValues( "agmial_id").get(0);
            	mouseOver = (String) feature.getQualifierValues( "agmial_id").get(0);
            }
            // Double quotes are removed from the function text, and an empty function or label is
            // shown as "-".
            if ( function != null) function = function.replaceAll( "\"", "");
            if ( function != null && function.equalsIgnoreCase( "")) function = "-";
            if ( label != null && label.equalsIgnoreCase( "")) label = "-";
            
            // Each row follows the header order: strand, slot, start, stop, type, label,
            // mouseover, hyperlink, and then function if it is enabled.
            buffer.append( strand).append( "\t").append( slot).append( "\t").append( start);
            buffer.append( "\t").append( stop).append( "\t").append( type).append( "\t");
            buffer.append( label).append( "\t").append( mouseOver).append( "\t").append( hyperlink);
            if ( withFunction) buffer.append( "\t").append( function);
            buffer.append( "\n");
         }
      }
   }
}
