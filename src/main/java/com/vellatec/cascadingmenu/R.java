package com.vellatec.cascadingmenu;

public final class R {

    public static final class anim {
        public static final int short_menu_pop_in = 2131034130;
        public static final int short_menu_pop_out = 2131034131;
    }

    public static final class color {
        public static final int black = 2131558423;
        public static final int choose_eara_item_press_color = 2131558460;
        public static final int no_color = 2131558516;
        public static final int popup_main_background = 2131558527;
        public static final int white = 2131558600;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361816;
        public static final int button_text_size = 2131361875;
        public static final int expand_tab_eara_height = 2131361906;
        public static final int expand_tab_item_height = 2131361907;
        public static final int head_bar_height = 2131361916;
    }

    public static final class drawable {
        public static final int choose_eara_item_selector = 2130837602;
        public static final int choose_item_right = 2130837603;
        public static final int choose_item_selected = 2130837604;
        public static final int choose_plate_item_selector = 2130837605;
        public static final int choosearea_bg_mid = 2130837606;
        public static final int foot_print_detail = 2130837650;
        public static final int ic_launcher = 2130837671;
        public static final int icon_white = 2130837677;
        public static final int icon_yellow = 2130837678;
    }

    public static final class id {
        public static final int action_settings = 2131625414;
        public static final int liner = 2131624428;
        public static final int listView = 2131625365;
        public static final int listView2 = 2131625366;
        public static final int listView3 = 2131625367;
        public static final int menuViewFragment = 2131624427;
        public static final int menuViewPopWindow = 2131624426;
    }

    public static final class layout {
        public static final int activity_main_city = 2130968680;
        public static final int choose_item = 2130968800;
        public static final int view_region = 2130969127;
    }

    public static final class menu {
        public static final int main = 2131689472;
    }

    public static final class raw {
        public static final int city = 2131165185;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427475;
        public static final int short_menu_popwin_anim = 2131427734;
    }
}
