package com.belsario.business.lostandfound.data;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 发布的失物招领信息
 */
public class PublishData {
	private String pulishuser;
	private String title;
	private String place;
	private String content;
	private String flag;

	public String getPulishuser() {
		return pulishuser;
	}

	public void setPulishuser(String pulishuser) {
		this.pulishuser = pulishuser;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * 解析提交结果 &lt;ResultInfo&gt;&lt;code/&gt;&lt;message/&gt;&lt;/ResultInfo&gt;，返回提示信息
	 */
	public static String parser(String xml) throws Exception {
		Element root = DocumentHelper.parseText(xml).getRootElement();
		return root.elementText("message");
	}
}
