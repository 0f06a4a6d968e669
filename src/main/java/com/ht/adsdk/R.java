package com.ht.adsdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int com_ht_adsdk_app_icon_foreground = 2131165613;

        public static final int com_ht_adsdk_bg_border_gradient = 2131165614;
    }

    public static final class layout {
        private layout() {
        }

        public static final int com_ht_adsdk_activity_test = 2131427465;
        public static final int com_ht_adsdk_layout_banner = 2131427475;
        public static final int com_ht_adsdk_layout_native = 2131427477;
        public static final int com_ht_adsdk_layout_native_express = 2131427478;
        public static final int com_ht_adsdk_layout_native_patch = 2131427479;
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 2131951618;
        public static final int gdt_file_path = 2131951619;
        public static final int mimo_file_paths = 2131951620;
        public static final int network_security_config = 2131951621;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_claim = 2131296760;
        public static final int btn_full_video = 2131296763;
        public static final int btn_insert = 2131296765;
        public static final int btn_rest_close = 2131296767;
        public static final int btn_reward_video = 2131296769;
        public static final int btn_xxl = 2131296771;
        public static final int customizedhide = 2131296823;
        public static final int customizedshow = 2131296824;
        public static final int dingshiguanggaoshow = 2131296836;
        public static final int patch_ad_view = 2131297219;
        public static final int patch_content = 2131297220;
        public static final int patch_frame_layout = 2131297221;
        public static final int patch_linear_layout = 2131297222;
        public static final int patch_reward = 2131297223;
        public static final int patch_title = 2131297224;
        public static final int btn_chest = 2131296759;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755069;
    }
}
