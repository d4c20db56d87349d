package com.beldevik.alltest;

public final class R {
    public static final class anim {
        public static final int big_anim=0x7f040000;
        public static final int food_anim=0x7f040001;
        public static final int wy_layout_push_down_in=0x7f040002;
        public static final int wy_layout_push_up_in=0x7f040003;
        public static final int wy_push_down_in=0x7f040004;
        public static final int wy_push_up_in=0x7f040005;
        public static final int wy_push_up_out=0x7f040006;
        public static final int wy_toast_enter=0x7f040007;
        public static final int wy_toast_exit=0x7f040008;
    }
    public static final class array {
        public static final int names=0x7f070000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010001;
        public static final int get_ad_interval=0x7f010000;
        public static final int isTesting=0x7f010005;
        public static final int primaryTextColor=0x7f010002;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010003;
    }
    public static final class color {
        public static final int bl=0x7f08000a;
        public static final int black=0x7f080002;
        public static final int green=0x7f080004;
        public static final int lineColor=0x7f080007;
        public static final int noneColor=0x7f080005;
        public static final int org=0x7f080008;
        public static final int red=0x7f080003;
        public static final int selected=0x7f080009;
        public static final int white=0x7f080000;
        public static final int yel=0x7f080006;
        public static final int yellow=0x7f080001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int applogo=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int btn=0x7f020003;
        public static final int default_image=0x7f020004;
        public static final int down_jt=0x7f020005;
        public static final int exit=0x7f020006;
        public static final int help=0x7f020007;
        public static final int hongseqiu=0x7f020008;
        public static final int huiseqiu=0x7f020009;
        public static final int jieguo=0x7f02000a;
        public static final int lashenbg=0x7f02000b;
        public static final int listbg=0x7f02000c;
        public static final int logo=0x7f02000d;
        public static final int logo2=0x7f02000e;
        public static final int qinggan=0x7f02000f;
        public static final int retest=0x7f020010;
        public static final int right_jt=0x7f020011;
        public static final int share_button_l=0x7f020012;
        public static final int shiye=0x7f020013;
        public static final int sina_login=0x7f020014;
        public static final int sina_weibo_logo=0x7f020015;
        public static final int star50=0x7f020016;
        public static final int start=0x7f020017;
        public static final int stat_notify_mms=0x7f020018;
        public static final int tebie=0x7f020019;
        public static final int xingge=0x7f02001a;
        public static final int xxan=0x7f02001b;
        public static final int zonghe=0x7f02001c;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f090011;
        public static final int Button01=0x7f09002c;
        public static final int ImageA=0x7f09001c;
        public static final int ImageB=0x7f09001e;
        public static final int ImageC=0x7f090020;
        public static final int LinearLayout01=0x7f090007;
        public static final int OfferProgressBar=0x7f09000a;
        public static final int RelativeLayout01=0x7f090008;
        public static final int about=0x7f090003;
        public static final int accountlay=0x7f090034;
        public static final int admogo_layout=0x7f090006;
        public static final int app=0x7f09002e;
        public static final int appIcon=0x7f09002f;
        public static final int care=0x7f090038;
        public static final int content=0x7f09003b;
        public static final int content_text=0x7f090010;
        public static final int contentlay=0x7f09001a;
        public static final int coverFlowy=0x7f090013;
        public static final int description=0x7f090032;
        public static final int evaluateCount=0x7f090029;
        public static final int exit=0x7f090004;
        public static final int f=0x7f090005;
        public static final int foodDescriptionTextView=0x7f09002b;
        public static final int foodImage=0x7f090028;
        public static final int foodListRelativeLayout=0x7f090026;
        public static final int foodListView=0x7f090027;
        public static final int foodNameTextView=0x7f09002a;
        public static final int help=0x7f090002;
        public static final int image=0x7f090016;
        public static final int image_lay=0x7f090015;
        public static final int lay=0x7f090000;
        public static final int login_button=0x7f090039;
        public static final int nameText=0x7f090012;
        public static final int news=0x7f090014;
        public static final int notification=0x7f090031;
        public static final int notify_image=0x7f09000e;
        public static final int notify_layout=0x7f09000c;
        public static final int notify_text=0x7f09000f;
        public static final int offersWebView=0x7f090009;
        public static final int proTV=0x7f09000b;
        public static final int progress_bar=0x7f090033;
        public static final int progress_text=0x7f090030;
        public static final int pwdEd=0x7f090037;
        public static final int pwdlay=0x7f090036;
        public static final int question=0x7f09001b;
        public static final int register_button=0x7f09003a;
        public static final int relative=0x7f09000d;
        public static final int resetBtn=0x7f090025;
        public static final int result=0x7f090024;
        public static final int resultBtn=0x7f090022;
        public static final int resultlay=0x7f090023;
        public static final int right=0x7f09002d;
        public static final int selA=0x7f09001d;
        public static final int selB=0x7f09001f;
        public static final int selC=0x7f090021;
        public static final int send_button=0x7f09003c;
        public static final int sharetn=0x7f090019;
        public static final int start=0x7f090001;
        public static final int title=0x7f090018;
        public static final int toplay=0x7f090017;
        public static final int unRegister_button=0x7f09003d;
        public static final int userNameEd=0x7f090035;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int offers_web_view=0x7f030001;
        public static final int push_layout=0x7f030002;
        public static final int select=0x7f030003;
        public static final int test_detail=0x7f030004;
        public static final int test_list=0x7f030005;
        public static final int test_listview=0x7f030006;
        public static final int umeng_download_notification=0x7f030007;
        public static final int wb_login_layout=0x7f030008;
        public static final int wb_send_content_layout=0x7f030009;
    }
    public static final class raw {
        public static final int dadada=0x7f050000;
        public static final int wy_offline_config=0x7f050001;
    }
    public static final class string {
        public static final int NETWORKUPDATE=0x7f060006;
        public static final int SETTINGNETWORK=0x7f060008;
        public static final int WANGLUOYICHANG=0x7f060007;
        public static final int app_name=0x7f060000;
        public static final int cancel_text=0x7f06000a;
        public static final int exit=0x7f060009;
        public static final int loading=0x7f060005;
        public static final int msg=0x7f060002;
        public static final int reset=0x7f060004;
        public static final int result=0x7f060003;
        public static final int tishi=0x7f060001;
        public static final int updateMsgText=0x7f06000b;
    }
    public static final class styleable {
        public static final int[] cn_appmedia_ad_BannerAdView = {
            0x7f010000
        };
        public static final int cn_appmedia_ad_BannerAdView_get_ad_interval = 0;
        public static final int[] com_adwo_adsdk_AdwoAdView = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005
        };
        public static final int com_adwo_adsdk_AdwoAdView_backgroundColor = 0;
        public static final int com_adwo_adsdk_AdwoAdView_isTesting = 4;
        public static final int com_adwo_adsdk_AdwoAdView_primaryTextColor = 1;
        public static final int com_adwo_adsdk_AdwoAdView_refreshInterval = 3;
        public static final int com_adwo_adsdk_AdwoAdView_secondaryTextColor = 2;
    };
}
