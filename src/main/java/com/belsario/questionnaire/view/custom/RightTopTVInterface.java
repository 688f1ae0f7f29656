package com.belsario.questionnaire.view.custom;

/**
 * Fragment 设置所在 Activity 的标题与右上角按钮
 */
public interface RightTopTVInterface {
	void setRightTopTV(int flag);
}
