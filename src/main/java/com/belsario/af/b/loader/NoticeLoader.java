/*
 * Turns a server XML response into a list of Notice records for one of several module types. fetch
 * first runs buildResponse, which applies the inherited parseResponse and then a module-specific
 * error check. Only when that check succeeds does fetch pick a parser, chosen by the notice-mode
 * setting or by moduleType. The nested NoticeParser reads the XML with dom4j, builds Notice
 * objects from notice, item or row elements and orders them top-and-new first; ResultPage carries
 * the list back and mergeResult wraps it in a successful ApiResult. moduleType is the state shared
 * by the check step and the parse step, so both follow the same module choice.
 */
package com.belsario.af.b.loader;

import android.content.Context;

import com.belsario.af.BaseResponseParser;
import com.belsario.af.b.model.Notice;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 ** 高校通知解析与业务异常检查及错误提示
 ** 
 */
public class NoticeLoader extends BaseResponseParser {

	/**
	 * OA项目
	 */
	public static final String OA = "dpm_oa";
	/**
	 * 教务条线
	 */
	public static final String JW = "dpm_jw";

	/**
	 * 普通条线
	 */
	public static final String PT = "dpm_pt";

	/**
	 * 学工项目
	 */
	public static final String XG = "dpm_xg";

	/**
	 * YX and LX both select the item-element parser and the ResultInfo error check.
	 */
	public static final String YX = "dpm_yx";

	public static final String LX = "dpm_lx";
	
	/**
	 * 标准模式
	 */
	public static final String STANDARD = "dpm_standard";

	/**
	 * 模块简码
	 */
	private String moduleType = STANDARD;

	/**
	 * Read only in fetch, to look up the notice-mode setting through AppUtil.
	 */
	Context context;

	/**
	 * 构造
	 * 
	 * @param super_shortname
	 *            模块简码
	 * @param child_shortname
	 *            模块单独简码
	 * @param context
	 *            上下文
	 */
	public NoticeLoader(String super_shortname, String child_shortname,
			Context context) {
		this.context = context;
		// The child code wins when it is non-empty, e.g. (OA, "") gives OA and (OA, XG) gives XG;
		// an unknown or null result falls to the standard branches in fetch and buildResponse.
		moduleType = firstNonEmpty(super_shortname, child_shortname);
	}

	/**
	 * 设置模块类型
	 */
	public void setModuleType(String moduleType) {
		// Both buildResponse and the parser choice in fetch read this value, so it decides the
		// error check and the parser of every later fetch; null is accepted and selects the
		// standard branches.
		this.moduleType = moduleType;
	}
	
	// 单独简码非空时取单独简码，否则取模块简码
	public static String firstNonEmpty(String a, String b){
		// Only null and the empty string count as empty; a blank string such as " " is returned as
		// the child code.
		return (b == null || "".equals(b)) ? a : b;	
	}

	/**
	 * Works in two stages, the module error check and then parsing; a malformed document turns
	 * into a null return rather than an error result, so callers must handle null as well as an
	 * unsuccessful result.
	 */
	@Override
	public ApiResult<Notice> fetch(String xml) {

		ApiResult<Notice> r = null;

		// A null or unsuccessful check result is passed back as is, and no parsing happens.
		ApiResult<?> result = buildResponse(xml);
		if (result != null && result.isSuccess()) {

			// 模式标志为"1"时按条线解析
			if ("1".equals(AppUtil.getNoticeMode(context))) {

				// moduleType is ignored on this path, so YX and LX responses are also read as
				// notice elements rather than item elements.
				r = loadTabNotices(xml);

			} else {
				// OA, JW, PT, XG and the fallback all end in parseNoticeXml; only YX and LX read
				// item elements.
				if (OA.equals(moduleType)) {
					r = loadOaNotices(xml);
				} else if (JW.equals(moduleType)) {
					r = loadOaNotices(xml);
				} else if (PT.equals(moduleType)) {
					r = parseNoticeXml(xml);
				} else if (XG.equals(moduleType)) {
					r = loadXgNotices(xml);
				} else if (YX.equals(moduleType)) {
					r = parseYxItems(xml);
				} else if (LX.equals(moduleType)) {
					r = parseLxItems(xml);
				} else {
					// Any unrecognized code, including STANDARD and null, is parsed like the
					// common line.
					r = loadPtNotices(xml);
				}
			}

		} 
		else {
			// Unchecked cast: the error result carries no notice data and may itself be null.
			r = (ApiResult<Notice>) result;
		}
		return r;
	}

