/*
 * Holds int identifiers for drawable resources as public static final fields, one per named
 * drawable, with no methods beyond a static initializer. Most fields are compile-time constants
 * set in their declarations. Five are blank finals that get their values in the static block,
 * which the JVM runs once when the class is initialized. No two fields in the class share a value,
 * so a value maps back to at most one name.
 */
package app.resource;

/**
 * 图片资源索引
 */
public final class DrawableRes {

	// Drawable
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
	/**
	 * Each name's value comes only from its own literal, so moving lines changes nothing. From
	 * abc_ab_share_pack_mtrl_alpha down to abc_vector_test the values rise by exactly one per
	 * line, from 2131165190 to 2131165275, which is 86 names.
	 */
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
	public static final int abc_vector_test = 2131165275;
	/**
	 * The values jump here from 2131165275 to 2131165280; no name in this class holds the values
	 * in between.
	 */
	public static final int avd_hide_password = 2131165280;
	public static final int avd_show_password = 2131165281;
	/**
	 * From here through design_snackbar_background the values run without a break from 2131165298
	 * to 2131165311. design_password_eye fills 2131165310 from the static block.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131165298;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165299;
	public static final int btn_checkbox_unchecked_mtrl = 2131165300;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165301;
	public static final int btn_radio_off_mtrl = 2131165302;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165303;
	public static final int btn_radio_on_mtrl = 2131165304;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165305;
	public static final int design_bottom_navigation_item_background = 2131165306;
	public static final int design_fab_background = 2131165307;
	public static final int design_ic_visibility = 2131165308;
	public static final int design_ic_visibility_off = 2131165309;
	/**
	 * This field is declared without a value and assigned 2131165310 in the static block, so it is
	 * not a compile-time constant. It cannot be a switch case label or an annotation argument.
	 * Other classes read it at run time after DrawableRes initializes, instead of having the
	 * number copied into their own code.
	 */
	public static final int design_password_eye;
	public static final int design_snackbar_background = 2131165311;
	/**
	 * This run covers 2131165347 to 2131165350, one per line.
	 */
	public static final int ic_mtrl_checked_circle = 2131165347;
	public static final int ic_mtrl_chip_checked_black = 2131165348;
	public static final int ic_mtrl_chip_checked_circle = 2131165349;
	public static final int ic_mtrl_chip_close_circle = 2131165350;
	/**
	 * This run covers 2131165392 to 2131165398, one per line.
	 */
	public static final int material_ic_calendar_black_24dp = 2131165392;
	public static final int material_ic_clear_black_24dp = 2131165393;
	public static final int material_ic_edit_black_24dp = 2131165394;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165395;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165396;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131165397;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131165398;
	/**
	 * From here through notify_panel_notification_icon_bg the values run without a break from
	 * 2131165412 to 2131165433. Four of them (2131165413, 2131165414, 2131165416 and 2131165421)
	 * come from the static block rather than from the declarations.
	 */
	public static final int mtrl_dialog_background = 2131165412;
	/**
	 * This is a blank final like design_password_eye; the static block sets it to 2131165413,
	 * which is the value right after mtrl_dialog_background.
	 */
	public static final int mtrl_dropdown_arrow;
	/**
	 * The static block sets this to 2131165414, so together with the field above it fills the gap
	 * before mtrl_ic_arrow_drop_up at 2131165415.
	 */
	public static final int mtrl_ic_arrow_drop_down;
	public static final int mtrl_ic_arrow_drop_up = 2131165415;
	/**
	 * The static block sets this to 2131165416, which lies between mtrl_ic_arrow_drop_up and
	 * mtrl_ic_error.
	 */
	public static final int mtrl_ic_cancel;
	public static final int mtrl_ic_error = 2131165417;
	public static final int mtrl_popupmenu_background = 2131165418;
	public static final int mtrl_popupmenu_background_dark = 2131165419;
	public static final int mtrl_tabs_default_indicator = 2131165420;
	/**
	 * The static block sets this to 2131165421, which keeps the run up to 2131165433 unbroken.
	 */
	public static final int navigation_empty_icon;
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
	/**
	 * The last values are 2131165447, 2131165449 and 2131165450; the value 2131165448 has no name
	 * here.
	 */
	public static final int test_custom_background = 2131165447;
	public static final int tooltip_frame_dark = 2131165449;
	public static final int tooltip_frame_light = 2131165450;

	static {
		// This block runs once, at class initialization, before outside code can read any of these
		// five fields. Java requires each blank final to be assigned exactly once here, so
		// removing or repeating one of these lines does not compile.
		design_password_eye = 2131165310;
		mtrl_dropdown_arrow = 2131165413;
		mtrl_ic_arrow_drop_down = 2131165414;
		mtrl_ic_cancel = 2131165416;
		navigation_empty_icon = 2131165421;
	}
}
