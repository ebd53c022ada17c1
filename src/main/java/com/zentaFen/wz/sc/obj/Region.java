/*
 * A region record with an id, a name and an English name, a first letter, an index label, a hot
 * level and an airport flag. The shorter constructors chain to the full one, filling missing text
 * with empty strings, hot level with 0 and the airport flag with false. RegionKeys and its three
 * factory methods map each field to the JSON key used by one source format, which Regions picks
 * when parsing.
 */
package com.zentaFen.wz.sc.obj;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Region implements Serializable {

	public static final long serialVersionUID = -212847371L;
	
	/** 城市编号 */
	private String id;
	/** 中文名字 */
	private String name;
	/** 英文名字 */
	private String nameEn;
	/** 第一个字母 */
	private String fLetter;
	/** 索引用的字母 */
	private String index;
	/**是否是机场*/
	private boolean isAirport = false;
	/**热门级别*/
	private int hotLevel = 0;
	/**
	 * 置空
	 */
	public Region() {
		
	}
	
	/**
	 * 克隆
	 * @param region
	 */
	public Region(Region region) {
		// The source must be non-null. Every field, the airport flag included, is copied, so
		// reassigning fields on the copy leaves the original unchanged.
		this.id = region.getId();
		this.name = region.getName();
		this.nameEn = region.getNameEn();
		this.fLetter = region.getFLetter();
		this.index = region.getIndex();
		this.hotLevel = region.getHotLevel();
		this.isAirport = region.isAirport;
	}
	
	/**
	 * 全能
	 * @param id
	 * @param name
	 * @param nameEn
	 * @param fLetter
	 * @param index
	 * @param hotLevel
	 * @param isAirport
	 */
	public Region(String id, String name, String nameEn, String fLetter, String index, int hotLevel, boolean isAirport) {
		this.id = id;
		this.name = name;
		this.nameEn = nameEn;
		this.fLetter = fLetter;
		this.index = index;
		this.hotLevel = hotLevel;
		this.isAirport = isAirport;
	}
	
	/**
	 * 根据id名称创建Region
	 * @param id
	 * @param name
	 */
	public Region(String id, String name) {
		// Ends with fLetter, nameEn and index all set to empty strings.
		this(id, name, "");
	}
	
	/**
	 * 根据id名称创建Region
	 * @param id
	 * @param name
	 * @param fLetter
	 */
	public Region(String id, String name, String fLetter) {
		this(id, name, "", fLetter, "");
	}
	
	/**
	 * @param id
	 * @param name
	 * @param fLetter
	 * @param index
	 */
	public Region(String id,String name, String fLetter, String index) {
		this(id, name, "", fLetter, index);
	}

	/**
	 * @param id
	 * @param name
	 * @param nameEn
	 * @param fLetter
	 * @param index
	 */
	public Region(String id, String name, String nameEn, String fLetter, String index) {
		this(id, name, nameEn, fLetter, index, 0, false);
	}
	
	/**
	 * 本地city json字段名称key集合
	 * @return
	 */
	public static RegionKeys getLocalKeys() {
		// Local data names only id, name and first letter. The other keys stay null, so lookups
		// with them fall back to the opt defaults.
		RegionKeys keys = new RegionKeys();
		keys.id = "i";
		keys.name = "n";
		keys.fLetter = "f";
		return keys;
	}
	
	/**
	 * 网络city json字段名称key集合
	 * @return
	 */
	public static RegionKeys getGlobalKeys() {
		RegionKeys keys = new RegionKeys();
		keys.id = "id";
		keys.name = "cn";
		keys.nameEn = "en";
		keys.index = "index";
		keys.isAirport = "airport";
		keys.hotLevel = "hot_level";
		return keys;
	}
	
	/**
	 * 网络city json字段名称key集合
	 * @return
	 */
	public static RegionKeys getGlobal2Keys() {
		RegionKeys keys = new RegionKeys();
		keys.id = "Id";
		keys.name = "Name";
		keys.nameEn = "NameEn";
		keys.fLetter = "FLetter";
		keys.index = "Index";
		// Empty keys for airport and hot level mean this format supplies neither, so parsing
		// leaves them at false and 0.
		keys.isAirport = "";
		keys.hotLevel = "";
		return keys;
	}
	
	public boolean isAirport() {
		return isAirport;
	}

	public void setAirport(boolean isAirport) {
		this.isAirport = isAirport;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFLetter() {
		return fLetter;
	}

	public void setFLetter(String fLetter) {
		this.fLetter = fLetter;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public int getHotLevel() {
		return hotLevel;
	}

	public void setHotLevel(int hotLevel) {
		this.hotLevel = hotLevel;
	}

	@Override
	public String toString() {
		// Returns the index label, which may be null or empty; Regions sets it to empty for the
		// Hot group.
		return index;
	}
	
	/**
	 * Holds the JSON key for each Region field; a null key marks a field that the format lacks.
	 */
	static class RegionKeys {
		public String id;
		public String name;
		public String nameEn;
		public String fLetter;
		public String index;
		public String isAirport;
		public String hotLevel;

		public RegionKeys() {
		}
	}
}
