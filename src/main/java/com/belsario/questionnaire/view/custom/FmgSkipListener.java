package com.belsario.questionnaire.view.custom;

import android.os.Bundle;

/**
 * Fragment 通知所在 Activity 切换页面
 */
public interface FmgSkipListener {
	/** @param SourcePageType 2:题目列表 3:选择题目类型 4:编辑题目 6:结束 */
	void SkipFragment(Bundle args, int SourcePageType);

	/** 修改题目 */
	void modifyTopic(int qtid);
}
