/*
 * Maps names to fixed int values for code that needs a number for a named item. All members are
 * public static final ints and the class has no methods, so nothing needs calling in any order.
 * The 24 fields declared without a value are each assigned exactly once in the static initializer
 * at the end; the rest carry their values inline. Both kinds read the same at run time, but only
 * the inline ones are constant expressions, which limits where the others can appear.
 */
package app.picker;

/**
 * Final and without instance state, since every field is static. Read values through the class
 * name, for example IdResources.title.
 */
public final class IdResources {
	/**
	 * Starts the table at 2131230734. The thirty-two accessibility_custom_action fields that
	 * follow continue one apart, up to 2131230766.
	 */
	public static final int accessibility_action_clickable_span = 2131230734;

	/**
	 * Values follow the names in text order, not numeric order: _0, _1, _10 through _19, then _2,
	 * _20 and so on. So _2 is 2131230747, one above _19 at 2131230746, and action N cannot be
	 * found by adding N to _0.
	 */
	public static final int accessibility_custom_action_0 = 2131230735;

	public static final int accessibility_custom_action_1 = 2131230736;

	public static final int accessibility_custom_action_10 = 2131230737;

	public static final int accessibility_custom_action_11 = 2131230738;

	public static final int accessibility_custom_action_12 = 2131230739;

	public static final int accessibility_custom_action_13 = 2131230740;

	public static final int accessibility_custom_action_14 = 2131230741;

	public static final int accessibility_custom_action_15 = 2131230742;

	public static final int accessibility_custom_action_16 = 2131230743;

	public static final int accessibility_custom_action_17 = 2131230744;

	public static final int accessibility_custom_action_18 = 2131230745;

	public static final int accessibility_custom_action_19 = 2131230746;

	public static final int accessibility_custom_action_2 = 2131230747;

	public static final int accessibility_custom_action_20 = 2131230748;

	public static final int accessibility_custom_action_21 = 2131230749;

	public static final int accessibility_custom_action_22 = 2131230750;

	public static final int accessibility_custom_action_23 = 2131230751;

	public static final int accessibility_custom_action_24 = 2131230752;

	public static final int accessibility_custom_action_25 = 2131230753;

	public static final int accessibility_custom_action_26 = 2131230754;

	public static final int accessibility_custom_action_27 = 2131230755;

	public static final int accessibility_custom_action_28 = 2131230756;

	public static final int accessibility_custom_action_29 = 2131230757;

	public static final int accessibility_custom_action_3 = 2131230758;

	public static final int accessibility_custom_action_30 = 2131230759;

	public static final int accessibility_custom_action_31 = 2131230760;

	public static final int accessibility_custom_action_4 = 2131230761;

	public static final int accessibility_custom_action_5 = 2131230762;

	public static final int accessibility_custom_action_6 = 2131230763;

	public static final int accessibility_custom_action_7 = 2131230764;

	public static final int accessibility_custom_action_8 = 2131230765;

	/**
	 * _9 is 2131230766, which is 31 above _0, not 9, because _10 to _19 and _20 to _31 sit in
	 * between. Look up each name rather than computing it from an index.
	 */
	public static final int accessibility_custom_action_9 = 2131230766;

	/**
	 * The action bar fields continue the sequence straight on from accessibility_custom_action_9,
	 * starting at 2131230767.
	 */
	public static final int action_bar = 2131230767;

	public static final int action_bar_activity_content = 2131230768;

	public static final int action_bar_container = 2131230769;

	public static final int action_bar_root = 2131230770;

	public static final int action_bar_spinner = 2131230771;

	public static final int action_bar_subtitle = 2131230772;

	public static final int action_bar_title = 2131230773;

	public static final int action_container = 2131230774;

	public static final int action_context_bar = 2131230775;

	public static final int action_divider = 2131230776;

	public static final int action_image = 2131230777;

	public static final int action_menu_divider = 2131230778;

	public static final int action_menu_presenter = 2131230779;

	public static final int action_mode_bar = 2131230780;

	public static final int action_mode_bar_stub = 2131230781;

	public static final int action_mode_close_button = 2131230782;

	public static final int action_text = 2131230783;

	public static final int actions = 2131230784;

	public static final int activity_chooser_view_content = 2131230785;

	public static final int add = 2131230786;

	/**
	 * Blank final, set to 2131230787 in the static block. Because it is not a constant expression,
	 * a switch statement cannot use it as a case label and an annotation cannot take it as an
	 * element value. album_media_count and album_name get 2131230788 and 2131230789, which fit
	 * between add at 2131230786 and alertTitle at 2131230790.
	 */
	public static final int album_cover;

	public static final int album_media_count;

	public static final int album_name;

	public static final int alertTitle = 2131230790;

	public static final int async = 2131230794;

	public static final int back_event = 2131230796;

	public static final int base_id = 2131230798;

	public static final int blocking = 2131230800;

	public static final int bottom = 2131230801;

