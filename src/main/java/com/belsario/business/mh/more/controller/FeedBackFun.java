package com.belsario.business.mh.more.controller;

import com.belsario.AppBaseActivity;

/**
 * <p>
 * Title:FeedBackFun
 * </p>
 * <p>
 * Description:意见反馈Controller类
 * </p>
 */
public abstract class FeedBackFun extends AppBaseActivity
{
    
    /**
     * 
     * <p>
     * Title: 构造函数
     * </p>
     */
    public FeedBackFun()
    {
        super();
        // Registers this screen in the constructor, as the other controllers in this package do.
        addView(this);
    }
    
    /**
     * 
     * <p>
     * Title: back
     * </p>
     * <p>
     * Description: 退回上一界面
     * </p>
     */
    public void back()
    {
        backView();
    }
    
    public void submitFeedBackContent()
    {
    
    }
    
    /**
     * <p>
     * Title: getFeedBackContentCallBack
     * </p>
     * <p>
     * Description: 获取反馈内容
     * </p>
     * 
     * @return String
     */
    public abstract String getFeedBackContentCallBack();
    
    /**
     * <p>
     * Title: getFeedBackPhoneOrEmailCallBack
     * </p>
     * <p>
     * Description: 获取反馈手机或邮箱
     * </p>
     * 
     * @return String
     */
    public abstract String getFeedBackPhoneOrEmailCallBack();
    
}