	/**
	 * 检测公共错误
	 */
	@Override
	protected ApiResult<?> buildResponse(String xml) {
		ApiResult<?> result = null;
		result = parseResponse(xml);// 返回的xml数据
		// The inherited check runs first; a module check runs only when it has passed.
		if (result == null || !result.isSuccess()) {
			return result;
		}
		if (OA.equals(moduleType)) {
			result = checkOaResult(xml);
		} else if (JW.equals(moduleType)) {
			// JW only checks that the response text is non-empty and does not look for a
			// ResultInfo root.
			result = checkNonEmpty(xml);
		} else if (PT.equals(moduleType)) {
			result = parseResultInfo(xml);
		} else if (XG.equals(moduleType)) {
			result = checkXgResult(xml);
		} else if (YX.equals(moduleType)) {
			result = checkYxResult(xml);
		} else if (LX.equals(moduleType)) {
			result = checkLxResult(xml);
		} else {
			// Every module except JW ends in parseResultInfo, so for them a ResultInfo root
			// element is treated as a business error.
			result = checkStandardResult(xml);
		}

		return result;
	}

	// ==============================================================================================
	// OA
	// ==============================================================================================

	/**
	 * 解析OA项目
	 */
	private ApiResult<Notice> loadOaNotices(String xml) {
		// Same path as the common line: notice elements, sorted by the top and new flags.
		ApiResult<Notice> result = null;
		result = parseNoticeXml(xml);// 解析xml文本
		return result;
	}

	/**
	 * 解析OA模型错误信息
	 */
	private ApiResult<?> checkOaResult(String xml) {
		ApiResult<?> result = null;
		result = parseResultInfo(xml);
		return result;
	}

	/**
	 * 用于解析oa项目
	 */
	private ApiResult<Notice> parseOaRows(String xml) {
		// Reads row elements, whose field names differ from the notice format, and returns null
		// when the XML is malformed.
		ApiResult<Notice> r = null;
		try {
			ResultPage page = NoticeParser.parseRows(xml);
			r = mergeResult(page);
		} catch (DocumentException e) {
			r = null;
		}
		return r;
	}

	// ==============================================================================================
	// JW
	// ==============================================================================================

	/**
	 * 解析JW项目，检测返回是否有数据，无则返回错误
	 */
	private ApiResult<?> checkNonEmpty(String xml) {
		ApiResult<?> result = null;
		// Only a null or empty string fails here; the content is not parsed, so malformed XML can
		// pass this check and then make the parser return null.
		if (xml == null || "".equals(xml)) {
			result = new ApiResult<Object>(false, "fail", "1", null);
		} else {
			result = new ApiResult<Object>(true, "ok", "0", null);
		}
		return result;
	}

	/*
	 * 解析条线模型
	 */
	private ApiResult<Notice> parsePagedNotices(String xml) {
		// Same parser as parseNoticeXml: notice elements reordered as top-and-new, top, new, then
		// plain; a DocumentException becomes a null result.
		ApiResult<Notice> r = null;

		try {
			ResultPage page = NoticeParser.parseSortedNotices(xml);
			r = mergeResult(page);
		} catch (DocumentException e) {
			r = null;
		}
		return r;
	}

	// ==============================================================================================
	// PT
	// ==============================================================================================

