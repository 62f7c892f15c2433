/*
 * Gives screens one place to read view ids from. Every field is a public static final int set from
 * the R.id field of the same name, and the class has no logic or state of its own. If an id is
 * removed or renamed in the layouts, the matching line here no longer compiles, which keeps the
 * two lists in step.
 */
package app;

import com.dortafen.ourphoto.R;

/**
 * The view ids that screens look up through this class; each is the generated R.id value.
 */
public final class ViewIds {
    public static final int bt_continue_success = R.id.bt_continue_success;
    public static final int cl_thumbnail_send_video = R.id.cl_thumbnail_send_video;
    public static final int et_desc_send_video = R.id.et_desc_send_video;
    public static final int iv_add_my_devices = R.id.iv_add_my_devices;
    public static final int iv_add_other_devices = R.id.iv_add_other_devices;
    public static final int iv_add_send_video = R.id.iv_add_send_video;
    public static final int iv_avatar_main = R.id.iv_avatar_main;
    public static final int iv_delete_send_video = R.id.iv_delete_send_video;
    public static final int iv_thumbnail_send_video = R.id.iv_thumbnail_send_video;
    public static final int rv_account = R.id.rv_account;
    public static final int rv_change_password = R.id.rv_change_password;
    public static final int rv_devices_send_video = R.id.rv_devices_send_video;
    public static final int rv_message = R.id.rv_message;
    public static final int rv_my_devices = R.id.rv_my_devices;
    public static final int rv_other_devices = R.id.rv_other_devices;
    public static final int rv_settings = R.id.rv_settings;
    public static final int rv_update = R.id.rv_update;
    public static final int switch_accept_new_users_device_user = R.id.switch_accept_new_users_device_user;
    public static final int tv_count_send_video = R.id.tv_count_send_video;
    public static final int tv_forgot_password_change_password = R.id.tv_forgot_password_change_password;
    public static final int tv_submit_change_password = R.id.tv_submit_change_password;
    public static final int tv_submit_update = R.id.tv_submit_update;

    /**
     * The constructor is private and empty, so the class cannot be instantiated and is used only
     * through its static fields.
     */
    private ViewIds() {
    }
}
