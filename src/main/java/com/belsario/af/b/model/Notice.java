/*
 * Holds one notice: id, heading, publisher, time, content, new and top flags, and attachment
 * names, values and codes, normalizing some values as they are set. The id lives in the inherited
 * title through setTitle, while the heading uses the title field through getTitle2 and setTitle2;
 * NoticeLoader fills both this way and sorts notices on isNew and isTop.
 */
package com.belsario.af.b.model;

import com.belsario.core.codes.TextInfo;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 信息通告
 * </p>
 * <p>
 * Description: 表示信息通告数据模型类
 * </p>
 */
public class Notice extends TextInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	// 标题
	private String title = null;
	// 发布者
	private String publisher = null;
	// 发布时间
	private String time = null;
	// 内容
	private String content = null;

	// 是否是新通知
	private int newFlag = 0;

	// 是否置顶
	private int topFlag = 0;

	// 附件名集
	private String[] attNames= null;
	// 附件值集
	private String[] attValues= null;
	// 附件编码集
	private String attCodes[] = null ;
	


    /** 创建一个Notice类实例
	 * @param _id 文档id
	 * @param _title 文档标题
	 * @param _publisher 文档发布者
	 * @param _time 文档公布时间
	 * @param _content 文档内容
	 * @param _newflag 文档是否是新的
	 * @param _topflag 文档是否是置顶项
	 */
	public Notice(String _id,String _title, String _publisher,
			String _time, String _content,int _newflag, int _topflag){
		// The id goes to the inherited setTitle, while the heading and time are assigned directly,
		// so the normalizing in setTitle2 and setTime does not apply.
		this.setTitle(_id);
		this.title = _title;
		this.publisher = _publisher;
		this.time = _time;
		this.content = _content;
		this.newFlag = _newflag;
		this.topFlag = _topflag;
	}

	public Notice(){
		this("","","", "", "",0,0);
	}

	public String getTitle2() {
		return (this.title != null) ? this.title : "";
	}

	public void setTitle2(String title2) {
		// Full-width parentheses become ASCII ones: "A（B）" becomes "A(B)".
		String t = title2.replace("（", "(").replace("）", ")");
		this.title = t;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		// Keeps only the text before the first space, so "day 08:30" becomes "day"; text without a
		// space is kept whole.
		String[] ts = time.split(" ");
		this.time = ts[0];
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isNew() {
		// Only exactly 1 counts as new, while isTop accepts any positive value, so flag 2 is top
		// but not new.
		return this.newFlag == 1;
	}

	public void setNew(int flag) {
		this.newFlag = flag;
	}

	public void setNew(String flag) {
		this.newFlag = StringUtils.toInt(flag);
	}

	public boolean isTop() {
		return this.topFlag > 0;
	}

	public void setTop(int flag) {
		this.topFlag = flag;
	}

	public void setTop(String flag) {
		this.topFlag = StringUtils.toInt(flag);
	}

	public String[] getAttNames() {
		return this.attNames;
	}

	public void setAttNames(String sn) {
		String[] t = StringUtils.splitNonEmpty(sn, "\\|");
		this.attNames=t;
		LogUtil.log("setAttNames","length = " + sn);
	}

	public String[] getAttValues() {
		return this.attValues;
	}

	public void setAttValues(String sv) {
		// null leaves the previous values; otherwise the trimmed text is split on commas, so "a,b"
		// gives two values.
		if (sv != null) {
			String t = StringUtils.trimOrEmpty(sv);
			this.attValues = t.split(",");
		}
	}

	/*
	 * attCodes code1,code2,...,codeN
	 */
	public String[] getAttCodes() {
		return this.attCodes;
	}

	public void setAttCodes(String codes) {
		// Only the whole string is trimmed, so "a, b" yields "a" and " b".
		this.attCodes = codes.trim().split(",");
	}

	/**
	 * 生成测试数据
	 * @param listtype 内容类型
	 * @param pages 分页数
	 * @param pagenum 页码
	 * @param pagesize 页大小
	 */
	public static List<Notice> buildTestNotices(String listtype, int pages, int pagenum, int pagesize) {
		String listid = listtype + "_page-" + pagenum + "_pagesize-" + pagesize;// 由类型+当前页码+页大小 A_page-1_pagesize-10
		int sz = pagesize;
		// The page with index pages-1 is three items shorter: pages 5, pagenum 4, pagesize 10
		// gives 7 notices, and a pagesize below 3 there gives none.
		if (pagenum == (pages-1))
			sz = pagesize - 3;
		List<Notice> tmplist = new ArrayList<Notice>();
		for (int i = 0; i < sz; i++) {
			Notice one = new Notice();
			// Sets the heading field directly, bypassing setTitle2, and every notice on the page
			// gets the same listid.
			one.title = listid;
			one.setPublisher("testdata_source");
			one.setTime("20150101111111");
			one.setContent("testdata_content");
			one.setNew(0);
			one.setTop(0);
			tmplist.add(one);
		}
		return tmplist;
	}

	// 提取ID集
	public static String[] getIds(List<Notice> list) {
		// A null list gives an empty array, and a null element leaves a null slot at its index;
		// ids are read through getTitle, where the constructor stores them.
		if (list != null) {
			int sz = list.size();
			String[] ids = new String[sz];
			for (int i = 0; i < sz; i++) {
				Notice n = list.get(i);
				if (n != null)
					ids[i] = n.getTitle();
			}
			return ids;
		}
		return new String[0];
	}
}