	/*
	 * 解析条线模型中的错误
	 */
	private ApiResult<?> parseResultInfo(String xml) {
		ApiResult<?> result = null;
		String code = "";
		String message = "";
		/** 空的时候 */
		if (xml == null || "".equals(xml)) {
			result = new ApiResult<Object>(false, "连接超时！", "-1", null);
			return result;
		}
		XmlDocument doc = XmlDocument.parse(xml);
		// A document XmlDocument cannot parse yields null, which fetch returns unchanged.
		if (doc == null)
			return null;
		else {
			Element rnode = doc.getRootElement(); // 获取根节点
			// A root named ResultInfo always means failure, with its message and code children
			// defaulting to empty strings when absent; any other root counts as success with code
			// "0".
			if (rnode != null && "ResultInfo".equals(rnode.getName())) {
				message = rnode.elementText("message");
				if (message == null)
					message = "";
				code = rnode.elementText("code");
				if (code == null)
					code = "";
				result = new ApiResult<Object>(false, message, code, null);
			} else {

				result = new ApiResult<Object>(true, "ok", "0", null);
			}
			// Runs for both outcomes, after message and code have been copied out of the root
			// element.
			BaseResponseParser.XmlDocument.release(doc);
		}
		return result;
	}

	// ==============================================================================================
	// XG
	// ==============================================================================================

	/**
	 * 学工项目
	 */
	private ApiResult<Notice> loadXgNotices(String xml) {
		// XG parses exactly like OA and the common line.
		ApiResult<Notice> r = null;
		/**
		 * 正常解析
		 */
		r = parseNoticeXml(xml);
		return r;
	}

	/**
	 * 学工项目检测错误
	 */
	private ApiResult<?> checkXgResult(String xml) {
		ApiResult<?> r = null;
		r = parseResultInfo(xml);
		return r;
	}

	// ==============================================================================================
	// YX
	// ==============================================================================================

	private ApiResult<Notice> parseYxItems(String xml) {
		ApiResult<Notice> r = null;
		try {
			// Unlike the notice parser, the item parser leaves the new flag at its default of 0
			// when isnew is absent.
			ResultPage page = NoticeParser.parseItems(xml);
			r = mergeResult(page);
		} catch (DocumentException e) {
			r = null;
		}
		return r;
	}

	/*
	 * 解析高校通知条线模型中的错误
	 */
	private ApiResult<?> checkYxResult(String xml) {

		ApiResult<?> result = null;
		result = parseResultInfo(xml);
		return result;
	}

	// ==============================================================================================
	// LX
	// ==============================================================================================

	private ApiResult<Notice> parseLxItems(String xml) {
		// LX shares both the parser and the error check with YX.
		return parseYxItems(xml);
	}

	/*
	 * 解析高校通知条线模型中的错误
	 */
	private ApiResult<?> checkLxResult(String xml) {
		return checkYxResult(xml);
	}

	// ==============================================================================================
	// PT
	// ==============================================================================================
	/**
	 * 解析普通条线
	 */
	private ApiResult<Notice> loadPtNotices(String xml) {
		ApiResult<Notice> result = null;
		result = parseNoticeXml(xml);
		return result;
	}

	/**
	 * 解析普通条线模型错误信息
	 */
	private ApiResult<?> checkStandardResult(String xml) {
		ApiResult<?> result = null;
		result = parseResultInfo(xml); // 错误检测结果
		return result;
	}
	
	// ==============================================================================================
	// Tab
	// ==============================================================================================

	/**
	 * 解析高校教务新条线
	 */
	private ApiResult<Notice> loadTabNotices(String xml) {
		// Reached only when the notice mode is "1", whatever the module type.
		ApiResult<Notice> result = null;
		result = parsePagedNotices(xml);
		return result;
	}

	/**
	 * 解析xml
	 */
	private ApiResult<Notice> parseNoticeXml(String xml) {
		ApiResult<Notice> r = null;
		try {
			ResultPage page = NoticeParser.parseSortedNotices(xml);
			r = mergeResult(page);
		} catch (DocumentException e) {
			r = null;
		}
		return r;
	}

