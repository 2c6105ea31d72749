package com.solrarel.twine;

public final class R {

	public final static class drawable {

		public final static int common_full_open_on_phone = 0x7f02009e;
		public final static int common_google_signin_btn_icon_dark = 0x7f02009f;
		public final static int common_google_signin_btn_icon_dark_focused = 0x7f0200a0;
		public final static int common_google_signin_btn_icon_dark_normal = 0x7f0200a1;
		public final static int common_google_signin_btn_icon_dark_normal_background = 0x7f0200a2;
		public final static int common_google_signin_btn_icon_disabled = 0x7f0200a3;
		public final static int common_google_signin_btn_icon_light = 0x7f0200a4;
		public final static int common_google_signin_btn_icon_light_focused = 0x7f0200a5;
		public final static int common_google_signin_btn_icon_light_normal = 0x7f0200a6;
		public final static int common_google_signin_btn_icon_light_normal_background = 0x7f0200a7;
		public final static int common_google_signin_btn_text_dark = 0x7f0200a8;
		public final static int common_google_signin_btn_text_dark_focused = 0x7f0200a9;
		public final static int common_google_signin_btn_text_dark_normal = 0x7f0200aa;
		public final static int common_google_signin_btn_text_dark_normal_background = 0x7f0200ab;
		public final static int common_google_signin_btn_text_disabled = 0x7f0200ac;
		public final static int common_google_signin_btn_text_light = 0x7f0200ad;
		public final static int common_google_signin_btn_text_light_focused = 0x7f0200ae;
		public final static int common_google_signin_btn_text_light_normal = 0x7f0200af;
		public final static int common_google_signin_btn_text_light_normal_background = 0x7f0200b0;
		public final static int googleg_disabled_color_18 = 0x7f0200b3;
		public final static int googleg_standard_color_18 = 0x7f0200b4;
	}

	public final static class color {

		public final static int common_google_signin_btn_text_dark = 0x7f0a0095;
		public final static int common_google_signin_btn_text_dark_default = 0x7f0a0001;
		public final static int common_google_signin_btn_text_dark_disabled = 0x7f0a0002;
		public final static int common_google_signin_btn_text_dark_focused = 0x7f0a0003;
		public final static int common_google_signin_btn_text_dark_pressed = 0x7f0a0004;
		public final static int common_google_signin_btn_text_light = 0x7f0a0096;
		public final static int common_google_signin_btn_text_light_default = 0x7f0a0005;
		public final static int common_google_signin_btn_text_light_disabled = 0x7f0a0006;
		public final static int common_google_signin_btn_text_light_focused = 0x7f0a0007;
		public final static int common_google_signin_btn_text_light_pressed = 0x7f0a0008;
		public final static int common_google_signin_btn_tint = 0x7f0a0097;
	}

	public final static class id {

		public final static int adjust_height = 0x7f0c004b;
		public final static int adjust_width = 0x7f0c004c;
		public final static int auto = 0x7f0c0063;
		public final static int dark = 0x7f0c0039;
		public final static int icon_only = 0x7f0c0060;
		public final static int light = 0x7f0c003a;
		public final static int none = 0x7f0c002c;
		public final static int standard = 0x7f0c0061;
		public final static int wide = 0x7f0c0062;
	}

	public final static class integer {

		public final static int google_play_services_version = 0x7f0d0004;
	}

	public final static class string {

		public final static int common_google_play_services_enable_button = 0x7f060038;
		public final static int common_google_play_services_enable_text = 0x7f060039;
		public final static int common_google_play_services_enable_title = 0x7f06003a;
		public final static int common_google_play_services_install_button = 0x7f06003b;
		public final static int common_google_play_services_install_text = 0x7f06003c;
		public final static int common_google_play_services_install_title = 0x7f06003d;
		public final static int common_google_play_services_notification_ticker = 0x7f06003e;
		public final static int common_google_play_services_unknown_issue = 0x7f06003f;
		public final static int common_google_play_services_unsupported_text = 0x7f060040;
		public final static int common_google_play_services_update_button = 0x7f060041;
		public final static int common_google_play_services_update_text = 0x7f060042;
		public final static int common_google_play_services_update_title = 0x7f060043;
		public final static int common_google_play_services_updating_text = 0x7f060044;
		public final static int common_google_play_services_wear_update_text = 0x7f060045;
		public final static int common_open_on_phone = 0x7f060046;
		public final static int common_signin_button_text = 0x7f060047;
		public final static int common_signin_button_text_long = 0x7f060048;
		public final static int s1 = 0x7f060061;
		public final static int s2 = 0x7f060062;
		public final static int s3 = 0x7f060063;
		public final static int s4 = 0x7f060064;
		public final static int s5 = 0x7f060065;
		public final static int s6 = 0x7f060066;
	}

	public final static class attr {

		public final static int adSize = 0x7f01002d;
		public final static int adSizes = 0x7f01002e;
		public final static int adUnitId = 0x7f01002f;
		public final static int buttonSize = 0x7f010131;
		public final static int circleCrop = 0x7f0100f5;
		public final static int colorScheme = 0x7f010132;
		public final static int imageAspectRatio = 0x7f0100f4;
		public final static int imageAspectRatioAdjust = 0x7f0100f3;
		public final static int scopeUris = 0x7f010133;
	}

	public final static class styleable {

		public final static int[] AdsAttrs = new int[]{
				0x7f01002d
				, 0x7f01002e
				, 0x7f01002f
		};
		public final static int AdsAttrs_adSize = 0;
		public final static int AdsAttrs_adSizes = 1;
		public final static int AdsAttrs_adUnitId = 2;
		public final static int[] LoadingImageView = new int[]{
				0x7f0100f3
				, 0x7f0100f4
				, 0x7f0100f5
		};
		public final static int LoadingImageView_circleCrop = 2;
		public final static int LoadingImageView_imageAspectRatio = 1;
		public final static int LoadingImageView_imageAspectRatioAdjust = 0;
		public final static int[] SignInButton = new int[]{
				0x7f010131
				, 0x7f010132
				, 0x7f010133
		};
		public final static int SignInButton_buttonSize = 0;
		public final static int SignInButton_colorScheme = 1;
		public final static int SignInButton_scopeUris = 2;
	}


	public final static class style {
		public final static int Theme_IAPTheme = 0x7f080125;
	}
}
