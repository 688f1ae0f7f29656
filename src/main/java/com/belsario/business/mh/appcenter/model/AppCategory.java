/*
 * Holds one home-page column of micro-apps: its ID, title, code and a list of AppItem entries.
 * Every per-item lookup walks that list from the start and returns a field of the first item whose
 * getIndex() equals idx. So idx is an item's own index value, not its position in the list, and
 * when indexes repeat the earlier item wins. Each lookup accepts a null list or null elements and
 * falls back to a fixed default when nothing matches.
 */
package com.belsario.business.mh.appcenter.model;

import java.util.ArrayList;

/**
 * 首页微应用栏目
 *
 */
public class AppCategory {
	//栏目ID
	private int categoryId;
	//栏目名
	private String categoryTitle;
	//栏目码
	private String categoryCode;
	//栏目内容项
	private ArrayList<AppItem> items = new ArrayList<AppItem>();
	
	/**
	 * 空参构造方法
	 */
	public AppCategory(){

	}

	/**
	 * 构造方法
	 *
	 * @param categoryId
	 * @param title
	 */
	public AppCategory(int categoryId, String title) {
		// categoryCode stays null and items keeps its initial empty list after this constructor.
		this.categoryId = categoryId;
		this.categoryTitle = title;
	}

	/**
	 * 获取栏目ID
	 * @return categoryId 栏目ID
	 */
	public int getCategoryId() {
		return this.categoryId;
	}


	/**
	 * 设置栏目ID
	 * @param categoryId 栏目ID
	 */
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}


	/**
	 * 获取栏目名
	 * @return  栏目名
	 */
	public String getCategoryTitle() {
		return this.categoryTitle;
	}


	/**
	 * 设置栏目名
	 * @param title 栏目名
	 */
	public void setCategoryTitle(String title) {
		this.categoryTitle = title;
	}


	/**
	 * 获取栏目内容项
	 * @return  栏目内容项
	 */
	public ArrayList<AppItem> getItems() {
		// Returns the live list, not a copy, so items a caller adds or removes change what the
		// lookup methods below find.
		return this.items;
	}

	/**
	 * 设置栏目内容项
	 * @param items 栏目内容项
	 */
	public void setItems(final ArrayList<AppItem> items) {
		// May store null; the lookup methods then treat the column as empty and return their
		// defaults.
		this.items = items;
	}

	/*
	 * 栏目码
	 */
	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(final String code) {
		this.categoryCode = code;
	}

	/**
	 * 单个值查找过程
	 * @param idx 项索引
	 * @return 相应的值
	 */
	public String getItemTitle(int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getTitle();
				}
			}
		}
		// Returned only when no item matches; a matching item's title is passed back as is, even
		// if it is null.
		return "";
	}

	public String getItemSubtitle(int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getSubtitle();
				}
			}
		}
		return "";
	}

	public String getItemDescription(int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getDescription();
				}
			}
		}
		return "";
	}

	public String getItemLink(int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getLink();
				}
			}
		}
		return "";
	}

	public String getItemImageUrl(int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getImageUrl();
				}
			}
		}
		return "";
	}

	public String getItemIconName(int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getIconName();
				}
			}
		}
		return "";
	}

	public String getItemBadge(int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getBadge();
				}
			}
		}
		return "";
	}

	public boolean isItemEnabled(int idx) {
		// Stays "0" when no item matches, so a missing index reads as disabled.
		String enabled = "0";
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					enabled = item.getEnabledFlag();
					break;
				}
			}
		}
		// True only for exactly "1"; a null flag, "0" or any other text gives false, so a matching
		// item whose flag is "true" still counts as disabled.
		return "1".equals(enabled);
	}

	public String getItemFlag (int idx) {
		// Unlike the string lookups above, a miss yields "0" rather than an empty string.
		String flag = "0";
		if(items != null) {
			for(AppItem info : items) {
				if(info != null && info.getIndex() == idx) {
					flag = info.getFlag();
					break;
				}
			}
		}
		return flag;
	}

	public String getItemStatus (int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getStatus();
				}
			}
		}
		return "";
	}

	public String getItemExtra(final int idx) {
		if(items != null) {
			for(final AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getExtra();
				}
			}
		}
		return "";

	}

	public String getItemCount(final int idx) {
		if(items != null) {
			for(final AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.getCount();
				}
			}
		}
		return "";
	}

	public boolean isItemVisible(int idx) {
		if(items != null) {
			for(AppItem item : items) {
				if(item != null && item.getIndex() == idx) {
					return item.isVisible();
				}
			}
		}
		// A missing index counts as not visible.
		return false;
	}
}
