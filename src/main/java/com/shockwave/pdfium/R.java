package com.shockwave.pdfium;

public final class R {
  public static final class attr {
    public static final int font = 0x7f02006e;
    public static final int fontProviderAuthority = 0x7f02006f;
    public static final int fontProviderCerts = 0x7f020070;
    public static final int fontProviderFetchStrategy = 0x7f020071;
    public static final int fontProviderFetchTimeout = 0x7f020072;
    public static final int fontProviderPackage = 0x7f020073;
    public static final int fontProviderQuery = 0x7f020074;
    public static final int fontStyle = 0x7f020075;
    public static final int fontWeight = 0x7f020076;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f030000;
  }
  public static final class color {
    public static final int notification_action_color_filter = 0x7f040050;
    public static final int notification_icon_bg_color = 0x7f040051;
    public static final int notification_material_background_media_default_color = 0x7f040052;
    public static final int primary_text_default_material_dark = 0x7f040058;
    public static final int ripple_material_light = 0x7f04005d;
    public static final int secondary_text_default_material_dark = 0x7f04005e;
    public static final int secondary_text_default_material_light = 0x7f04005f;
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f05004c;
    public static final int compat_button_inset_vertical_material = 0x7f05004d;
    public static final int compat_button_padding_horizontal_material = 0x7f05004e;
    public static final int compat_button_padding_vertical_material = 0x7f05004f;
    public static final int compat_control_corner_material = 0x7f050050;
    public static final int notification_action_icon_size = 0x7f05005f;
    public static final int notification_action_text_size = 0x7f050060;
    public static final int notification_big_circle_margin = 0x7f050061;
    public static final int notification_content_margin_start = 0x7f050062;
    public static final int notification_large_icon_height = 0x7f050063;
    public static final int notification_large_icon_width = 0x7f050064;
    public static final int notification_main_column_padding_top = 0x7f050065;
    public static final int notification_media_narrow_margin = 0x7f050066;
    public static final int notification_right_icon_size = 0x7f050067;
    public static final int notification_right_side_padding_top = 0x7f050068;
    public static final int notification_small_icon_background_padding = 0x7f050069;
    public static final int notification_small_icon_size_as_large = 0x7f05006a;
    public static final int notification_subtext_size = 0x7f05006b;
    public static final int notification_top_pad = 0x7f05006c;
    public static final int notification_top_pad_large_text = 0x7f05006d;
  }
  public static final class drawable {
    public static final int notification_action_background = 0x7f06008e;
    public static final int notification_bg = 0x7f06008f;
    public static final int notification_bg_low = 0x7f060090;
    public static final int notification_bg_low_normal = 0x7f060091;
    public static final int notification_bg_low_pressed = 0x7f060092;
    public static final int notification_bg_normal = 0x7f060093;
    public static final int notification_bg_normal_pressed = 0x7f060094;
    public static final int notification_icon_background = 0x7f060095;
    public static final int notification_template_icon_bg = 0x7f060096;
    public static final int notification_template_icon_low_bg = 0x7f060097;
    public static final int notification_tile_bg = 0x7f060098;
    public static final int notify_panel_notification_icon_bg = 0x7f060099;
  }
  public static final class id {
    public static final int action0 = 0x7f070003;
    public static final int action_container = 0x7f07000b;
    public static final int action_divider = 0x7f07000d;
    public static final int action_image = 0x7f07000e;
    public static final int action_text = 0x7f070014;
    public static final int actions = 0x7f070015;
    public static final int async = 0x7f07001f;
    public static final int blocking = 0x7f070024;
    public static final int cancel_action = 0x7f070029;
    public static final int chronometer = 0x7f070033;
    public static final int end_padder = 0x7f070049;
    public static final int forever = 0x7f07004f;
    public static final int icon = 0x7f070056;
    public static final int icon_group = 0x7f070057;
    public static final int info = 0x7f07005c;
    public static final int italic = 0x7f07005d;
    public static final int line1 = 0x7f070064;
    public static final int line3 = 0x7f070065;
    public static final int media_actions = 0x7f07006d;
    public static final int normal = 0x7f070073;
    public static final int notification_background = 0x7f070074;
    public static final int notification_main_column = 0x7f070077;
    public static final int notification_main_column_container = 0x7f070078;
    public static final int right_icon = 0x7f07009e;
    public static final int right_side = 0x7f07009f;
    public static final int status_bar_latest_event_content = 0x7f0700c7;
    public static final int text = 0x7f0700ce;
    public static final int text2 = 0x7f0700cf;
    public static final int time = 0x7f0700d3;
    public static final int title = 0x7f0700d5;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha = 0x7f080002;
    public static final int status_bar_notification_info_maxnum = 0x7f080003;
  }
  public static final class layout {
    public static final int notification_action = 0x7f090039;
    public static final int notification_action_tombstone = 0x7f09003a;
    public static final int notification_media_action = 0x7f09003b;
    public static final int notification_media_cancel_action = 0x7f09003c;
    public static final int notification_template_big_media = 0x7f09003d;
    public static final int notification_template_big_media_custom = 0x7f09003e;
    public static final int notification_template_big_media_narrow = 0x7f09003f;
    public static final int notification_template_big_media_narrow_custom = 0x7f090040;
    public static final int notification_template_custom_big = 0x7f090041;
    public static final int notification_template_icon_group = 0x7f090042;
    public static final int notification_template_lines_media = 0x7f090043;
    public static final int notification_template_media = 0x7f090044;
    public static final int notification_template_media_custom = 0x7f090045;
    public static final int notification_template_part_chronometer = 0x7f090046;
    public static final int notification_template_part_time = 0x7f090047;
  }
  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f0b0041;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0c00f9;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0c00fa;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0c00fb;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c00fc;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0c00fd;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f0c00fe;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0c00ff;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0c0100;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0c0101;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0c0102;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0c0172;
    public static final int Widget_Compat_NotificationActionText = 0x7f0c0173;
  }
  public static final class styleable {
    public static final int FontFamily[] = {
      0x7f02006f, 0x7f020070, 0x7f020071, 0x7f020072, 
      0x7f020073, 0x7f020074
    };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int FontFamilyFont[] = {
      0x7f02006e, 0x7f020075, 0x7f020076
    };
    public static final int FontFamilyFont_font = 0;
    public static final int FontFamilyFont_fontStyle = 1;
    public static final int FontFamilyFont_fontWeight = 2;
  }
}
