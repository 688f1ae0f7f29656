/*
 * Holds one question: its id, text, selection text, owning questionnaire id and maximum
 * selections. The constructor keeps the numeric QT_ type code in _Type and stores that code's
 * display name in qt_type.
 */
package com.belsario.questionnaire.data;

import com.belsario.questionnaire.control.QuestionNaireFun;

public class Topic
{

	private int qt_id;
	private String qt_name;
	private String qt_selection;
	private String qt_type;
	private int qn_id;
	private int _Type;
	private int maxSel;

	public Topic(int qt_id, String qt_name, String qt_selection, int qt_type, int qn_id, int maxSel)
	{
		super();
		this.qt_id = qt_id;
		this.qt_name = qt_name;
		this.qt_selection = qt_selection;
		this.qt_type = getType(qt_type);
		this.qn_id = qn_id;
		this._Type = qt_type;
		this.maxSel = maxSel;
	}

	public int getMaxSel() {
		return maxSel;
	}

	public void setMaxSel(int maxSel) {
		this.maxSel = maxSel;
	}

	public int get_Type()
	{
		return _Type;
	}

	/**
	 * Maps the four QT_ codes from QuestionNaireFun to Chinese display names, so 16 gives 多选题; any
	 * other code gives an empty string.
	 */
	public String getType(int qt_type)
	{
		String qtruName = "";
		switch (qt_type)
		{
		case QuestionNaireFun.QT_COMPLET:
			qtruName = "简答题";
			break;
		case QuestionNaireFun.QT_MCQ:
			qtruName = "多选题";
			break;
		case QuestionNaireFun.QT_SINGLECHOICE:
			qtruName = "单选题";
			break;
		case QuestionNaireFun.QT_MARKING:
			qtruName = "打分题";
			break;

		}
		return qtruName;

	}

	public int getQt_id()
	{
		return qt_id;
	}

	public void setQt_id(int qt_id)
	{
		this.qt_id = qt_id;
	}

	public String getQt_name()
	{
		return qt_name;
	}

	public void setQt_name(String qt_name)
	{
		this.qt_name = qt_name;
	}

	public String getQt_selection()
	{
		return qt_selection;
	}

	public void setQt_selection(String qt_selection)
	{
		this.qt_selection = qt_selection;
	}

	public String getQt_type()
	{
		return qt_type;
	}

	/**
	 * Changes only the display name; _Type keeps the code passed to the constructor.
	 */
	public void setQt_type(String qt_type)
	{
		this.qt_type = qt_type;
	}

	public int getQn_id()
	{
		return qn_id;
	}

	public void setQn_id(int qn_id)
	{
		this.qn_id = qn_id;
	}

}
