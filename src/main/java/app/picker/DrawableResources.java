/*
 * Maps names to fixed int values so other code can refer to each one by name instead of by number.
 * Every member is a public static final int, and the class has no methods and no instance state,
 * so nothing needs creating or calling in any order. Most values are written inline as constant
 * expressions. Three are declared blank and filled in by the static initializer at the end, which
 * Java runs once when the class is initialized. Callers read both kinds the same way at run time,
 * but only the inline ones count as constant expressions.
 */
package app.picker;

/**
 * Declared final, so it cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one, but an instance would hold nothing because every field is static. Read
 * the values through the class name, for example DrawableResources.menu.
 */
public final class DrawableResources {
	/**
	 * Opens a run with no gaps: each field down to abc_vector_test is one more than the field
	 * before it. From 2131165190 to 2131165275 is 85 steps, which gives 86 values, matching the 86
	 * declarations in that run.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

	public static final int abc_action_bar_item_background_material = 2131165191;

	public static final int abc_btn_borderless_material = 2131165192;

	public static final int abc_btn_check_material = 2131165193;

	public static final int abc_btn_check_material_anim = 2131165194;

	public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

	public static final int abc_btn_colored_material = 2131165197;

	public static final int abc_btn_default_mtrl_shape = 2131165198;

	public static final int abc_btn_radio_material = 2131165199;

	public static final int abc_btn_radio_material_anim = 2131165200;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

	public static final int abc_cab_background_internal_bg = 2131165205;

	public static final int abc_cab_background_top_material = 2131165206;

	public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

	public static final int abc_control_background_material = 2131165208;

	public static final int abc_dialog_material_background = 2131165209;

	public static final int abc_edit_text_material = 2131165210;

	public static final int abc_ic_ab_back_material = 2131165211;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

	public static final int abc_ic_clear_material = 2131165213;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

	public static final int abc_ic_go_search_api_material = 2131165215;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

	public static final int abc_ic_menu_overflow_material = 2131165218;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

	public static final int abc_ic_search_api_material = 2131165222;

	public static final int abc_ic_star_black_16dp = 2131165223;

	public static final int abc_ic_star_black_36dp = 2131165224;

	public static final int abc_ic_star_black_48dp = 2131165225;

	public static final int abc_ic_star_half_black_16dp = 2131165226;

	public static final int abc_ic_star_half_black_36dp = 2131165227;

	public static final int abc_ic_star_half_black_48dp = 2131165228;

	public static final int abc_ic_voice_search_api_material = 2131165229;

	public static final int abc_item_background_holo_dark = 2131165230;

	public static final int abc_item_background_holo_light = 2131165231;

	public static final int abc_list_divider_material = 2131165232;

	public static final int abc_list_divider_mtrl_alpha = 2131165233;

	public static final int abc_list_focused_holo = 2131165234;

	public static final int abc_list_longpressed_holo = 2131165235;

	public static final int abc_list_pressed_holo_dark = 2131165236;

	public static final int abc_list_pressed_holo_light = 2131165237;

	public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

	public static final int abc_list_selector_background_transition_holo_light = 2131165239;

	public static final int abc_list_selector_disabled_holo_dark = 2131165240;

	public static final int abc_list_selector_disabled_holo_light = 2131165241;

	public static final int abc_list_selector_holo_dark = 2131165242;

	public static final int abc_list_selector_holo_light = 2131165243;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;

	public static final int abc_popup_background_mtrl_mult = 2131165245;

	public static final int abc_ratingbar_indicator_material = 2131165246;

	public static final int abc_ratingbar_material = 2131165247;

	public static final int abc_ratingbar_small_material = 2131165248;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

	public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

	public static final int abc_seekbar_thumb_material = 2131165254;

	public static final int abc_seekbar_tick_mark_material = 2131165255;

	public static final int abc_seekbar_track_material = 2131165256;

	public static final int abc_spinner_mtrl_am_alpha = 2131165257;

	public static final int abc_spinner_textfield_background_material = 2131165258;

	public static final int abc_switch_thumb_material = 2131165259;

	public static final int abc_switch_track_mtrl_alpha = 2131165260;

	public static final int abc_tab_indicator_material = 2131165261;

	public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

	public static final int abc_text_cursor_material = 2131165263;

	public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;

	public static final int abc_text_select_handle_left_mtrl_light = 2131165265;

	public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;

	public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;

	public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;

	public static final int abc_text_select_handle_right_mtrl_light = 2131165269;

	public static final int abc_textfield_activated_mtrl_alpha = 2131165270;

	public static final int abc_textfield_default_mtrl_alpha = 2131165271;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;

	public static final int abc_textfield_search_material = 2131165274;

	/**
	 * Ends the gap-free run at 2131165275. The next field, bg_button_add_freind, is 2131165284, a
	 * jump of 9, so past this point a value cannot be worked out by counting declarations.
	 */
	public static final int abc_vector_test = 2131165275;

	public static final int bg_button_add_freind = 2131165284;

	public static final int btn_checkbox_checked_mtrl = 2131165298;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165299;

	public static final int btn_checkbox_unchecked_mtrl = 2131165300;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165301;

	public static final int btn_radio_off_mtrl = 2131165302;

	public static final int btn_radio_off_to_on_mtrl_animation = 2131165303;

	public static final int btn_radio_on_mtrl = 2131165304;

	public static final int btn_radio_on_to_off_mtrl_animation = 2131165305;

	/**
	 * Values in this ic_ block step unevenly, for example ic_back at 2131165323 then ic_camera at
	 * 2131165325, so each must be read from its own field.
	 */
	public static final int ic_action_search = 2131165316;

