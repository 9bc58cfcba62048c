/*
 * Plain record of five fields with getters and setters. AREA_ID and LEVEL are ints, so they
 * default to 0 when unset, while the three strings default to null.
 */
package com.lornera.beautifulvillage.domain;

/**
 * 地域
 * 
 */
public class Area {
	private int AREA_ID;
	private String CODE;
	private String PARENT;
	private int LEVEL;
	private String NAME;

	public int getAREA_ID() {
		return AREA_ID;
	}

	public void setAREA_ID(int aREA_ID) {
		AREA_ID = aREA_ID;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getPARENT() {
		return PARENT;
	}

	public void setPARENT(String pARENT) {
		PARENT = pARENT;
	}

	public int getLEVEL() {
		return LEVEL;
	}

	public void setLEVEL(int lEVEL) {
		LEVEL = lEVEL;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order; an unset string shows as "null".
		return "Area [AREA_ID=" + AREA_ID + ", CODE=" + CODE + ", PARENT="
				+ PARENT + ", LEVEL=" + LEVEL + ", NAME=" + NAME + "]";
	}

}
