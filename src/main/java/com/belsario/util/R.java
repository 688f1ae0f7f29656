package com.belsario.util;

public final class R {
    public static final class color {
        public static final int umeng_socialize_color_group=0x7f090001;
        public static final int umeng_socialize_comments_bg=0x7f090000;
        public static final int umeng_socialize_divider=0x7f090004;
        public static final int umeng_socialize_edit_bg=0x7f09000b;
        public static final int umeng_socialize_grid_divider_line=0x7f09000c;
        public static final int umeng_socialize_list_item_bgcolor=0x7f090003;
        public static final int umeng_socialize_list_item_textcolor=0x7f090002;
        public static final int umeng_socialize_shareactivity=0x7f09000e;
        public static final int umeng_socialize_shareactivitydefault=0x7f09000f;
        public static final int umeng_socialize_text_friends_list=0x7f090007;
        public static final int umeng_socialize_text_share_content=0x7f090008;
        public static final int umeng_socialize_text_time=0x7f090005;
        public static final int umeng_socialize_text_title=0x7f090006;
        public static final int umeng_socialize_text_ucenter=0x7f09000a;
        public static final int umeng_socialize_ucenter_bg=0x7f090009;
        public static final int umeng_socialize_web_bg=0x7f09000d;
    }
    public static final class dimen {
        public static final int alphabet_size=0x7f0a0000;
        public static final int umeng_socialize_pad_window_height=0x7f0a0001;
        public static final int umeng_socialize_pad_window_width=0x7f0a0002;
    }
    public static final class drawable {
        public static final int a_qq=0x7f020006;
        public static final int a_wechat=0x7f020007;
        public static final int a_weibo=0x7f020008;
        public static final int common_close=0x7f020077;
        public static final int common_icon_membership=0x7f020079;
        public static final int ic_launcher=0x7f0200f9;
        public static final int list_female=0x7f0201ec;
        public static final int list_male=0x7f0201ee;
        public static final int login_def_xhdpi=0x7f020206;
        public static final int timeline_topic_icon_comment=0x7f02030a;
        public static final int timeline_topic_icon_like=0x7f02030b;
        public static final int timeline_topic_icon_retweet=0x7f02030c;
        public static final int umeng_socialize_alipay=0x7f02031c;
        public static final int umeng_socialize_back_icon=0x7f02031d;
        public static final int umeng_socialize_btn_bg=0x7f02031e;
        public static final int umeng_socialize_copy=0x7f02031f;
        public static final int umeng_socialize_copyurl=0x7f020320;
        public static final int umeng_socialize_delete=0x7f020321;
        public static final int umeng_socialize_ding=0x7f020322;
        public static final int umeng_socialize_edit_bg=0x7f020323;
        public static final int umeng_socialize_fav=0x7f020324;
        public static final int umeng_socialize_menu_default=0x7f020325;
        public static final int umeng_socialize_more=0x7f020326;
        public static final int umeng_socialize_qq=0x7f020327;
        public static final int umeng_socialize_qzone=0x7f020328;
        public static final int umeng_socialize_share_music=0x7f020329;
        public static final int umeng_socialize_share_video=0x7f02032a;
        public static final int umeng_socialize_share_web=0x7f02032b;
        public static final int umeng_socialize_sina=0x7f02032c;
        public static final int umeng_socialize_wechat=0x7f02032d;
        public static final int umeng_socialize_wxcircle=0x7f02032e;
    }
    public static final class id {
        public static final int progress_bar_parent=0x7f0b06dd;
        public static final int root=0x7f0b06de;
        public static final int socialize_image_view=0x7f0b06bf;
        public static final int socialize_text_view=0x7f0b06c0;
        public static final int umeng_back=0x7f0b06d8;
        public static final int umeng_del=0x7f0b06e6;
        public static final int umeng_image_edge=0x7f0b06e3;
        public static final int umeng_share_btn=0x7f0b06d9;
        public static final int umeng_share_icon=0x7f0b06e4;
        public static final int umeng_socialize_follow=0x7f0b06da;
        public static final int umeng_socialize_follow_check=0x7f0b06db;
        public static final int umeng_socialize_share_bottom_area=0x7f0b06e2;
        public static final int umeng_socialize_share_edittext=0x7f0b06e0;
        public static final int umeng_socialize_share_titlebar=0x7f0b06df;
        public static final int umeng_socialize_share_word_num=0x7f0b06e1;
        public static final int umeng_socialize_titlebar=0x7f0b06d6;
        public static final int umeng_title=0x7f0b06d7;
        public static final int umeng_web_title=0x7f0b06e5;
        public static final int webView=0x7f0b06dc;
    }
    public static final class layout {
        public static final int socialize_share_menu_item=0x7f0301a7;
        public static final int umeng_socialize_oauth_dialog=0x7f0301b2;
        public static final int umeng_socialize_share=0x7f0301b3;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int umeng_example_home_btn_plus=0x7f070012;
        public static final int umeng_socialize_cancel_btn_str=0x7f070015;
        public static final int umeng_socialize_content_hint=0x7f070014;
        public static final int umeng_socialize_female=0x7f070017;
        public static final int umeng_socialize_mail=0x7f07001a;
        public static final int umeng_socialize_male=0x7f070018;
        public static final int umeng_socialize_send_btn_str=0x7f070016;
        public static final int umeng_socialize_share=0x7f070019;
        public static final int umeng_socialize_sharetodouban=0x7f070002;
        public static final int umeng_socialize_sharetolinkin=0x7f070006;
        public static final int umeng_socialize_sharetorenren=0x7f070003;
        public static final int umeng_socialize_sharetosina=0x7f070001;
        public static final int umeng_socialize_sharetotencent=0x7f070004;
        public static final int umeng_socialize_sharetotwitter=0x7f070005;
        public static final int umeng_socialize_sina=0x7f07001c;
        public static final int umeng_socialize_sms=0x7f07001b;
        public static final int umeng_socialize_text_add_custom_platform=0x7f070011;
        public static final int umeng_socialize_text_alipay_key=0x7f07002e;
        public static final int umeng_socialize_text_dingding_key=0x7f070032;
        public static final int umeng_socialize_text_douban_key=0x7f07000d;
        public static final int umeng_socialize_text_dropbox_key=0x7f070034;
        public static final int umeng_socialize_text_evernote_key=0x7f070020;
        public static final int umeng_socialize_text_facebook_key=0x7f070022;
        public static final int umeng_socialize_text_facebookmessager_key=0x7f070023;
        public static final int umeng_socialize_text_flickr_key=0x7f07002c;
        public static final int umeng_socialize_text_foursquare_key=0x7f070029;
        public static final int umeng_socialize_text_googleplus_key=0x7f070030;
        public static final int umeng_socialize_text_instagram_key=0x7f070025;
        public static final int umeng_socialize_text_kakao_key=0x7f07002f;
        public static final int umeng_socialize_text_laiwangdynamic_key=0x7f07001f;
        public static final int umeng_socialize_text_line_key=0x7f07002b;
        public static final int umeng_socialize_text_linkedin_key=0x7f070028;
        public static final int umeng_socialize_text_more_key=0x7f070031;
        public static final int umeng_socialize_text_pinterest_key=0x7f070026;
        public static final int umeng_socialize_text_pocket_key=0x7f070027;
        public static final int umeng_socialize_text_qq_key=0x7f07000a;
        public static final int umeng_socialize_text_qq_zone_key=0x7f07000b;
        public static final int umeng_socialize_text_renren_key=0x7f07000c;
        public static final int umeng_socialize_text_sina_key=0x7f070009;
        public static final int umeng_socialize_text_tencent_key=0x7f070007;
        public static final int umeng_socialize_text_tumblr_key=0x7f07002d;
        public static final int umeng_socialize_text_twitter_key=0x7f070024;
        public static final int umeng_socialize_text_vkontakte_key=0x7f070033;
        public static final int umeng_socialize_text_waitting_share=0x7f070013;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f07000f;
        public static final int umeng_socialize_text_weixin_fav_key=0x7f070010;
        public static final int umeng_socialize_text_weixin_key=0x7f07000e;
        public static final int umeng_socialize_text_wenxin_fav=0x7f070008;
        public static final int umeng_socialize_text_whatsapp_key=0x7f07002a;
        public static final int umeng_socialize_text_ydnote_key=0x7f070021;
        public static final int umeng_socialize_text_yixin_key=0x7f07001d;
        public static final int umeng_socialize_text_yixincircle_key=0x7f07001e;
    }
    public static final class style {
        public static final int ACPLDialog=0x7f080002;
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Theme_UMDefault=0x7f080008;
        public static final int Theme_UMDialog=0x7f080007;
        public static final int umeng_socialize_action_bar_item_im=0x7f080004;
        public static final int umeng_socialize_action_bar_item_tv=0x7f080005;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f080003;
        public static final int umeng_socialize_divider=0x7f080009;
        public static final int umeng_socialize_edit_padding=0x7f08000b;
        public static final int umeng_socialize_list_item=0x7f08000a;
        public static final int umeng_socialize_popup_dialog=0x7f080006;
    }
}