	/**
	 * 合并结果
	 */
	private ApiResult<Notice> mergeResult(ResultPage page) {
		// Only the item list is kept; the page count and total gathered by the parser do not reach
		// the ApiResult. page is never null here, since every parser returns a new ResultPage or
		// throws.
		ApiResult<Notice> nr = new ApiResult<Notice>();
		nr.setSuccess(true);
		nr.setData(page.getItems());
		return nr;
	}


	// 结果分页数据
	private static class ResultPage{
		// 页码
		private int page;
		// 总项
		private int totalCount ;
		// 页记录
		private List<Notice> items;
		// 简介
		private String summary;
		// 页总数
		private int pageCount;
        // 是否成功
        private boolean success;
		
		// 是否有更多页
		public boolean hasMorePages() {
			// pageCount comes from the parsers, but they never call setPage, so page stays at its
			// initial 0 unless a caller sets it.
			return page < getPageCount();
		}

		// 是否是第一页
		public boolean isFirstPage() {
			return page == 1;
		}

		// 是否是最后一页
		public boolean isLastPage() {
			// With page and pageCount both at their default 0, this returns true.
			return page == pageCount;
		}

		// 获取页码
		public int getPage() {
			return page;
		}

		// 获取分页项数
		public int getItemCount() {
			// A page whose items were never set reports 0 items instead of failing.
			return this.items != null ? this.items.size() : 0;
		}

		// 附加总数
		public void addTotal(int num) {
			this.totalCount += num;
		}

		// 附加总数
		public void addTotal(String num) {
			this.totalCount += StringUtils.toInt(num);
		}

		// 获取页总数
		public int getPageCount() {
			return this.pageCount;
		}

		// 设置页总数
		public void setPageCount(String pageCount) {
			this.pageCount = StringUtils.toInt(pageCount);
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		// 获取分页数据
		public List<Notice> getItems() {
			return items;
		}

		// 获取简介
		public String getSummary() {
			return summary;
		}

		// 设置简介
		public void setSummary(String summary) {
			this.summary = summary;
		}

        public boolean isSuccess() {
            return success;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setItems(List<Notice> items) {
            // A null list is ignored and keeps the current items; otherwise the items are copied,
            // so later changes to the caller's list do not show here.
            if (items != null) {
                this.items = new ArrayList<Notice>(items);
            }
        }
		
		public void merge(ResultPage another){
			if(another == null) return;
			List<Notice> itemnotices = another.getItems();
			// Appends the other page's items after this page's own, creating the list on first
			// use.
			if (this.items == null){
				this.items = new ArrayList<Notice>();
			}
			for(int i =0; i < itemnotices.size(); i++){
				Notice n = itemnotices.get(i);
				this.items.add(n);
			}
			totalCount = another.getItemCount(); 
		}
	}

	/**
	 * Static parsing helpers; each call builds its own SAXReader and ResultPage, so calls share no
	 * state.
	 */
	private static class NoticeParser {
		// 不加载外部实体
		private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Any external entity or DTD the document refers to resolves to empty input, so
				// the reader never opens it.
				return new InputSource(new StringReader(""));
			}
		};

		/**
		 * 解析notice节点
		 */
		public static ResultPage parseNotices(String xml)
				throws DocumentException {
			// Keeps notices in document order without sorting; id, title, time, istop and isnew
			// must be present because their text is dereferenced directly, and only lybm defaults
			// to an empty string.
			ResultPage page = new ResultPage();
			List<Notice> rn = new ArrayList<Notice>();
			SAXReader reader = new SAXReader();
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			// The string is turned into bytes with the platform default charset before parsing.
			Document doc = reader.read(new ByteArrayInputStream(xml
					.getBytes()));

			Element root = doc.getRootElement();
			Notice node = null;
			for (Iterator<?> it = root.elementIterator("notice"); it.hasNext();) {
				node = new Notice();
				Element element = (Element) it.next();
				// The id goes into the inherited title through setTitle, while the heading text
				// goes through setTitle2.
				node.setTitle(element.elementText("id").toString());
				node.setTitle2(element.elementText("title").toString());
				node.setTime(element.elementText("time").toString());

				node.setTop(element.elementText("istop").toString());
				node.setNew(element.elementText("isnew").toString());
				String publisher = element.elementText("lybm") != null ? element
						.elementText("lybm").toString() : "";
				node.setPublisher(publisher);
				rn.add(node);
			}
			/**
			 * 解析page标签
			 */
			for (Iterator<?> it = root.elementIterator("page"); it.hasNext();) {
				Element element = (Element) it.next();
				/**
				 * <page><sum>147</sum>
				 */
				page.setPageCount(element.elementText("sum").toString());
			}
			// The page is new, so adding the item count sets the total to exactly that count.
			page.addTotal(rn.size());
			page.setItems(rn);
			return page;
		}

