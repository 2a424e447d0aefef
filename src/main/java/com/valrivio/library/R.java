package com.valrivio.library;

@SuppressWarnings("ALL") public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f11002c;

        /**
         * 录音按钮文字显示
         */
        public static final int btn_recorder_normal = 0x7f110030;
        public static final int btn_recorder_recording = 0x7f110031;
        public static final int btn_recorder_want_cancel = 0x7f110032;
    }

    /**
     * 位图
     */
    public static final class mipmap {
        private mipmap() {
        }

        /*弹出框的 icon**/
        public static final int dialog_loading_img = 0x7f0e000a;
    }

    /**
     * 布局
     */
    public static final class layout {
        private layout() {
        }

        /**
         * 弹出框 layout
         */
        public static final int dialog_alert_base = 0x7f0c00a8;
        public static final int dialog_loading = 0x7f0c00bc;
        public static final int dialog_voicerecord = 0x7f0c00cb;
        public static final int rvitem_test = 0x7f0c01e1;
        public static final int webview_error = 0x7f0c020c;
    }

    public static final class id {
        private id() {
        }

        /**
         * 弹出视图的内容
         */
        public static final int id_alert_message = 0x7f0901d5;
        public static final int id_alert_title = 0x7f0901d6;
        public static final int id_alert_cancel = 0x7f0901d3;
        public static final int id_alert_ensure = 0x7f0901d4;

        /**
         * 加载弹出框
         */
        public static final int dialog_loading_view = 0x7f090128;

        /**
         * 错误情况下所显示的图片
         */
        public static final int erro = 0x7f090160;
        public static final int item_touch_helper_previous_elevation = 0x7f090205;/**
         * 录音显示
         */
        public static final int imageRecord = 0x7f0901e2;
        public static final int imageVolume = 0x7f0901e4;
        public static final int textHint = 0x7f0904d0;
        public static final int tipTextView = 0x7f0904ea;

        /**
         * 加载框的显示
         */
        public static final int progressBar1 = 0x7f0903b0;
        public static final int tip = 0x7f0904e9;
        public static final int ll_text_tip = 0x7f0902c7;

        /**
         * 页面显示
         */
        public static final int tv_listItem = 0x7f0905ae;
    }

    /**
     * 可绘制的资源文件
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int dialog_shape_white = 0x7f0800cf;
        public static final int progress_drawable_white = 0x7f080279;
        public static final int dialog_loading = 0x7f0800ce;

        /**
         * 所显示的加载图片
         */
        public static final int ic_loading_white_01 = 0x7f080156;
        public static final int ic_loading_white_02 = 0x7f080157;
        public static final int ic_loading_white_03 = 0x7f080158;
        public static final int ic_loading_white_04 = 0x7f080159;
        public static final int ic_loading_white_05 = 0x7f08015a;
        public static final int ic_loading_white_06 = 0x7f08015b;
        public static final int ic_loading_white_07 = 0x7f08015c;
        public static final int ic_loading_white_08 = 0x7f08015d;
        public static final int ic_loading_white_09 = 0x7f08015e;
        public static final int ic_loading_white_10 = 0x7f08015f;
        public static final int ic_loading_white_11 = 0x7f080160;
        public static final int ic_loading_white_12 = 0x7f080161;
        public static final int shape_loadingdialog = 0x7f0802d7;
        public static final int loading_bg = 0x7f0801de;

        /**
         * 录音相关图片
         */
        public static final int ic_record_background = 0x7f08016f;
        public static final int ic_record_short = 0x7f080170;
        public static final int ic_recording = 0x7f080171;
        public static final int icon_record_cancel = 0x7f0801a3;

        /**
         *  视频播放相关
         */
        public static final int shape_tv_soundlight = 0x7f0802e5;
        public static final int icon_volume_1 = 0x7f0801b4;
        public static final int icon_volume_2 = 0x7f0801b5;
        public static final int icon_volume_3 = 0x7f0801b6;
        public static final int icon_volume_4 = 0x7f0801b7;
        public static final int icon_volume_5 = 0x7f0801b8;
        public static final int icon_volume_6 = 0x7f0801b9;
        public static final int icon_volume_7 = 0x7f0801ba;
        public static final int video_player_volume_no = 0x7f080323;
        public static final int video_player_volume_100 = 0x7f080322;
        public static final int video_player_brightness_8 = 0x7f080321;

        public static final int tabgroup_bageview = 0x7f0802f5;
    }

    /**
     * 关于间隙
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07018f;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070190;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07018e;
        public static final int bageview_left_margin = 0x7f070051;
        public static final int minbageview_top_margin = 0x7f07019c;
        public static final int numbageview_top_margin = 0x7f0701e2;
    }

    /**
     * 样式
     */
    public static final class style {
        public static final int DLDialogStyle = 0x7f1200da;
        public static final int progress_loading = 0x7f120262;
        public static final int datePickerTheme = 0x7f12024e;// 日历，时间选择弹出时所调用的样式
        private style() {
        }
        public static final int transparentDialog = 0x7f120268;
        public static final int edt_pass_style = 0x7f120256;
        public static final int edt_phone_style = 0x7f120257;

        public static final int anim_popWindowStyle = 0x7f120247;
        public static final int anim_slie_from_bottom = 0x7f120248;
    }

    public static final class anim {
        private anim() {
        }

        public static final int anim_enter_frombottom = 0x7f01000c;
        public static final int anim_exit_tobottom = 0x7f01000d;

        public static final int dialog_enter_fromalpha = 0x7f010027;
        public static final int dialog_exit_fromalpha = 0x7f010029;
    }

    public static final class attr {
        private attr() {
        }

        /**
         * 属性的样式声明
         */
        public static final int civ_border_color = 0x7f040120;
        public static final int civ_border_overlay = 0x7f040121;
        public static final int civ_border_width = 0x7f040122;
        public static final int civ_fill_color = 0x7f040123;

        /**
         * RecyclerView 参数的声明
         */
        public static final int spanCount = 0x7f040343;
        public static final int reverseLayout = 0x7f040319;
        public static final int layoutManager = 0x7f040258;
        public static final int stackFromEnd = 0x7f040380;


        /**
         * 所定义的颜色属性
         */
        public static final int colorAccent = 0x7f040131;
        public static final int colorPrimary = 0x7f040138;
        public static final int colorPrimaryDark = 0x7f040139;
    }
    /**
     * 可样式的属性
     */
    public static final class styleable {
        public static final int[] dl_base_color = {R.attr.colorAccent, R.attr.colorPrimary, R.attr.colorPrimaryDark};
        public static final int[] CircleImageView = {R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_border_width, R.attr.civ_fill_color,};
        // fastScroll* attributes are referenced by raw id since they have no constants in R.attr
        public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability,
                0x7f0401b8, 0x7f0401b9, 0x7f0401ba,
                0x7f0401bb, 0x7f0401bc, R.attr.layoutManager, R.attr.reverseLayout,
                R.attr.spanCount, R.attr.stackFromEnd};

        private styleable() {
        }
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_fill_color = 3;
        public static final int dl_base_color_colorAccent = 0;
        public static final int dl_base_color_colorPrimary = 1;
        public static final int dl_base_color_colorPrimaryDark = 2;
    }
}
