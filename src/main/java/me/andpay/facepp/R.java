package me.andpay.facepp;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int leftout = 2130968609;
        public static final int rightin = 2130968616;
        public static final int rotate = 2130968617;
    }

    public static final class attr {
        private attr() {
        }

        public static final int prefer = 2130772383;
        public static final int ratio = 2130772409;
    }

    public static final class color {
        private color() {
        }

        public static final int com_black_bg = 2131099721;
        public static final int com_text_gray1 = 2131099750;
        public static final int gray1 = 2131100008;
        public static final int green = 2131100009;
        public static final int green1 = 2131100010;
        public static final int green2 = 2131100011;
        public static final int transparent_black = 2131100148;
        public static final int white = 2131100170;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int com_back = 2131230927;
        public static final int countdown_circle = 2131231743;
        public static final int detection_tips = 2131231756;
        public static final int eye_open_closed = 2131231763;
        public static final int face_mask = 2131231764;
        public static final int green_round_shape = 2131231802;
        public static final int head = 2131231803;
        public static final int head_down = 2131231804;
        public static final int head_eye = 2131231805;
        public static final int head_left = 2131231806;
        public static final int head_open_mouse = 2131231807;
        public static final int head_pitch = 2131231808;
        public static final int head_right = 2131231809;
        public static final int head_up = 2131231810;
        public static final int head_yaw = 2131231811;
        public static final int liveness_layout_camera_mask = 2131231931;
        public static final int liveness_layout_head_mask = 2131231932;
        public static final int mouth_open_closed = 2131231941;
        public static final int round_green_border_shape = 2131232030;
    }

    public static final class id {
        private id() {
        }

        public static final int action_countdown_bar = 2131296301;
        public static final int action_img = 2131296304;
        public static final int action_name_tv = 2131296310;
        public static final int bottom_tips_lay = 2131296662;
        public static final int countdown_rotate_img = 2131297104;
        public static final int countdown_tv = 2131297105;
        public static final int default_texture_view = 2131297190;
        public static final int detect_action_view = 2131297201;
        public static final int detect_exit_img = 2131297208;
        public static final int detect_start_btn = 2131297215;
        public static final int detect_start_btn_lay = 2131297216;
        public static final int detect_start_countdown_view = 2131297217;
        public static final int dialog_cancel_btn = 2131297241;
        public static final int dialog_msg_tv = 2131297251;
        public static final int dialog_sure_btn = 2131297253;
        public static final int dialog_title_tv = 2131297254;
        public static final int face_mask_iv = 2131297281;
        public static final int lL_button = 2131298435;
        public static final int line_button_h = 2131298628;
        public static final int line_button_v = 2131298629;
        public static final int tips_img = 2131300229;
        public static final int tips_tv = 2131300230;
    }

    public static final class layout {
        private layout() {
        }

        public static final int countdown_rotate_view = 2131427488;
        public static final int detect_action_view = 2131427501;
        public static final int exit_dialog = 2131427512;
        public static final int face_detector_layout = 2131427513;
        public static final int tips_view = 2131428005;
    }

    public static final class raw {
        private raw() {
        }

        public static final int blink = 2131558401;
        public static final int mouth = 2131558402;
        public static final int nod = 2131558403;
        public static final int yaw = 2131558404;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131623995;
        public static final int blink = 2131624005;
        public static final int face_not_found = 2131624122;
        public static final int face_out_of_rect = 2131624123;
        public static final int face_too_blurry = 2131624124;
        public static final int face_too_bright = 2131624125;
        public static final int face_too_dark = 2131624126;
        public static final int face_too_large = 2131624127;
        public static final int face_too_small = 2131624128;
        public static final int liveness_detection_failed = 2131624349;
        public static final int liveness_detection_failed_action_blend = 2131624350;
        public static final int liveness_detection_failed_not_video = 2131624351;
        public static final int liveness_detection_failed_timeout = 2131624352;
        public static final int meglive_camera_initfailed = 2131624353;
        public static final int meglive_detect_initfailed = 2131624354;
        public static final int meglive_eye_open_closed = 2131624355;
        public static final int meglive_getpermission_motion = 2131624356;
        public static final int meglive_keep_eyes_open = 2131624357;
        public static final int meglive_keep_mouth_open = 2131624358;
        public static final int meglive_mouth_open_closed = 2131624359;
        public static final int meglive_phone_vertical = 2131624360;
        public static final int meglive_pitch = 2131624361;
        public static final int meglive_pos_yaw_left = 2131624362;
        public static final int meglive_pos_yaw_right = 2131624363;
        public static final int meglive_prompt = 2131624364;
        public static final int meglive_yaw = 2131624365;
        public static final int mouth = 2131624370;
        public static final int netowrk_parse_failed = 2131624371;
        public static final int network_error = 2131624372;
        public static final int novalidframe = 2131624379;
        public static final int pitch = 2131624426;
        public static final int verify_error = 2131625084;
        public static final int verify_success = 2131625085;
        public static final int yaw = 2131625105;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AutoRatioImageView = {2130772383, 2130772409};
        public static final int AutoRatioImageView_prefer = 0;
        public static final int AutoRatioImageView_ratio = 1;
    }
}
