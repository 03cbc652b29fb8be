package com.gallevia.BeatLooperDJ_as;

/**
 * Class containing the resource identifiers of this application.
 * This class is generated automatically.
 */
public final class R {
	public static final class attr {
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f050000;
		public static final int activity_vertical_margin=0x7f050001;
	}
	public static final class drawable {
		public static final int b_1=0x7f020000;
		public static final int b_2=0x7f020001;
		public static final int bg=0x7f020002;
		public static final int button_11=0x7f020003;
		public static final int button_11_h=0x7f020004;
		public static final int feider=0x7f020005;
		public static final int ic_launcher=0x7f020006;
		public static final int one=0x7f020007;
		public static final int s_empty=0x7f020008;
		public static final int s_empty_h=0x7f020009;
		public static final int s_play=0x7f02000a;
		public static final int s_play_h=0x7f02000b;
		public static final int s_record=0x7f02000c;
		public static final int sdfsd=0x7f02000d;
		public static final int steelpan_n=0x7f02000e;
		public static final int steelpan_s=0x7f02000f;
		public static final int time=0x7f020010;
	}
	public static final class id {
		public static final int ImageView01=0x7f090003;
		public static final int ImageView02=0x7f090002;
		public static final int ImageView03=0x7f090006;
		public static final int ImageView04=0x7f090005;
		public static final int ImageView05=0x7f090009;
		public static final int ImageView06=0x7f090008;
		public static final int ImageView07=0x7f09000e;
		public static final int ImageView08=0x7f09000d;
		public static final int ImageView09=0x7f090011;
		public static final int ImageView10=0x7f090010;
		public static final int ImageView11=0x7f090014;
		public static final int ImageView12=0x7f090013;
		public static final int SeekBarVolume2=0x7f090007;
		public static final int SeekBarVolume3=0x7f09000a;
		public static final int SeekBarVolume4=0x7f09000f;
		public static final int SeekBarVolume5=0x7f090012;
		public static final int SeekBarVolume6=0x7f090015;
		public static final int View01=0x7f090001;
		public static final int action_settings=0x7f09001b;
		public static final int banner_layout=0x7f09001a;
		public static final int button1=0x7f090016;
		public static final int button2=0x7f090017;
		public static final int button3=0x7f090018;
		public static final int button4=0x7f090019;
		public static final int main_layout=0x7f090000;
		public static final int seekBarVolume1=0x7f090004;
		public static final int view1=0x7f09000b;
		public static final int view2=0x7f09000c;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
	}
	public static final class menu {
		public static final int main=0x7f080000;
	}
	public static final class raw {
		public static final int bonus1=0x7f040000;
		public static final int bonus2=0x7f040001;
		public static final int bonus3=0x7f040002;
		public static final int bonus4=0x7f040003;
		public static final int clap2=0x7f040004;
		public static final int loop1=0x7f040005;
	}
	public static final class string {
		public static final int action_settings=0x7f060001;
		public static final int app_name=0x7f060000;
		public static final int are=0x7f060009;
		public static final int exit=0x7f060006;
		public static final int no=0x7f060008;
		public static final int play=0x7f060003;
		public static final int record=0x7f060002;
		public static final int start=0x7f060004;
		public static final int stop=0x7f060005;
		public static final int yes=0x7f060007;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f070000;
		public static final int AppTheme=0x7f070001;
	}
}
