/*
 * Shows the approval form for one to-do item: a title, an opinion text box and three drop-down
 * rows for a canned opinion, a flow and an operator, each backed by a PopupWindow holding a
 * ListView. The AffairSuggestionFun superclass holds the flow nodes (nodeItems) and the selection
 * state (selected index, position and operator). It calls back into the show methods here, which
 * decide which rows appear and which are locked. One onItemClick serves all three lists and tells
 * them apart by adapter type. Submitting checks the rows against their placeholder texts, then
 * either submits at once or first asks for a signing password in a CommonDialog, whose answer
 * arrives through onApproved.
 */
package com.belsario.affairs.business.affairs.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairSuggestionFun;
import com.belsario.core.codes.KeyValue;
import com.belsario.affairs.business.affairs.data.MailInfo;
import com.belsario.affairs.business.affairs.view.adapter.SuggestionAdapter;
import com.belsario.affairs.business.affairs.view.adapter.SuggestionListAdapter;
import com.belsario.affairs.business.affairs.view.adapter.SuggestionTextAdapter;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.CommonDialog;

import java.util.List;

/**
 * 
 * @Function: 待办事宜批示页面
 */
public class AffairsSuggestionPage extends AffairSuggestionFun implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * 标题左侧的返回按钮
     */
    private ImageView backButton = null;
    /**
     * Value of the Sfqyqm extra. When it equals "1", submitCheck opens the password dialog before
     * submitting.
     */
    private String signFlag;

    /**
     * 提交意见选择框
     */
    private RelativeLayout suggestionChooseLayout = null;

    /**
     * 流向选择框
     */
    private RelativeLayout lxLayout = null;

    /**
     * 操作人选择框
     */
    private RelativeLayout operatorLayout = null;

    /**
     * 提交意见空白编辑框
     */
    private EditText suggestionEdit = null;

    /**
     * 提交按钮
     */
    private Button submitButton = null;
    /**
     * Extra action button labelled with the TaskCodeDec text; a tap calls loadPositions.
     */
    private Button doButton;
    /**
     * Row holding doButton. It starts hidden, is shown in initViews when an operation name is
     * given, and is hidden again by onApproved when lx is false.
     */
    private LinearLayout viewButtons;

    /**
     * 提交意见选择框中的文字
     */
    private TextView suggestionChooseText = null;

    /**
     * 流向选择框中的文字
     */
    private TextView lxChooseText = null;

    /**
     * 提交意见下拉弹窗
     */
    private PopupWindow opinionPopup = null;

    /**
     * 操作人选择框中的文字
     */
    private TextView operatorText = null;

    /**
     * 流向下拉弹窗
     */
    private PopupWindow flowPopup = null;

    /**
     * 操作人下拉弹窗
     */
    private PopupWindow operatorPopup = null;
    
    /**
     * 提交意见选择框中下拉选择框
     */
    private ListView opinionList = null;

    /**
     * 流向选择框中下拉选择框
     */
    private ListView flowList = null;

    /**
     * 操作人选择框中下拉选择框
     */
    private ListView operatorList = null;


    /**
     * 标题部分"待办事宜标题"文本
     */
    private TextView titleText = null;

    /**
     * 提交意见可选项部分需要隐藏或显示的label
     */
    private TextView suggestionLabel = null;

    /**
     * 流向选择可选项部分需要隐藏或显示的label
     */
    private TextView lxLabel = null;

    /**
     * 操作人可选项部分需要隐藏或显示的label
     */
    private TextView operatorLabel = null;

    /**
     * 批示意见栏目
     */
    private RelativeLayout suggestionRow = null;

    /**
     * 流向选择框的下拉标志
     */
    private ImageView lxIcon = null;

    /**
     * 操作人下拉框标志
     */
    private ImageView operatorIcon = null;

    /**
     * 用户名
     */
    private String userCode;

    /**
     * 操作类型
     */
    private String operatorType;

    /**
     * Created in showSignDialog and dismissed in onApproved, so onApproved with lx true relies on
     * showSignDialog having run first.
     */
    CommonDialog dialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_affairs_suggestion);

        initViews();

    }

    private void initViews() {
        // 获取前一个页面的数据
        Intent intent1 = getIntent();
        // The starting intent must carry extras, since getString is called on this bundle without
        // a null check.
        Bundle bd = intent1.getExtras();
        signFlag = bd.getString("Sfqyqm");
        String taskCode =  bd.getString("taskCode");
        String operationName = bd.getString("TaskCodeDec");
        
        // initBundle runs only while the superclass title is still empty.
        if ("".equals(getAffairsTitle())) {
             initBundle();
        }

        userCode = bd.getString("yhm");
        operatorType = bd.getString("operatortype");

        // 初始化可选项布局控件
        suggestionLabel = (TextView) findViewById(R.id.tv_suggestion);
        lxLabel = (TextView) findViewById(R.id.tv_lx);
        operatorLabel = (TextView) findViewById(R.id.tv_operator);
        suggestionRow = (RelativeLayout) findViewById(R.id.rl_suggestion);

        // 返回键
        backButton = (ImageView) findViewById(R.id.bt_affairs_suggestion_back);
        backButton.setOnClickListener(this);

        // 流向选择框的下拉箭头图片，在选择完以后需要修改
        lxIcon = (ImageView) findViewById(R.id.iv_lx);

        operatorIcon = (ImageView) findViewById(R.id.iv_suggestionOperator);

        // 提交意见选择栏
        suggestionChooseLayout = (RelativeLayout) findViewById(R.id.rl_suggestionChoose);
        suggestionChooseLayout.setOnClickListener(this);

        // 流向选择框
        lxLayout = (RelativeLayout) findViewById(R.id.rl_lx);
        lxLayout.setOnClickListener(this);

        // 操作人选择框
        operatorLayout = (RelativeLayout) findViewById(R.id.rl_suggestionOperator);
        operatorLayout.setOnClickListener(this);

        // 提交意见输入框
        suggestionEdit = (EditText) findViewById(R.id.et_suggestion);

        // 提交按钮
        submitButton = (Button) findViewById(R.id.bt_affairs_submit);
        submitButton.setOnClickListener(this);
        // Submit starts disabled. hideView enables it only when getSubType() is not 1; in the
        // other case showProgress sets it.
        submitButton.setEnabled(false);

        doButton = (Button) findViewById(R.id.do_button);

        viewButtons = (LinearLayout) findViewById(R.id.view_button);
        viewButtons.setVisibility(View.GONE);

        // taskCode is compared only when TaskCodeDec is non-empty, and in that case it must be
        // non-null because equals is called on it. For taskCode "007" the button row stays hidden.
        if (null != operationName && !"".equals(operationName)) {
            if (taskCode.equals("007")) {

            } else {
                viewButtons.setVisibility(View.VISIBLE);
                doButton.setText(operationName);
                doButton.setOnClickListener(this);
            }
        }

        // 初始化选择框显示文字
        suggestionChooseText = (TextView) findViewById(R.id.tv_suggestionChoose);
        lxChooseText = (TextView) findViewById(R.id.tv_lxChoose);
        operatorText = (TextView) findViewById(R.id.tv_suggestionOperator);

        // 标题部分
        titleText = (TextView) findViewById(R.id.tv_affair_suggest_title);

        titleText.setText(getAffairsTitle());

        // 设置PopupWindow
        // 提交意见下拉选择框
        View opinionLayout = LayoutInflater.from(this).inflate(R.layout.pop_affairs_suggestion, null);
        opinionPopup = new PopupWindow(opinionLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        opinionPopup.setBackgroundDrawable(new ColorDrawable(0));
        opinionList = (ListView) opinionLayout.findViewById(R.id.lv_func);

        // 流向选择框下拉选择框
        View flowLayout = LayoutInflater.from(this).inflate(R.layout.pwczr_pop_affairs_suggestion, null);
        flowPopup = new PopupWindow(flowLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flowPopup.setBackgroundDrawable(new ColorDrawable(0));
        flowList = (ListView) flowLayout.findViewById(R.id.lv_func);

        // 操作人下拉选择框
        View operatorLayout = LayoutInflater.from(this).inflate(R.layout.pwlx_pop_affairs_suggestion, null);
        operatorPopup = new PopupWindow(operatorLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        operatorPopup.setBackgroundDrawable(new ColorDrawable(0));
        operatorList = (ListView) operatorLayout.findViewById(R.id.lv_func);

        // 初始化选择框显示文字
        lxChooseText.setText("请选择流向");
        operatorText.setText("请选择操作人");
        suggestionChooseText.setText("请选择意见");

        loadOperatorTypes();
        hideView();
    }

    @Override
    public void hideView() {
        // 如果需要可填写批示意见
        if (1 == getSubType()) {
            // 显示可选项部分
            lxLabel.setVisibility(View.VISIBLE);
            lxLayout.setVisibility(View.VISIBLE);

            operatorLabel.setVisibility(View.VISIBLE);
            operatorLayout.setVisibility(View.VISIBLE);

            suggestionLabel.setVisibility(View.VISIBLE);
            suggestionChooseLayout.setVisibility(View.VISIBLE);
            suggestionRow.setVisibility(View.VISIBLE);

            // 改变按键显示文字
            submitButton.setText(getResources().getString(R.string.str_tv_affairs_refer));

            // 设置选项所显示文字
            loadSuggestionInfo();

        } else {
            // 隐藏其他三个选项（不含标题）
            lxLabel.setVisibility(View.GONE);
            lxLayout.setVisibility(View.GONE);

            operatorLabel.setVisibility(View.GONE);
            operatorLayout.setVisibility(View.GONE);

            suggestionLabel.setVisibility(View.GONE);
            suggestionChooseLayout.setVisibility(View.GONE);
            suggestionRow.setVisibility(View.VISIBLE);

            // 批示按钮改变显示文字，并且为可点击状态
            submitButton.setEnabled(true);
            submitButton.setText(getResources().getString(R.string.str_tv_affairs_back));
        }
    }

    /**
     * 添加操作人
     */
    public void fillPositionList() {
        // Builds a fresh adapter with one name per index from 0 to getPositionCount() - 1, taken
        // from getUserName. This activity becomes the click listener, so taps arrive in
        // onItemClick under the SuggestionListAdapter branch.
        SuggestionListAdapter adapter = new SuggestionListAdapter(this);
        for (int i = 0; i < getPositionCount(); i++) {
            adapter.addSuggestion(getUserName(i));
        }
        operatorList.setCacheColorHint(0);
        operatorList.setDividerHeight(0);
        operatorList.setAdapter(adapter);
        operatorList.setOnItemClickListener(this);
    }

    /**
     * 显示/隐藏批示意见popuwindow
     */
    private void showOpinionPopup() {
        // Works as a toggle: a call while the popup is visible dismisses it. Setting it focusable
        // lets the list inside take input. The back button only anchors showAtLocation, and the
        // popup is centred in the window.
        if (opinionPopup.isShowing()) {
            hideOpinionPopup();
        } else {
            opinionPopup.setFocusable(true);
            opinionPopup.setTouchInterceptor(new OperatorPopupTouchListener(this));
            opinionPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 隐藏批示意见popuwindow
     */
    private void hideOpinionPopup() {
        if (opinionPopup.isShowing()) {
            opinionPopup.dismiss();
        }
    }

    /**
     * 显示/隐藏操作人popuwindow
     */
    private void showOperatorPopup() {
        // Same toggle as the opinion popup, applied to the operator list.
        if (operatorPopup.isShowing()) {
            hideOperatorPopup();

        } else {
            operatorPopup.setFocusable(true);
            operatorPopup.setTouchInterceptor(new FlowPopupTouchListener(this));
            operatorPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 隐藏操作人popuwindow
     */
    private void hideOperatorPopup() {
        if (operatorPopup.isShowing()) {
            operatorPopup.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are tested in separate if blocks, but each view has a single id, so only one block
        // acts per click.
        if (view.getId() == R.id.bt_affairs_suggestion_back) {
            // 按下返回键，退出此页面
            back();
        } else if (view.getId() == R.id.rl_suggestionChoose) {
            // 显示提交意见的可选项
            showOpinionPopup();
        }
        if (view.getId() == R.id.do_button) {
            // 负责人默认动作
            loadPositions();

        }
        if (view.getId() == R.id.bt_affairs_submit) {
            // 点击批示按钮
            if (getSubType() == 2) {
                loadUsers(suggestionEdit.getText().toString());
            } else {
                submitCheck();
            }
        }

        if (view.getId() == R.id.rl_suggestionOperator) {

            // 显示/隐藏操作人选择框
            if (nodeItems.get(getSelectedIndex()).getSelectFlag().equals("1")) {
                showOperatorPopup();
            } else {
                applySelection();
                openOperatorList(this.getSelectedIndex());
            }

        } else if (view.getId() == R.id.rl_lx) {
            // The flow row toggles its popup the same way as the other two rows.
            if (flowPopup.isShowing()) {
                // 显示/隐藏流向选项
                if (flowPopup.isShowing()) {
                    flowPopup.dismiss();
                }
            } else {
                flowPopup.setFocusable(true);
                flowPopup.setTouchInterceptor(new LxPopupTouchListener(this));
                flowPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 校验并提交批示意见
     */
    private void submitCheck() {

        // 判断提交是否合法的
        if (1 == getSuggestionType() && lxChooseText.getText().equals("请选择流向")) {
            /*验证流向和操作人*/
            showToast(this, "请选择流向");
        } else if (nodeItems.get(getSelectedIndex()).getOperatorIds().split(",").length > 1 && operatorText.getText().equals("请选择操作人")) {
            // Checks stop at the first failure. The flow check applies only when
            // getSuggestionType() is 1. This operator check applies when the selected node's
            // operatorIds split into more than one id, for example "a,b" gives 2 while "a" gives
            // 1.
            showToast(this, "请选择操作人");
        } else {
            /*验证提交意见*/
            // 验证批示意见是否合法
            if (!suggestionChooseText.getText().equals("请选择意见") && !suggestionEdit.getText().toString().equals("")) {
                // 提交意见
                String suggestionStr = suggestionEdit.getText().toString();
            }
            // After the checks, a signFlag of "1" goes through the password dialog, whose approval
            // reaches doSubmit by way of onApproved. Any other value runs doSubmit at once.
            if ("1".equals(signFlag)) {
                showSignDialog();
            } else {
                doSubmit();
            }

        }

    }


    private void doSubmit() {
        // Only subtype 1 submits here, passing the raw text of the opinion box to submitNode.
        if (this.getSubType() == 1) {
            // 直接提交批示
            this.submitNode(suggestionEdit.getText().toString());
        }
    }

    private void showSignDialog() {
        // Both buttons get listeners that hold this activity; the password result comes back
        // through onApproved.
        dialog = new CommonDialog(this).builder();
        dialog.setTitle("请输入签名密码");
        dialog.setNegativeButton("取消", new NegativeClickListener(this));
        dialog.setPositiveButton("确定", new PositiveClickListener(this));
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 用户点击提交意见的子选项
        if (adapterView.getAdapter() instanceof SuggestionTextAdapter) {
            // Opinions longer than 20 characters get four leading spaces in the chooser, while the
            // edit box always receives the text without padding.
            if (this.getOpinion(position).length() > 20) {
                suggestionChooseText.setText("    " + this.getOpinion(position));
            } else {
                suggestionChooseText.setText(this.getOpinion(position));
            }
            suggestionEdit.setText(this.getOpinion(position));
            // 关闭意见选项下拉选择框
            hideOpinionPopup();

            // 用户点击操作人的子选项
        } else if (adapterView.getAdapter() instanceof SuggestionListAdapter) {

            // 显示用户选择的操作人姓名并记录其id
            operatorText.setText(this.getSelectedNames().get(position));
            // The name comes from getSelectedNames() and the id from the same position in the
            // selected node's comma-separated operatorIds, so both must list operators in the same
            // order. For example, ids "u1,u2,u3" at position 1 give "u2".
            this.setSelectedPosition(position);
            this.setSelectedOperator(nodeItems.get(this.getSelectedIndex()).getOperatorIds().split(",")[this.getSelectedPosition()]);
            // 关闭操作人下拉选择框
            hideOperatorPopup();

        } else if (adapterView.getAdapter() instanceof SuggestionAdapter) {

            // Records the flow index that the operator row and submitCheck read later, closes the
            // popup, and resets the operator text to its placeholder.
            this.setSelectedIndex(position);
            // 设置流向的所选内容从而显示对应的操作人
            if (flowPopup.isShowing()) {

                flowPopup.dismiss();
            }

            MailInfo item = nodeItems.get(position);
            lxChooseText.setText(item.getFlowName());
            operatorLayout.setEnabled(true);
            // 用户选择以后，清空用户所选内容
            operatorText.setText("请选择操作人");

            // 没有操作人的流向
            if (item.getNodeType().equals("20")) {
                // Node type "20" gets a disabled operator row with a fixed label. That label
                // differs from the placeholder, so the operator check in submitCheck does not stop
                // this flow.
                operatorLayout.setEnabled(false);
                operatorText.setText("该流向无操作人");
                // 流向上只有唯一的操作人信息
            } else if (item.getOperatorIds().split(",").length == 1) {
                // A single id is chosen automatically: position 0 is selected, the row is locked
                // and the whole operatorIds string is stored.
                this.setSelectedPosition(0);
                operatorLayout.setEnabled(false);
                operatorText.setText(item.getOperatorNames());
                this.setSelectedOperator(item.getOperatorIds());
            } else {
                // With several ids, only a selectFlag of "1" rebuilds the operator list from this
                // node's operatorNames split on commas. Otherwise the row stays enabled and a tap
                // on it goes to openOperatorList.
                if ("1".equals(nodeItems.get(position).getSelectFlag())) {
                    // 用该流向的操作人姓名填充操作人下拉框
                    applySelection();
                    SuggestionListAdapter adapter = new SuggestionListAdapter(this);
                    String nodeNameStr = nodeItems.get(position).getOperatorNames();
                    String[] nodeNameArray = nodeNameStr.split(",");
                    for (int i = 0; i < nodeNameArray.length; i++) {
                        adapter.addSuggestion(nodeNameArray[i]);
                    }
                    operatorList.setCacheColorHint(0);
                    operatorList.setDividerHeight(0);
                    operatorList.setAdapter(adapter);
                    operatorList.setOnItemClickListener(this);
                }
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back() runs on every back press, and the event is still passed to the superclass.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        backButton = null;
    }

    /**
     * 直接提交
     */
    @Override
    public void showDirectSubmit() {
        // Locks both rows to nodeItems.get(0), so nodeItems must hold at least one node. The flow
        // shows its name greyed out, the operator row shows a fixed label, and the node's
        // operatorIds become the selected operator.
        LogUtil.log("myError", "直接提交");
        suggestionLabel.setVisibility(View.VISIBLE);
        suggestionChooseLayout.setVisibility(View.VISIBLE);

        operatorLabel.setVisibility(View.VISIBLE);
        operatorLayout.setVisibility(View.VISIBLE);

        lxLabel.setVisibility(View.VISIBLE);
        lxLayout.setVisibility(View.VISIBLE);

        suggestionRow.setVisibility(View.VISIBLE);

        MailInfo item = nodeItems.get(0);
        lxChooseText.setText(item.getFlowName());
        lxChooseText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
        lxLayout.setEnabled(false);
        lxIcon.setBackgroundResource(R.drawable.task_seach_011);
        this.setSelectedPosition(0);

        operatorLayout.setEnabled(false);
        operatorIcon.setBackgroundResource(R.drawable.task_seach_011);
        operatorText.setText("该流向无操作人");
        operatorText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));

        this.setSelectedOperator(item.getOperatorIds());
    }

    /**
     * 单人单流向
     */
    @Override
    public void showSingleOperatorFlow() {
        // Locks the rows the same way as showDirectSubmit, except that the operator row shows the
        // node's operatorNames.
        LogUtil.log("myError", "单人单流向");

        suggestionLabel.setVisibility(View.VISIBLE);
        suggestionChooseLayout.setVisibility(View.VISIBLE);

        operatorLabel.setVisibility(View.VISIBLE);
        operatorLayout.setVisibility(View.VISIBLE);

        lxLabel.setVisibility(View.VISIBLE);
        lxLayout.setVisibility(View.VISIBLE);

        suggestionRow.setVisibility(View.VISIBLE);

        MailInfo item = nodeItems.get(0);
        lxChooseText.setText(item.getFlowName());
        lxChooseText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
        lxLayout.setEnabled(false);
        lxIcon.setBackgroundResource(R.drawable.task_seach_011);
        this.setSelectedPosition(0);

        operatorLayout.setEnabled(false);
        operatorIcon.setBackgroundResource(R.drawable.task_seach_011);
        operatorText.setText(item.getOperatorNames());
        operatorText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));

        this.setSelectedOperator(item.getOperatorIds());
    }

    /**
     * 多人单选
     */
    @Override
    public void showOperators(List<String> strings) {
        LogUtil.log("myError", "多人单选");
        // Fills the operator list through fillPositionList, not from the strings argument, and
        // leaves the flow row's visibility unchanged.
        fillPositionList();
        suggestionLabel.setVisibility(View.VISIBLE);
        suggestionChooseLayout.setVisibility(View.VISIBLE);

        operatorLabel.setVisibility(View.VISIBLE);
        operatorLayout.setVisibility(View.VISIBLE);

        suggestionRow.setVisibility(View.VISIBLE);
    }

    /**
     * 多流向时填充流向列表，否则加载第一个流向
     */
    @Override
    public void showFlowChoices() {

        suggestionLabel.setVisibility(View.VISIBLE);
        suggestionChooseLayout.setVisibility(View.VISIBLE);

        operatorLabel.setVisibility(View.VISIBLE);
        operatorLayout.setVisibility(View.VISIBLE);

        suggestionRow.setVisibility(View.VISIBLE);

        lxLabel.setVisibility(View.VISIBLE);
        lxLayout.setVisibility(View.VISIBLE);

        // Suggestion type 1 fills the flow list from getSelectedOperators() so the user picks a
        // flow. Any other type locks the flow to the first node in nodeItems.
        if (1 == getSuggestionType()) {

            LogUtil.log("affairSubmitMoreChoiceCallback", " 多流向");
            lxChooseText.setTextColor(getResources().getColor(R.color.color_black));
            SuggestionAdapter adapter = new SuggestionAdapter(this);
            for (int i = 0; i < this.getSelectedOperators().size(); i++) {
                LogUtil.log("getAffairsNextLxName", i + ":" + this.getSelectedOperators().get(i));
                adapter.addSuggestion(this.getSelectedOperators().get(i));
            }
            flowList.setCacheColorHint(0);
            flowList.setDividerHeight(0);
            flowList.setAdapter(adapter);
            flowList.setOnItemClickListener(this);

        } else {
            // 默认流程中的第一个节点
            MailInfo item = nodeItems.get(0);
            lxChooseText.setText(item.getFlowName());
            this.lxLayout.setEnabled(false);
            lxChooseText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
            lxIcon.setBackgroundResource(R.drawable.task_seach_011);

            operatorLabel.setVisibility(View.VISIBLE);
            operatorLayout.setVisibility(View.VISIBLE);

            // 流程上有多个操作人
            if (this.getNodeName().equals("1")) {
                SuggestionListAdapter adapter = new SuggestionListAdapter(this);
                LogUtil.log("affairSubmitMoreChoiceCallback", "size = " + this.getSelectedNames().size());
                for (int i = 0; i < this.getSelectedNames().size(); i++) {

                    adapter.addSuggestion(this.getSelectedNames().get(i));
                }
                operatorList.setCacheColorHint(0);
                operatorList.setDividerHeight(0);
                operatorList.setAdapter(adapter);
                operatorList.setOnItemClickListener(this);
            }

        }

    }

    @Override
    public void onError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showResult(String selectedIndexes) {

        // selectedIndexes is a comma-separated list of indexes into getSelectedNames() and
        // getSelectedIds(). For example, "2,0" yields names[2] followed by names[0], and the ids
        // the same way; the joined ids become the selected operator. An empty or non-numeric part
        // makes parseInt throw.
        String nameSet = this.getSelectedNames().get(Integer.parseInt(selectedIndexes.split(",")[0]));
        String idSet = this.getSelectedIds().get(Integer.parseInt(selectedIndexes.split(",")[0]));
        if (selectedIndexes.split(",").length > 1) {
            for (int i = 1; i < selectedIndexes.split(",").length; i++) {
                nameSet = nameSet + "," + this.getSelectedNames().get(Integer.parseInt(selectedIndexes.split(",")[i]));
                idSet = idSet + "," + this.getSelectedIds().get(Integer.parseInt(selectedIndexes.split(",")[i]));
            }
        }
        this.setSelectedOperator(idSet);
        // Joined names longer than 5 characters get four leading spaces, like the padding used for
        // long opinions.
        if (nameSet.length() > 5) {
            operatorText.setText("    " + nameSet);
        } else {
            operatorText.setText(nameSet);
        }

    }

    @Override
    public void showProgress(boolean loading) {

        // The flag goes straight to the submit button's enabled state.
        submitButton.setEnabled(loading);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are dropped; the rest go to handleResult with their codes.
        if (data != null) {
            LogUtil.log("", "onActivityResult data =" + data);
            handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showPositions(SuggestionTextAdapter dataSetAdapter) {
        // Installs the opinion adapter. As a SuggestionTextAdapter its clicks reach the first
        // branch of onItemClick.
        opinionList.setCacheColorHint(0);
        opinionList.setDividerHeight(0);
        opinionList.setAdapter(dataSetAdapter);
        opinionList.setOnItemClickListener(this);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onApproved(KeyValue keyValue, Boolean lx) {
        String resultCode = keyValue.getKey();
        String resultMsg = keyValue.getValue();
        // With lx true this is the password answer: key "201" closes the dialog and submits, and
        // any other key only shows the message and leaves the dialog open. With lx false the
        // message is shown and both action buttons are hidden.
        if(lx) {
            if("201".equals(resultCode)) {
                dialog.dismiss();
                doSubmit();
            }else {
                Toast.makeText(AffairsSuggestionPage.this, resultMsg, Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(AffairsSuggestionPage.this, resultMsg, Toast.LENGTH_SHORT).show();
            viewButtons.setVisibility(View.GONE);
            doButton.setVisibility(View.GONE);
        }
    }

}
