/*
 * Extends ValuedSpan with a flag recording whether the N-side is inside; toString puts
 * "MembraneSpan:" and that side before the base text.
 */
package talsarix.calc;

public class TMSpan extends ValuedSpan
{
  private boolean nside_in;

  public void setNSideIn(boolean nside_in)
  {
    this.nside_in=nside_in;
  }

  public boolean getNSideIn()
  {
    return nside_in;
  }

  public String toString()
  {
    StringBuffer b=new StringBuffer("MembraneSpan:");
    if(nside_in)
      b.append(" with N-Side Inside and ");
    else
      b.append(" with N-Side Outside and ");
    b.append(super.toString());    
    return b.toString();
  }
}
