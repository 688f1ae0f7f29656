/*
 * Callback for the reader-information request: a non-empty list of labeled values, or an error
 * message.
 */
package com.belsario.book.request;

import com.belsario.book.model.LabeledValue;

import java.util.ArrayList;

/**
 * 图书馆读者信息
 */
public interface ReaderResultListener {
    public void getResultSucess(ArrayList<LabeledValue> readerList);

    public void getResultErr(String errMessage);
}
