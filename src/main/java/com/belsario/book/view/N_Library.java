package com.belsario.book.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.VisitorAdapter;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.model.LabeledValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图书馆主页：读者信息，以及我的借阅、欠款信息、馆藏查询、借阅信息的入口
 */
public class N_Library extends N_LibraryFun implements View.OnClickListener {
    private ArrayList<LabeledValue> readerInfo = new ArrayList<LabeledValue>();
    private VisitorAdapter adp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_library);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.visitor_title)).setText(title != null ? title : "图书馆");
        findViewById(R.id.iv1).setOnClickListener(this);
        findViewById(R.id.iv2).setOnClickListener(this);
        findViewById(R.id.iv3).setOnClickListener(this);
        findViewById(R.id.iv4).setOnClickListener(this);
        adp = new VisitorAdapter(readerInfo, this);
        ((ListView) findViewById(R.id.visitor_lv)).setAdapter(adp);
        // 读者信息
        getVisitorBLInfo();
    }

    @Override
    protected void getVisitorResult(ArrayList<LabeledValue> lableValueList) {
        readerInfo.clear();
        readerInfo.addAll(lableValueList);
        adp.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv1) {
            changeView(N_BooksListActivity.class, null, false);
        } else if (v.getId() == R.id.iv2) {
            changeView(N_DebtsActivity.class, null, false);
        } else if (v.getId() == R.id.iv3) {
            changeView(N_BooksQueryActivity.class, null, false);
        } else if (v.getId() == R.id.iv4) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("title", getString(R.string.str_tv_book_title));
            changeView(BookCardActivity.class, map, false);
        }
    }

    public void backView(View view) {
        backView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }
}