		/*
		 * 解析notice节点，按置顶和新排序
		 */
		public static ResultPage parseSortedNotices(String xml)
				throws DocumentException {
			ResultPage page = new ResultPage();
			List<Notice> rnnn = new ArrayList<Notice>();// 置顶新通知
			List<Notice> rnn = new ArrayList<Notice>();// 置顶通知
			List<Notice> rn = new ArrayList<Notice>();// 新通知
			List<Notice> r = new ArrayList<Notice>();// 普通通知
			SAXReader reader = new SAXReader();
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			Document doc = reader.read(new ByteArrayInputStream(xml
					.getBytes()));

			Element root = doc.getRootElement();
			Notice node = null;
			// Each field defaults to an empty string when its child element is absent.
			for (Iterator<?> it = root.elementIterator("notice"); it.hasNext();) {
				node = new Notice();

				Element element = (Element) it.next();
				String _id = element.elementText("id") != null ? element
						.elementText("id").toString() : "";
				node.setTitle(_id);
				String title = element.elementText("title") != null ? element
						.elementText("title").toString() : "";
				node.setTitle2(title);
				String time = element.elementText("time") != null ? element
						.elementText("time").toString() : "";
				node.setTime(time);
				String istop = element.elementText("istop") != null ? element
						.elementText("istop").toString() : "";
				node.setTop(istop);
				String isnew = element.elementText("isnew") != null ? element
						.elementText("isnew").toString() : "";
				node.setNew(isnew);
				String lybm = element.elementText("lybm") != null ? element
						.elementText("lybm").toString() : "";
				node.setPublisher(lybm);

				// isTop accepts any value above 0 but isNew only exactly 1, so istop 2 with isnew
				// 1 goes to rnnn, while istop 0 with isnew 2 goes to r.
				if (node.isNew() && node.isTop())
					rnnn.add(node);
				else if (node.isTop())
					rnn.add(node);
				else if (node.isNew())
					rn.add(node);
				else
					r.add(node);
			}
			/**
			 * 解析page标签
			 */
			for (Iterator<?> it = root.elementIterator("page"); it.hasNext();) {
				Element element = (Element) it.next();
				/**
				 * <page><sum>147</sum>
				 */
				page.setPageCount(element.elementText("sum").toString());
			}
			// Concatenated as top-and-new, top, new, plain, keeping document order inside each
			// group: notices A(new), B(top), C(top, new), D come out as C, B, A, D.
			List<Notice> merged = mergeLists(rnnn, rnn, rn, r);
			page.addTotal(merged.size());
			page.setItems(merged);

			return page;
		}

