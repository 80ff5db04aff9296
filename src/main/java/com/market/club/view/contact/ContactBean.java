/*
 * Holds one contact, group or association row for the indexed contact list, with a checked flag
 * for selection and an optional remark that the adapter shows in place of the name. isNeedToPinyin
 * and isShowSuspension both return false for entries marked top.
 */
package com.market.club.view.contact;

import com.market.club.view.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * 实体类
 */

public class ContactBean extends BaseIndexPinyinBean implements Serializable {

    public String userNumber;
    public int userId;
    public String userName;
    public String photo;
    public String level;
    public String messageGroupId;

    public boolean checked;

    private boolean isTop;

    public String getUserName() {
        return userName;
    }


    public ContactBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    public ContactBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    /**
     * The user name is the text the index is built from.
     */
    @Override
    public String getTarget() {
        return getUserName();
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