	public static final int ic_arrow_drop_down_white_24dp = 2131165320;

	public static final int ic_back = 2131165323;

	public static final int ic_camera = 2131165325;

	/**
	 * Blank final: the value 2131165329 comes from the static block below. That sits between
	 * ic_camera at 2131165325 and ic_empty_dracula at 2131165336, so value order still follows
	 * declaration order here. Because it is not a constant expression, it cannot be a case label
	 * in a switch statement or an annotation element value. Java also requires exactly one
	 * assignment before initialization finishes, so removing the line in the static block would
	 * stop the class compiling.
	 */
	public static final int ic_check_white_18dp;

	public static final int ic_empty_dracula = 2131165336;

	public static final int ic_empty_zhihu = 2131165337;

	public static final int ic_flash_auto = 2131165338;

	public static final int ic_flash_off = 2131165339;

	public static final int ic_flash_on = 2131165340;

	public static final int ic_gif = 2131165342;

	public static final int ic_launcher = 2131165343;

	public static final int ic_pause_circle_filled = 2131165353;

	public static final int ic_pause_circle_outline = 2131165354;

	public static final int ic_photo = 2131165355;

	public static final int ic_photo_camera_white_24dp = 2131165356;

	public static final int ic_play_circle_outline_white_48dp = 2131165357;

	/**
	 * Also blank and set in the static block, to 2131165358. That is one above
	 * ic_play_circle_outline_white_48dp at 2131165357, and ic_preview_radio_on takes the next
	 * value, 2131165359.
	 */
	public static final int ic_preview_radio_off;

	public static final int ic_preview_radio_on;

	/**
	 * The jz_ block is gap-free: 21 fields from 2131165371 to 2131165391. For example,
	 * jz_next_pressed, the sixth field, is 2131165371 + 5 = 2131165376? No: it is the eleventh
	 * field, so 2131165371 + 10 = 2131165381, which matches its declaration.
	 */
	public static final int jz_bottom_seek_progress = 2131165371;

	public static final int jz_bottom_seek_thumb = 2131165372;

	public static final int jz_click_next_selector = 2131165373;

	public static final int jz_click_pause_selector = 2131165374;

	public static final int jz_click_play_selector = 2131165375;

	public static final int jz_click_prev_selector = 2131165376;

	public static final int jz_click_replay_selector = 2131165377;

	public static final int jz_forward_icon = 2131165378;

	public static final int jz_loading_bg = 2131165379;

	public static final int jz_next_normal = 2131165380;

	public static final int jz_next_pressed = 2131165381;

	public static final int jz_pause_normal = 2131165382;

	public static final int jz_pause_pressed = 2131165383;

	public static final int jz_play_normal = 2131165384;

	public static final int jz_play_pressed = 2131165385;

	public static final int jz_prev_normal = 2131165386;

	public static final int jz_prev_pressed = 2131165387;

	public static final int jz_restart_normal = 2131165388;

	public static final int jz_restart_pressed = 2131165389;

	public static final int jz_seek_thumb_normal = 2131165390;

	public static final int jz_seek_thumb_pressed = 2131165391;

	/**
	 * Another gap-free block: the twelve md_ fields run from 2131165399 to 2131165410, and menu
	 * continues it at 2131165411.
	 */
	public static final int md_btn_selected = 2131165399;

	public static final int md_btn_selected_dark = 2131165400;

	public static final int md_btn_selector = 2131165401;

	public static final int md_btn_selector_dark = 2131165402;

	public static final int md_btn_shape = 2131165403;

	public static final int md_item_selected = 2131165404;

	public static final int md_item_selected_dark = 2131165405;

	public static final int md_item_selector = 2131165406;

	public static final int md_item_selector_dark = 2131165407;

	public static final int md_item_shape = 2131165408;

	public static final int md_nav_back = 2131165409;

	public static final int md_transparent = 2131165410;

	public static final int menu = 2131165411;

	/**
	 * The twelve notification fields run from 2131165422 to 2131165433 with no gaps. pic_sel
	 * continues at 2131165434, and the value after that is skipped before setting_add_friend at
	 * 2131165436.
	 */
	public static final int notification_action_background = 2131165422;

	public static final int notification_bg = 2131165423;

	public static final int notification_bg_low = 2131165424;

	public static final int notification_bg_low_normal = 2131165425;

	public static final int notification_bg_low_pressed = 2131165426;

	public static final int notification_bg_normal = 2131165427;

	public static final int notification_bg_normal_pressed = 2131165428;

	public static final int notification_icon_background = 2131165429;

	public static final int notification_template_icon_bg = 2131165430;

	public static final int notification_template_icon_low_bg = 2131165431;

	public static final int notification_tile_bg = 2131165432;

	public static final int notify_panel_notification_icon_bg = 2131165433;

	public static final int pic_sel = 2131165434;

	public static final int setting_add_friend = 2131165436;

	public static final int setting_add_friend_n = 2131165437;

	public static final int tooltip_frame_dark = 2131165449;

	/**
	 * Holds the largest value in the class, 2131165450, one above tooltip_frame_dark. The three
	 * values set in the static block are all lower.
	 */
	public static final int tooltip_frame_light = 2131165450;

	static {
		// Each of the three blank finals gets exactly one assignment here. Java rejects the class
		// if an assignment is missing or repeated. Adding a new blank field above therefore needs
		// a matching line in this block.
		ic_check_white_18dp = 2131165329;
		// The off and on pair take the adjacent values 2131165358 and 2131165359, in the same
		// order as their declarations.
		ic_preview_radio_off = 2131165358;
		ic_preview_radio_on = 2131165359;
	}
}
