package com.belsario.minuts.bussiness.minuts.data;

import java.io.Serializable;

public class MinutsListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String memoCatalogId;//备忘分组id
	public String memoCatalogName;//备忘分组名称
	public String catalogColor;//颜色
	public String memoTitle;//标题
	public String memoFileName;//记事文件名
	public String memoPath;//记事文本地址
	public String createTime;//创建时间
	public String userName;
	public String contentFlag;//1 文字 2 图片 3 文字和图片
	public boolean isSelect;//编辑状态下是否选中
}
