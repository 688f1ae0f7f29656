package com.belsario.business.mh.more.parser;

/**
 * Holder for a school name, suggestion text and version string, filled by its constructor and
 * exposed as public fields.
 */
public class SuggestBean {
    /*--------------- 变量数据---------------*/
    

    public String  schoolName;//学校名称
    public String  suggestContent;//建议内容
    public String version;//版本号
    /*--------------- 构造方法 ---------------*/
   
    public SuggestBean(String schoolName,String suggestContent,String version){
	this.schoolName = schoolName;
	this.suggestContent = suggestContent;
	this.version = version;
    }

}
