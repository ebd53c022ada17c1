/*
 * Lets the user pick a province abbreviation from a grid and returns it to the caller. The
 * caller's current choice arrives in the KEY_SELECTED_PROVINCE_ABBR extra and is passed to
 * ProvinceAbbrGridAdapter. Tapping a cell puts the adapter's ProvinceAbbr back under the same key
 * with RESULT_OK and finishes. The home button logs an event through MobileProbe and calls goHome
 * without setting a result.
 */
package com.zentaFen.wz.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.adapter.ProvinceAbbrGridAdapter;
import com.zentaFen.wz.sc.obj.ProvinceAbbr;
import com.zentaFen.wz.sc.obj.ProvinceAbbrs;

public class ProvinceAbbrActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	/**
	 * The same key carries a String into this activity and a ProvinceAbbr object back out in the
	 * result intent.
	 */
	public final static String KEY_SELECTED_PROVINCE_ABBR = "selectedProvinceAbbr";
	
	private Button homeBtn;
	private GridView gridView;
	
	private String provinceAbbr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs first, so provinceAbbr is set before initGridView builds the adapter with
		// it.
		initData();
		initComponents();
	}
	
	protected void initData() {
		Intent intent = getIntent();
		provinceAbbr = intent.getStringExtra(KEY_SELECTED_PROVINCE_ABBR);
	}
	
	protected void initComponents() {
		setContentView(R.layout.province_abbr_grid);
		
		homeBtn = (Button) findViewById(R.id.homeBtn);
		gridView = (GridView) findViewById(R.id.gridView);
		
		homeBtn.setOnClickListener(this);
		
		initGridView();
	}
	
	protected void initGridView() {
		// A new ProvinceAbbrs list is built each time the grid is set up, and the adapter receives
		// the current selection along with it.
		ProvinceAbbrs mProvinceAbbrList = new ProvinceAbbrs(this);
		ProvinceAbbrGridAdapter mAdapter = new ProvinceAbbrGridAdapter(this, mProvinceAbbrList, provinceAbbr);
		
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);
	}
	
	
	protected void completedPick(ProvinceAbbr provinceAbbr) {
		Intent intent = new Intent();
		
		intent.putExtra(KEY_SELECTED_PROVINCE_ABBR, provinceAbbr);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is read back from the grid, and the tapped position indexes straight into
		// its items.
		ProvinceAbbrGridAdapter mAdapter = (ProvinceAbbrGridAdapter) gridView.getAdapter();
		completedPick(mAdapter.getItem(position));
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.homeBtn) {
			// Logs one count for the event before leaving the screen through goHome.
			MobileProbe.onEvent(ProvinceAbbrActivity.this, "点击车牌归属地“返回”按钮", 1L);
			
			goHome();
		}
	}
	

}
