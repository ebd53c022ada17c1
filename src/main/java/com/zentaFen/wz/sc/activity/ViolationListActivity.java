/*
 * Shows the violation records of one vehicle that the caller passes as a serialized
 * ViolationVehicle in the intent extras. onCreate reads the vehicle, builds the views and posts a
 * load message. LoadViolationListThread reports back through onSuccess or onFailure, which store
 * the server text in message and post another code. The WeakHandler then runs
 * loadViolationSuccess, loadViolationFailure or requestLimit to update the views.
 * mViolationVehicle holds the loaded records, which the adapter, the long-press copy dialog and
 * the item click all read by position.
 */
package com.zentaFen.wz.sc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.zentaFen.wz.sc.R;
import com.zentaFen.wz.sc.activity.base.BaseActivity;
import com.zentaFen.wz.sc.adapter.ViolationListAdapter;
import com.zentaFen.wz.sc.interfaceo.OnFeedbackListener;
import com.zentaFen.wz.sc.obj.Violation;
import com.zentaFen.wz.sc.obj.ViolationVehicle;
import com.zentaFen.wz.sc.thread.LoadViolationListThread;
import com.zentaFen.wz.sc.utils.PhoneUtils;
import com.zentaFen.wz.sc.utils.StringUtils;
import com.zentaFen.wz.sc.utils.ZZCDebug;
import com.zentaFen.wz.sc.view.CustomDialog;
import com.zentaFen.wz.sc.view.CustomToast;
import com.zentaFen.wz.sc.view.NotifyAdBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ViolationListActivity extends BaseActivity implements View.OnClickListener,
        OnFeedbackListener, AdapterView.OnItemClickListener {

    /**
     * Extra key under which the caller stores the serialized ViolationVehicle; initData reads it
     * back with getSerializable.
     */
    public static final String KEY_VIOLATION_VEHICLE = "violationVehicle";

    /**
     * Passed to the load thread and handed back to onSuccess and onFailure, which act only when
     * the code matches.
     */
    private static final int REQUEST_CODE_LOAD_VIOLATION = 101;

    /**
     * Message codes handled by WeakHandler; each one maps to one activity method.
     */
    private static final int MSG_LOAD_VIOLATION_BEGIN = 10;

    private static final int MSG_LOAD_VIOLATION_SUCCESS = 11;

    private static final int MSG_LOAD_VIOLATION_FAILURE = 12;

    /**
     * Posted instead of a plain failure when the failure text is the string "4"; the state it
     * leads to also hides the refresh button.
     */
    private static final int MSG_REQUEST_LIMIT = 20;

    /**
     * Plate number shown in the title bar; stays null when the extras or the vehicle are missing.
     */
    private String title;

    private TextView titleTV;

    private Button backBtn;

    private Button refreshBtn;

    private ListView listView;

    private TextView tipTV;

    private TextView messageTV;

    private NotifyAdBar notifyAdBar;

    private ViolationListAdapter mAdapter;

    /**
     * Built in a field initializer, so it is tied to the thread that constructs the activity. The
     * weak reference lets a late message find the activity gone instead of keeping it alive.
     */
    private Handler mHandler = new WeakHandler(this);

    private ViolationVehicle mViolationVehicle;

    /**
     * Last text from the server: the "msg" entry on success, or the failure object on failure. The
     * success and failure views both read it.
     */
    private String message;

    /**
     * Turns posted message codes into activity calls, so results from the loading thread reach the
     * views through this handler.
     */
    static class WeakHandler extends Handler {  
        WeakReference<ViolationListActivity> mActivity;  
        
        WeakHandler(ViolationListActivity activity) {
            mActivity = new WeakReference<ViolationListActivity>(activity);  
        }
        
        @Override
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            ViolationListActivity activity = mActivity.get();
            // The activity may already have been collected; if so, the message is dropped.
            if (activity == null)
                return;
            switch (msg.what) {
            case MSG_LOAD_VIOLATION_BEGIN:
                activity.loadViolation();
                break;
            case MSG_LOAD_VIOLATION_SUCCESS:
                activity.loadViolationSuccess();
                break;
                
            case MSG_LOAD_VIOLATION_FAILURE:
                activity.loadViolationFailure();
                break;
                
            case MSG_REQUEST_LIMIT:
                activity.requestLimit();
                break;
                
            }
        }  
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // initData must run first, because initComponents puts the title it sets into the title
        // bar.
        initData();
        initComponents();

        // The first load takes the same handler path as the refresh button.
        mHandler.sendEmptyMessage(MSG_LOAD_VIOLATION_BEGIN);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        // 显示通知栏
        if (getZentaFenApp().hasNotify()) {
            // This runs on every start, so the bar follows the app's current notify state when the
            // user returns.
            notifyAdBar.setURL(getZentaFenApp().getVersion().getNotifyURL());
            notifyAdBar.show();
        } else {
            notifyAdBar.hide();
        }
    }
    
    protected void initComponents() {
        setContentView(R.layout.violation_info_list);
        
        titleTV = (TextView) findViewById(R.id.titleTV);
        tipTV = (TextView) findViewById(R.id.violationCountTV);
        messageTV = (TextView) findViewById(R.id.messageTV);
        backBtn = (Button) findViewById(R.id.homeBtn);
        refreshBtn = (Button) findViewById(R.id.refreshBtn);
        listView = (ListView) findViewById(R.id.violationListV);
        notifyAdBar = (NotifyAdBar) findViewById(R.id.notifyAdBar);
        
        titleTV.setText(title);
        
        listView.setOnItemClickListener(this);
        
        backBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        
        // Must come after the listView lookup, since the long-press listener is attached to that
        // view.
        addViolationLongKeyListener();
    }

    protected void initData() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if (data != null) {
            // When the extra is absent, mViolationVehicle stays null and loadViolation then does
            // nothing.
            mViolationVehicle = (ViolationVehicle) data
                    .getSerializable(KEY_VIOLATION_VEHICLE);
            if (mViolationVehicle != null)
                title = mViolationVehicle.getVehicle().getPlateNo();
        }
    }

    protected void loadViolation() {
        // Without a vehicle, nothing is requested and no progress dialog appears.
        if (mViolationVehicle != null) {
            showProgressDialog(R.string.tip_loading_violation);
            // The activity is both the context and the feedback listener, so results come back to
            // onSuccess or onFailure tagged with REQUEST_CODE_LOAD_VIOLATION.
            LoadViolationListThread thread = new LoadViolationListThread(
                    this, getZentaFenApp().getApiServerArg(),
                    REQUEST_CODE_LOAD_VIOLATION, this);
            thread.doLoadingViolationList(mViolationVehicle.getVehicle());
        }
    }

    protected void loadViolationSuccess() {
        // 隐藏对话框
        hideProgressDialog();
        // 显示统计信息
        String tip = getString(R.string.msg_violation_info_count,
                mViolationVehicle.getLoadedViolationCount(),
                mViolationVehicle.getTotalFine(),
                mViolationVehicle.getTotalMark());
        // The summary is formatted from the loaded count, total fine and total mark, then parsed
        // as HTML so that markup in the string resource is rendered.
        tipTV.setText(Html.fromHtml(tip));
        tipTV.setVisibility(View.VISIBLE);

        // When the count is zero or less, the list is hidden and the server message shows if it
        // has text. Otherwise the message area is hidden.
        if (mViolationVehicle == null
                || mViolationVehicle.getLoadedViolationCount() <= 0) {
            /* 如果没有违章信息，显示消息框 */
            listView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(message)) {
                messageTV.setText(message);
                messageTV.setVisibility(View.VISIBLE);
            } else {
                messageTV.setVisibility(View.GONE);
            }

            // Records an analytics event for the empty case.
            MobileProbe.onEvent(this, "没有违章记录", 1);
        } else {
            // Reminds the user that a long press copies a record.
            CustomToast.showInfo(getApplicationContext(),
                    R.string.tip_long_tap_to_copy);

            // 显示违章记录
            mAdapter = new ViolationListAdapter(this, mViolationVehicle);
            // A new adapter is built on each successful load, so a refresh replaces the earlier
            // list. onItemClick reads records through this adapter.
            listView.setAdapter(mAdapter);
            listView.setVisibility(View.VISIBLE);
            messageTV.setVisibility(View.GONE);

            MobileProbe.onEvent(this, "有违章记录", 1);
        }
    }

    /**
     * Shows the stored failure text and hides the summary and the list. The refresh button stays
     * visible, so the user can retry.
     */
    protected void loadViolationFailure() {
        // 隐藏对话框
        hideProgressDialog();
        // 显示错误消息
        messageTV.setText(message);
        messageTV.setVisibility(View.VISIBLE);
        // 隐藏不需要的数据
        tipTV.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Unlike a plain failure, this state also hides the refresh button, so no retry is offered
     * from this screen.
     */
    protected void requestLimit() {
        hideProgressDialog();
        // 隐藏不需要的数据
        listView.setVisibility(View.GONE);
        messageTV.setText(R.string.msg_request_limit);
        messageTV.setVisibility(View.VISIBLE);
        tipTV.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
    }
    
    /**
     * Installs a long-press handler that asks whether to copy the pressed record. One dialog
     * listener serves both buttons and tells them apart by which.
     */
    protected void addViolationLongKeyListener() {
        AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            
            @Override
            public boolean onItemLongClick(final AdapterView<?> adapter, final View view, 
                    final int position, final long id) {
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            MobileProbe.onEvent(ViolationListActivity.this, "拷贝违章信息", 1);
                            // The long-pressed position indexes the vehicle's violation list
                            // directly.
                            String content = getViolationDescription(position);
                            PhoneUtils.getInstance(ViolationListActivity.this).copy(content);
                            
                            dialog.dismiss();
                            CustomToast.showInfo(ViolationListActivity.this, R.string.tip_copy_success);
                            ZZCDebug.d(content);
                        } else {
                            MobileProbe.onEvent(ViolationListActivity.this, "不拷贝违章信息", 1);
                            dialog.dismiss();
                        }
                    }
                };
                
            CustomDialog.Builder builder = new CustomDialog.Builder(
                    ViolationListActivity.this);
            
            builder.setMessage(R.string.msg_copy_violation);
            builder.setNegativeButton(R.string.btn_no_thanks,
                    dialogListener);
            builder.setPositiveButton(R.string.btn_yes,
                    dialogListener);
            builder.create().show();
            
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        };
        listView.setOnItemLongClickListener(itemLongClickListener);
    }
    
    /**
     * 获得违章的描述信息
     * @param position 违章的序号，从0开始
     * @return 违章描述
     */
    protected String getViolationDescription(int position) {
        String plateNo = mViolationVehicle.getVehicle().getPlateNo();
        Violation v = mViolationVehicle.getViolation(position);
        // Fills the msg_violation_info template with, in order, the plate, time, place,
        // description, mark and fine.
        String content = getString(R.string.msg_violation_info, plateNo,
                v.getDatetime(), v.getAddr(), v.getDesc(), v.getMark(),
                v.getFine());
        return content;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.homeBtn:
            goHome();
            break;
            
        case R.id.refreshBtn:
            // Refresh reuses the load message, so it shows the progress dialog and requests the
            // records again.
            mHandler.sendEmptyMessage(MSG_LOAD_VIOLATION_BEGIN);
            
            MobileProbe.onEvent(this, "点击违章信息“刷新”按钮", 1);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        // mAdapter is set only after a non-empty result has been shown, which is the only time the
        // list is visible.
        Violation violation = mAdapter.getItem(position);
        // Only records that carry a code open the code screen. The analytics event below is sent
        // for every click.
        if (violation != null && violation.hasCode()) {
            Bundle data = new Bundle();
            data.putString("code", violation.getCode());

            Intent intent = new Intent(this, IllegalCodeActivity.class);
            intent.putExtras(data);

            startActivity(intent);
        }

        MobileProbe.onEvent(this, "点击查看违章代码", 1);
    }

    @Override
    public void onSuccess(int requestCode, Object resultObj) {
        // 请求成功
        switch (requestCode) {
        case REQUEST_CODE_LOAD_VIOLATION:
            // Only a HashMap result is used; with any other type, no message is posted.
            if (resultObj instanceof HashMap<?, ?>) {
                @SuppressWarnings("unchecked")
                Map<String, Object> resultMap = (HashMap<String, Object>) resultObj;
                if (resultMap != null) {
                    // Keys read from the map: msg for the server text, violationList for the
                    // records, and logId, which is stored as the vehicle's id.
                    message = (String) resultMap.get("msg");
                    
                    mViolationVehicle.setViolationList(
                            (ArrayList<Violation>) resultMap.get("violationList"));
                    mViolationVehicle.getVehicle().setId(
                            (String) resultMap.get("logId"));
                }
                            
                // View updates are posted to the handler rather than made here.
                mHandler.sendEmptyMessage(MSG_LOAD_VIOLATION_SUCCESS);
            }
            break;
        }
    }

    @Override
    public void onFailure(int requestCode, int resultCode, Object resultObj) {
        //请求失败
        switch (requestCode) {
        case REQUEST_CODE_LOAD_VIOLATION:
            // On failure, the result object is taken as the message text.
            message = (String) resultObj;
            // A failure text equal to "4" leads to the request-limit state; any other text leads
            // to the normal failure view.
            if ("4".equals(message)) {
                mHandler.sendEmptyMessage(MSG_REQUEST_LIMIT);
            } else {
                mHandler.sendEmptyMessage(MSG_LOAD_VIOLATION_FAILURE);
            }
            break;
        }
    }
}
