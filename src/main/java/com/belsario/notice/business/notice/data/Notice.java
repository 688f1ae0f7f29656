package com.belsario.notice.business.notice.data;

import com.belsario.core.codes.TextInfo;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.StringUtils;

import java.io.Serializable;

/**
 * 
 * 通知公告
 */
public class Notice extends TextInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title = null;
	private String time = null;
	private String publisher = null;
	private String content = null;
	private int top = 0;
	private int newFlag = 0;
	private String[] attNames;

	private String[] attIds;
	private String[] attSizes;
	private String source;
	
	
	public Notice(String title, String time, String publisher, String content, int top, int newFlag,
			String[] attlist,String[] attIds,String[] attSizes) {
		super();
		// setTitle is inherited from TextInfo and is separate from this class's title field, which
		// is reached through getTitle12/setTitle12. The parsers store the notice id through
		// setTitle.
		setTitle("");

		this.title = title;
		this.time = time;
		this.publisher = publisher;
		this.content = content;
		this.top = top;
		this.newFlag = newFlag;
		this.attNames = attlist;
		this.attIds=attIds;
		this.attSizes=attSizes;
	}


	public Notice(String status, String title, String time, String publisher, String content, int top,
			int newFlag) {
		super();
		// The first argument goes to the inherited setTitle, not to the title field.
		setTitle(status);

		this.title = title;
		this.time = time;
		this.publisher = publisher;
		this.content = content;
		this.top = top;
		this.newFlag = newFlag;
	}

	public Notice() {
		this("", "", "", "", "", 0, 0);
	}

	/**
	 * 获取公告标题
	 * 
	 * @return the title
	 */
	public String getTitle12() {
		// Never returns null; a missing title reads as "".
		return title != null ? title : "";
	}

	/**
	 * 设置公告标题
	 * 
	 * @param title
	 *            the title to set
	 */
	public void setTitle12(String title) {
		// Full-width parentheses become ASCII ones, e.g. "通知（试行）" becomes "通知(试行)". A null
		// argument throws NullPointerException.
		this.title = title.replace("（", "(").replace("）", ")");
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 获取公告发布人
	 * 
	 * @return the publisher
	 */
	public String getPublisher() {
		return publisher;
	}

	/**
	 * 设置公告发布人
	 * 
	 * @param publisher
	 *            the publisher to set
	 */
	public void setPublisher(String publisher) {
		// Keeps only the text before the first space, e.g. "abc def" becomes "abc". A null
		// argument throws NullPointerException.
		this.publisher = publisher.split(" ")[0];
	}

	/**
	 * 获取公告内容
	 * 
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置公告内容
	 * 
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 查看公告是否被置顶
	 * 
	 * @return 置顶为<code>true</code>，否则<code>false</code>
	 */
	public boolean isTop() {
		// Only exactly 1 counts as top, while isNew accepts any positive value.
		return top == 1;
	}

	/**
	 * 设置置顶，0为非置顶，1为置顶
	 * 
	 * @param top
	 *            the top to set
	 */
	public void setTop(int top) {
		this.top = top;
	}
	
	/**
	 * 设置置顶，0为非置顶，1为置顶
	 * 
	 * @param top
	 *            the top to set
	 */
	public void setTop(String top) {
		this.top = StringUtils.toInt(top);
	}

	/**
	 * 查看公告是否标记为新公告
	 * 
	 * @return 新公告返回<code>true</code>，否则<code>false</code>
	 */
	public boolean isNew() {
		// Any positive value counts, e.g. 2; zero and negatives do not.
		return newFlag > 0;
	}

	/**
	 * 设置是否为新公告，0不是新公告，1为新公告
	 * 
	 * @param newFlag
	 *            the newFlag to set
	 */
	public void setNew(int newFlag) {
		this.newFlag = newFlag;
	}

	/**
	 * 设置是否为新公告，0不是新公告，1为新公告
	 * 
	 * @param newFlag
	 *            the newFlag to set
	 */
	public void setNew(String newFlag) {
		this.newFlag = StringUtils.toInt(newFlag);
	}

	/**
	 * @return the attNames
	 */
	public String[] getAttNames() {
		return attNames;
	}

	/**
	 * @param attNames
	 *            以“|”分隔的附件名称
	 */
	public void setAttNames(String attNames) {
		// The pipe is escaped because split takes a regular expression, and a bare "|" would match
		// the empty string at every position.
		this.attNames = StringUtils.splitNonEmpty(attNames, "\\|");
		LogUtil.log("setAttNames", "length = " + attNames);
	}



	public String[] getAttIds() {
		return attIds;
	}


	public void setAttIds(String attIds) {
		if(null != attIds){
			attIds=StringUtils.trimOrEmpty(attIds);
			// A string without commas gives a one-element array, and "" gives {""}. A null
			// argument leaves the previous array in place.
			this.attIds = attIds.split(",");
		}
	}


	public String[] getAttSizes() {
		return attSizes;
	}


	public void setAttSizes(String attSizes) {
		// Only outer whitespace is trimmed, so "a, b" gives {"a", " b"}. A null argument throws
		// NullPointerException.
		this.attSizes = attSizes.trim().split(",");
	}


	public String getSource() {
		return source;
	}


	public void setSource(String source) {
		this.source = source;
	}

	
	

}
