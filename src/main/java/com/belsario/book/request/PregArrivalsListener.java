/*
 * Receives the outcome of the reserved-books-arrived request: a non-empty list of PreArrivalBook,
 * or an error message.
 */
package com.belsario.book.request;

import com.belsario.book.model.PreArrivalBook;

import java.util.ArrayList;

/**
 * 图书馆预约到馆监听
 */
public interface PregArrivalsListener {
    void getPregArrivalsSucess(ArrayList<PreArrivalBook> mDatas);

    void getPregArrivalsErr(String msg);
}