	/**
	 * Set to 2131230802 in the static block, which places it after bottom at 2131230801.
	 */
	public static final int bottom_toolbar;

	public static final int buttonPanel = 2131230804;

	/**
	 * button_apply is blank and set to 2131230805 below, while button_apply1 carries 2131230806
	 * inline. They are different fields with different values. Only button_apply1 can serve as a
	 * switch case label.
	 */
	public static final int button_apply;

	public static final int button_apply1 = 2131230806;

	/**
	 * button_back (2131230807) and button_preview (2131230808) are both set in the static block.
	 * They sit between button_apply1 and capture_layout at 2131230810.
	 */
	public static final int button_back;

	public static final int button_preview;

	public static final int capture_layout = 2131230810;

	public static final int check_view;

	public static final int checkbox = 2131230816;

	public static final int checked = 2131230817;

	public static final int chronometer = 2131230823;

	public static final int container;

	public static final int content = 2131230837;

	public static final int contentPanel = 2131230838;

	public static final int custom = 2131230840;

	public static final int customPanel = 2131230842;

	public static final int decor_content_parent = 2131230845;

	public static final int default_activity_button = 2131230846;

	public static final int dialog_button = 2131230852;

	public static final int ed_future = 2131230857;

	public static final int ed_interval = 2131230858;

	public static final int edit_query = 2131230859;

	/**
	 * empty_view is blank with 2131230860 assigned below, and empty_view_content follows inline at
	 * 2131230861.
	 */
	public static final int empty_view;

	public static final int empty_view_content = 2131230861;

	public static final int end = 2131230862;

	public static final int expand_activities_button = 2131230876;

	public static final int expanded_menu = 2131230877;

	public static final int forever = 2131230886;

	public static final int fouce_view = 2131230887;

	public static final int gif;

	public static final int glide_custom_view_target_tag = 2131230891;

	public static final int gone = 2131230892;

	public static final int group_divider = 2131230893;

	public static final int hint;

	public static final int home = 2131230897;

	public static final int icon = 2131230899;

	public static final int icon_group = 2131230900;

	public static final int image = 2131230902;

	public static final int image_flash = 2131230903;

	public static final int image_photo = 2131230904;

	public static final int image_switch = 2131230905;

	public static final int image_view;

	public static final int info = 2131230907;

	public static final int invisible = 2131230908;

	public static final int italic = 2131230909;

	public static final int item_touch_helper_previous_elevation = 2131230911;

	public static final int iv_settings_main = 2131230940;

	public static final int jc_video = 2131230956;

	public static final int jcameraview = 2131230957;

	public static final int layout_info = 2131230961;

	public static final int left = 2131230962;

	public static final int line1 = 2131230963;

	public static final int line3 = 2131230964;

	public static final int listMode = 2131230965;

	public static final int list_item = 2131230966;

	public static final int literal = 2131230967;

	public static final int margin_t = 2131230973;

	public static final int md_button_layout = 2131230975;

	public static final int md_button_negative = 2131230976;

	public static final int md_button_neutral = 2131230977;

	public static final int md_button_positive = 2131230978;

	public static final int md_checkbox_prompt = 2131230979;

	public static final int md_content_layout = 2131230980;

	public static final int md_control = 2131230981;

	public static final int md_icon_title = 2131230982;

	public static final int md_recyclerview_content = 2131230985;

	public static final int md_root = 2131230986;

	public static final int md_scrollview_content = 2131230987;

	public static final int md_scrollview_frame_content = 2131230988;

	public static final int md_text_message = 2131230989;

	public static final int md_text_title = 2131230990;

	public static final int md_title = 2131230991;

	public static final int md_title_layout = 2131230992;

	/**
	 * Set to 2131230993 below, one under message at 2131230994.
	 */
	public static final int media_thumbnail;

	public static final int message = 2131230994;

	public static final int multiply = 2131231024;

	public static final int none = 2131231028;

	public static final int normal = 2131231029;

	public static final int notification_background = 2131231030;

	public static final int notification_main_column = 2131231031;

	public static final int notification_main_column_container = 2131231032;

	public static final int off = 2131231033;

	public static final int on = 2131231034;

	/**
	 * original and originalLayout are both blank and take the adjacent values 2131231035 and
	 * 2131231036 from the static block. That places them between off and on (2131231033,
	 * 2131231034) and packed at 2131231038.
	 */
	public static final int original;

	public static final int originalLayout;

	public static final int packed = 2131231038;

	public static final int pager;

	public static final int parent = 2131231041;

	public static final int parentPanel = 2131231042;

	public static final int percent = 2131231048;

	public static final int pic_sel_main = 2131231049;

	public static final int picture_show = 2131231050;

	public static final int progress_circular = 2131231052;

	public static final int progress_horizontal = 2131231053;

	public static final int radio = 2131231054;

	/**
	 * Set to 2131231055 in the static block, one above radio at 2131231054.
	 */
	public static final int recyclerview;

	public static final int right = 2131231058;

