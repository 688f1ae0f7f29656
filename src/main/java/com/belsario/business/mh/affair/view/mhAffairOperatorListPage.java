/*
 * Activity for choosing operators of an affair. onCreate sets the layout, and initViews binds the
 * buttons, list and loading overlay, then calls initBundle and loadOperatorList. Results come back
 * through showOperatorList, which fills a ReceiverAdapter with every entry unselected, or through
 * showOperatorError, which turns the overlay into a retry prompt. Tapping a row toggles its state
 * between 0 and 1, and the add button joins the positions of the selected rows into a comma string
 * for onOperatorSelected.
 */
package com.belsario.business.mh.affair.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.affair.controller.mhAffairOperatorListFun;
import com.belsario.affairs.business.affairs.view.adapter.ReceiverAdapter;
import com.belsario.core.util.LogUtil;

import java.util.List;

public class mhAffairOperatorListPage extends mhAffairOperatorListFun implements View.OnClickListener ,AdapterView.OnItemClickListener
{

    private Button cancelButton = null;

    private Button addButton = null;

    private ReceiverAdapter operatorAdapter = null;

    private ListView listView = null;

    private LinearLayout loadingLayout = null;

    private ImageView loadingIcon = null;

    private AnimationDrawable loadingAnimation = null;

    private TextView loadingText = null;

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.Layout.page_affairs_operatorlist);
        initViews();

    }

    private void initViews()
    {
        cancelButton = (Button)findViewById(ResourceIds.Id.b_cancel);
        cancelButton.setOnClickListener(this);
        addButton = (Button)findViewById(ResourceIds.Id.b_add);
        addButton.setOnClickListener(this);
        listView = (ListView)this.findViewById(ResourceIds.Id.lv_affair_operatorlist);
        listView.setOnItemClickListener(this);
        loadingLayout = (LinearLayout)findViewById(ResourceIds.Id.ll_page_inner_loading);
        loadingLayout.setId(ResourceIds.Id.ll_page_inner_loading);
        loadingLayout.setOnClickListener(this);
        loadingIcon = (ImageView)loadingLayout.findViewById(ResourceIds.Id.iv_page_inner_loading);
        // Measures the icon with an unspecified size so its natural height can be copied to the
        // loading text, keeping both the same height.
        loadingIcon.measure(0, 0);
        int height = loadingIcon.getMeasuredHeight();
        loadingText = (TextView)findViewById(ResourceIds.Id.tv_page_inner_loading_text);
        loadingText.setHeight(height);
        loadingAnimation = (AnimationDrawable)loadingIcon.getBackground();

        LogUtil.log("AffairOperatorListPage", "init");

        initBundle();
        loadOperatorList();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus == true)
        {
            // Starts the frame animation once the window has focus and the overlay is visible. A
            // running animation is stopped and started again from its first frame.
            if (loadingLayout.isShown() == true)
            {
                if (loadingAnimation.isRunning())
                {
                    loadingAnimation.stop();
                    loadingAnimation.start();
                }
                else
                {
                    loadingAnimation.start();
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == ResourceIds.Id.b_cancel)
        {
            back();
        }
        else if (v.getId() == ResourceIds.Id.b_add)
        {
            // Collects the positions, not the names, of rows whose state is not 0. A comma follows
            // each one except position count-1: with 4 rows, selecting 1 and 3 gives "1,3", and
            // selecting 0 and 2 gives "0,2,".
            String ids = "";
            for (int i = 0; i < operatorAdapter.getCount(); i++)
            {
            	if (operatorAdapter.getState(i) != 0) {
            		ids += i;
            		if (i < operatorAdapter.getCount() - 1) {
            			ids += ",";
            		}
            	}
            }   
            // An empty string means no row was selected, so a message is shown instead.
            if (!"".equals(ids)) {
            	onOperatorSelected(ids);
            } else {
            	showMessage(this, "您未选中操作人！");
            }
        }
        else if (v.getId() == ResourceIds.Id.ll_page_inner_loading)
        {
            // showOperatorError hides the icon, so a tap on the overlay calls refresh only in the
            // error state and not while loading.
            if (loadingIcon.isShown() == false)
            {
                refresh();
            }
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int state = operatorAdapter.getState(position);
		// Toggles between 0 (unselected) and 1 (selected). Any other state is left as it is.
		if (state == 0) {
			operatorAdapter.setState(position, 1);
		} else if (state == 1) {
			operatorAdapter.setState(position, 0);
		}
		operatorAdapter.notifyDataSetChanged();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // back() runs and the key still goes to super, so the default back handling follows as
            // well.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        this.loadingLayout = null;
        this.loadingIcon = null;
        this.loadingText = null;
        this.loadingAnimation = null;
    }

    @Override
    public void showLoading()
    {
        if (loadingLayout != null)
        {
            loadingLayout.setVisibility(LinearLayout.VISIBLE);
            loadingIcon.setVisibility(ImageView.VISIBLE);
            loadingText.setText(this.getResources().getString(ResourceIds.StringIds.str_tv_loading_text));
        }
    }

    @Override
    public void hideLoading()
    {
        this.loadingLayout.setVisibility(LinearLayout.GONE);
        this.loadingAnimation.stop();
    }

	@Override
	public void showOperatorList(List<String> list) {
		LogUtil.log("AffairOperatorListPage", "affairOperatorListCallback size =" + list.size());
		// A new adapter replaces any earlier one, so each call resets all selections to 0.
		operatorAdapter = new ReceiverAdapter(this);
		for (int i=0; i<list.size(); i++) {
	        operatorAdapter.addReceiver(list.get(i), 0);
		}
		// A transparent cache color hint and a zero divider height leave row backgrounds and
		// spacing to the row layout.
		listView.setCacheColorHint(0);
        listView.setDividerHeight(0);
        listView.setAdapter(operatorAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void showOperatorError() {
        // Only acts while the overlay is showing. Hiding the icon switches the overlay to the
        // error text and makes a tap on it call refresh.
        if (loadingLayout.isShown() == true)
        {
            loadingIcon.setVisibility(ImageView.GONE);
            loadingText.setText(this.getResources().getString(ResourceIds.StringIds.str_tv_get_data_err_text));
        }
        
	}

    
}
