/*
 * Data holder for one violation code: fine amount, penalty points, a fine remark, a description
 * and the legal basis.
 */
package com.zentaFen.wz.sc.obj;

/**
 * 违章代码说明：罚款、扣分、罚款备注、违章描述与法律依据
 */
public class IllegalCode {
	private String code;
	/**
	 * Fine and mark stay 0 until set, so 0 can also mean the value was never filled in.
	 */
	private int fine;
	private int mark;
	private String fineRemark;
	private String desc;
	private String codex;

	public void setCode(String code) {
		this.code = code;
	}

	public int getFine() {
		return fine;
	}

	public void setFine(int fine) {
		this.fine = fine;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public String getFineRemark() {
		return fineRemark;
	}

	public void setFineRemark(String fineRemark) {
		this.fineRemark = fineRemark;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCodex() {
		return codex;
	}

	public void setCodex(String codex) {
		this.codex = codex;
	}
}