	public static final int right_icon = 2131231059;

	public static final int right_side = 2131231060;

	public static final int root = 2131231062;

	public static final int root2 = 2131231063;

	public static final int rv = 2131231066;

	public static final int screen = 2131231087;

	public static final int scrollIndicatorDown = 2131231089;

	public static final int scrollIndicatorUp = 2131231090;

	/**
	 * scrollView and scrollview differ only in case. Java treats them as separate fields, and
	 * their values differ: 2131231091 and 2131231093.
	 */
	public static final int scrollView = 2131231091;

	public static final int scrollview = 2131231093;

	public static final int search_badge = 2131231094;

	public static final int search_bar = 2131231095;

	public static final int search_button = 2131231096;

	public static final int search_close_btn = 2131231097;

	public static final int search_edit_frame = 2131231098;

	public static final int search_go_btn = 2131231099;

	public static final int search_mag_icon = 2131231100;

	public static final int search_plate = 2131231101;

	public static final int search_src_text = 2131231102;

	public static final int search_voice_btn = 2131231103;

	public static final int select_dialog_listview = 2131231104;

	/**
	 * selected_album (2131231106) and size (2131231112) come from the static block. Both fall in
	 * the gaps around shortcut at 2131231108 and spacer at 2131231120.
	 */
	public static final int selected_album;

	public static final int shortcut = 2131231108;

	public static final int size;

	public static final int spacer = 2131231120;

	public static final int split_action_bar = 2131231121;

	public static final int spread = 2131231122;

	public static final int spread_inside = 2131231123;

	public static final int src_atop = 2131231124;

	public static final int src_in = 2131231125;

	public static final int src_over = 2131231126;

	public static final int start = 2131231128;

	public static final int submenuarrow = 2131231130;

	public static final int submit_area = 2131231132;

	public static final int tabMode = 2131231134;

	public static final int tag_accessibility_actions = 2131231135;

	public static final int tag_accessibility_clickable_spans = 2131231136;

	public static final int tag_accessibility_heading = 2131231137;

	public static final int tag_accessibility_pane_title = 2131231138;

	public static final int tag_screen_reader_focusable = 2131231139;

	public static final int tag_transition_group = 2131231140;

	public static final int tag_unhandled_key_event_manager = 2131231141;

	public static final int tag_unhandled_key_listeners = 2131231142;

	public static final int text = 2131231147;

	public static final int text2 = 2131231148;

	public static final int textSpacerNoButtons = 2131231150;

	public static final int textSpacerNoTitle = 2131231151;

	public static final int time = 2131231161;

	public static final int title = 2131231162;

	public static final int titleDividerNoCustom = 2131231163;

	public static final int title_template = 2131231164;

	/**
	 * toolbar and top_toolbar are blank and set to 2131231165 and 2131231168. Each lands in
	 * declaration order: one after title_template and one after topPanel.
	 */
	public static final int toolbar;

	public static final int top = 2131231166;

	public static final int topPanel = 2131231167;

	public static final int top_toolbar;

	public static final int tv = 2131231175;

	public static final int tv_duration = 2131231198;

	public static final int tv_index = 2131231211;

	public static final int tv_state = 2131231223;

	public static final int tv_t_main = 2131231231;

	public static final int tv_timer = 2131231233;

	public static final int unchecked = 2131231252;

	public static final int uniform = 2131231253;

	public static final int up = 2131231255;

	public static final int upper = 2131231256;

	/**
	 * video_duration and video_play_button are the last blank fields, at 2131231258 and
	 * 2131231259. The inline video_player follows at 2131231260.
	 */
	public static final int video_duration;

	public static final int video_play_button;

	public static final int video_player = 2131231260;

	public static final int video_player_main = 2131231261;

	public static final int video_preview = 2131231262;

	public static final int wrap = 2131231267;

	/**
	 * Holds the largest value in the class, 2131231268. Every value set in the static block is
	 * lower.
	 */
	public static final int wrap_content = 2131231268;

	static {
		// Assigns all 24 blank fields declared above, one line each, in declaration order. Java
		// fails to compile the class if any blank final is left unassigned or assigned twice. A
		// new blank field must get its own line here.
		album_cover = 2131230787;
		album_media_count = 2131230788;
		album_name = 2131230789;
		bottom_toolbar = 2131230802;
		button_apply = 2131230805;
		button_back = 2131230807;
		button_preview = 2131230808;
		check_view = 2131230815;
		container = 2131230836;
		empty_view = 2131230860;
		gif = 2131230890;
		hint = 2131230896;
		image_view = 2131230906;
		media_thumbnail = 2131230993;
		original = 2131231035;
		originalLayout = 2131231036;
		pager = 2131231039;
		recyclerview = 2131231055;
		selected_album = 2131231106;
		size = 2131231112;
		toolbar = 2131231165;
		top_toolbar = 2131231168;
		video_duration = 2131231258;
		video_play_button = 2131231259;
	}
}
