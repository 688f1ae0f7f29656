package com.belsario.onecard.controller;

import com.belsario.AppBaseActivity;
import com.belsario.onecard.model.OneCardInfo;

/**
 * 一卡通卡片信息控制类
 */
public class OneCardInformationFun extends AppBaseActivity {
	public static final String EXTRA_CARD_INFO = "cardInfo";

	/** 打开本页时传入的卡片信息 */
	public OneCardInfo getCardInfo() {
		return (OneCardInfo) getIntent().getSerializableExtra(EXTRA_CARD_INFO);
	}
}
