/*
 * Click listener for one item of the account dialog that first repoints the account and password
 * fields when the item concerns the account being shown, then deletes
 * activity.pendingDeleteAccount from AccountStore.
 */
package com.belsario.business.mh.login.view;

import android.view.View;

import com.belsario.core.avatar.AccountStore;

/**
 * 对话框Item点击监听
 * 
 */
class  AccountItemClickListener implements android.view.View.OnClickListener
{

	final N_MHLoginAty activity;
    /**
     * Position 0 is handled as the account currently in the fields; any other position p reads
     * accountList at p - 1, so position 2 fills the fields from index 1.
     */
    private final int position;

    AccountItemClickListener(N_MHLoginAty n_mhloginaty, int i)
    {
        activity = n_mhloginaty;
        position = i;
    }

    @Override
	public void onClick(View view)
    {
        if(position == 0)
        {
        	//当前账号移除历史记录
            if(activity.accountList.size() == 1)
            {
            	//如果全部移除 则恢复默认
                activity.accountInput.setText("");
                activity.passwordInput.setText("");
                activity.showAccountsButton.setVisibility(View.GONE);
            } else
            {
            	//否则显示第一个账号
                activity.accountInput.setText(activity.accountList.get(1).getAccountName());
                // Index 1 is read here, so this path needs at least two entries in accountList.
                activity.passwordInput.setText(activity.accountList.get(1).getPassword());
            }
            
            activity.accountInput.clearFocus();
            activity.passwordInput.clearFocus();
        } else
        if(activity.accountInput.getText().toString().equalsIgnoreCase(activity.pendingDeleteAccount))
        {
        	//展示账号对话框里删除 并展现问题账号
            activity.accountInput.setText(activity.accountList.get(position - 1).getAccountName());
            activity.passwordInput.setText(activity.accountList.get(position - 1).getPassword());
        }
        
        //删除账号
        AccountStore.getInstance(activity).delete(activity.pendingDeleteAccount);
    }
}
