/*
 * Shows the collection search screen: a title, a search field and a search handler that shows a
 * toast. dispatchTouchEvent looks at every ACTION_DOWN before normal dispatch. If the focused view
 * is an EditText and the touch falls outside its on-screen rectangle, the soft keyboard is hidden.
 * The event is always passed on, so tapping other widgets still works. The back key and
 * backView(View) both call the inherited backView.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.book.R;
import com.belsario.book.controller.N_LibraryFun;

public class N_BooksQueryActivity extends N_LibraryFun {
    private TextView tv_title;
    private EditText et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bookquery);
        tv_title = ((TextView) findViewById(R.id.bookquery_title));
        tv_title.setText("馆藏查询");

        et = (EditText) findViewById(R.id.et_bookquery);
    }

    public void backView(View view) {
        backView();
    }

    public void fuc_search(View view) {
        Toast.makeText(this,"开发中",Toast.LENGTH_SHORT).show();
    }
    //触摸屏幕事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so the keyboard is hidden once per gesture, not on every
        // move.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    //依据触摸坐标判断是否隐藏键盘
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // With no focus, or focus on a view that is not an EditText, the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Field at (40,200) sized 300x80 gives left 40, right 340, top 200, bottom 280. A tap
            // at (100,250) keeps the keyboard, while a tap at (100,300) hides it. The comparisons
            // are strict, so a tap exactly on x=40 counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件

                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    //隐藏键盘
    private void hideSoftInput(IBinder token) {
        // A focused view that is not attached to a window has no token, and then nothing is
        // hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The inherited backView runs first, then super still handles the key.
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }
}
