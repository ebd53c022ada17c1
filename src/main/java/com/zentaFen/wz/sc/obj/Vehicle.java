/*
 * Describes a vehicle for a violation query: plate number and type, VIN, engine number, region
 * name and code, and a mobile number. The plate helpers cut plateNo by character position into its
 * first character, second character, first two characters and the remainders. getPlateNoWithDot
 * builds on those helpers, and toString gives a labelled multi-line summary.
 */
package com.zentaFen.wz.sc.obj;

public class Vehicle extends BaseObject {
	private static final long serialVersionUID = -8007219564928523752L;

	//车牌号
	private String plateNo;
	
	//车牌类型
	private String plateType;
	
	//车架号
	private String vin;
	
	//发动机号
	private String motorNo;
	
	//违章区域名称
	private String provinceName;
	
	//违章区域代码
	private String provinceId;
	
	//手机号码
	private String mobile;

	/**
	 * Every field starts null, so each plate helper returns an empty string until setPlateNo is
	 * called.
	 */
	public Vehicle() {}
	
	public String getPlateNo() {
		return plateNo;
	}
	
	/**在车牌号的前两位之后加一个分隔圆点（•）*/
	public String getPlateNoWithDot() {
	    // Example: plate "京A12345" gives "京A•12345". A plate shorter than two characters gives just "•".
	    StringBuffer sb = new StringBuffer();
	    sb.append(getPlateNo1To2());
	    sb.append("•");
	    sb.append(getPlateNo3To7());
	    return sb.toString();
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getPlateType() {
		return plateType;
	}

	public void setPlateType(String plateType) {
		this.plateType = plateType;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getMotorNo() {
		return motorNo;
	}

	public void setMotorNo(String motorNo) {
		this.motorNo = motorNo;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	/**获取车牌号的第一个字，即省份的缩写，例如："京"*/
	public String getPlateNo1() {
	    // For a null or empty plate, every plate helper below returns "" instead of a substring;
	    // those that need a second character also do for a one-character plate.
	    return ((plateNo != null && plateNo.length() > 0) ? plateNo.substring(0, 1) : "");
	}
	
	/**获取车牌号的第二个字，即城市标识字母，例如："A"*/
    public String getPlateNo2() {
        // Example: "京A12345" gives "A"; a one-character plate gives "".
        return ((plateNo != null && plateNo.length() > 1) ? plateNo.substring(1, 2) : "");
    }
    
    /**获取车牌号的第一个字和城市标识字母，例如："京A"*/
    public String getPlateNo1To2() {
        // Needs at least two characters, so a plate "京" gives "" even though its first character
        // exists.
        return ((plateNo != null && plateNo.length() > 1) ? plateNo.substring(0, 2) : "");
    }
    
    /**获取除第一个字之后的车牌号信息，例如："A12345"*/
    public String getPlateNo2To7() {
        // Example: "京A12345" gives "A12345"; a one-character plate gives "".
        return ((plateNo != null && plateNo.length() > 0) ? plateNo.substring(1, plateNo.length()) : "");
    }
    
    /**获取除前两个字之后的车牌号信息，例如："12345"*/
    public String getPlateNo3To7() {
        // A plate of exactly two characters, such as "京A", gives "" because nothing follows the
        // prefix.
        return ((plateNo != null && plateNo.length() > 1) ? plateNo.substring(2, plateNo.length()) : "");
    }
	    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Null fields print as the word "null", and the region shows as name[id], for example
        // "北京[11]".
        sb.append("车牌号：")
          .append(plateNo)
          .append("\n车牌类型：")
          .append(plateType)
          .append("\n车架号：")
          .append(vin)
          .append("\n发动机号：")
          .append(motorNo)
          .append("\n违章区域：")
          .append(provinceName + "[" + provinceId + "]")
          .append("\n手机号码：")
          .append(mobile);
        
        return sb.toString();
    }
}
