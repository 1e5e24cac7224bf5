package me.andpay.mobile.ocr;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int landscape = 0x7f01013c;


        public static final int landscape_card = 0x7f01013d;

        public static final int paddingWidth = 0x7f010191;

        public static final int paddingWidth_card = 0x7f010192;

        public static final int idCardDrawable = 0x7f010126;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int com_watermarke_icon = 0x7f0803e7;

        public static final int com_id_icon = 0x7f080243;

        public static final int com_idcard_icon = 0x7f08024a;

        public static final int com_id_icon_landscape = 0x7f080244;


        public static final int camera_button_img = 0x7f0800a6;

        public static final int camera_light_img = 0x7f0800a9;

        public static final int camera_button_sel_img = 0x7f0800a7;

        public static final int com_icon_photo_sel_img = 0x7f080206;

        public static final int com_icon_photo_img = 0x7f080205;


        public static final int com_camera_takephoto_button_selector = 0x7f080129;


        public static final int scan_back_selector = 0x7f080526;

        public static final int scan_bank_take_photo = 0x7f080527;

        public static final int scan_light_selector = 0x7f080528;

        public static final int com_scan_card_back = 0x7f08035c;
        public static final int com_scan_card_back_sel = 0x7f08035d;

        public static final int com_scan_card_light = 0x7f08035e;
        public static final int com_scan_card_light_sel = 0x7f08035f;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0e003b;

        private string() {
        }
    }

    public static final class color {

        public final static int common_line = 0x7f0600d2;

        public final static int common_line_match = 0x7f0600e9;

        public final static int common_mask_color = 0x7f0600ea;

        private color() {
        }
    }

    public static final class styleable {
        /**Attributes that can be used with a DetectBankCardView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #DetectBankCardView_landscape_card me.andpay.mobile.ocr:landscape_card}</code></td><td></td></tr>
         * <tr><td><code>{@link #DetectBankCardView_paddingWidth_card me.andpay.mobile.ocr:paddingWidth_card}</code></td><td></td></tr>
         * </table>
         * @see #DetectBankCardView_landscape_card
         * @see #DetectBankCardView_paddingWidth_card
         */
        public static final int[] DetectBankCardView = {
                0x7f01013d, 0x7f010192
        };
        public static final int DetectBankCardView_landscape_card = 0;
        public static final int DetectBankCardView_paddingWidth_card = 1;

        public static final int[] DetectIDCardView = {
                0x7f010126, 0x7f01013c, 0x7f010191
        };
        public static final int DetectIDCardView_idCardDrawable = 0;

        public static final int DetectIDCardView_landscape = 1;

        public static final int DetectIDCardView_paddingWidth = 2;

        private styleable() {
        }
    }
}
