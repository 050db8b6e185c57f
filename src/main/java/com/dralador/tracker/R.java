package com.dralador.tracker;

/**
 * Wrapper class for access resources in library.
 *
 */

public final class R {
    /**
     * 颜色
     */
    public static final class color {
        public static final int colorAccent=0x7f040027;
        public static final int colorPrimary=0x7f040028;
        public static final int colorPrimaryClick=0x7f040029;
        public static final int colorPrimaryDark=0x7f04002a;
    }

    /**
     * 尺寸
     */
    public static final class dimen{
        public static final int activity_horizontal_margin=0x7f05004a;
        public static final int activity_vertical_margin=0x7f05004b;

    }

    /**
     * ID
     */
    public static final class id {
        public static final int mediaController=0x7f07006c;
        public static final int surfaceView=0x7f0700cc;
        public static final int tv_start=0x7f0700e5;
    }

    /**
     * 布局
     */
    public static final class layout {
        public static final int mediaplayertest = 0x7f090038;
    }

    /**
     * 字符串
     */
    public static final class string {
        public static final int app_name = 0x7f0b0020;
        public static final int ijkplayer_dummy = 0x7f0b0032;
    }

}
