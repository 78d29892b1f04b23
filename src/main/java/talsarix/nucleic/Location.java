package talsarix.nucleic;

/**
 * This is a feature location of the form "a" or "a..b", optionally wrapped in complement(...),
 * with a '<' or '>' marker on either end.
 */
public class Location {

  private int start, end;
  boolean complement;
  private boolean beforeStart;
  private boolean afterEnd;
  private boolean beforeEnd;
  private boolean afterStart;

  public Location(String s) {
    if (s.startsWith("complement(") && s.endsWith(")")) {
      complement = true;
      // "complement(" is 11 characters. The closing ')' is dropped too.
      s = s.substring(11, s.length() - 1);
    }
    String left,right;
    int dotdot = s.indexOf("..");
    if (dotdot == -1) {
      left = s;
      // A single position gives start == end.
      right = s;
    } else {
      left = s.substring(0, dotdot);
      right = s.substring(dotdot + 2);
    }
    // Each side must be non-empty. Only one marker per side is removed, with '<' checked before
    // '>' on the left and '>' before '<' on the right. For example, "<1..>200" gives start 1 with
    // beforeStart and end 200 with afterEnd. Other forms make parseInt throw.
    if (left.charAt(0) == '<') {
      beforeStart = true;
      left = left.substring(1);
    }
    if (left.charAt(0) == '>') {
      afterStart = true;
      left = left.substring(1);
    }
    if (right.charAt(0) == '>') {
      afterEnd = true;
      right = right.substring(1);
    }
    if (right.charAt(0) == '<') {
      beforeEnd=true;
      right = right.substring(1);
    }
    start = Integer.parseInt(left);
    end = Integer.parseInt(right);
  }

  public void setComplement(boolean val) {
    complement = val;
  }
  public boolean getComplement() {
    return complement;
  }
  /**
   * Gets the end attribute of the Location object
   *
   * @return The end value
   */
  public int getEnd() {
    return end;
  }


  /**
   * Sets the end attribute of the Location object
   *
   * @param end The new end value
   */
  public void setEnd(int end) {
    this.end = end;
  }


  /**
   * Gets the start attribute of the Location object
   *
   * @return The start value
   */
  public int getStart() {
    return start;
  }


  /**
   * Sets the start attribute of the Location object
   *
   * @param start The new start value
   */
  public void setStart(int start) {
    this.start = start;
  }


  /**
   * Gets the afterEnd attribute of the Location object
   *
   * @return The afterEnd value
   */
  public boolean isAfterEnd() {
    return afterEnd;
  }


  /**
   * Sets the afterEnd attribute of the Location object
   *
   * @param afterEnd The new afterEnd value
   */
  public void setAfterEnd(boolean afterEnd) {
    this.afterEnd = afterEnd;
  }


  /**
   * Gets the afterStart attribute of the Location object
   *
   * @return The afterStart value
   */
  public boolean isAfterStart() {
    return afterStart;
  }


  /**
   * Sets the afterStart attribute of the Location object
   *
   * @param afterStart The new afterStart value
   */
  public void setAfterStart(boolean afterStart) {
    this.afterStart = afterStart;
  }


  /**
   * Gets the beforeEnd attribute of the Location object
   *
   * @return The beforeEnd value
   */
  public boolean isBeforeEnd() {
    return beforeEnd;
  }


  /**
   * Sets the beforeEnd attribute of the Location object
   *
   * @param beforeEnd The new beforeEnd value
   */
  public void setBeforeEnd(boolean beforeEnd) {
    this.beforeEnd = beforeEnd;
  }

  /**
   * Gets the beforeStart attribute of the Location object
   *
   * @return The beforeStart value
   */
  public boolean isBeforeStart() {
    return beforeStart;
  }


  /**
   * Sets the beforeStart attribute of the Location object
   *
   * @param beforeStart The new beforeStart value
   */
  public void setBeforeStart(boolean beforeStart) {
    this.beforeStart = beforeStart;
  }


  /**
   * Both ends move by val, and the markers and complement flag are left as they are.
   */
  public void shiftBy(int val) {
    end += val;
    start += val;
  }

}