		/*
		 * 解析item节点，按置顶和新排序
		 */
		public static ResultPage parseItems(String xml)
				throws DocumentException {
			ResultPage page = new ResultPage();
			List<Notice> rnnn = new ArrayList<Notice>();
			List<Notice> rnn = new ArrayList<Notice>();
			List<Notice> rn = new ArrayList<Notice>();
			List<Notice> r = new ArrayList<Notice>();

			SAXReader reader = new SAXReader();
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			Document doc = reader.read(new ByteArrayInputStream(xml
					.getBytes()));

			Element root = doc.getRootElement();
			Notice node = null;
			// Same steps as parseSortedNotices, but over item elements.
			for (Iterator<?> it = root.elementIterator("item"); it.hasNext();) {
				node = new Notice();

				Element element = (Element) it.next();

				String _id = element.elementText("id") != null ? element
						.elementText("id").toString() : "";
				node.setTitle(_id);
				String title = element.elementText("title") != null ? element
						.elementText("title").toString() : "";
				node.setTitle2(title);
				String time = element.elementText("time") != null ? element
						.elementText("time").toString() : "";
				node.setTime(time);
				String istop = element.elementText("istop") != null ? element
						.elementText("istop").toString() : "";
				node.setTop(istop);
				// Set only when present, so a missing isnew keeps the Notice default of 0, not
				// new.
				if(element.elementText("isnew")!= null)
				node.setNew(element.elementText("isnew").toString());
				String publisher = element.elementText("lybm") != null ? element
						.elementText("lybm").toString() : "";
				node.setPublisher(publisher);

				if (node.isNew() && node.isTop())
					rnnn.add(node);
				else if (node.isTop())
					rnn.add(node);
				else if (node.isNew())
					rn.add(node);
				else
					r.add(node);

			}
			for (Iterator<?> it = root.elementIterator("page"); it.hasNext();) {
				Element element = (Element) it.next();
				page.setPageCount(element.elementText("sum").toString());
			}
			List<Notice> merged = mergeLists(rnnn, rnn, rn, r);
			page.addTotal(merged.size());
			page.setItems(merged);
			return page;
		}

		/**
		 * 合并置顶和新的列表
		 * 
		 * @param rnnn
		 *            置顶并新
		 * @param rnn
		 *            置顶
		 * @param rn
		 *            新
		 * @param r
		 *            普通
		 * @return 合并列表
		 */
		private static List<Notice> mergeLists(List<Notice> rnnn,
				List<Notice> rnn, List<Notice> rn, List<Notice> r) {
			// All four lists must be non-null; empty ones add nothing, so the result can be empty.
			ArrayList<Notice> result = new ArrayList<>();
			if (rnnn.size() > 0)
				result.addAll(rnnn);
			if (rnn.size() > 0)
				result.addAll(rnn);
			if (rn.size() > 0)
				result.addAll(rn);
			if (r.size() > 0)
				result.addAll(r);
			return result;
		}

		/**
		 * Reads row elements with id, ggbt, fbsj and istop required and fbdw optional; nothing
		 * sets the new flag, so only the top and plain groups fill.
		 */
		public static ResultPage parseRows(String xml)
				throws DocumentException {
			ResultPage page = new ResultPage();
			List<Notice> rnnn = new ArrayList<Notice>();
			List<Notice> rnn = new ArrayList<Notice>();
			List<Notice> rn = new ArrayList<Notice>();
			List<Notice> r = new ArrayList<Notice>();

			SAXReader reader = new SAXReader();
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			Document doc = reader.read(new ByteArrayInputStream(xml
					.getBytes()));

			Element root = doc.getRootElement();
			Notice node = null;
			for (Iterator<?> it = root.elementIterator("row"); it.hasNext();) {
				node = new Notice();

				Element element = (Element) it.next();

				node.setTitle(element.elementText("id").toString());
				node.setTitle2(element.elementText("ggbt").toString());
				node.setTime(element.elementText("fbsj").toString());
				node.setTop(element.elementText("istop").toString());
				String publisher = element.elementText("fbdw") != null ? element
						.elementText("fbdw").toString() : "";
				node.setPublisher(publisher);

				if (node.isNew() && node.isTop())
					rnnn.add(node);
				else if (node.isTop())
					rnn.add(node);
				else if (node.isNew())
					rn.add(node);
				else
					r.add(node);
			}
			List<Notice> merged = mergeLists(rnnn, rnn, rn, r);
			page.addTotal(merged.size());
			// No page element is read; the page count is set to the number of rows instead.
			page.setPageCount(merged.size());
			page.setItems(merged);
			return page;
		}
	}

}
