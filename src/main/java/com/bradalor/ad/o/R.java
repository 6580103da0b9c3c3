package com.bradalor.ad.o;

public final class R {
    public static final class anim {
        public static final int abp_slide_out_to_bottom = 0x7f040000;
        public static final int bp_slide_in_from_top = 0x7f040001;
        public static final int fade_in = 0x7f040003;
        public static final int fade_out = 0x7f040004;
        public static final int progress_round = 0x7f040005;
    }
    public static final class color {
        public static final int c1 = 0x7f050004;
        public static final int c10 = 0x7f05000d;
        public static final int c11 = 0x7f05000e;
        public static final int c2 = 0x7f050005;
        public static final int c3 = 0x7f050006;
        public static final int c4 = 0x7f050007;
        public static final int c5 = 0x7f050008;
        public static final int c6 = 0x7f050009;
        public static final int c7 = 0x7f05000a;
        public static final int c8 = 0x7f05000b;
        public static final int c9 = 0x7f05000c;
        public static final int color_game_start = 0x7f05001a;
        public static final int game_start_color_press = 0x7f050002;
        public static final int game_start_color_unpress = 0x7f050003;
        public static final int transparent = 0x7f050000;
        public static final int white = 0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        public static final int recommend_lv_font_size = 0x7f060002;
        public static final int s1 = 0x7f060003;
        public static final int s2 = 0x7f060004;
        public static final int s3 = 0x7f060005;
        public static final int s4 = 0x7f060006;
        public static final int s5 = 0x7f060007;
        public static final int s6 = 0x7f060008;
        public static final int s7 = 0x7f060009;
    }
    public static final class drawable {
        public static final int adp_btn_download = 0x7f020003;
        public static final int adp_btn_download_sel = 0x7f020004;
        public static final int adp_chapin_cancel = 0x7f020005;
        public static final int adp_chapin_cancel_sel = 0x7f020006;
        public static final int adp_chapin_close_selector = 0x7f020007;
        public static final int adp_default = 0x7f020008;
        public static final int adp_filled_box = 0x7f020009;
        public static final int adp_game_start_selector = 0x7f02000a;
        public static final int adp_icon_close = 0x7f02000b;
        public static final int adp_icon_close_sel = 0x7f02000c;
        public static final int adp_icon_close_selector = 0x7f02000d;
        public static final int adp_icon_download_selector = 0x7f02000e;
        public static final int adp_lines_between_items = 0x7f02000f;
        public static final int adp_title_bar_bg = 0x7f020010;
        public static final int dl_status_running = 0x7f020034;
        public static final int download_icon = 0x7f020035;
        public static final int game_start_sel = 0x7f020038;
        public static final int game_start_unsel = 0x7f020039;
        public static final int gm_start_dis = 0x7f02003d;
        public static final int ic_launcher = 0x7f020040;
        public static final int list_color_selector = 0x7f020042;
        public static final int title_left_arrow_n = 0x7f02007e;
        public static final int title_left_arrow_p = 0x7f02007f;
        public static final int title_left_arrow_selector = 0x7f020080;
    }
    public static final class id {
        public static final int adp_chat_pin_switchview = 0x7f0a0011;
        public static final int btn_download = 0x7f0a000a;
        public static final int chapin_switcher = 0x7f0a0005;
        public static final int close_textview = 0x7f0a0006;
        public static final int float_imageview = 0x7f0a0007;
        public static final int full_line = 0x7f0a000f;
        public static final int gm_item = 0x7f0a0008;
        public static final int icon_imageview = 0x7f0a0014;
        public static final int iv_icon = 0x7f0a0009;
        public static final int lv_recommend = 0x7f0a0001;
        public static final int m_layout = 0x7f0a0004;
        public static final int not_full_line = 0x7f0a000e;
        public static final int pregress_textview = 0x7f0a005d;
        public static final int progress_bar = 0x7f0a005e;
        public static final int switcher = 0x7f0a0010;
        public static final int title_bar = 0x7f0a0000;
        public static final int tv_go_back = 0x7f0a0002;
        public static final int tv_name = 0x7f0a000b;
        public static final int tv_note = 0x7f0a000c;
        public static final int tv_size = 0x7f0a000d;
        public static final int tv_title = 0x7f0a0003;
    }
    public static final class layout {
        public static final int adp_activity_recommend = 0x7f030000;
        public static final int adp_base_title_bar = 0x7f030001;
        public static final int adp_cha_pin_dialog = 0x7f030002;
        public static final int adp_float_layout = 0x7f030003;
        public static final int adp_recommend_list_view_item = 0x7f030004;
        public static final int adp_switch_image_view = 0x7f030005;
        public static final int adp_table_ad_float_layout = 0x7f030006;
        public static final int main = 0x7f030015;
        public static final int remote_view = 0x7f030020;
    }
    public static final class menu {
        public static final int main = 0x7f090000;
    }
    public static final class string {
        public static final int action_settings = 0x7f070002;
        public static final int app_name = 0x7f070000;
        public static final int hello_world = 0x7f070001;
    }
}
