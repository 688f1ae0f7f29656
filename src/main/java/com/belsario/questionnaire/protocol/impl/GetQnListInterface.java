/*
 * Callback for a list request: reports an error text, a successful list of QnAsLocal entries, or
 * that no further data remains.
 */
package com.belsario.questionnaire.protocol.impl;

import com.belsario.questionnaire.data.QnAsLocal;

import java.util.ArrayList;

public interface GetQnListInterface {
	public void getQnListErr(String err);
	public void getQnListSucess(ArrayList<QnAsLocal> dataList); 
	public void  noMoreData();
}
