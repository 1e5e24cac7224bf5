package me.andpay.mobile.share;

public final class R {
    private R() {}

    public static final class color {
        public static final int common_background_1 = 2131099755;
        public static final int common_background_10=2131099756;  // 背景颜色-10
        public static final int common_background_2=2131099775;
        public static final int common_background_3=2131099789;
        public static final int common_background_4=2131099801;
        public static final int common_background_5=2131099818;
        public static final int common_background_5_60per=2131099825;
        public static final int common_background_5_80per=2131099826;
        public static final int common_background_6=2131099827;
        public static final int common_background_7=2131099829;
        public static final int common_background_7_80per=2131099831;
        public static final int common_background_7_90per=2131099832;
        public static final int common_background_8=2131099833;
        public static final int common_background_9=2131099834;
        public static final int common_button_1=2131099836;
        public static final int common_button_1_60per=2131099837;
        public static final int common_button_1_80per=2131099838;
        public static final int common_button_2=2131099839;
        public static final int common_button_2_60per=2131099840;
        public static final int common_button_2_80per=2131099841;
        public static final int common_button_3=2131099842;
        public static final int common_button_3_60per=2131099844;
        public static final int common_button_3_80per=2131099845;
        public static final int common_button_4=2131099846;
        public static final int common_button_4_60per=2131099848;
        public static final int common_button_4_80per=2131099849;
        public static final int common_button_5=2131099850;
        public static final int common_line=2131099858;
        public static final int common_line_1=2131099859;
        public static final int common_line_1_60per=2131099867;
        public static final int common_line_1_80per=2131099868;
        public static final int common_line_2=2131099869;
        public static final int common_line_match=2131099881;
        public static final int common_mask_color=2131099882;
        public static final int common_text_1=2131099884;  // 背景字体颜色-1
        public static final int common_text_10=2131099885;
        public static final int common_text_10_30per=2131099886;
        public static final int common_text_1_30per=2131099896;
        public static final int common_text_1_60per=2131099898;
        public static final int common_text_2=2131099900;
        public static final int common_text_3=2131099915;
        public static final int common_text_4=2131099934;
        public static final int common_text_4_30per=2131099945;
        public static final int common_text_5=2131099948;
        public static final int common_text_5_30per=2131099952;
        public static final int common_text_5_60per=2131099953;
        public static final int common_text_6=2131099954;
        public static final int common_text_7=2131099955;
        public static final int common_text_8=2131099957;
        public static final int common_text_9=2131099958;
        public static final int share_button_text5_selector=2131100101;
        public static final int transparent = 2131100147;

    }

    public static final class drawable {
        public static final int share_button_background1_selector = 2131232142;
        public static final int share_com_background_1to3_selector=2131232143;
        public static final int share_copy_icon_img=2131232144;
        public static final int share_dialog_background1 = 2131232145;
        public static final int share_friend_icon_img=2131232146;
        public static final int share_message_icon_img=2131232147;
        public static final int share_qq_icon_img=2131232148;
        public static final int share_qrcode_icon_img=2131232149;
        public static final int share_qzone_icon_img=2131232150;
        public static final int share_text_shape = 2131232151;
        public static final int share_wechat_icon_img=2131232152;
        public static final int ssdk_auth_title_back=2131232187;
        public static final int ssdk_back_arr=2131232188;
        public static final int ssdk_logo=2131232189;
        public static final int ssdk_oks_skyblue_logo_qq_checked=2131232190;
        public static final int ssdk_oks_skyblue_logo_qzone_checked=2131232191;
        public static final int ssdk_oks_skyblue_logo_shortmessage_checked=2131232192;
        public static final int ssdk_oks_skyblue_logo_wechat_checked=2131232193;
        public static final int ssdk_oks_skyblue_logo_wechatmoments_checked=2131232194;
        public static final int ssdk_title_div=2131232195;
     }

    public static final class id{
        public static final int share_cancel = 2131299725;
        public static final int share_gridView = 2131299726;
        public static final int share_imageView = 2131299727;
        public static final int share_textView = 2131299728;
    }

    public static final class layout {
        public static final int share_dialog = 2131427900;
        public static final int share_full_dialog = 2131427901;
        public static final int share_item = 2131427902;
    }

    public static final class string{
        public static final int app_name = 2131623995;

