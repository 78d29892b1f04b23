package fr.lanvatia.jouy.mig.calc;

import talsarix.calc.ValuedSpan;
import talsarix.protein.ProteinFeature;
import talsarix.protein.ProteinFeatureTable;

import java.util.Vector;

/**
 * Holds the cleavage position, taken as the smaller start of the table's first two features, plus
 * the comments of the SIGNALP_NN and SIGNALP_HMM features.
 */
public class SignalpResult extends ProteinFeature {

	private int psc;
	private String comment_NN;
	private String comment_HMM;
	private String type = "";


	// we need a trunk to possibly pull out infos from the table
	public SignalpResult(ProteinFeatureTable featureTable, String calcName, String sourceId, int proteinId, String type)
	{

		// Only the first two starts are compared: for starts 24 and 27, psc is 24. The table needs
		// at least two entries, and every entry must be a ValuedSpan.
		Vector v1 = new Vector();

		for (int i = 0; i < featureTable.size(); i++){
			//on recupere chaque element a la place i
			ValuedSpan data = (ValuedSpan)featureTable.get(i);

			// When a type is absent, its comment stays null. When a type repeats, the last one
			// wins.
			if(data.getType().equals("SIGNALP_NN")){
				comment_NN = data.getComment();
			}
			else if(data.getType().equals("SIGNALP_HMM")){

				comment_HMM = data.getComment();
			}

			v1.addElement(data.getStart());
		}

		//on recupere le minimum des deux signalp
		if(Integer.parseInt(""+v1.elementAt(0)) <= Integer.parseInt(""+v1.elementAt(1)))
			psc = Integer.parseInt(""+v1.elementAt(0));
		else
			psc = Integer.parseInt(""+v1.elementAt(1));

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

	/*Position cleavage site*/
	public void setPSC(int position)
	{	
		this.psc = position;		
	}

	public int getPSC()
	{
		return this.psc;
	}

	/*Possed prediction for signalp NN*/
	public void setCommentNN(String comment)
	{
		this.comment_NN = comment;
	}

	public String getCommentNN()
	{
		return this.comment_NN;
	}

	/*Possed prediction for signalp HMM*/
	public void setCommentHMM(String comment)
	{
		this.comment_HMM = comment;
	}

	public String getCommentHMM()
	{
		return this.comment_HMM;
	}

	public String toString()
	{
		StringBuffer st = new StringBuffer();

		st.append("SignalpResult:");
		st.append("\n with cleavage position site = "+psc);
		st.append("\n and comment of signalp_NN = "+comment_NN);
		st.append("\n and comment of signalp_HMM = "+comment_HMM+"\n");

		return st.toString();
	}

}
