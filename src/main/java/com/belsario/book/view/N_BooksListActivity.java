/*
 * Lists the user's current loans in a vertical RecyclerView, built on N_LibraryFun. Every onResume
 * calls getBooksList, so the list is fetched again each time the screen returns to the foreground.
 * Results arrive in getCircsResult, which refills the list shared with BorrowRecordAdapter in
 * place and notifies the adapter, so only the latest fetch is shown. Each row's next-click shows a
 * toast. The back key and the layout-bound backView(View) both call the inherited backView.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.book.R;
import com.belsario.book.adapter.BorrowRecordAdapter;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.model.BorrowedBook;
import com.belsario.book.view.custom.DividerLine;

import java.util.ArrayList;

public class N_BooksListActivity extends N_LibraryFun{
    private TextView tv_title;
    private LinearLayoutManager manager;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance. It must be changed in place with clear and
     * addAll, not reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<BorrowedBook> dataList;
    private BorrowRecordAdapter adp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_bookslist);
        dataList=new ArrayList<>();
        tv_title = ((TextView) findViewById(R.id.books_title));
        tv_title.setText("我的借阅");
        recyclerView = (RecyclerView) findViewById(R.id.books_recycler);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        adp = new BorrowRecordAdapter(this,dataList);
        recyclerView.setAdapter(adp);

        adp.setOnNextClickListener(new BorrowRecordAdapter.OnNextClickListener() {
            @Override
            public void OnNextClick(View view, int pos) {
                Toast.makeText(N_BooksListActivity.this,"续借开发中",Toast.LENGTH_SHORT).show();
            }
        });
        DividerLine dl = new DividerLine(LinearLayoutManager.VERTICAL, 20, 20);
        dl.setSize(1);
        dl.setColor(getResources().getColor(R.color.color_bg_gray1));
        recyclerView.addItemDecoration(dl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate refreshes the loans after returning from another
        // screen.
        getBooksList();
    }

    @Override
    protected void getCircsResult(ArrayList<BorrowedBook> mDatas) {
        // The base handling runs first, then the list is swapped: clear followed by addAll avoids
        // duplicate rows on repeated resumes.
        super.getCircsResult(mDatas);
        dataList.clear();
        dataList.addAll(mDatas);
        adp.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // backView runs and the event still goes to super, so the default back handling also
        // happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public with a single View argument, the signature Android needs for an onClick handler named
     * in a layout.
     */
    public void backView(View view) {
        backView();
    }
}
