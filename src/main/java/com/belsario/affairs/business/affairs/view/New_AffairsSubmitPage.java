/*
 * Sends an affair on to its next step. The user picks a flow direction, one or more operators and
 * an opinion, and the data and most state come from the NewSubmitPageFun superclass: flowNodes,
 * pendingItems, selectedItems, operatorItems, stepIndex and the position and user-id setters. The
 * superclass drives the screen through the show* callbacks. One PickerScrollView overlay serves
 * three lists, and stepIndex records which one is open so applyPickerSelection knows how to apply
 * pickedIndex. Submitting checks the labels on screen, asks for a signature password when Sfqyqm
 * is "1", and then doSubmit calls prepareSubmit and submitOpinion. Operators chosen in other
 * activities come back through onActivityResult.
 */
package com.belsario.affairs.business.affairs.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.NewSubmitPageFun;
import com.belsario.affairs.business.affairs.data.AffairOption;
import com.belsario.core.codes.KeyValue;
import com.belsario.affairs.business.affairs.data.MailInfo;
import com.belsario.affairs.business.affairs.qxjz.EmailReceiverListPage;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class New_AffairsSubmitPage extends NewSubmitPageFun implements
        View.OnClickListener,PickerScrollView.OnPickerSelectListener{

    /**  当前事务提交信息的相关控件*/
    private ImageView backButton;
    private TextView titleView;
    private TextView submitButton;
    private LinearLayout typeLayout;
    private LinearLayout operatorLayout;
    private LinearLayout suggestionLayout;
    private TextView typeText;
    private TextView operatorText;
    private TextView suggestionText;
    private EditText suggestionEdit;
    /**类型选择*/
    private PickerScrollView picker;
    private Button pickerYesButton,pickerNoButton;
    private RelativeLayout pickerLayout;
    /** 当前选择项*/
    private int pickedIndex;
    /**
     * The value "1" makes onSubmitClick show the signature dialog before submitting.
     */
    private String signFlag;
    /**  是否单操作流向*/
    private boolean singleOperatorMode;
    private String defaultOperator = "";
    /**  选择数据是否准备好了*/
    private boolean pickerReady = false;
    private boolean submitPending = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_newaffairssubmitpage);

        initViews();
    }

    /**
     * 初始化
     */
    private void initViews(){


		//是否开启签名填写
        Bundle bundle = getIntent().getExtras();
        signFlag = bundle.getString("Sfqyqm");
        bundle.getString("taskCode");
        bundle.getString("TaskCodeDec");


		if("".equals(getAffairsTitle())){
            readIntentExtras();
        }

        typeLayout = (LinearLayout) findViewById(R.id.new_affairs_lx);
        operatorLayout = (LinearLayout) findViewById(R.id.new_affairs_opreator);
        suggestionLayout = (LinearLayout) findViewById(R.id.new_affairs_suggustion);
        pickerLayout = (RelativeLayout) findViewById(R.id.picker_rel);

        typeLayout.setOnClickListener(this);
        operatorLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.bt_affairs_common_back);
        titleView = (TextView) findViewById(R.id.tv_affairs_common_title);

        backButton.setOnClickListener(this);
        titleView.setText(R.string.str_tv_affairs_submittitle);

        typeText = (TextView) findViewById(R.id.tv_new_affairs_lx);
        operatorText = (TextView) findViewById(R.id.tv_new_affairs_opreator);
        suggestionText = (TextView) findViewById(R.id.tv_new_affairs_suggestion);
        suggestionEdit = (EditText) findViewById(R.id.et_new_affair_suggustion);

        submitButton = (TextView) findViewById(R.id.tv_affairs_common_submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);

        picker = (PickerScrollView) findViewById(R.id.pickerscrlllview);
        // Registered before any data is set; every scroll updates pickedIndex through onSelect.
        picker.setOnSelectListener(this);
        pickerYesButton = (Button) findViewById(R.id.picker_yes);
        pickerNoButton = (Button) findViewById(R.id.picker_no);

        pickerYesButton.setOnClickListener(this);
        pickerNoButton.setOnClickListener(this);

        // These calls come after all views are bound because the show* callbacks write into them.
        loadOperatorList();
        loadAffairData(); // 调事务菜单列表

    }

	@Override
	public void onApproved(KeyValue pair, Boolean isFull) {
		// The key is a result code and the value is a message; only a full result with code "201"
		// counts as an accepted signature, which closes the dialog and submits.
		String resCode = pair.getKey();
		String message = pair.getValue();
		if(isFull){
			if ("201".equals(resCode)) {
				signDialog.dismiss();
				doSubmit();
			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

	}
	@Override
	public void onError(String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 只有一个流向且该流向无操作人时直接提交
	 */
	@Override
	public void showDirectSubmit() {
		LogUtil.log("myError","直接提交");
		// MailInfo fields carry flow data in this class: getSender is shown as the flow name,
		// getImportance is the comma-separated operator id list, getCategory holds the operator
		// names, getSendTime "1" routes operator choice to the picker, and getStatus "20" means
		// the flow has no operator.
		MailInfo nextnode = flowNodes.get(0);
		typeText.setText(nextnode.getSender());
		typeText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
		typeLayout.setEnabled(false);
		setPendingPosition(0);
		operatorLayout.setEnabled(false);
		operatorText.setText("该流向无操作人");
		operatorText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
		setSelectedUserId(nextnode.getImportance());
	}
	/**
	 * 只有一个流向，且只有一个操作人
	 */
	@Override
	public void showSingleOperatorFlow() {
		// Cleared first so a mode left over from an earlier flow cannot carry into this one.
		singleOperatorMode = false;
		LogUtil.log("myError","单人单流向");
		MailInfo nextnode = flowNodes.get(0);
		typeText.setText(nextnode.getSender());
		typeText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
		typeLayout.setEnabled(false);
		setPendingPosition(0);
		operatorLayout.setEnabled(false);
		if (nextnode.getImportance().endsWith("0-0")) {
			// An id ending in "0-0" keeps the operator row enabled, and defaultOperator remembers
			// the placeholder name so onSubmitClick can tell that nobody has been chosen yet.
			singleOperatorMode = true;
			defaultOperator = nextnode.getCategory();
			operatorText.setText(nextnode.getCategory());
			setSelectedUserId(nextnode.getImportance());
			operatorText.setTextColor(getResources().getColor(R.color.color_affairs_commit_able_text));
			operatorLayout.setEnabled(true);
		} else {
			operatorText.setText(nextnode.getCategory());
			operatorText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
			setSelectedUserId(nextnode.getImportance());
		}
	}

	@Override
	public void showUsers(List<String> nextNodeNamList) {
		// The list argument is not used; entries come from getOperatorCount and getOpinion, and
		// each code is its index as text (3 entries give "0", "1", "2") so onSelect can parse it
		// back.
		selectedItems = new ArrayList<AffairOption>();
		for (int i = 0; i < getOperatorCount(); i++) {
			AffairOption operator = new AffairOption();
			operator.setName(getOpinion(i));
			operator.setCode(Integer.toString(i));
			selectedItems.add(operator);
		}
	}

	@Override
	public void showFlowChoices() {
		// List type 1 means several flows: their names become pendingItems for the type row.
		// Otherwise the single flow is fixed, and when getSelectedName() is "1", its operators are
		// prepared for the picker.
		if(getListType()==1){
			LogUtil.log("affairSubmitMoreChoiceCallback"," 多流向");
			//多流向
			pendingItems = new ArrayList<AffairOption>();
			for(int i=0;i<getUserIds().size();i++){
				LogUtil.log("getAffairsNextLxName",i+":"+getUserIds().get(i));

				AffairOption tempDistributible = new AffairOption();
				tempDistributible.setName(getUserIds().get(i));
				tempDistributible.setCode(Integer.toString(i));
				pendingItems.add(tempDistributible);
			}

		}else{

			MailInfo nextnode = flowNodes.get(0);
			typeText.setText(nextnode.getSender());
			typeLayout.setEnabled(false);
			typeText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
            /**  分发*/
			if (getSelectedName().equals("1")) {
                    selectedItems = new ArrayList<AffairOption>();
                    LogUtil.log("affairSubmitMoreChoiceCallback", "size = " + getSelectedNames().size());
                    for (int i = 0; i < getSelectedNames().size(); i++) {
                        AffairOption operator = new AffairOption();
                        operator.setName(getSelectedNames().get(i));
                        operator.setCode(Integer.toString(i));
                        selectedItems.add(operator);
                    }
			}
		}
	}


	@Override
	public void showPosition(String selectedIndex) {
		// selectedIndex is a comma-separated list of indexes into both name and id lists; for
		// example, "0,2" gives name "n0,n2" and id "i0,i2". Names longer than 5 characters get
		// four leading spaces.
		String name = getSelectedNames().get(Integer.parseInt(selectedIndex.split(",")[0]));
		String id = getSelectedIds().get(Integer.parseInt(selectedIndex.split(",")[0]));
		if (selectedIndex.split(",").length > 1) {
			for (int i = 1; i < selectedIndex.split(",").length; i++) {
				name += "," + getSelectedNames().get(Integer.parseInt(selectedIndex.split(",")[i]));
				id += "," + getSelectedIds().get(Integer.parseInt(selectedIndex.split(",")[i]));
			}
		}
		setSelectedUserId(id);
		if (name.length() > 5) {
			operatorText.setText("    " + name);
		} else {
			operatorText.setText(name);
		}
	}
	/**
	 *  加载中状态
	 */
	@Override
	public void showLoading(boolean isShown) {
		// The argument sets clickability directly: doSubmit passes false to block further taps on
		// submit, and true makes it tappable again.
		submitButton.setClickable(isShown);
	}
	
	@Override
	public void refreshFlow() {
		
	}

	/**
	 * 弹出数字签名框
	 */
    CommonDialog signDialog;


	private void showSignDialog() {

		// A new dialog is built on each call, and signDialog keeps the latest one so onApproved
		// can dismiss it.
		signDialog = new CommonDialog(this).builder();
		signDialog.setTitle("请输入签名密码");
		signDialog.setNegativeButton("取消", new NegativeClickListener(this));
		signDialog.setPositiveButton("确定", new PositiveClickListener(this));
		// 显示对话框
		signDialog.show();
	}

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.new_affairs_lx) {
            // pickedIndex is reset to match setSelected(0), so confirming without scrolling takes
            // the first entry; stepIndex 0 marks the flow list as open.
            pickerReady = picker.hasData(pendingItems);
            if (pickerReady) {
                picker.setData(pendingItems);
                picker.setSelected(0);
                pickedIndex = 0;
            }
            pickerLayout.setVisibility(View.VISIBLE);
            stepIndex=0;
        } else if (id == R.id.new_affairs_opreator) {

            if (singleOperatorMode) {
                Intent intent = new Intent(this,EmailReceiverListPage.class);
                // Request code 7 is not 0, so its result is handled by onUserSelected in
                // onActivityResult.
                startActivityForResult(intent,7);

            } else {

				// A getSendTime of "1" on the selected flow means its operators are chosen in the
				// picker; any other value loads them and opens the operator list instead.
				if (flowNodes.get(getSelectedPosition()).getSendTime().equals(
						"1")) {

					pickerReady = picker.hasData(selectedItems);
					if (pickerReady) {
						picker.setData(selectedItems);
						picker.setSelected(0);
						pickedIndex = 0;
					}
					pickerLayout.setVisibility(View.VISIBLE);
					stepIndex=1;
				} else {
					loadSelectedOperators();
					openOperatorList(getSelectedPosition());
				}

            }
        } else if (id == R.id.new_affairs_suggustion) {
            pickerReady = picker.hasData(operatorItems);
            if (pickerReady) {
                picker.setData(operatorItems);
                picker.setSelected(0);
                pickedIndex = 0;
            }
            pickerLayout.setVisibility(View.VISIBLE);
            stepIndex=2;
        } else if (id == R.id.tv_affairs_common_submit) {

            onSubmitClick();
        } else if (id == R.id.picker_yes) {
            applyPickerSelection();
            pickerLayout.setVisibility(View.GONE);
        } else if (id == R.id.picker_no) {
            pickerLayout.setVisibility(View.GONE);
        }
        // This check is separate from the chain above, but the ids are distinct, so only one
        // action runs per tap.
        if (view.getId() == R.id.bt_affairs_common_back) {
            backView();
        }

    }
	private void onSubmitClick() {


		// Validation compares the on-screen labels with their placeholders. Multi-flow mode needs
		// a chosen flow, and a flow with more than one comma-separated id needs a chosen operator.
		if ((getListType() == 1)
				&& (typeText.getText()
                .equals("请选择流向"))) {
			// 弹框提示，请选择流向
			showToast(this, "请选择流向");
		} else if ((flowNodes.get(getSelectedPosition()).getImportance()
                .split(",").length > 1)
				&& (operatorText.getText()
                .equals("请选择操作人"))) {

			// 弹框提示，请选择操作人
			showToast(this, "请选择操作人");

		} else {

			if (singleOperatorMode) {
				String selectedOperator = operatorText.getText().toString();
				// Empty text, or text still ending with defaultOperator, means the preset operator
				// was never replaced.
				if (TextUtils.isEmpty(selectedOperator)
						|| selectedOperator.endsWith(defaultOperator)) {
					Toast.makeText(this, "请选择下一操作人", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if ("1".equals(signFlag)) {
				// 字符为1的时候需要启用签名
				showSignDialog();
			} else {
				doSubmit();
			}

		}

	}

	private void doSubmit() {

		// prepareSubmit always runs. Only when getFlowType() is 1 is the submit button blocked and
		// the typed opinion sent.
		prepareSubmit();

		if (getFlowType() == 1) {
			showLoading(false);
            /**  提交意见*/
			submitOpinion(suggestionEdit.getText().toString());
		}
	}
	/**
	 * 多流向如果有多个操作人，选择操作人的点击事件，也是在选择器中选择
	 */
	@Override
	public void onSelect(AffairOption operator) {
		System.out.println("选择：" + operator.getCode() + "--类型："+ operator.getName());
		// Depends on every picker entry's code being its index as text, which is how each list in
		// this class is built.
		pickedIndex=Integer.valueOf(operator.getCode());
	}

	private void applyPickerSelection() {

		if (stepIndex == 2) {

			// Opinions longer than 20 characters get four leading spaces. The text is also copied
			// into the edit box, which is what doSubmit sends.
			if(getOpinion(pickedIndex).length()>20){
				suggestionText.setText("    "+getOpinion(pickedIndex));
			}else{
				suggestionText.setText(getOpinion(pickedIndex));
			}
            /**  流转记录框里面的东西*/
			suggestionEdit.setText(getOpinion(pickedIndex));

		} else if (stepIndex == 1) {

			operatorText.setText(getSelectedNames().get(pickedIndex));
			// The picked operator's id is the element at that index of the flow's id list; for
			// example, ids "u1,u2,u3" and pickedIndex 1 give "u2".
			setPendingPosition(pickedIndex);
			setSelectedUserId(flowNodes.get(getSelectedPosition()).getImportance().split(",")[getPendingPosition()]);

		} else if (stepIndex == 0) {


            // A new flow resets the mode and the operator placeholder, so onSubmitClick requires a
            // fresh operator choice for it.
            setSelectedPosition(pickedIndex);
            singleOperatorMode = false;
            MailInfo nextnode = flowNodes.get(pickedIndex);
            typeText.setText(nextnode.getSender());

            operatorLayout.setEnabled(true);
            operatorText.setText("请选择操作人");

			if (nextnode.getStatus().equals("20")) {
				operatorLayout.setEnabled(false);
				operatorText.setText("该流向无操作人");
			} else if (nextnode.getImportance().split(",").length==1) {
				setPendingPosition(0);
                if (nextnode.getImportance().endsWith("0-0")) {
                    singleOperatorMode = true;
                    defaultOperator = nextnode.getCategory();
                    operatorText.setText(nextnode.getCategory());
                    setSelectedUserId(nextnode.getImportance());
                    operatorLayout.setEnabled(true);
                } else {
                    operatorText.setText(nextnode.getCategory());
                    operatorLayout.setEnabled(false);
                    operatorText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
                    setSelectedUserId(nextnode.getImportance());
                }
            }else{
                if ("1".equals(flowNodes.get(pickedIndex).getSendTime())) {
    				loadSelectedOperators();
                    // Operator names are split from getCategory in the same order as the ids, so
                    // index codes line up with getImportance().split(",").
                    String[] temp = flowNodes.get(pickedIndex).getCategory().split(",");
                    selectedItems = new ArrayList<AffairOption>();
                    for (int i = 0; i < temp.length; i++) {
                        AffairOption distributible = new AffairOption();
                        distributible.setName(temp[i]);
                        distributible.setCode(Integer.toString(i));
                        selectedItems.add(distributible);
                    }
				}

            }

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data, as from a cancelled activity, is ignored. Request code 0 means a position
		// result, and any other code, such as 7, is treated as an operator result.
		if(null!=data){
			LogUtil.log("","onActivityResult data ="+data);
			if(requestCode==0){
				onPositionSelected(requestCode, resultCode, data);
			}else{
				onUserSelected(requestCode, resultCode, data);
			}
		}
	}


	@Override
	protected void onDestroy() {
		// The picker reference is dropped before the superclass teardown.
		picker = null;
		super.onDestroy();
	}
	@Override
	public void showStatus(String status){
		if(TextUtils.isEmpty(status)){
			// An empty result restores the default operator text, which in single-operator mode
			// keeps onSubmitClick refusing to submit. Results longer than 15 characters get four
			// leading spaces.
			operatorText.setText(defaultOperator);
			Toast.makeText(getApplicationContext(), "没有选中下一操作人", Toast.LENGTH_SHORT).show();
		}else{
			if(status.length()>15){
				operatorText.setText("    "+status);
			}else{
				operatorText.setText(status);
			}
		}

	}
}
