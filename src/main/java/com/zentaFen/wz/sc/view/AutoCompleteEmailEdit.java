/*
 * Adds email-domain suggestions to a text field while the user types an address. A text watcher
 * rebuilds the adapter's list after every edit from a domain string array loaded from resources,
 * so each suggestion completes the typed text with one of those domains. The part the user has not
 * typed yet is shown in a lighter color. The adapter's filter hands that list back unchanged, so
 * all matching is done by the watcher and the widget only displays what it built.
 */
package com.zentaFen.wz.sc.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动补全电子邮箱输入框
 */
public class AutoCompleteEmailEdit extends AutoCompleteTextView {
	/** 上下文 */
	private Context mContext = null;
	/** 内置邮箱地址后缀数组 */
	private String[] mEmailSuffix;
	/** EmailAdapter */
	private EmailAdapter mAdapter;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public AutoCompleteEmailEdit(Context context) {
		// Passing null attributes routes both constructors through the same init path.
		this(context, null);
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 */
	public AutoCompleteEmailEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// init reads mContext, so it must run after that field is assigned.
		init();
	}
	
	/**
	 * 初始化
	 */
	public void init() {
		// 准备邮箱地址后缀列表
		mEmailSuffix = mContext.getResources().getStringArray(R.array.email_addr_domians);
		
		// 设置适配器
		mAdapter = new EmailAdapter(mContext);
		// The watcher below writes into this same adapter's mList, then calls
		// notifyDataSetChanged, so the widget and the watcher share one list.
		this.setAdapter(mAdapter);
		
		// 设置允许输入类型
		this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		
		// 监听文本框变化
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 用户输入的邮箱字符串
				String input = s.toString();
				// 用户名称
				String userName = "";
				// 邮箱地址后缀
				String suffix = null;
				// 辅助邮箱字符串
				String email = null;
				
				// 清空列表
				mAdapter.mList.clear();
				
				// An empty input skips the loop, leaving the list cleared, so the dropdown opens
				// with no items.
				if (input.length() > 0) {
					// 是否包含@，如果包含表示已输入部分地址
					boolean bContainAt = input.contains("@");
					if (bContainAt) {
						
						// 分离@前的用户名与@后的字符串
						userName = input.substring(0, input.indexOf("@"));
						// Only the first "@" splits the text; for "abc@q" userName is "abc" and
						// suffix is "q".
						suffix = input.substring(input.indexOf("@") + 1, input.length());
					}
					
					// 模糊匹配输入的邮箱后缀
					for (int i = 0; i < mEmailSuffix.length; i++) {
						String dic = mEmailSuffix[i];
						
						if (bContainAt) {
							// 包含@时
							if (suffix == null || "".equals(suffix)) {
								email = input + dic;
							} else {
								// A domain whose start does not match the typed part leaves email
								// null and is left out of the list.
								if (dic.startsWith(suffix)) {
									email = userName + "@" + dic;
									// Once the user has typed a full address exactly, it is not
									// offered again as a suggestion.
									if (input.equals(email)) {
										email = null;
									}
								}
							}
						} else {
							email = input + "@" + dic;
						}
						
						// 不为空加入列表中
						if (email != null) {
							// 设置不同颜色
							SpannableStringBuilder sp = new SpannableStringBuilder(email);
							sp.setSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")),
									input.length(), email.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							// 加入列表
							mAdapter.mList.add(sp);
							// Resetting is required because email lives outside the loop;
							// otherwise a domain that fails the startsWith test would add the
							// previous match again.
							email = null;
						}
					}
				}
				
				// 更新列表
				mAdapter.notifyDataSetChanged();
				// 显示下拉框
				showDropDown();
			}
		});
		// A threshold of 1 lets the dropdown open after a single typed character.
		this.setThreshold(1);
	}
	
	/**
	 * email适配器
	 */
	class EmailAdapter extends BaseAdapter implements Filterable {
		/** 邮箱地址列表 */
		private List<CharSequence> mList = new ArrayList<CharSequence>();
		/** 上下文 */
		private Context mContext;
		/** LayoutInflater服务 */
		private LayoutInflater mInflater;
		
		/** 根据输入的关键字对mList进行过滤并根据结果刷新视图 */
		private EmailFilter mFilter;
		
		/** 构造方法 */
		public EmailAdapter(Context context) {
			this.mContext = context;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The list is created at field declaration, so the null checks here only cover a list
			// cleared to null elsewhere.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView txt;
			if (convertView == null) {
				// A recycled row is reused; only a new row inflates the platform one-line dropdown
				// layout.
				txt = (TextView) mInflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
			} else {
				txt = (TextView)convertView;
			}
			txt.setText(mList.get(position));
			txt.setTextSize(16);
			
			return txt;
		}
		
		@Override
		public Filter getFilter() {
			if (mFilter == null) {
				mFilter = new EmailFilter();
			}
			return mFilter;
		}
		
		/** 
		 * 在框中修改文本时，对原列表数据进行过滤的内部类 
		 */
		private class EmailFilter extends Filter {
			/**
			 * 在一个后台线程中执行过滤操作
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Returns the whole current list as the result, whatever the constraint, so no
				// item is removed here.
				FilterResults results = new FilterResults();
				if (mList == null) {
					mList = new ArrayList<CharSequence>();
				}
				
				results.values = mList;
				results.count = mList.size();
				return results;
			}
			
			/**
			 * 在UI线程中执行结果的更新
			 */
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// An empty result invalidates the data so the dropdown shows nothing rather than
				// stale rows.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}
	}
}
