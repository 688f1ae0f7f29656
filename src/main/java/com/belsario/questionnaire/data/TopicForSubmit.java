/*
 * Holds a question prepared for submission: its title, selection text and maximum selections. The
 * constructor converts the given QT_ code into a submission type code.
 */
package com.belsario.questionnaire.data;

import com.belsario.questionnaire.control.QuestionNaireFun;

public class TopicForSubmit
{
	private String title;
	private int type;
	private String selection;
	private String qnID;
	private String qtID;
	private int maxSel;

	public TopicForSubmit(String title, int type, String selection, int maxSel)
	{
		super();
		this.title = title;
		this.type = getSubmitType(type);
		this.selection = selection;
		this.maxSel = maxSel;
	}

	public int getMaxSel() {
		return maxSel;
	}

	public void setMaxSel(int maxSel) {
		this.maxSel = maxSel;
	}

	/**
	 * Maps single choice (8) to 0, multiple choice (16) to 1, short answer (12) to 2 and marking
	 * (24) to 3; any other code gives -1.
	 */
	private int getSubmitType(int type)
	{
		int submitType = -1;
		switch (type)
		{
		case QuestionNaireFun.QT_COMPLET:
			submitType = 2;
			break;
		case QuestionNaireFun.QT_MARKING:
			submitType = 3;
			break;
		case QuestionNaireFun.QT_MCQ:
			submitType = 1;
			break;
		case QuestionNaireFun.QT_SINGLECHOICE:
			submitType = 0;
			break;

		}

		return submitType;

	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Stores the value exactly as given, without the QT_ mapping the constructor applies.
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	public String getSelection()
	{
		return selection;
	}

	public void setSelection(String selection)
	{
		this.selection = selection;
	}

}
