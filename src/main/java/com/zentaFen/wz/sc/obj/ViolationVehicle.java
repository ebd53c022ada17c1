/*
 * Pairs a Vehicle with its violations. violationCount is a total stored apart from the list and
 * may be larger than the number of loaded violations. The loaded list can stay null until
 * addViolation creates it. Counts, lookups and the fine and point totals read only the loaded
 * list.
 */
package com.zentaFen.wz.sc.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViolationVehicle implements Serializable {
	private static final long serialVersionUID = -3073307371557185600L;

	private Vehicle mVehicle;
	private List<Violation> mViolationList;
	//违章总条数，可能多于已加载的条数
	private int violationCount;
	
	public ViolationVehicle() {
    }
	
	/**
	 * The list stays null here; getLoadedViolationCount reports 0 until violations are added.
	 */
	public ViolationVehicle(Vehicle vehicle, int violationCount) {
	    this.mVehicle = vehicle;
	    this.violationCount = violationCount;
	}
	
	/**
	 * violationCount stays 0 and is not taken from the list size.
	 */
	public ViolationVehicle(Vehicle vehicle, List<Violation> violationList) {
		this.mVehicle = vehicle;
		this.mViolationList = violationList;
	}
	
	public ViolationVehicle(Vehicle vehicle, int violationCount, List<Violation> violationList) {
        this.mVehicle = vehicle;
        this.violationCount = violationCount;
        this.mViolationList = violationList;
    }
	

	public Vehicle getVehicle() {
		return mVehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.mVehicle = vehicle;
	}

	public int getViolationCount() {
        return violationCount;
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }

    public List<Violation> getViolationList() {
		// Returns the live list, or null if none was set or added.
		return mViolationList;
	}

	public void setViolationList(List<Violation> violationList) {
		this.mViolationList = violationList;
	}
	
	public void addViolation(Violation violation) {
		if(mViolationList == null) {
			// Created on first add, so callers need not set a list before adding.
			mViolationList = new ArrayList<Violation>();
		}
		
		mViolationList.add(violation);
	}
	
	public int getLoadedViolationCount() {
		// A null list counts as 0 loaded violations.
		return (mViolationList == null) ? 0 : mViolationList.size();
	}
	
	public Violation getViolation(int position){
        return (position >= 0 && position < getLoadedViolationCount()) ? mViolationList.get(position) : null;
    }
	
	public int getTotalFine() {
	    int count = getLoadedViolationCount();
	    if (count > 0) {
	        int total = 0;
	        for (int i = 0; i < count; i++) {
	            Violation violation = getViolation(i);
	            // Sums only the loaded violations: fines 200 and 50 give 250, whatever
	            // violationCount says.
	            total = total + violation.getFine();
	        }
	        return total;
	    } else {
	        return 0;
	    }
	}
	
	public int getTotalMark() {
        int count = getLoadedViolationCount();
        if (count > 0) {
            int total = 0;
            for (int i = 0; i < count; i++) {
                Violation violation = getViolation(i);
                // Adds points the same way: 3 and 6 give 9.
                total = total + violation.getMark();
            }
            return total;
        } else {
            return 0;
        }
    }
	
	@Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("车辆：")
          .append(mVehicle.getPlateNo())
          .append("用" + getLoadedViolationCount() + "条违章信息");
        return sb.toString();
    }
}
