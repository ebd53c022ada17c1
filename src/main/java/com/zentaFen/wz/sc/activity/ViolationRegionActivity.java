/*
 * Lets the user pick a province or a city for a violation lookup and returns it to the caller as a
 * serialized Region under KEY_SELECTED_REGION. The intent's flags value chooses province or city
 * mode, and in city mode KEY_PARENT_ID names the parent region. onCreate reads the intent and
 * builds an alphabet index of buttons. onStart posts one load, the load thread reports through
 * onSuccess or onFailure, and the WeakHandler then builds a list of letter labels, each followed
 * by that letter's regions. Tapping an index button scrolls to its label, and scrolling highlights
 * the button of the label at the top.
 */
package com.zentaFen.wz.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.adapter.RegionAdapter;
import com.zentaFen.wz.sc.adapter.RegionInst;
import com.zentaFen.wz.sc.adapter.RegionLabel;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.interfaceo.RegionItem;
import com.zentaFen.wz.sc.obj.Region;
import com.zentaFen.wz.sc.obj.Regions;
import com.zentaFen.wz.sc.thread.LoadViolationRegionThread;
import com.zentaFen.wz.sc.utils.PreDialog;
import com.zentaFen.wz.sc.view.CustomToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 选择违章地区。选择结果为<code>Region</code>类，将其序列化后保存在<code>Intent</code>中，
 * 通过键值<code>KEY_SELECTED_REGION</code>可以获得。
 */
