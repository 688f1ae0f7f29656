package com.belsario.book.request;

import com.belsario.book.model.LabeledValue;

import java.util.ArrayList;

/**
 * Receives the debt request outcome: a list of labeled-value groups, or an error message.
 */
public interface DebtListener {
    void GetDebtSucess(ArrayList<ArrayList<LabeledValue>> mDatas);
    void GetDebtErr(String msg);
}
