/*
 * Describes one tab through public type, name and data-parse-method fields, with helpers that list
 * the names of a tab list and fetch an item by index without going out of range.
 */
package com.belsario.af.b.model;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>
 * Title: 选项卡项目
 *</p>
 *<p>
 * Description: 表示选项卡列表中的选项卡项目的类
 *</p>
 */
public class TabItem {
    // 选项卡类型
    public String type = "";
    // 选项卡名称
    public String name = "";
    // 解析方法
    public String dataParseMethod = "";

    public TabItem(){

    }

    public TabItem(String type, String name, String dataparsemethod){
        update(type, name, dataparsemethod);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void update(String _type, String _name, String _dataparsemethod) {
        // Null arguments become empty strings, so items built through update never hold null,
        // while setName stores its argument as given.
        String t = (_type == null) ? "" : _type;
        String n = (_name == null) ? "" : _name;
        String d = (_dataparsemethod == null) ? "" : _dataparsemethod;

        this.type = t;
        this.name = n;
        this.dataParseMethod = d;
    }

    //获取名称列表
    public static List<String> getNames(List<TabItem> items) {
        // A null list gives null, not an empty list.
        if (items != null) {
            List<String> names = new ArrayList<String>();
            names.clear();
            for (int i = 0; i < items.size(); i++) {
                TabItem x = items.get(i);
                names.add(x.name);
            }
            return names;
        }
        return null;
    }

    //安全取指定位置项
    public static TabItem getAt(List<TabItem> list, int location) {
        // A null list or a negative or too large position gives null instead of throwing.
        if (list == null || location < 0 || location >= list.size()) {
            return null;
        }
        return list.get(location);
    }
}
