package com.belsario.book.request;

import com.belsario.book.model.BorrowedBook;

import java.util.ArrayList;

/**
 * Receives the loan request outcome: a non-empty list of borrowed books, or an error message.
 */
public interface CircsListener {
    void getCircsSucess(ArrayList<BorrowedBook> mDatas);
    void getCircsErr(String msg);
}