        public static final int ssdk_alipay = 2131624617;
        public static final int ssdk_alipay_client_inavailable = 2131624618;
        public static final int ssdk_baidutieba = 2131624619;
        public static final int ssdk_baidutieba_client_inavailable = 2131624620;
        public static final int ssdk_bluetooth = 2131624621;
        public static final int ssdk_douban = 2131624622;
        public static final int ssdk_dropbox = 2131624623;
        public static final int ssdk_email = 2131624624;
        public static final int ssdk_evernote = 2131624625;
        public static final int ssdk_facebook = 2131624626;
        public static final int ssdk_facebookmessenger = 2131624627;
        public static final int ssdk_flickr = 2131624628;
        public static final int ssdk_foursquare = 2131624629;
        public static final int ssdk_google_plus_client_inavailable = 2131624630;
        public static final int ssdk_googleplus = 2131624631;
        public static final int ssdk_instagram = 2131624632;
        public static final int ssdk_instagram_client_inavailable = 2131624633;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131624634;
        public static final int ssdk_instapager_login_html = 2131624635;
        public static final int ssdk_instapaper = 2131624636;
        public static final int ssdk_instapaper_email = 2131624637;
        public static final int ssdk_instapaper_login = 2131624638;
        public static final int ssdk_instapaper_logining = 2131624639;
        public static final int ssdk_instapaper_pwd = 2131624640;
        public static final int ssdk_kaixin = 2131624641;
        public static final int ssdk_kakaostory = 2131624642;
        public static final int ssdk_kakaostory_client_inavailable = 2131624643;
        public static final int ssdk_kakaotalk = 2131624644;
        public static final int ssdk_kakaotalk_client_inavailable = 2131624645;
        public static final int ssdk_laiwang = 2131624646;
        public static final int ssdk_laiwang_client_inavailable = 2131624647;
        public static final int ssdk_laiwangmoments = 2131624648;
        public static final int ssdk_line = 2131624649;
        public static final int ssdk_line_client_inavailable = 2131624650;
        public static final int ssdk_linkedin = 2131624651;
        public static final int ssdk_mingdao = 2131624652;
        public static final int ssdk_mingdao_share_content = 2131624653;
        public static final int ssdk_neteasemicroblog = 2131624654;
        public static final int ssdk_pinterest = 2131624655;
        public static final int ssdk_pinterest_client_inavailable = 2131624656;
        public static final int ssdk_pocket = 2131624657;
        public static final int ssdk_qq = 2131624658;
        public static final int ssdk_qq_client_inavailable = 2131624659;
        public static final int ssdk_qzone = 2131624660;
        public static final int ssdk_renren = 2131624661;
        public static final int ssdk_share_to_baidutieba = 2131624662;
        public static final int ssdk_share_to_mingdao = 2131624663;
        public static final int ssdk_share_to_qq = 2131624664;
        public static final int ssdk_share_to_qzone = 2131624665;
        public static final int ssdk_share_to_qzone_default = 2131624666;
        public static final int ssdk_shortmessage = 2131624667;
        public static final int ssdk_sinaweibo = 2131624668;
        public static final int ssdk_sohumicroblog = 2131624669;
        public static final int ssdk_sohusuishenkan = 2131624670;
        public static final int ssdk_tencentweibo = 2131624671;
        public static final int ssdk_tumblr = 2131624672;
        public static final int ssdk_twitter = 2131624673;
        public static final int ssdk_use_login_button = 2131624674;
        public static final int ssdk_vkontakte = 2131624675;
        public static final int ssdk_website = 2131624676;
        public static final int ssdk_wechat = 2131624677;
        public static final int ssdk_wechat_client_inavailable = 2131624678;
        public static final int ssdk_wechatfavorite = 2131624679;
        public static final int ssdk_wechatmoments = 2131624680;
        public static final int ssdk_weibo_oauth_regiseter = 2131624681;
        public static final int ssdk_weibo_upload_content = 2131624682;
        public static final int ssdk_whatsapp = 2131624683;
        public static final int ssdk_whatsapp_client_inavailable = 2131624684;
        public static final int ssdk_yixin = 2131624685;
        public static final int ssdk_yixin_client_inavailable = 2131624686;
        public static final int ssdk_yixinmoments = 2131624687;
        public static final int ssdk_youdao = 2131624688;
    }
}
