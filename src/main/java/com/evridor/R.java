package com.evridor;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int abc=0x7f020000;
        public static final int back=0x7f020001;
        public static final int background=0x7f020002;
        public static final int bbbb=0x7f020003;
        public static final int bg2=0x7f020004;
        public static final int ccc=0x7f020005;
        public static final int ccna_logo=0x7f020006;
        public static final int ccnp_logo=0x7f020007;
        public static final int ceh_logo=0x7f020008;
        public static final int cissp_logo=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int logo=0x7f02000b;
        public static final int nse_logo=0x7f02000c;
        public static final int pb=0x7f02000d;
        public static final int play=0x7f02000e;
        public static final int wb=0x7f02000f;
        public static final int wbb=0x7f020010;
        public static final int whiteblue=0x7f020011;
    }
    public static final class id {
        public static final int ImageView01=0x7f08001e;
        public static final int ImageView02=0x7f08001a;
        public static final int ImageView03=0x7f080019;
        public static final int RelativeLayout1=0x7f080014;
        public static final int ScrollView01=0x7f080005;
        public static final int action_settings=0x7f080025;
        public static final int answers=0x7f080009;
        public static final int button1=0x7f080001;
        public static final int button2=0x7f080000;
        public static final int button3=0x7f080002;
        public static final int button4=0x7f080003;
        public static final int button5=0x7f08001b;
        public static final int button6=0x7f08001c;
        public static final int button7=0x7f08001d;
        public static final int editText1=0x7f080015;
        public static final int editText2=0x7f080017;
        public static final int editText3=0x7f080024;
        public static final int exit=0x7f080027;
        public static final int finish=0x7f08000f;
        public static final int help=0x7f080026;
        public static final int imageView1=0x7f080004;
        public static final int imageView2=0x7f08001f;
        public static final int imageView3=0x7f080021;
        public static final int imageView4=0x7f080023;
        public static final int linearLayout1=0x7f08000e;
        public static final int linearLayout2=0x7f080010;
        public static final int linearLayout3=0x7f080011;
        public static final int quizLayout=0x7f080006;
        public static final int r1=0x7f080018;
        public static final int radioButton1=0x7f08000a;
        public static final int radioButton2=0x7f08000b;
        public static final int radioButton3=0x7f08000c;
        public static final int radioButton4=0x7f08000d;
        public static final int ratingBar1=0x7f080013;
        public static final int t1=0x7f080007;
        public static final int textView1=0x7f080008;
        public static final int textView2=0x7f080012;
        public static final int textView3=0x7f080016;
        public static final int textView4=0x7f080020;
        public static final int textView5=0x7f080022;
    }
    public static final class layout {
        public static final int activity_ccna=0x7f030000;
        public static final int activity_ccna_level1=0x7f030001;
        public static final int activity_ccna_level2=0x7f030002;
        public static final int activity_ccna_level3=0x7f030003;
        public static final int activity_ccna_level3_free=0x7f030004;
        public static final int activity_ccnp=0x7f030005;
        public static final int activity_ccnp_level1=0x7f030006;
        public static final int activity_ccnp_level2=0x7f030007;
        public static final int activity_ccnp_level3=0x7f030008;
        public static final int activity_ceh=0x7f030009;
        public static final int activity_ceh1=0x7f03000a;
        public static final int activity_ceh2=0x7f03000b;
        public static final int activity_ceh3=0x7f03000c;
        public static final int activity_cissp=0x7f03000d;
        public static final int activity_cissp_l1=0x7f03000e;
        public static final int activity_cissp_level1=0x7f03000f;
        public static final int activity_cissp_level2=0x7f030010;
        public static final int activity_cissp_level3=0x7f030011;
        public static final int activity_cissp_level3_free=0x7f030012;
        public static final int activity_gameover=0x7f030013;
        public static final int activity_login=0x7f030014;
        public static final int activity_main=0x7f030015;
        public static final int activity_nse=0x7f030016;
        public static final int activity_nse1=0x7f030017;
        public static final int activity_nse2=0x7f030018;
        public static final int activity_nse3=0x7f030019;
        public static final int activity_screen1=0x7f03001a;
        public static final int activity_screen2=0x7f03001b;
        public static final int activity_signup=0x7f03001c;
        public static final int button=0x7f03001d;
        public static final int s1_button=0x7f03001e;
    }
    public static final class menu {
        public static final int ccna=0x7f070000;
        public static final int ccna_level1=0x7f070001;
        public static final int ccna_level2=0x7f070002;
        public static final int ccna_level3=0x7f070003;
        public static final int ccna_level3_free=0x7f070004;
        public static final int ccnp=0x7f070005;
        public static final int ccnp_level1=0x7f070006;
        public static final int ccnp_level2=0x7f070007;
        public static final int ccnp_level3=0x7f070008;
        public static final int ceh=0x7f070009;
        public static final int ceh1=0x7f07000a;
        public static final int ceh2=0x7f07000b;
        public static final int ceh3=0x7f07000c;
        public static final int cissp=0x7f07000d;
        public static final int cissp_l1=0x7f07000e;
        public static final int cissp_level1=0x7f07000f;
        public static final int cissp_level2=0x7f070010;
        public static final int cissp_level3=0x7f070011;
        public static final int gameover=0x7f070012;
        public static final int login=0x7f070013;
        public static final int main=0x7f070014;
        public static final int nse=0x7f070015;
        public static final int nse1=0x7f070016;
        public static final int nse2=0x7f070017;
        public static final int nse3=0x7f070018;
        public static final int screen1=0x7f070019;
        public static final int signup=0x7f07001a;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050002;
        public static final int title_activity_ccna=0x7f050006;
        public static final int title_activity_ccna_level1=0x7f05000c;
        public static final int title_activity_ccna_level2=0x7f050011;
        public static final int title_activity_ccna_level3=0x7f050012;
        public static final int title_activity_ccna_level3_free=0x7f05001c;
        public static final int title_activity_ccnp=0x7f050008;
        public static final int title_activity_ccnp_level1=0x7f050019;
        public static final int title_activity_ccnp_level2=0x7f05001a;
        public static final int title_activity_ccnp_level3=0x7f05001b;
        public static final int title_activity_ceh=0x7f050004;
        public static final int title_activity_ceh1=0x7f050016;
        public static final int title_activity_ceh2=0x7f050017;
        public static final int title_activity_ceh3=0x7f050018;
        public static final int title_activity_cissp=0x7f050005;
        public static final int title_activity_cissp_l1=0x7f05000d;
        public static final int title_activity_cissp_level1=0x7f050009;
        public static final int title_activity_cissp_level2=0x7f05000f;
        public static final int title_activity_cissp_level3=0x7f050010;
        public static final int title_activity_gameover=0x7f05000e;
        public static final int title_activity_login=0x7f05000a;
        public static final int title_activity_nse=0x7f050007;
        public static final int title_activity_nse1=0x7f050013;
        public static final int title_activity_nse2=0x7f050014;
        public static final int title_activity_nse3=0x7f050015;
        public static final int title_activity_screen1=0x7f050003;
        public static final int title_activity_signup=0x7f05000b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
