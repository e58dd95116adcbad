package com.belvenia.framenttest;

public final class R {
   public static final class anim {
      public static final int help_hide = 2130968588;
      public static final int help_show = 2130968589;
   }

   public static final class color {
      public static final int TextColor = 2131034130;
      public static final int alpha_00 = 2131034120;
      public static final int background = 2131034124;
      public static final int bgColor = 2131034131;
      public static final int black = 2131034117;
      public static final int blue = 2131034116;
      public static final int gold = 2131034129;
      public static final int gray = 2131034121;
      public static final int green = 2131034127;
      public static final int grey21 = 2131034128;
      public static final int light_orange = 2131034119;
      public static final int lucensy = 2131034113;
      public static final int orange = 2131034115;
      public static final int red = 2131034123;
      public static final int text_gray = 2131034126;
      public static final int trans = 2131034122;
      public static final int translucency = 2131034114;
      public static final int transparent = 2131034118;
      public static final int transparent_background = 2131034125;
      public static final int white = 2131034112;
   }

   public static final class dimen {
      public static final int activity_horizontal_margin = 2131099648;
      public static final int activity_vertical_margin = 2131099649;
   }

   public static final class drawable {
      public static final int background = 2130837548;
      public static final int base_background = 2130837551;
      public static final int composer_button = 2130837563;
      public static final int composer_help = 2130837564;
      public static final int composer_icn_plus = 2130837565;
      public static final int composer_snow1 = 2130837566;
      public static final int composer_snow2 = 2130837567;
      public static final int composer_snow3 = 2130837568;
      public static final int dialog_doctor_bg = 2130837577;
      public static final int dialog_user_bg = 2130837578;
      public static final int downrain_dvd = 2130837584;
      public static final int downrain_fs = 2130837585;
      public static final int downrain_kt = 2130837586;
      public static final int downrain_snow = 2130837587;
      public static final int downrain_sun = 2130837588;
      public static final int downrain_tv = 2130837589;
      public static final int downrain_yx = 2130837590;
      public static final int droid = 2130837591;
      public static final int focus = 2130837623;
      public static final int help_content_bg = 2130837645;
      public static final int help_content_close = 2130837646;
      public static final int help_content_sentence_bg = 2130837647;
      public static final int help_speak_close = 2130837650;
      public static final int help_speak_open = 2130837651;
      public static final int help_win_close = 2130837653;
      public static final int help_win_open = 2130837654;
      public static final int ic_launcher = 2130837661;
      public static final int loading = 2130837684;
      public static final int rocket = 2130837717;
      public static final int sound_btn_bg = 2130837732;
      public static final int sound_down = 2130837733;
      public static final int sound_up = 2130837734;
      public static final int sound_user = 2130837735;
      public static final int sound_voice = 2130837736;
      public static final int titlebar_bg = 2130837769;
      public static final int user_bg = 2130837819;
      public static final int voice_bg = 2130837820;
      public static final int whitebackground = 2130837824;
   }

   public static final class id {
      public static final int action_settings = 2131296514;
      public static final int backlayout = 2131296503;
      public static final int dialog_user_ly = 2131296360;
      public static final int doctor_iv_id = 2131296327;
      public static final int help1 = 2131296333;
      public static final int help11 = 2131296335;
      public static final int help12 = 2131296337;
      public static final int help13 = 2131296339;
      public static final int help2 = 2131296340;
      public static final int help21 = 2131296342;
      public static final int help22 = 2131296344;
      public static final int help23 = 2131296346;
      public static final int help31 = 2131296348;
      public static final int help32 = 2131296350;
      public static final int help33 = 2131296352;
      public static final int help4 = 2131296353;
      public static final int help41 = 2131296355;
      public static final int help42 = 2131296357;
      public static final int help43 = 2131296359;
      public static final int help_delete = 2131296331;
      public static final int help_title = 2131296332;
      public static final int ll_help11 = 2131296334;
      public static final int ll_help12 = 2131296336;
      public static final int ll_help13 = 2131296338;
      public static final int ll_help21 = 2131296341;
      public static final int ll_help22 = 2131296343;
      public static final int ll_help23 = 2131296345;
      public static final int ll_help31 = 2131296347;
      public static final int ll_help32 = 2131296349;
      public static final int ll_help33 = 2131296351;
      public static final int ll_help41 = 2131296354;
      public static final int ll_help42 = 2131296356;
      public static final int ll_help43 = 2131296358;
      public static final int main_content = 2131296296;
      public static final int sound_content = 2131296330;
      public static final int sound_doctor_content = 2131296328;
      public static final int sound_imgbtn = 2131296506;
      public static final int sound_user_content = 2131296361;
      public static final int tv_top_title = 2131296485;
      public static final int user_iv_id = 2131296329;
      public static final int vdf_rl = 2131296505;
      public static final int voice_content = 2131296504;
   }

   public static final class layout {
      public static final int activity_main = 2130903046;
      public static final int dialog_doctor = 2130903058;
      public static final int dialog_error = 2130903059;
      public static final int dialog_help = 2130903060;
      public static final int dialog_user = 2130903061;
      public static final int title_bar = 2130903090;
      public static final int voicedoctorfragment = 2130903098;
   }

   public static final class menu {
      public static final int main = 2131427329;
   }

   public static final class string {
      public static final int action_settings = 2131165185;
      public static final int app_name = 2131165184;
      public static final int app_name_general = 2131165205;
      public static final int hello_world = 2131165186;
      public static final int help1 = 2131165189;
      public static final int help11 = 2131165190;
      public static final int help12 = 2131165191;
      public static final int help13 = 2131165192;
      public static final int help2 = 2131165193;
      public static final int help21 = 2131165194;
      public static final int help22 = 2131165195;
      public static final int help23 = 2131165196;
      public static final int help3 = 2131165197;
      public static final int help31 = 2131165198;
      public static final int help32 = 2131165199;
      public static final int help33 = 2131165200;
      public static final int help4 = 2131165201;
      public static final int help41 = 2131165202;
      public static final int help42 = 2131165203;
      public static final int help43 = 2131165204;
      public static final int help_title = 2131165188;
      public static final int voiceTitle = 2131165187;
   }

   public static final class style {
      public static final int AppBaseTheme = 2131230720;
      public static final int AppTheme = 2131230721;
      public static final int dialog = 2131230723;
      public static final int popwin_anim_style = 2131230722;
   }
}
