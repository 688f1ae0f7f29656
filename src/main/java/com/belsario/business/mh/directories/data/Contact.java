/*
 * Plain contact record whose public fields are read and written directly by the DAOs and the
 * screens; only pinyin and remark go through getters and setters.
 */
package com.belsario.business.mh.directories.data;

public class Contact {
    /**
     * -1 means the contact has no database id; ContactsLocalActivity puts contactId into the
     * detail bundle only when it is not -1.
     */
    public int contactId = -1;
    /**
     * 0 means no photo; the detail screen draws a text avatar in that case.
     */
    public Long photoId = 0L;
    public String indexLetter;
    public String name;
    public String phone;
    public String email;
    public String officeAddress;
    public String departments;
    public String officePhone;
    public String shortNumber;
    private String pinyin;
    private String remark;
    public String englishName;

    public Contact() {
    }

    public Contact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
