/*
 * Holds one traffic violation: time, place, description, fine amount, penalty points and code,
 * with plain accessors. getCodeLink turns the code into underlined styled text, hasCode decides
 * whether a code is present, and toString gives a labelled multi-line summary.
 */
package com.zentaFen.wz.sc.obj;

import android.text.Html;

public class Violation extends BaseObject {
	private static final long serialVersionUID = 7829357538090120436L;
	
	//违章时间
	private String datetime;
	
	//违章地点
	private String addr;
	
	//违章内容
	private String desc;
	
	//违章金额
	private int fine;
	
	//违章扣分
	private int mark;
	
	//违章代号
	private String code;
	

	/**
	 * fine and mark start at 0 and the text fields start null.
	 */
	public Violation() {}
	
	public int getFine() {
		return fine;
	}

	public void setFine(int fine) {
		this.fine = fine;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public String getCode() {
		return code;
	}
	
	public CharSequence getCodeLink() {
	    StringBuffer sb = new StringBuffer();
	    // The code goes into the markup as it is, so a null code shows as an underlined "null".
	    sb.append("<u>")
	        .append(code)
	        .append("</u>");
	    return Html.fromHtml(sb.toString());
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public boolean hasCode() {
	    // An empty code or the text "0" counts as no code, the same as null.
	    return !(code == null || "".equals(code) || "0".equals(code));
	}
	
	@Override
	public String toString() {
	    StringBuffer sb = new StringBuffer();
	    sb.append("违章时间：")
	      .append(datetime)
	      .append("\n违章地点：")
	      .append(addr)
	      .append("\n违章内容：")
	      .append(desc)
	      .append("\n违章金额：")
	      .append(fine)
	      .append("\n违章扣分：")
	      .append(mark)
	      .append("\n违章代号：")
	      .append(code);
	    return sb.toString();
	}
}
