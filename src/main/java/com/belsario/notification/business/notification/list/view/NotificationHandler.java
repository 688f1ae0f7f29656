/*
 * Runs the notification list's UI actions on the main thread, chosen by message code: 0 refreshes
 * from page one, 1 loads the current page, 2 toggles select-all, 3 redraws selection state, 4
 * toggles the search bar, and 5 deletes the selected items. It reads and writes the activity's
 * package-private fields directly, so the activity, its listeners and this handler share one set
 * of state. Selection is tracked by selectedCount and selectMode, where 1 means all selected, -1
 * means all cleared and 0 means a partial pick.
 */
package com.belsario.notification.business.notification.list.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.notification.business.notification.list.R;
import com.belsario.notification.business.notification.list.callback.task.DeleteMessageTask;

class NotificationHandler  extends Handler
{
    final NotificationListActivity activity;

    NotificationHandler( NotificationListActivity activity )
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        // Codes 0 and 1 arrive delayed by one second from the refresh and scroll listeners, while
        // 2 and 5 come straight from the buttons.
        switch ( msg.what )
        {
            case 0:// 下拉刷新
                // Stops the spinner and empties the list before the reload, so the first page
                // replaces the old rows instead of being appended to them.
                activity.refresher.setRefreshing( false );
                activity.adapter.clearNotifications();
                activity.exitSelectMode();
                activity.loadNotifications();
                break;
            case 1:// 上滑加载更多
                activity.loadNotifications();
                break;
            case 2:// 全选
                // A full selection (mode 1) is cleared to mode -1 with count 0. Any other mode
                // selects every row: with 7 rows the count becomes 7 and the mode becomes 1.
                if ( activity.selectMode != -1 && activity.selectMode != 0 )
                {
                    activity.selectedCount = 0;
                    activity.selectAllLabel = activity.getResources().getText( R.string.select_all )
                        .toString();
                    activity.selectMode = -1;
                }
                else
                {
                    activity.selectedCount = activity.adapter.getItemCount();
                    activity.selectAllLabel = activity.getResources()
                        .getText( R.string.cancel_select_all ).toString();
                    activity.selectMode = 1;
                }
            // Case 2 has no break, so after a select-all toggle control falls through to here to
            // redraw the label, the count and the delete button.
            case 3:// 改变条目状态
                // Example: 3 of 5 checked with mode 0 gives mode 0 and the "select all" label.
                // Mode -1 is left alone, so a clear-all keeps its state.
                if ( activity.selectedCount != activity.adapter.getItemCount()
                    && activity.selectMode != -1 )
                {
                    activity.selectAllLabel = activity.getResources().getText( R.string.select_all )
                        .toString();
                    activity.selectMode = 0;
                }
                // A partial pick that reaches every row is upgraded to mode 1. For instance 5 of 5
                // with mode 0 becomes 1, and the label offers to cancel.
                if ( activity.selectedCount == activity.adapter.getItemCount()
                    && activity.selectMode == 0 )
                {
                    activity.selectAllLabel = activity.getResources()
                        .getText( R.string.cancel_select_all ).toString();
                    activity.selectMode = 1;
                }

                // With nothing selected the delete button is greyed out and made unclickable, so
                // the confirm dialog cannot be opened with an empty selection.
                if ( activity.selectedCount != 0 )
                {
                    activity.deleteButton.setBackgroundResource( R.drawable.delete_bt_shape );
                    activity.deleteButton.setTextColor( activity.getResources().getColor(
                        R.color.white ) );
                    activity.deleteButton.setClickable( true );
                }
                else
                {
                    activity.deleteButton
                        .setBackgroundResource( R.drawable.delete_bt_noclickable_shape );
                    activity.deleteButton.setTextColor( activity.getResources().getColor(
                        R.color.color_b7b8bd ) );
                    activity.deleteButton.setClickable( false );
                }

                activity.selectAllText.setText( activity.selectAllLabel );
                activity.selectedCountText.setText( activity.selectedCount + "" );
                // Pushes the mode to the adapter and redraws every row so that the checkboxes
                // match selectMode.
                activity.adapter.setCheckState( activity.selectMode );
                activity.adapter.notifyDataSetChanged();

                break;
            case 4:
                // The keyword is trimmed, so input made only of spaces counts as empty and closes
                // search.
                activity.keyword = activity.searchEdit.getText().toString().trim();
                // The first tap swaps the title and back button for the input box. Later taps
                // close search only when the box is empty, and otherwise leave the layout
                // unchanged.
                if ( !activity.searchMode )
                {
                    activity.searchEdit.setVisibility( View.VISIBLE );// 显示输入框
                    activity.backButton.setVisibility( View.GONE );// 隐藏返回键
                    activity.titleText.setVisibility( View.GONE );// 隐藏title
                    activity.searchIcon.setImageResource( R.drawable.notification_search_clear );// 更换图标
                    activity.searchMode = true;
                }
                else
                {
                    if ( activity.keyword.isEmpty() )
                    { // 点击清除
                        activity.searchEdit.setVisibility( View.GONE );// 隐藏输入框
                        activity.backButton.setVisibility( View.VISIBLE );// 显示返回键
                        activity.titleText.setVisibility( View.VISIBLE );// 显示title
                        activity.searchIcon.setImageResource( R.drawable.notification_search );// 更换图标
                        activity.searchMode = false;
                    }
                }
                break;
            case 5:// 删除
                // The ids are read before clearNotifications, because clearing the adapter first
                // would lose the selection.
                String selectedIds = activity.adapter.getSelectedIds();
                new DeleteMessageTask( activity, AppUtil.getServerUrl( activity )
                    + "/zftal-mobile/webservice/ts/MobilePushXMLService?wsdl", selectedIds,
                    SharedPrefs.getToken( activity.getApplicationContext() ), activity );
                // The list is then rebuilt from page one and select mode is left, which also
                // resets selectedCount and hides the bottom bar.
                activity.adapter.clearNotifications();// 清除数据
                activity.page = 1;// 还原页号
                activity.loadNotifications();
                activity.exitSelectMode();
                break;
            default:
                break;
        }
    }
}
