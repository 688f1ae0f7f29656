/*
 * Shows the user's library debts in a vertical RecyclerView, reusing the books-list layout and
 * built on N_LibraryFun. Each onResume calls GetDebtsInfo, and the results arrive in
 * getDebtResult. That method refills the list shared with DebtAdapter in place and notifies the
 * adapter, so each fetch replaces the previous rows. Each inner list of labeled values is one
 * adapter entry. The back key and the layout-bound backView(View) both call the inherited
 * backView.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.DebtAdapter;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.model.LabeledValue;
import com.belsario.book.view.custom.DividerLine;

import java.util.ArrayList;

public class N_DebtsActivity extends N_LibraryFun {
    private TextView tv_title;
    private LinearLayoutManager manager;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with DebtAdapter, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<ArrayList<LabeledValue>> dataList;
    private DebtAdapter adp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the loans screen, so the title and RecyclerView ids are looked
        // up under the books_ names.
        setContentView(R.layout.aty_bookslist);
        dataList=new ArrayList<>();
        tv_title = ((TextView) findViewById(R.id.books_title));
        tv_title.setText("欠款信息");
        recyclerView = (RecyclerView) findViewById(R.id.books_recycler);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        adp = new DebtAdapter(this,dataList);
        recyclerView.setAdapter(adp);

        DividerLine dl = new DividerLine(LinearLayoutManager.VERTICAL, 1, 1);
        dl.setSize(8);
        dl.setColor(getResources().getColor(R.color.color_bg_gray2));
        recyclerView.addItemDecoration(dl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume brings the debts up to date whenever the screen comes back into
        // view.
        GetDebtsInfo();
    }

    @Override
    protected void getDebtResult(ArrayList<ArrayList<LabeledValue>> mDatas) {
        super.getDebtResult(mDatas);
        // Clearing first keeps repeated resumes from stacking duplicate debt entries.
        dataList.clear();
        dataList.addAll(mDatas);
        adp.notifyDataSetChanged();
    }

    public void backView(View view) {
        backView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // backView runs, and the key event still goes on to super for default back handling.
            backView();
        }
        return super.onKeyDown(keyCode, event);
    }
}
