/*
 * Summarises a transmembrane feature table in a single constructor pass: it counts helix features,
 * collects the outside-loop spans and their lengths, measures the C- and N-terminal outside
 * segments, and counts loops at least as long as a given threshold. All derived values are
 * computed once and stored in fields. The accessors afterwards only read or overwrite those fields
 * and recompute nothing.
 */
package fr.lanvatia.jouy.mig.calc;

import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;

import java.util.Collections;
import java.util.Vector;

public class TMResult extends ProteinFeature {

	/**
	 * These four vectors keep the feature-table order, filled pairwise so index i of a start
	 * vector matches index i of its end vector.
	 */
	private Vector<Integer> start_tmh;
	private Vector<Integer> end_tmh;
	private Vector<Integer> start_out;
	private Vector<Integer> end_out;
	/**
	 * Holds the outside-loop lengths sorted ascending, so its index i no longer matches
	 * start_out/end_out index i.
	 */
	private Vector<Integer> loop_out;
	private int startc_out;
	private int endc_out;
	private int C_out;
	private int startn_out;
	private int endn_out;
	private int N_out;
	private int nbrTMH;
	private int starttmh;
	private int endtmh;
	private int nbrloop;
	private String type = ""; 

	
	/**
	 * Features are classified by exact type string; any feature whose type matches none of the
	 * four checked strings is ignored.
	 */
	public TMResult(ProteinFeatureTable featureTable, String mode, String calcName, String sourceId, int proteinId, String type, int loop)
	{
				
		Vector xv_start_tmh = new Vector();
		Vector xv_end_tmh = new Vector();
		Vector xv_start_out = new Vector();
		Vector xv_end_out = new Vector();
		Vector xv_c_out = new Vector();
		
		int xi_startc_out = 0 ;
		int xi_endc_out = 0 ;
		int xi_C_out = 0;
		
		int xi_startn_out = 0;
		int xi_endn_out = 0 ;
		int xi_N_out = 0;
		int xi_nbrTMH = 0;
		
		int xi_starttmh = 0;
		int xi_endtmh = 0;
	
		int xi_nbrTMHmax= 0 ;
		int calcul = 0;
		
		int nbrloop = 0;
		

		//on recupere chaque element  
		for (int i = 0; i < featureTable.size(); i++){
			ProteinFeature data = featureTable.get(i);
			
			if(data.getType().equals("TMHelix")){
				
				xi_nbrTMHmax ++;
				// Overwritten for every helix, so after the loop these hold the last helix seen;
				// they reach the fields only when there is exactly one helix.
				xi_starttmh = data.getStart();
				xi_endtmh = data.getEnd();
				
				xv_start_tmh.addElement(data.getStart());
				xv_end_tmh.addElement(data.getEnd());
			}

			if(data.getType().equals("Loop_Outside")){
				xv_start_out.addElement(data.getStart());
			    xv_end_out.addElement(data.getEnd());
			}
			
			// If several Cterm_out features appear, the last one wins. The length is inclusive:
			// start 5, end 14 gives 10, while an end of 0 is taken as no segment and gives 0.
			if(data.getType().equals("Cterm_out")){
				
				xi_startc_out = data.getStart();
				xi_endc_out = data.getEnd();
				if(xi_endc_out == 0)
					 xi_C_out = 0;
				else
					 xi_C_out = xi_endc_out - xi_startc_out + 1;
			}
			
			
			// Same rules as Cterm_out: the last Nterm_out wins, the length is inclusive, and an
			// end of 0 gives length 0.
			if(data.getType().equals("Nterm_out")){
				
				  xi_startn_out = data.getStart();
				  xi_endn_out = data.getEnd();
				 if(xi_endn_out == 0)
					 xi_N_out = 0;
				 else
					 xi_N_out = xi_endn_out - xi_startn_out +1;
			}
			
			
		}//end of for selecting infos
		
		int i =0;
		//computes length of each loop out
		for(i=0; i<xv_end_out.size(); i++){
			// Inclusive length of each outside loop, e.g. start 30, end 41 gives 12; start and end
			// are read at the same index because they were added together.
			calcul = Integer.parseInt(""+xv_end_out.elementAt(i)) - Integer.parseInt(""+xv_start_out.elementAt(i))+1;
			xv_c_out.addElement(calcul);
		
		}
		
		xi_nbrTMH = xi_nbrTMHmax;
		
		// Sorting changes only the order of the lengths, not their count, so the threshold count
		// below is unaffected.
		Collections.sort(xv_c_out);
		
		// With no helix, any terminal outside values read from the table are discarded and
		// reported as zero.
		if(xi_nbrTMH==0){
			
			xi_N_out = 0;
			xi_C_out = 0;
			xi_startc_out = 0;
			xi_endc_out = 0;
			xi_startn_out = 0;
			xi_endn_out = 0;
		}
		
		//calcul the number of loops out at least as long as loop
		if(xv_c_out.size()!=0){
			
			int j=0;
			int nbr = 0;

			// Counts loops whose length is greater than or equal to loop: lengths [5, 12, 20] with
			// loop 10 give 2. With no outside loops this block is skipped and nbrloop stays 0.
			while(j< xv_c_out.size()){  
			
				if(Integer.parseInt(""+xv_c_out.elementAt(j)) >= loop){
					nbr++;
				}
				j++;
			}
			nbrloop = nbr;
		}
		
		
		this.start_tmh = xv_start_tmh;
		this.end_tmh = xv_end_tmh;
		this.start_out = xv_start_out;
		this.end_out = xv_end_out;
		this.loop_out = xv_c_out;
		this.startc_out = xi_startc_out;
		this.endc_out = xi_endc_out;
		this.C_out = xi_C_out;
		this.startn_out = xi_startn_out;
		this.endn_out = xi_endn_out;
		this.N_out = xi_N_out;
		this.nbrTMH = xi_nbrTMH;
		
		// starttmh and endtmh stay 0 unless there is exactly one helix, so they describe a
		// single-helix protein only.
		if(xi_nbrTMH == 1){
			this.starttmh = xi_starttmh;
			this.endtmh = xi_endtmh;
		}
		
		this.nbrloop = nbrloop;
		
		this.type = type;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public String getType()
	{
		return this.type;
	}
 
	
	public void setStartCout(int startc)
	{
		this.startc_out = startc;
	}
	
	
	public int getStartCout()
	{
		return this.startc_out;
	}
	
	
	public void setEndCout(int endc)
	{
		this.endc_out = endc;
	}
	
	
	public int getEndCout()
	{
		return this.endc_out;
	}
	
	
	public void setCout(int Cout)
	{
		this.C_out = Cout;
	}
	
	
	public int getCout()
	{
		return this.C_out;
	}
	
	
	public void setStartNout(int startn)
	{
		this.startn_out = startn;
	}
	
	
	public int getStartNout()
	{
		return this.startn_out;
	}
	
	
	public void setEndNout(int endn)
	{
		this.endn_out = endn;
	}
	
	
	public int getEndNout()
	{
		return this.endn_out;
	}
	
	
	public void setNout(int Nout)
	{
		this.N_out = Nout;
	}
	
	
	public int getNout()
	{
		return this.N_out;
	}
	
	public void setStart1TMH(int starttmh)
	{
		this.starttmh = starttmh;
	}
	
	
	public int getStart1TMH()
	{
		return this.starttmh;
	}
	
	public void setEnd1TMH(int endtmh)
	{
		this.endtmh = endtmh;
	}
	
	
	public int getEnd1TMH()
	{
		return this.endtmh;
	}
	
	
	public void setNbrTMH(int Tmh)
	{
		this.nbrTMH = Tmh;
	}
	
	
	public int getNbrTMH()
	{
		return this.nbrTMH;
	}
	
	
	public void setStartTMH(Vector<Integer> start)
	{
		this.start_tmh = start;
	}
	
	
	public Vector<Integer> getStartTMH()
	{
		return this.start_tmh;
	}
	
	public void setEndTMH(Vector<Integer> end)
	{
		this.end_tmh = end;
	}
	
	
	public Vector<Integer> getEndTMH()
	{
		return this.end_tmh;
	}
	
	
	public void setStartLout(Vector<Integer> start)
	{
		this.start_out = start;
	}
	
	
	public Vector<Integer> getStartLout()
	{
		return this.start_out;
	}
	
	
	public void setEndLout(Vector<Integer> end)
	{
		this.end_out = end;
	}
	
	
	public Vector<Integer> getEndLout()
	{
		return this.end_out;
	}
	
	
	public void setLout(Vector<Integer> Lout)
	{
		this.loop_out = Lout;
	}
	
	
	public Vector<Integer> getLout()
	{
		return this.loop_out;
	}
	
	public void setNbrLout(int nloop)
	{
		this.nbrloop = nloop;
	}
	
	
	public int getNbrLout()
	{
		return this.nbrloop;
	}
	
	
	public String toString()
	{
		StringBuffer st = new StringBuffer();

		st.append("TMResult:");
		st.append("\n with C_out  = "+this.startc_out+"/"+endc_out);
		st.append("\n and N_out  = "+this.startn_out+"/"+endn_out);
		st.append("\n and number of tmh = "+this.nbrTMH);
		// Reports the total number of outside loops from start_out, while nbrloop counts only
		// those meeting the threshold.
		st.append("\n and number of loop out  = "+this.start_out.size());
		st.append("\n and number of loop out > size_loop  = "+this.nbrloop+"\n");
		
		return st.toString();
	}
}