public class ViolationRegionActivity extends BaseActivity implements OnFeedbackListener,
        View.OnClickListener {
    
    public static final String KEY_FLAG = "flag";
    
    /**
     * Mode values compared with the intent's flags. Any value other than the province value loads
     * cities with parentId and uses the generic progress text.
     */
    public static final int FLAG_VIOLATION_PROVINCE = 1;
    
    public static final int FLAG_VIOLATION_CITY = 2;
    
    public static final String KEY_PARENT_ID = "parentId";

    /**
     * Used in both directions: the caller may pass the current region so it is preselected, and
     * the result intent carries the chosen region under the same key.
     */
    public static final String KEY_SELECTED_REGION = "selectedRegion";

    /**
     * Index buttons per table row; when the letter count is odd, the last row gets an empty filler
     * button.
     */
    private final int INDEX_BUTTON_COLUMN_NUM = 2;

    /**
     * Background of the single highlighted index button; resetBg restores BG_BT_UNCLICK on every
     * button before a new one is highlighted.
     */
    private final int BG_BT_CLICKED = R.drawable.city_fletter_clicked;

    private final int BG_BT_UNCLICK = R.drawable.city_fletter;

    private static final int REQUEST_CODE_LOAD_REGION = 100;

    private static final int MSG_LOAD_REGION = 1;

    private static final int MSG_LOAD_REGION_SUCCESS = 2;

    private static final int MSG_NO_NETWORK = 3;
    
    private static final int MSG_LOAD_REGION_FAILURE = 4;
    
    private String progressMsg;

    private TextView titleTV;

    private Button homeBtn;

    private ListView regionListV;

    private TableLayout indexTLayout;
    
    /**
     * Index buttons in alphabet order, matching fLetterAry. Lookups match a button's text against
     * label names.
     */
    private ArrayList<Button> btList;
    
    /**
     * Flat list behind the adapter: for each letter, a non-clickable label named after the letter,
     * followed by that letter's regions. List positions index this list.
     */
    private ArrayList<RegionItem> regionList;

    /**
     * 所有的城市
     */
    private Regions mRegions;

    /**
     * 选择的城市
     */
    private Region mSelectedRegion;

    /**
     * Alphabet from R.array.alphabet. It orders both the index buttons and the groups in the list.
     */
    private String[] fLetterAry;

    private String message;
    
    /**
     * Starts in province mode and is overwritten from the intent's flags in initData.
     */
    private int flag = FLAG_VIOLATION_PROVINCE;
    
    /**
     * Read from the intent and sent only with the city request.
     */
    private String parentId = null;

    private Handler mHandler = new WeakHandler(this);

    /**
     * Runs the load, result and no-network steps on the thread that built the activity. Messages
     * that arrive after the activity has been collected are dropped.
     */
    static class WeakHandler extends Handler {  
        WeakReference<ViolationRegionActivity> mActivity;  
        
        WeakHandler(ViolationRegionActivity activity) {
            mActivity = new WeakReference<ViolationRegionActivity>(activity);  
        }
        
        @Override
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            ViolationRegionActivity activity = mActivity.get();
            if (activity == null)
                return;
            switch (msg.what) {
            case MSG_LOAD_REGION_SUCCESS:
                activity.loadRegionsSuccess();
                break;
                    
            case MSG_LOAD_REGION_FAILURE:
                activity.loadRegionsFailure();
                break;
                    
            case MSG_LOAD_REGION:
                activity.loadRegions();
                break;

            case MSG_NO_NETWORK:
                activity.notNetwork();
                break;

            }
        }
    }
    
    /**
     * Keeps the index in step with the list: on each scroll it looks at the first visible row.
     */
    private AbsListView.OnScrollListener	scrollListener	= new AbsListView.OnScrollListener() {

        // 监听RegionListV的滚动，同步显示indexTLayout界面
        public void onScrollStateChanged(AbsListView view, int scrollState) {}

        /*
         * @param firstVisibleItem 当前第一个可见的Item在ListView中的位置，从0开始
         * @param visibleItemCount 当前可见的Item的个数
         * @param totalItemCount 总的Item的个数
         */
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // 根据当前RegionListV显示的界面，同步修改indexTLayout界面
            RegionItem item = regionList.get(firstVisibleItem);
            // Only a label at the top changes the highlight; when a region row is first, the
            // earlier highlight stays.
            if (!item.isClickable()) {
                int size = btList.size();
                String content = item.getContent().getName();
                
                for (int i = 0; i < size; i++) {
                    Button indexItemBtn = btList.get(i);
                    // Buttons are matched by text, so a label with no matching button leaves the
                    // highlight as it is.
                    if (indexItemBtn.getText().toString().equals(content)) {
                        resetBg();
                        indexItemBtn.setBackgroundResource(BG_BT_CLICKED);
                        return ;
                    }
                }
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 处理软键盘弹起的问题
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 初始化数据
        initData();
        // 初始化组件
        initComponent();
    }
    
    @Override
    protected void onStart() {
        // A load is posted only while mRegions is null, so returning to this screen after a
        // successful load does not request the regions again.
        super.onStart();

        // 加载城市列表
        if (mRegions == null)
            mHandler.sendEmptyMessage(MSG_LOAD_REGION);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            CustomToast.showAlert(this, "抱歉，程序出错了~");
            setResult(RESULT_CANCELED);
        }
        
        // The mode comes from the intent's flags value, not from an extra.
        flag = intent.getFlags();
        parentId = intent.getStringExtra(KEY_PARENT_ID);
        // Region chosen earlier, if any. After loading, the list scrolls to it and marks it
        // selected.
        mSelectedRegion = (Region) intent
                .getSerializableExtra(KEY_SELECTED_REGION);
        
        switch (flag) {
        case FLAG_VIOLATION_PROVINCE:
            progressMsg = "正在加载违章省份...";
            break;
            
        case FLAG_VIOLATION_CITY:
            progressMsg = "正在加载违章城市...";
            break;

        default:
            progressMsg = "正在加载信息...";
            break;
        }
    }

    private void initComponent() {
        // 初始化布局
        setContentView(R.layout.violation_region_list);

        titleTV = (TextView) findViewById(R.id.titleTV);
        homeBtn = (Button) findViewById(R.id.homeBtn);
        regionListV = (ListView) findViewById(R.id.regionListV);
        indexTLayout = (TableLayout) findViewById(R.id.indexTLayout);

        // 设置标题
        titleTV.setText(flag == FLAG_VIOLATION_PROVINCE ? 
                R.string.title_violation_province : R.string.title_violation_city);

        // 设置监听
        homeBtn.setOnClickListener(this);

        // 生成索引(字母表)
        generateIndexTable();
    }

    /**
     * Any flag other than the province value takes the city branch with parentId.
     */
    protected void loadRegions() {
        LoadViolationRegionThread loadRegionThread = new LoadViolationRegionThread(
                this, getZentaFenApp().getApiServerArg(),
                REQUEST_CODE_LOAD_REGION, this);
        
        showProgressDialog(progressMsg);
        
        if (flag == FLAG_VIOLATION_PROVINCE) {
            loadRegionThread.doLoadingViolationProvinces();
        } else {
            loadRegionThread.doLoadingViolationCities(parentId);
        }
    }

    /**
     * The list must be built before locateSelectedRegion runs, because that method searches
     * regionList.
     */
    protected void loadRegionsSuccess() {
        hideProgressDialog();

        generateRegionList();
        locateSelectedRegion();
    }
    
    protected void loadRegionsFailure() {
        hideProgressDialog();
        
        // Shows the text stored by onFailure.
        CustomToast.showConfirm(this, message);
    }

    protected void notNetwork() {
        hideProgressDialog();

        // With no connection, a dialog is shown in place of a toast.
        PreDialog.noConnection(this).show();
    }

    /**
     * Lays out the index buttons two per row. With five letters, the rows hold A B, C D and E; the
     * third row has one child, so an empty button is added. That button is not in btList and is
     * never highlighted.
     */
    private void generateIndexTable() {
        // 获得字母表
        fLetterAry = getResources().getStringArray(R.array.alphabet);
        btList = new ArrayList<Button>();
        TableRow mTableRow = new TableRow(this);
        for (int i = 0; i < fLetterAry.length; i++) {
            // A row is added to the table each time i reaches a multiple of the column count,
            // before the next button is created.
            if ((i > 0) && (i % INDEX_BUTTON_COLUMN_NUM) == 0) {
                indexTLayout.addView(mTableRow);
                mTableRow = new TableRow(this);
            }
            Button indexItemBtn = generateIndexButton(fLetterAry[i]);
            btList.add(indexItemBtn);
            
            mTableRow.addView(indexItemBtn);
        }

        // 奇数补偿一个空的Button
        if (mTableRow.getChildCount() < INDEX_BUTTON_COLUMN_NUM)
            mTableRow.addView(generateIndexButton(""));
        // The last row, full or padded, is added here, because the loop adds a row only when it
        // starts a new one.
        indexTLayout.addView(mTableRow);
    }
    
    private Button generateIndexButton(String text) {
        Button indexItemBtn = new Button(this);

        indexItemBtn.setText(text);
        indexItemBtn.setBackgroundResource(BG_BT_UNCLICK);
        // For the filler button, displayHighLight returns -1, so neither the highlight nor the
        // list changes.
        indexItemBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 单击下标，高亮显示该下标，并滑动到相应位置
                int index = displayHighLight(v);
                scollRegionListTo(index);
            }
        });
        
        return indexItemBtn;
    }

    
    private void generateRegionList() {
        // Nothing is shown unless the result reports success.
        if (mRegions != null && mRegions.isSuccess()) {
            // 创建每一行
            RegionAdapter mRegionAdapter = genRegionListAdapter();

            // 设置Adapter
            regionListV.setAdapter(mRegionAdapter);
            // 设置监听
            regionListV
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
                            completeRegionPick(position);
                        }
                    });
            // The scroll listener is set only after regionList exists, because onScroll reads from
            // it.
            regionListV.setOnScrollListener(scrollListener);
        }
    }
    
    /**
     * Rebuilds regionList from scratch. Every letter gets a label even when it has no regions.
     */
    private RegionAdapter genRegionListAdapter() {
        regionList = new ArrayList<RegionItem>();

        for (int i = 0; i < fLetterAry.length; i++) {
            String fLetter = fLetterAry[i];

            // 添加组标签（各个字母）
            addRegionGroupLable(regionList, new Region("", fLetter));
            // 添加组（该字母的全部城市）
            addRegionGroup(regionList, fLetter);
        }

        return new RegionAdapter(this, regionList);
    }

    /**
     * 高亮按钮并返回下标
     */
    private int displayHighLight(View v) {
        // Returns -1 for a view not in btList, such as the filler button, and then leaves the
        // highlights alone.
        int pos = btList.indexOf(v);
        if (pos != -1) {
            resetBg();
            v.setBackgroundResource(BG_BT_CLICKED);
        }
        
        return pos;
    }
    
    /**
     * 重置下标的背景
     */
    private void resetBg() {
        for (int i = 0, length = btList.size(); i < length; i++) {
            btList.get(i).setBackgroundResource(BG_BT_UNCLICK);
        }
    }

    /**
     * 滚动Region的ListV到指定的位置
     * @param index btList中索引号
     */
    private void scollRegionListTo(int index) {
        // 处理传入的参数
        if (index < 0 || regionList == null)
            return;
        
        // Finds the first label whose name equals the button text and moves it to the top; when no
        // label matches, the list does not move.
        int size = regionList.size();
        String content = btList.get(index).getText().toString();
        
        // 选择RegionListV显示的位置
        for (int i = 0; i < size; i++) {
            RegionItem regionItem = regionList.get(i);
            if (!regionItem.isClickable() && content.equals(regionItem.getContent().getName())) {
                // 定位显示
                regionListV.setSelection(i);
                return ;
            }
        }
    }
    
    private void addRegionGroup(ArrayList<RegionItem> list, String fletter) {
        // A letter with no regions gives null, so only its label is added.
        Region[] regionAry = mRegions.getRegionGroup(fletter);
        if (regionAry != null) {
            for (int i = 0; i < regionAry.length; i++) {
                Region region = regionAry[i];
                addRegionInst(list, region);
            }
        }
    }

    private void addRegionGroupLable(
            ArrayList<RegionItem> list, Region region) {
        RegionLabel mRegionLabel = new RegionLabel(
                region, R.layout.region_list_label);
        addRegionItem(list, mRegionLabel);
    }

    private void addRegionInst(ArrayList<RegionItem> list, Region region) {
        RegionInst mRegionInst = new RegionInst(region,
                R.layout.region_list_name);
        addRegionItem(list, mRegionInst);
    }

    private void addRegionItem(ArrayList<RegionItem> list, RegionItem regionItem) {
            regionList.add(regionItem);
    }

    private void completeRegionPick(int position) {
        // The region of the tapped row goes back to the caller with RESULT_OK, and the screen
        // closes.
        RegionItem regionItem = regionList.get(position);
        Region mRegion = regionItem.getContent();
        
        setResult(RESULT_OK, new Intent().putExtra(KEY_SELECTED_REGION,
                mRegion));
        finish();
    }
    
    private void locateSelectedRegion() {
        if (mSelectedRegion != null) {
            /*
             * 设置初始位置 1. indexTable定位到mSelectedCity符合的组（ABCDEF每个分组按钮）
             * 2. indexTable选中mSelectedCity符合的组（ABCDEF每个分组按钮） 3.
             * 选中并滚动到mSelectedCity符合的组的位置
             */
            locateRegionList();

            // 根据当前RegionListV显示的界面，同步修改indexTLayout界面
            String fLetter = mSelectedRegion.getFLetter();
             // A region whose first letter is "Hot" gets no index highlight; for any other letter,
             // its button is highlighted.
             if (!"Hot".equals(fLetter)) {
                 locateIndexButton(fLetter);
             }
        }
    }
    
    private void locateIndexButton(String fletter) {
        // 处理传入的数据
        if (btList == null || btList.size() == 0)
            return;
        
        // 遍历，获取索引号
        int pos = -1;
        int size = btList.size();
        for (int i = 0; i < size; i++) {
            // Linear search by button text; the first match wins.
            if (btList.get(i).getText().toString().equals(fletter)) {
                pos = i;
                break;
            }
        }
        
        // 定位并显示
        if (pos != -1) {
            displayHighLight(btList.get(pos));
        }
    }
    
    private void locateRegionList() {
        // 处理传入的数据
        if (regionList == null || regionList.size() == 0
                || mSelectedRegion == null)
            return;
        
        // 获取指定Region的位置
        int pos = -1;
        // After the search, the list scrolls to five rows above the match, with 0 as the lower
        // bound. A match at 12 scrolls to row 7, a match at 3 scrolls to 0, and no match (pos -1)
        // scrolls to 0.
        int size = regionList.size();
        String regionId = mSelectedRegion.getId();
        for (int i = 0; i < size; i++) {
            String tmpRegionId = regionList.get(i).getContent().getId();
            // Rows with a null id are skipped, and the first row whose id equals the preselected
            // id wins.
            if (tmpRegionId != null && tmpRegionId.equals(regionId)) {
                pos = i;
                
                // 选中该Region
                RegionInst regionInst = (RegionInst) regionList.get(i);
                regionInst.setSelected(true);
                mSelectedRegion = regionInst.getContent();

                break;
            }
        }
        
        // 滚动到相应的位置
        regionListV.setSelection((pos - 5 > 0 ? pos - 5 : 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.homeBtn:
            goHome();
            break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object resultObj) {
        // The result is cast to Regions for any request code. The handler then builds the list on
        // its thread.
        mRegions = (Regions) resultObj;
        mHandler.sendEmptyMessage(MSG_LOAD_REGION_SUCCESS);
    }

    @Override
    public void onFailure(int requestCode, int resultCode, Object resultObj) {
        // resultCode为1表示没有网络连接
        if (resultCode == RESULT_CODE_NOT_NETWORK) {
            // A missing connection shows a dialog. Any other failure keeps the result object as
            // the message text for the toast.
            mHandler.sendEmptyMessage(MSG_NO_NETWORK);
        } else {
            message = (String) resultObj;
            mHandler.sendEmptyMessage(MSG_LOAD_REGION_FAILURE);
        }
    }

}
