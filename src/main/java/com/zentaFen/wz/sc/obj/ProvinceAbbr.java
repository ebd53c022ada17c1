/*
 * Holds a province abbreviation alongside the id and name set through the inherited setters.
 */
package com.zentaFen.wz.sc.obj;

public class ProvinceAbbr extends BaseObject {

	private static final long serialVersionUID = 4662693122932837122L;
	
	private String abbr;

	public ProvinceAbbr() {
		
	}
	
	/**
	 * @param id
	 * @param name
	 * @param abbr
	 */
	public ProvinceAbbr(String id, String name, String abbr) {
		setId(id);
		setName(name);
		setAbbr(abbr);
	}
	
	public String getAbbr() {
		return abbr;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	@Override
	public String toString() {
		// Formats as abbr(name)[id]; for abbr "A", name "B" and id "7" this gives A(B)[7].
		return abbr + "(" + getName()+ ")[" + getId() + "]";
	}
	
}
